/*
 * Links a POI to a country POI, with a sequence and both names. Unlike most shared types here, its
 * fields are private behind plain getters and setters. Each getter and setter returns or stores
 * its value unchanged.
 */
package com.brimeto.online.shared;

import java.io.Serializable;

/**
 * Top country destination for specific root destination(nanjing).
 * 
 */
public class PopularCountryDest implements Serializable{

	private long id;
	
	private long poiId;
	
	private long countryPoiId;
	
	/**
	 * Typed as long, unlike the int sequence fields in the other shared types.
	 */
	private long sequence;
	
	private String poiNameChs;
	
	private String poiNameEng;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getPoiId() {
		return poiId;
	}

	public void setPoiId(long poiId) {
		this.poiId = poiId;
	}

	public long getCountryPoiId() {
		return countryPoiId;
	}

	public void setCountryPoiId(long countryPoiId) {
		this.countryPoiId = countryPoiId;
	}

	public long getSequence() {
		return sequence;
	}

	public void setSequence(long sequence) {
		this.sequence = sequence;
	}

	public String getPoiNameEng() {
		return poiNameEng;
	}

	public void setPoiNameEng(String poiNameEng) {
		this.poiNameEng = poiNameEng;
	}

	public String getPoiNameChs() {
		return poiNameChs;
	}

	public void setPoiNameChs(String poiNameChs) {
		this.poiNameChs = poiNameChs;
	}

}
