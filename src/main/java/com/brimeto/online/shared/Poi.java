/*
 * Serializable POI made of a link holding its id and names, a detail, sub-POI marks, papers and
 * extra source info.
 */
package com.brimeto.online.shared;

import java.io.Serializable;
import java.util.List;

public class Poi  implements Serializable{
	public PoiLink link;
	public PoiDetail detail;
	//mini poi
	public List<PoiMark> subPoiMarks;
	public List<Paper> papers;
	public List<PoiMoreInfo> poiMoreInfos;
	
	
}
