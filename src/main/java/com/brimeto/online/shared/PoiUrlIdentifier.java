/*
 * Serializable mapping from a POI id to its URL identifier string.
 */
package com.brimeto.online.shared;

import java.io.Serializable;

public class PoiUrlIdentifier implements Serializable{
	public int id;
	public long poiId;
	public String urlIdentifier;
}
