/*
 * Reply object of searchWorldFeatureByKeyWord, decoded by Gson from the "content" JSON object.
 */
package com.brimeto.online.shared;

import java.io.Serializable;
import java.util.List;

public class WorldFeatureAndPoi implements Serializable {
	public List<WorldFeature> listWorldFeature;
	public CountryDestPoiItem countryDestPoiItem;
}
