/*
 * Turns PoiMark records, plus a primary mark built from an optional PoiData detail, into marker
 * objects and hands them to the map view. load merges and filters the marks. showMarkers lays them
 * out through MapUtils, picks drawables by each item's i() value and queues image tasks. The
 * callbacks of those tasks later set the loaded bitmap and post an invalidate. cancel sets a flag
 * that makes a later load return early and stops showMarkers from handing markers to the view; it
 * also cancels every queued image task.
 */
package com.brimeto.util;

import android.content.Context;

import com.brimeto.online.shared.PoiMark;
import com.brimeto.xyz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.osmdroid.views.XYZMapView;
import org.osmdroid.views.a.p;
import org.osmdroid.views.a.w;

public final class PoiMarkerBuilder implements CancellableTask {

	private List<PoiMark> poiMarks;
	
	/**
	 * The marker callbacks in this package read this field directly to post an invalidate after an
	 * image arrives.
	 */
	XYZMapView mapView;
	
	private boolean cancelled;
	
	private ImageTaskQueue taskExecutor;
	
	private Context context;
	
	/**
	 * The constructor replaces this map with MapUtils.getMarkerIcons(). It is looked up by the
	 * names categoryOf returns.
	 */
	private HashMap<String, IconSet> iconSets = new HashMap<String, IconSet>();
	
	private int sourceType;
	
	private long loadTimeout;
	
	private p selectedMarker;
	
	private PoiData detail;
	
	/**
	 * prependDetail puts the primary mark and detail.marks ahead of poiMarks and applies the zoom
	 * handling in showMarkers. skipDetail leaves the primary mark and detail.marks out entirely.
	 */
	private boolean prependDetail, skipDetail;
	
	/**
	 * categoryOf matches these names in order by substring, so a category containing two of them
	 * resolves to the earlier one.
	 */
	private String[] categories = {"Hotel", "Attraction", "Entertainment", "Food", "Shopping", "Transportation"};
	
	public PoiMarkerBuilder(List<PoiMark> poiMarks, XYZMapView mapView, Context context, int sourceType, long timeout, p selectedMarker){
		this(poiMarks, mapView, context, sourceType, timeout, selectedMarker, null, false);
	}
	
	public PoiMarkerBuilder(List<PoiMark> poiMarks, XYZMapView mapView, Context context, int sourceType, long timeout, 
			p selectedMarker, PoiData detail, boolean prependDetail){
		this(poiMarks, mapView, context, sourceType, timeout, selectedMarker, detail, prependDetail, false);
	}
	
	/**
	 * The shorter constructors pass a null detail and false for both prependDetail and skip.
	 */
	public PoiMarkerBuilder(List<PoiMark> poiMarks, XYZMapView mapView, Context context, int sourceType, long timeout, 
			p selectedMarker, PoiData detail, boolean prependDetail, boolean skip){
		
		iconSets = MapUtils.getMarkerIcons();
		
		this.selectedMarker = selectedMarker;
		this.poiMarks = poiMarks;
		this.mapView = mapView;
		this.context = context;
		taskExecutor = new ImageTaskQueue();
		this.sourceType = sourceType;
		this.loadTimeout = timeout;
		this.detail = detail;
		this.prependDetail = prependDetail;
		this.skipDetail = skip;
	}
	
	@Override
	public final void load() {
		if (cancelled){
			return;
		}

		// A null poiMarks stops the load even when detail is present.
		if (cancelled || poiMarks == null) {
			return;
		}

		PoiMark primary;
		List<PoiMark> marks = new ArrayList<PoiMark>();
		// The primary mark is built even when detail is null, and then stays a default PoiMark.
		// Each group of fields is copied only when its part of detail is non-null.
		primary = new PoiMark();
		if (detail != null){
			if (detail.paper != null)
				primary.image = detail.paper.imageUrl;
			if (detail.detail != null){
				primary.lat = detail.detail.lat;
				primary.lon = detail.detail.lon;
				primary.priceLevel = detail.detail.priceLevel;
				primary.rating = detail.detail.rating;
				primary.type = detail.detail.type;
				primary.subtype = detail.detail.subtype;
			}
			if (detail.link != null){
				primary.nameChs = detail.link.nameChs;
				primary.nameEng = detail.link.nameEng;
				primary.id = detail.link.id;
				primary.category = detail.link.category;
			}
		}
		
		// Without prependDetail, the primary mark and detail.marks are added only when poiMarks is
		// empty. Example: with 3 poiMarks only those 3 are used; with none, the list is the
		// primary mark followed by detail.marks.
		if (!skipDetail){
			if (prependDetail){
				marks.add(primary);
				if (!AppUtils.isEmptyObject(detail) && !AppUtils.isEmptyObject(detail.marks)){
					for (int i = 0; i < detail.marks.size(); i++)
						marks.add(detail.marks.get(i));
				}
			} else {
				if (AppUtils.isEmptyObject(poiMarks)){
					marks.add(primary);
					if (!AppUtils.isEmptyObject(detail) && !AppUtils.isEmptyObject(detail.marks)){
						for (int i = 0; i < detail.marks.size(); i++)
							marks.add(detail.marks.get(i));
					}
				}
			}
		}
		
		for (int i = 0, j = poiMarks.size(); i < j; i++){
			marks.add(poiMarks.get(i));
		}

		// Filtering runs after merging, so the primary and detail marks are dropped too when their
		// rating is below zero.
		marks = filterValid(marks);
		
		showMarkers(marks);
	}
	
	private void showMarkers(List<PoiMark> poiMarks){
		List<w> items = MapUtils.layoutMarkers(MapUtils.toOverlayItems(poiMarks), this.mapView);
		// With prependDetail, items must not be empty. The first item's i() is stored in the
		// shared MapUtils.mapZoom before c(3) is applied, and the id 3 branch below reads that
		// value for every marker.
		if (prependDetail){
			MapUtils.mapZoom = items.get(0).i();
			items.get(0).c(3);
		}
		
		// The loop stops at once when there is no selected marker. Otherwise it copies the
		// selected marker's c() onto every item whose j() equals its f, not only the first.
		for (w item : items){
			if (AppUtils.isEmptyObject(selectedMarker)){
				break;
			}
			if (selectedMarker.f == item.j()){
				item.c(selectedMarker.c());
			}
		}
		
		List<p> markers = new ArrayList<p>();
		for (w item : items){
			p thuMarker = new p(item.h(), item.e(), item.f());
			thuMarker.a(item.i());
			thuMarker.a(item.c());
			thuMarker.f = item.j();
			thuMarker.k = item.k();
			thuMarker.l = item.l();
			thuMarker.b(item.b());
			thuMarker.d = item.d();
			thuMarker.p = item.n();
			thuMarker.q = item.o();
			thuMarker.r = item.a();
			thuMarker.o = item.m();
			thuMarker.v = item.p();
			String imageName = item.g();
			// e holds the category from categoryOf, so the icon lookup uses one of the six names
			// and never the raw category.
			thuMarker.e = categoryOf(item.c());
			IconSet iconSet = iconSets.get(thuMarker.e);
			// City data is checked before the premium source type. Both use the 400 name form,
			// while all other sources use the 720 URL. The rewritten name is stored in j.
			if (imageName != null){
				if (com.cx.offline.CityDataLoader.isCity()){
					imageName = android.support.v4.a.a_2.getImageName_400(imageName);
					thuMarker.j = imageName;
				} else if (AppUtils.isPremiumType(this.sourceType)){
					imageName = android.support.v4.a.a_2.getImageName_400(imageName);
					thuMarker.j = imageName;
				} else {
					imageName = AppUtils.getImageUrl720(imageName);
					thuMarker.j = imageName;
				}
			}
			
			// Only i() values 1, 2 and 3 get a b() drawable or icons; a marker with any other
			// value gets neither.
			int id = item.i();
			
			if (2 == id){
				thuMarker.a(this.context.getResources().getDrawable(R.drawable.imageloading));
				if (iconSet != null){
					thuMarker.g = context.getResources().getDrawable(iconSet.getNormalIcon());
					thuMarker.h = context.getResources().getDrawable(iconSet.getPressedIcon());
					thuMarker.i = context.getResources().getDrawable(iconSet.getSelectedIcon());
				}
				// The loader follows the same order as the name rewrite: city data uses
				// PrimaryImageTask, a premium source uses SecondaryImageTask, and all others use
				// RemoteImageTask. A null or empty name queues nothing and leaves the loading
				// placeholder in place.
				if (imageName != null && imageName.equals("") == false){
					if (com.cx.offline.CityDataLoader.isCity()){
						this.taskExecutor.enqueue(new PrimaryImageTask(this.context, imageName, new PrimaryMarkerCallback(this), this.loadTimeout, thuMarker));
					} else if (AppUtils.isPremiumType(this.sourceType)){
						this.taskExecutor.enqueue(new SecondaryImageTask(this.context, imageName, new SecondaryMarkerCallback(this), this.loadTimeout, thuMarker));
					} else {
						this.taskExecutor.enqueue(new RemoteImageTask(this.context, imageName, new RemoteMarkerCallback(this), thuMarker));
					}
					thuMarker.b(this.context.getResources().getDrawable(R.drawable.marker));
				} else {
					thuMarker.b(this.context.getResources().getDrawable(R.drawable.marker));
				}
			}
			
			if (1 == id){
				if (iconSet != null){
					thuMarker.g = context.getResources().getDrawable(iconSet.getNormalIcon());
					thuMarker.h = context.getResources().getDrawable(iconSet.getPressedIcon());
					thuMarker.i = context.getResources().getDrawable(iconSet.getSelectedIcon());
				}
				thuMarker.b(context.getResources().getDrawable(R.drawable.smallmarker));
			}
			
			if (3 == id){
				if (iconSet != null){
					thuMarker.g = context.getResources().getDrawable(iconSet.getNormalIcon());
					thuMarker.h = context.getResources().getDrawable(iconSet.getPressedIcon());
					thuMarker.i = context.getResources().getDrawable(iconSet.getSelectedIcon());
					thuMarker.b(context.getResources().getDrawable(R.drawable.smallmarker));
				}	
				// The smallmarker set inside the icon check is always overwritten here: a mapZoom
				// of 1 gives smallmarker and any other value gives marker.
				if (MapUtils.mapZoom == 1){
					thuMarker.b(context.getResources().getDrawable(R.drawable.smallmarker));
				} else {
					thuMarker.b(context.getResources().getDrawable(R.drawable.marker));
				}
			}
			markers.add(thuMarker);
		}
		
		// Markers are still built after a cancel; they are only kept from the view.
		if (!cancelled){
			mapView.a(markers, this);	
		}
	}
	
	@Override
	public final void cancel() {
		this.cancelled = true;
		taskExecutor.cancelAll();
	}

	@Override
	public final boolean isCancelled() {
		return false;
	}
	
	/**
	 * Order is kept. Example: ratings 0, -1 and 4 keep the first and third marks.
	 */
	private static List<PoiMark> filterValid(List<PoiMark> poiMarks){
		List<PoiMark> marks = new ArrayList<PoiMark>();
		for (int i = 0, size = poiMarks.size(); i < size; i++){
			PoiMark poi = poiMarks.get(i);
			if (poi.rating >= 0){
				marks.add(poi);
			}
		}
		return marks;
	}
	
	/**
	 * Example: "Fast Food" gives "Food". A null category or "Museum" gives "Attraction". Matching
	 * is case-sensitive, so "hotel" also falls back.
	 */
	private String categoryOf(String category){
		if (category != null){
			for (int i = 0; i < categories.length; i++){
				if (category.contains(categories[i])){
					return categories[i];
				}
			}
		}
		return "Attraction";
	}
}
