/*
 * Serializable update check result, with separate data and map version flags plus an app version
 * string.
 */
package com.brimeto.online.shared;

import java.io.Serializable;

public class CheckDataForUpdate implements Serializable{
	public boolean needUpdated;
	public int dataVersion;
	public long rootPoiId;
	public boolean mapNeedUpdated;
	public int mapVersion;
	public String appVersion;
}
