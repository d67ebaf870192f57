/*
 * Serializable subtype entry for a POI with type, sequence, display name, xyzName and id.
 */
package com.brimeto.online.shared;

import java.io.Serializable;

public class PoiDistSubtype implements Serializable{
	public int type;
	public int sequence;
	public String uiName;
	public long poiId;
	public String xyzName;
	public int id;
}
