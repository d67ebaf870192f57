/*
 * Serializable download response: a result string plus the payload as BinaryData.
 */
package com.brimeto.online.shared;

import java.io.Serializable;

public class DownLoadData implements Serializable{
	public String result;
	public BinaryData binaryData;
}
