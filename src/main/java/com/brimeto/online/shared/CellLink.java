/*
 * Serializable short cell reference: id, name, contentId and image URL.
 */
package com.brimeto.online.shared;

import java.io.Serializable;

public class CellLink implements Serializable{
	public int id; 
	public String name;
	public long contentId;
	public String imageUrl;
}
