/*
 * Serializable wrapper around a list of PoiType entries.
 */
package com.brimeto.online.shared;

import java.io.Serializable;
import java.util.List;

public class PoiSubtypeList implements Serializable{
	public List<PoiType> list;
}
