/*
 * Serializable reference to a feature by id and name.
 */
package com.brimeto.online.shared;

import java.io.Serializable;

public class FeatureLink implements Serializable{
	public long featureId;
	public String featureName;
}
