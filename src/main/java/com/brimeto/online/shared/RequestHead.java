/*
 * Serializable request header carrying the device ID string.
 */
package com.brimeto.online.shared;

import java.io.Serializable;

public class RequestHead implements Serializable{
	public String deviceID;
}
