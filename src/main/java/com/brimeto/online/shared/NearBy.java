/*
 * Serializable nearby query state and result: paging offset, filter type, the recorded price,
 * rating and distance choices, and the POI marks found.
 */
package com.brimeto.online.shared;

import java.io.Serializable;
import java.util.List;

public class NearBy implements Serializable{
	//每次请求从第多个poi开始
	public int firstVisibleItem;
	public String filterType;
	public int recodePrice;
	public int recodeRating;
	public String recodeDistance;
	public String xyzName;
	public List<PoiMark> poiMarks;
	
}
