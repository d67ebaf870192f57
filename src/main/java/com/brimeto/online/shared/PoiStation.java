/*
 * Serializable station for a POI: its mark, route links, their combined name and a description.
 */
package com.brimeto.online.shared;

import java.io.Serializable;
import java.util.List;

public class PoiStation  implements Serializable{
	public PoiMark mark;
	public List<RouteLink> routeLinks;
	public String routeLinksName;
	public String desc;
	
}
