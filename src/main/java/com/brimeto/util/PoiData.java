/*
 * Serializable holder for a place's detail, link, extra info, coupon, paper and map marks, plus
 * the complete and fromCache flags. It has no logic, so callers fill and read its public fields
 * directly.
 */
package com.brimeto.util;

import com.brimeto.online.shared.CouponLink;
import com.brimeto.online.shared.Paper;
import com.brimeto.online.shared.PoiDetail;
import com.brimeto.online.shared.PoiLink;
import com.brimeto.online.shared.PoiMark;
import com.brimeto.online.shared.PoiMoreInfo;

import java.io.Serializable;
import java.util.List;

public final class PoiData implements Serializable {
public PoiDetail detail;
	
	public PoiLink link;
	
	public List<PoiMoreInfo> moreInfo;
	
	public CouponLink coupon;
	
	public Paper paper;
	
	public List<PoiMark> marks;
	
	public boolean complete;
	
	public boolean fromCache;
}
