package com.brimeto.online.shared;

import java.io.Serializable;

public class User implements Serializable {
	/**
	 * -1 when no user is signed in.
	 */
	public long id = -1;
}
