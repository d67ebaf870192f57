package com.brimeto.util;

import android.content.Context;

/**
 * Created once per screen to prepare the app's data; the data is opened where it is read.
 */
public class DataFactory {
	public DataFactory(Context context) {
	}
}
