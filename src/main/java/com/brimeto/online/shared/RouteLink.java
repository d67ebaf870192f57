/*
 * Serializable holder of names, type, color and direction fields, with no behaviour.
 */
package com.brimeto.online.shared;

import java.io.Serializable;

public class RouteLink implements Serializable {
	public int id;
	public String nameChs;
	public String nameEng;
	public String nameLocal;
	public String type;
	public String color;
	public String directionName;
	public int direction;
}
