/*
 * Serializable feature. FeatureLoader fills papers in sequence order and sets title, image, POI
 * ids and poiNameChs from its cell.
 */
package com.brimeto.online.shared;

import java.io.Serializable;
import java.util.List;

public class Feature implements Serializable {
	public int id;
	public String title;
	public String name;
	public String image;
	public long poiId;
	public long rootPoiId;
	public String poiNameChs;
	public List<Paper> papers;
    public List<FeatureLink> featurelinks;

}
