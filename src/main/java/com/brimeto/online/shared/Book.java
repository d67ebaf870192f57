/*
 * Serializable book with an id, name, appleId and its root POI links.
 */
package com.brimeto.online.shared;

import java.io.Serializable;
import java.util.List;

public class Book implements Serializable{
	public int id;
	public String name;
	public String appleId;
	public List<PoiLink> rootPoiLinks;
}
