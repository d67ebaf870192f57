/*
 * Serializable entry holding an int id and two strings, value and ui.
 */
package com.brimeto.online.shared;

import java.io.Serializable;

public class PoiType implements Serializable{
	public int id;
	public String value;
	public String ui;
}
