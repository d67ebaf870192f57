/*
 * Serializable wrapper around a raw byte array held in datas.
 */
package com.brimeto.online.shared;

import java.io.Serializable;

public class BinaryData implements Serializable{
	public byte[] datas;
}
