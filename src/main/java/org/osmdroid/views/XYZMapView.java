/*
 * Extends the map view with a marker layer kept in step with a list the caller passes in, a
 * location overlay, and station pins and route lines for each route. updateMarkers compares the
 * new list against markerList and queues removals and additions as messages. The handler applies
 * them to markerOverlay on the thread that built the view. markerList records what has been
 * queued, while markerBuffer is the list handed to markerOverlay. The static paused flag stops the
 * marker loop of every instance, and onOverlay stores the marker that an overlay reports.
 */
package org.osmdroid.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.animation.ScaleAnimation;

import com.cx.callback.OverlayListener;
import com.brimeto.util.AppUtils;
import com.brimeto.util.BitmapRecycler;
import com.brimeto.util.CancellableTask;
import com.brimeto.util.StateListener;
import com.brimeto.xyz.R;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.c_2;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.a.e;
import org.osmdroid.views.a.l;
import org.osmdroid.views.a.m;
import org.osmdroid.views.a.p;
import org.osmdroid.views.a.u;

@SuppressLint("HandlerLeak")
public class XYZMapView extends b_2 implements OverlayListener{

	Context context;
	/**
	 * Static, so setting it stops the add loop in updateMarkers of every instance at its next
	 * check; resume leaves it unchanged.
	 */
	public static boolean paused;
	
	/**
	 * Set only by the six-argument constructor with the c_2 in third place; every other
	 * constructor leaves it 0, yet updateMarkers and addStationMarkers pass it to new overlays.
	 */
	private int zoomLevel;
	
	StateListener stateListener;
	private l locationOverlay;
	
	m<p> markerOverlay;
	private m<p> stationOverlay;
	
	private long minTime;
	/**
	 * Markers already queued for adding; updateMarkers and removeStaleMarkers compare positions
	 * against it, and it changes on the calling thread before the handler applies the matching
	 * message.
	 */
	private List<p> markerList = new ArrayList<p>();
	
	@SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Message 1 carries a marker queued by updateMarkers and message 3 one queued by
			// removeStaleMarkers; each goes to markerOverlay.a or markerOverlay.b respectively.
			switch (msg.what){
			case 1:
				p marker = (p) msg.obj;
				markerOverlay.a(marker);
				break;
			case 3:
				p removeMarker = (p) msg.obj;
				markerOverlay.b(removeMarker);
				break;
			}
		}
	};
	
	private ArrayList<p> markerBuffer;
    org.osmdroid.c.b.d projection;

    public XYZMapView(Context context, AttributeSet attrs,
            int maximumZoomLevel, long screenRefreshMilliseconds,
            int zoomLevelBufferForBitmap) {
        super(context, attrs, maximumZoomLevel,
                screenRefreshMilliseconds, zoomLevelBufferForBitmap);
        this.context = context;
        // Each constructor starts from a new org.osmdroid.c.b.r, which setProjection can replace.
        projection = new org.osmdroid.c.b.r();
        markerBuffer =  new ArrayList<p>();
        // markerListener is already set here because field initializers run before the constructor
        // body; this overlay is not added to g() here.
        markerOverlay = new m<p>(this.context,markerBuffer,markerListener,maximumZoomLevel, screenRefreshMilliseconds, this);
    }

    public XYZMapView(Context context, int tileSizePixelsBase10,
            c_2 tileProvider, int maximumZoomLevel,
            long screenRefreshMilliseconds, int zoomLevelBufferForBitmap) {
        super(context, tileSizePixelsBase10, tileProvider, maximumZoomLevel,
                screenRefreshMilliseconds, zoomLevelBufferForBitmap);
        this.context = context;
        projection = new org.osmdroid.c.b.r();
        markerBuffer =  new ArrayList<p>();
        // The only constructor that builds locationOverlay and leaves markerOverlay null, so
        // updateMarkers later builds that overlay from the zoomLevel and minTime stored below.
        locationOverlay = new l(this.context, this);
        minTime = screenRefreshMilliseconds;
        zoomLevel = maximumZoomLevel;
    }
    
    public XYZMapView(Context context, int tileSizePixelsBase10,
            c_2 projection, org.osmdroid.c.h tileProvider,
            int maximumZoomLevel, long screenRefreshMilliseconds,
            int zoomLevelBufferForBitmap) {
        super(context,
                tileSizePixelsBase10,
                projection,
                tileProvider,
                maximumZoomLevel,
                screenRefreshMilliseconds,
                zoomLevelBufferForBitmap);
        this.context = context;
        this.projection = new org.osmdroid.c.b.r();
        markerBuffer =  new ArrayList<p>();
        markerOverlay = new m<p>(this.context,markerBuffer,markerListener,maximumZoomLevel, screenRefreshMilliseconds, this);
    }

    public XYZMapView(Context context, int tileSizePixelsBase10,
            c_2 projection, org.osmdroid.c.h tileProvider,
            Handler resourceProxy, int maximumZoomLevel,
            long screenRefreshMilliseconds, int zoomLevelBufferForBitmap) {
        super(context,
                tileSizePixelsBase10,
                projection,
                tileProvider,
                resourceProxy,
                maximumZoomLevel,
                screenRefreshMilliseconds,
                zoomLevelBufferForBitmap);
        this.context = context;
        this.projection = new org.osmdroid.c.b.r();
        markerBuffer =  new ArrayList<p>();
        markerOverlay = new m<p>(this.context,markerBuffer,markerListener,maximumZoomLevel, screenRefreshMilliseconds, this);
    }

    public XYZMapView(Context context, int aTileSizePixels,
            c_2 projection, org.osmdroid.c.h mTileProvider,
            Handler resourceProxy, AttributeSet attrs,
            int maximumZoomLevel, long screenRefreshMilliseconds,
            int zoomLevelBufferForBitmap) {
        super(context,
                aTileSizePixels, 
                projection,
                mTileProvider,
                resourceProxy,
                attrs,
                maximumZoomLevel,
                screenRefreshMilliseconds,
                zoomLevelBufferForBitmap);
        this.context = context;
        this.projection = new org.osmdroid.c.b.r();
        markerBuffer =  new ArrayList<p>();
        markerOverlay = new m<p>(this.context,markerBuffer,markerListener,maximumZoomLevel, screenRefreshMilliseconds, this);
    }

    public XYZMapView(Context context, int tileSizePixelsBase10,
            int maximumZoomLevel, long screenRefreshMilliseconds,
            int zoomLevelBufferForBitmap) {
        super(context, tileSizePixelsBase10, maximumZoomLevel,
                screenRefreshMilliseconds, zoomLevelBufferForBitmap);
        this.context = context;
        projection = new org.osmdroid.c.b.r();
        markerBuffer =  new ArrayList<p>();
        markerOverlay = new m<p>(this.context,markerBuffer,markerListener,maximumZoomLevel, screenRefreshMilliseconds, this);
    }

    public XYZMapView(Context context, c_2 proxy,
            org.osmdroid.c.h tileProvider, int maximumZoomLevel,
            long screenRefreshMilliseconds, int zoomLevelBufferForBitmap) {
        // Tile size is taken from tileProvider.d().e() rather than passed in.
        super(context, tileProvider.d().e(), proxy, tileProvider, maximumZoomLevel,
                screenRefreshMilliseconds, zoomLevelBufferForBitmap);
        this.context = context;
        projection = new org.osmdroid.c.b.r();
        markerBuffer =  new ArrayList<p>();
        markerOverlay = new m<p>(this.context,markerBuffer,markerListener,maximumZoomLevel, screenRefreshMilliseconds, this);
    }

    public final void setStateListener(StateListener listener){
		stateListener = listener;
	}
	
	/**
	 * 判断Marker是否在地图上
	 * 
	 * @param geoPoint1:Marker位置
	 * @return 是否存在
	 */
	private boolean hasMarkerAt(org.osmdroid.a.a_2 geoPoint1){
		// Positions match only when c() and d() are exactly equal under ==; an empty markerList
		// gives false.
		int size = markerList.size();
		for (int i = 0; i < size; i++) {
			org.osmdroid.a.a_2 geoPoint2 = markerList.get(i).e();
			
			// A null position ends the search with false, even if a later stored marker sits at
			// geoPoint1.
			if(geoPoint2 == null){
				return false;
			}
			
			if(geoPoint2.c() == geoPoint1.c()
					&& geoPoint2.d() == geoPoint1.d()){
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * locationOverlay exists only on views built by the six-argument constructor with the c_2 in
	 * third place; the contains check keeps it from being added to g() twice.
	 */
	public final void addLocationOverlay(){
		locationOverlay.b(true);
		locationOverlay.b();
		locationOverlay.c();
		if(!g().contains(locationOverlay)){
			g().add(locationOverlay);
		}
	}
	
	public final void setTileProvider(org.osmdroid.b.a_2 tileProvider){
		// Writes the inherited a_3 field directly.
		a_3 = tileProvider;
	}

	public final void setProjection(org.osmdroid.c.b.d projection) {
        this.projection = projection;
    }
	
	/**
	 * Blocks while it works: stale markers are removed first, then each new marker is queued after
	 * a 50 ms pause, so 20 new markers take at least one second. Cancelling cancellableLoader or
	 * setting paused stops it and leaves earlier markers queued.
	 */
	public final void updateMarkers(List<p> markers, CancellableTask cancellableLoader){
		
		// Null only after the constructor that builds locationOverlay; the overlay made here is
		// added to g() once, because later calls find it non-null.
		if(markerOverlay == null){
			markerOverlay = new m<p>(context,markerBuffer,markerListener,zoomLevel, minTime, this);
	        g().add(markerOverlay);
	        markerOverlay.a(true);
		}
		
		List<p> currentMarkers = new ArrayList<p>();
		
		Message msg = handler.obtainMessage();
		msg.what = -2;
		handler.sendMessage(msg);
		
		// Removals run first, so a marker whose type changed leaves markerList, then passes
		// hasMarkerAt below and is queued again with its new type.
		removeStaleMarkers(markers,cancellableLoader);
		
		if(cancellableLoader.isCancelled()){
			return;
		}
		
		int size = markers.size();
		for (int i = 0; i < size; i++) {
			p marker = markers.get(i);
			
			// Also skips positions queued earlier in this loop, so duplicate positions in markers
			// are queued only once.
			if(hasMarkerAt(marker.e())){
				continue;
			}
			
			// Markers whose c() is 0 are never queued.
			if(marker.c() == 0){
				continue;
			}
			
					
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			// Checked after the pause, so a cancel takes effect within about 50 ms.
			if(cancellableLoader.isCancelled() || paused){
				return;
			}
			
				// Markers with n set and a type other than 1 are registered with BitmapRecycler,
				// which clearCache empties.
				if(marker.n && marker.c() != 1){
					BitmapRecycler.getInstance().add(marker);
				}
				
				Message message = handler.obtainMessage();
				message.what = 1;
				message.obj = marker;
				// markerList changes now on this thread; the overlay sees the marker only when the
				// handler processes the message.
				markerList.add(marker);
				handler.sendMessage(message);
		}
	}
	
	/**
	 * For each stored marker, counts the new markers at other positions; if the count reaches
	 * markers.size(), no new marker shares its position and it is queued for removal. Example:
	 * markers holds 3 items, none at the old position, so moveCount reaches 3.
	 */
	private void removeStaleMarkers(List<p> markers, CancellableTask cancellableLoader){
		List<p> removeMarkers = new ArrayList<p>();
		if(cancellableLoader.isCancelled()){
			return;
		}
		int markerListSize = markers.size();
		int oldListSize = markerList.size();
		for (int i = 0; i < oldListSize; i++) {
			org.osmdroid.a.a_2 oldg = markerList.get(i).e();
			int moveCount = 0;
			int newListSize = markers.size();
			for (int j = 0; j < newListSize; j++) {
				org.osmdroid.a.a_2 newgp = markers.get(j).e();
				
				if(oldg.c() == newgp.c()
						&& oldg.d() == newgp.d()){
					
					int oldType = markerList.get(i).c();
					int newType = markers.get(j).c();
					
					// Type 3 is the value b_2 gives a tapped item, so a selected marker stays even
					// when the new marker at its position has another type.
					if(oldType != newType && oldType != 3){
						Message removeMsg = handler.obtainMessage();
						removeMsg.what = 3;
						removeMsg.obj = markerList.get(i);
						removeMarkers.add(markerList.get(i));
						handler.sendMessage(removeMsg);
						break;
					}
				}else{
					moveCount++;
				}
				
			}
			
			// An empty markers list gives 0 == 0, so every stored marker is queued for removal.
			if(moveCount == markerListSize){
				if(cancellableLoader.isCancelled()){
					return;
				}
				Message removeMsg = handler.obtainMessage();
				removeMsg.what = 3;
				removeMsg.obj = markerList.get(i);
				removeMarkers.add(markerList.get(i));
				handler.sendMessage(removeMsg);
			}
		}
		
		// Removal waits until the scan ends so that index i into markerList stays valid during the
		// loop.
		int removeSize = removeMarkers.size(); 
		for (int i = 0; i < removeSize; i++) {
			markerList.remove(removeMarkers.get(i));
		}
		
		removeMarkers.clear();
	}

	/**
	 * The null check lets this run on views whose constructor built no location overlay.
	 */
	public final void disableLocationOverlay(){
		if(locationOverlay != null){
			locationOverlay.d();
		}
	}
	
	/**
	 * Clears the static flag b of org.osmdroid.views.b.a_2; this class's paused field keeps its
	 * value.
	 */
	public static void resume(boolean paused){
		org.osmdroid.views.b.a_2.b = false;
	}
	
	public static void clearCache(){
		BitmapRecycler.getInstance().clear();
	}
	
	/**
	 * Builds one overlay for each route and adds it to mapView's g(), not this view's; the
	 * stationOverlay field ends up holding the last route's overlay, and an empty routes list
	 * builds none.
	 */
	public final void addStationMarkers(List<com.brimeto.online.shared.Route> routes, final XYZMapView mapView){
	    int size = routes.size();
	    for (int i = 0; i < size; i++) {
	        com.brimeto.online.shared.Route route = routes.get(i);
            List<com.brimeto.online.shared.Station> stations = route.stations;
            List<p> markerList = new ArrayList<p>();
            int sizeList = stations.size();
            for( int j = 0; j < sizeList; j++ ){
                com.brimeto.online.shared.Station station = stations.get(j);
                // Stations with poiLevel 5 get no pin; isInterchange 0 gives the small pin and s
                // false, and any other value gives the large pin and s true.
                if(station.poiLevel != 5){
                    p marker = new p("title", "a mark", new GeoPoint(station.coordinate.latitude,station.coordinate.longitude));
                    Drawable drawable = null;
                    if(station.isInterchange == 0){
                        drawable = getResources().getDrawable(R.drawable.map_pin_s);
                        marker.s = false;
                    }else{
                        drawable = getResources().getDrawable(R.drawable.map_pin_l);
                        marker.s = true;
                    }
                    marker.u = true;
                    marker.b(drawable);
                    marker.t = drawable;
                    markerList.add(marker);
                }
            }
            
            stationOverlay = new m<p>(context,markerList,stationListener,zoomLevel, minTime, this);
            mapView.g().add(stationOverlay);
        }
	}
	
	public static void addRouteLines(List<com.brimeto.online.shared.Route> routes, XYZMapView mapView,Context context){
		int size = routes.size();
		for (int i = 0; i < size; i++) {
			com.brimeto.online.shared.Route route = routes.get(i);
			List<com.brimeto.online.shared.Station> stations = route.stations;
			// The colour comes from AppUtils.parseColor(route.color), and points are added in
			// station order, so the line joins the stations as listed.
			u polyline = new u(AppUtils.parseColor(route.color), context, true, false);
			
			int size2 = stations.size();
			for (int j = 0; j < size2; j++) {
				com.brimeto.online.shared.Station station = stations.get(j);
				polyline.a(new GeoPoint(station.coordinate.latitude, station.coordinate.longitude));
			}
			
			mapView.g().add(polyline);
		}
	}
	
    /**
     * Scales from 1 to 2 around the view's centre; zoomOutAnimation scales to 0.5 in the same way.
     */
    private ScaleAnimation zoomInAnimation = new ScaleAnimation(1,2,1,2,
            ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
            ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
    private ScaleAnimation zoomOutAnimation = new ScaleAnimation(1,0.5f,1,0.5f,
            ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
            ScaleAnimation.RELATIVE_TO_SELF, 0.5f);

    {
        // Set in an instance initializer, so every constructor gets the 500 ms durations.
        zoomInAnimation.setDuration(500L);
        zoomOutAnimation.setDuration(500L);
    }
    
    /**
     * a returns true and b returns false for any index and item; stationListener behaves the same
     * way.
     */
    private e markerListener = new e<p>(){

        @Override
        public boolean a(int index, p t) {
            return true;
        }

        @Override
        public boolean b(int index, p t) {
            return false;
        }
        
    };
    
	private e stationListener = new e<p>(){

		@Override
		public boolean a(int index, p t) {
			return true;
		}

		@Override
		public boolean b(int index, p t) {
			return false;
		}
	};
	
	private p selectedMarker;
	public final p getSelectedMarker(){
		return selectedMarker;
	}

    @Override
    public final void onOverlay(p item) {
        selectedMarker = item;
    }

    public final void updateLocation(Location location){
		// Only a location that AppUtils.isEmptyObject does not report empty is used; it reaches
		// locationOverlay.a before the overlay joins g(), so the overlay never appears without a
		// location.
		if(!AppUtils.isEmptyObject(location)){
			if(!g().contains(locationOverlay)){
				locationOverlay.a(location);
				g().add(locationOverlay);
			}else{
				locationOverlay.a(location);
			}
		}
	}

	// The names the screens call these methods by.
	public final void a(StateListener listener) { setStateListener(listener); }
	public final void q() { addLocationOverlay(); }
	public final void a(org.osmdroid.b.a_2 listener) { setTileProvider(listener); }
	public final void a(org.osmdroid.c.b.d listener) { setProjection(listener); }
	public final void a(List<p> markers, CancellableTask loader) { updateMarkers(markers, loader); }
	public final void r() { disableLocationOverlay(); }
	public static void c(boolean paused) { resume(paused); }
	public static void s() { clearCache(); }
	public final void a(List<com.brimeto.online.shared.Route> routes, XYZMapView mapView) { addStationMarkers(routes, mapView); }
	public static void a(List<com.brimeto.online.shared.Route> routes, XYZMapView mapView, Context context) { addRouteLines(routes, mapView, context); }
	public final p t() { return getSelectedMarker(); }
	public final void a(Location location) { updateLocation(location); }
}
