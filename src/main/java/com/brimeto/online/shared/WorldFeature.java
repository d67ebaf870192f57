/*
 * Serializable feature summary; WorldFeatureAndPoi holds a list of these.
 */
package com.brimeto.online.shared;

import java.io.Serializable;

public class WorldFeature implements Serializable {
	public int featureId;
	public String featureName;
	public String featureImage;
	public String shortDesc;
}
