/*
 * Carries one POI link row: a paper id, the POI id, English and Chinese names, category and parent
 * destination. FeatureLoader reads it back through the getters to build PoiLink objects.
 */
package com.brimeto.online.lookup.row;

/**
 * 用于装载poi与其他信息的连接表的字段.
 * 
 */
public final class PoiLinkRow {
	private long parentDest;
	private String category;
	/**
	 * Kept as text. FeatureLoader parses it with new Integer before looking up its paper map, so
	 * it must hold a decimal integer.
	 */
	private String paperId;
	private long poiId;
	private String nameChs;

	public long getParentDest() {
		return parentDest;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setParentDest(long parentDest) {
		this.parentDest = parentDest;
	}

	public String getCategory() {
		return category;
	}

	public void setPaperId(String paperId) {
		this.paperId = paperId;
	}

	public void setPoiId(long poiId) {
		this.poiId = poiId;
	}

	public long getPoiId() {
		return poiId;
	}

	public void setNameChs(String nameChs) {
		this.nameChs = nameChs;
	}

	private String nameEng;

	public String getNameEng() {
		return nameEng;
	}

	public void setNameEng(String nameEng) {
		this.nameEng = nameEng;
	}

	public String getNameChs() {
		return nameChs;
	}

	public String getPaperId() {
		return paperId;
	}
}
