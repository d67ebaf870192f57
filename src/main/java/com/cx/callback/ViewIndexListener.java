/*
 * Single callback that delivers an int index together with its View.
 */
package com.cx.callback;

import android.view.View;

public interface ViewIndexListener {
 void onViewAt(int i, View view);
}
