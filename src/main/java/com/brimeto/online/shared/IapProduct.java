/*
 * Serializable in-app purchase product tied to a POI, with a free flag and the free period's start
 * and end dates.
 */
package com.brimeto.online.shared;

import java.io.Serializable;
import java.util.Date;

public class IapProduct implements Serializable{
	public int id;
	public String productId;
	public int isFree;
	public long poiId;
	public Date freeStartTime;
	public Date freeEndTime;
	public String urlIdentifier;
}
