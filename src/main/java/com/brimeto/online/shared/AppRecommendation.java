/*
 * Serializable app recommendation: a name, description and image, plus separate iPhone and iPad
 * links.
 */
package com.brimeto.online.shared;

import java.io.Serializable;

public class AppRecommendation implements Serializable{
	public String name;
	
	public String desc;
	
	public String image;
	
	public String iphoneLink;
	
	public String ipadLink;
	
	
}
