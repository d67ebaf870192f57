/*
 * Shows one feature or point on a tile map and switches the map between online and offline modes
 * for its content id. onCreate reads the coordinates, content id and an optional PoiMark from the
 * intent extras. It looks up the offline record for the content, resolves a download state, and
 * builds the two dialogs and the MapPageView layout. It then creates and configures an XYZMapView
 * and starts a FeatureMapLoader. onLoadStart and onLoadEnd change the map type and call
 * refreshMap, which replaces the map view but keeps its zoom, center and selected marker. onStop
 * tears the map down and onRestart rebuilds it.
 */
package com.travel.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.data.DesktopDao;
import com.cx.data.DownloadDao;
import com.cx.handler.ContentLoadHandler;
import com.cx.callback.LoadListener;
import com.cx.widget.ConfirmExitDialog;
import com.cx.widget.FilterTitleBar;
import com.cx.widget.MapPageView;
import com.cx.widget.OfflineDownloadDialog;
import com.cx.wifihint.WifiHintListener;
import com.brimeto.online.shared.LocationCoordinate2D;
import com.brimeto.online.shared.PoiMark;
import com.brimeto.util.AppSession;
import com.brimeto.util.AppUtils;
import com.brimeto.util.CountryInfo;
import com.brimeto.util.ImageTaskQueue;
import com.brimeto.util.MapUtils;
import com.brimeto.util.PoiDistSubtypeHolder;
import com.brimeto.util.PoiMarkerBuilder;
import com.brimeto.util.StateListener;
import com.brimeto.xyz.R;

import java.util.List;

import org.osmdroid.c_2;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.XYZMapView;

/**
 * 地图详细页面
 *
 */
@TargetApi(8)
public class FeatureMapActivity extends BaseActivity
		implements LoadListener, StateListener {
    /**
     * Set from the offline record's status when a record exists, otherwise left at 0; handed to
     * each new XYZMapView and to PoiMarkerBuilder.
     */
    int zoomLevel;
    private String category;
    private LocationCoordinate2D currentLocation;
    long contentId;
    long featureId;
    /**
     * Zoom for the first configureMap call only; refreshMap reuses the live map's zoom instead.
     */
    private int initialZoom = 3;
    private double longitude;
    private double latitude;

    XYZMapView mapView;
    /** The feature's transport lines with their stations; none is loaded for a feature. */
    private List<com.brimeto.online.shared.Route> stations;
    private ProgressBar progressBar;
    private com.brimeto.util.CountryInfo offlineRecord;
    /**
     * When true, configureMap passes the last known location to the map view.
     */
    boolean hasLocation;
    private boolean isCity;
    private c_2 tileSource;
    private TextView progressText;
    private com.cx.wifihint.WifiHintListener wifiHint;
    private com.cx.widget.FilterTitleBar controlPanel;
    com.cx.data.DesktopDao dbHelper;
    private org.osmdroid.views.a_2 mapController;
    com.cx.data.DownloadDao downloadDao;
    private RelativeLayout mapContainer;
    ContentLoadHandler progressUpdater;

    List<PoiMark> poiMarks;
    com.brimeto.util.PoiDistSubtypeHolder subscription;
    private com.cx.widget.MapPageView mapLayout;
    public ImageView locateButton;
    PoiMark poiMark;
    ImageView maskView;
    com.cx.widget.OfflineDownloadDialog promptDialog;
    com.brimeto.util.ImageTaskQueue taskExecutor;
    com.cx.widget.ConfirmExitDialog offlineDialog;
    /**
     * Result of MapUtils.resolveMapType for the offline record. This class acts on 0 (offer the
     * download button), 1 (checked in onLoadEnd) and 3 (Wi-Fi hint overlay), and re-resolves it
     * after every setMapType call.
     */
    private int downloadState;
    /**
     * The listeners are built with this activity during construction, before onCreate runs, and
     * are attached to the dialog buttons in onCreate.
     */
    private android.view.View.OnClickListener dialogConfirmListener = new FeatureMapPrimaryClickListener(
            this);
    private android.view.View.OnClickListener downloadClickListener = new FeatureMapSecondaryClickListener(
            this);
    private android.view.View.OnClickListener cancelClickListener = new FeatureMapSaveClickListener(this);
    /**
     * Cleared by resetMapState together with restoring the locate icon.
     */
    boolean isFollowingLocation = false;
    private android.view.View.OnClickListener locateClickListener = new FeatureMapLocateClickListener(this);

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenName = "feature_map";
        android.support.v4.a.a_2.setTagScreen(analytics, screenName);
        AppSession.getInstance();
        AppSession.addActivity(this);

        // getExtras must be non-null here; absent long and double keys read as 0.
        Bundle bundle = getIntent().getExtras();
        featureId = bundle.getLong("featureId");
        latitude = bundle.getDouble("lat");
        longitude = bundle.getDouble("lon");
        subscription = (PoiDistSubtypeHolder) bundle
                .getSerializable("sub");
        contentId = bundle.getLong("contentId");
        poiMark = (PoiMark) bundle.getSerializable("poiMark");
        // A PoiMark overrides the lat and lon extras and supplies the category; without one,
        // category stays null when passed to isDestination.
        if (!AppUtils.isEmptyObject(poiMark)) {
            category = poiMark.category;
            latitude = poiMark.lat;
            longitude = poiMark.lon;
        }

        downloadDao = new com.cx.data.DownloadDao(this);
        Context ctx = getApplicationContext();
        dbHelper = new com.cx.data.DesktopDao(ctx);
        // A null record leaves zoomLevel at 0.
        offlineRecord = dbHelper.getDesktop(contentId, 0);
        isCity = MapUtils.isDestination(category);
        // Only destinations check how close the device is to the target; every other category
        // treats the location as available.
        if (this.isCity) {
            currentLocation = MapUtils.getCurrentCoordinate();
            hasLocation = MapUtils.isNear(currentLocation, latitude, longitude);
        } else {
            hasLocation = true;
        }

        if (offlineRecord != null) {
            zoomLevel = offlineRecord.status;
        }
        // Must be resolved before createMapView, which passes downloadState and zoomLevel to the
        // XYZMapView constructor.
        downloadState = MapUtils.resolveMapType(this, offlineRecord);
        ImageTaskQueue queue = new com.brimeto.util.ImageTaskQueue();
        taskExecutor = queue;
        promptDialog = new OfflineDownloadDialog(this,
                R.style.dialog);
        promptDialog.setCancelable(false);
        promptDialog.getConfirmIcon().setOnClickListener(
                dialogConfirmListener);
        offlineDialog = new com.cx.widget.ConfirmExitDialog(this,
                R.style.dialog);
        offlineDialog.setMessage("下载离线地图，境外使用零流量!");
        offlineDialog.confirmButton.setText("立即下载");
        offlineDialog.getCancelIcon().setOnClickListener(
                downloadClickListener);
        offlineDialog.getConfirmIcon().setOnClickListener(cancelClickListener);
        offlineDialog.setCancelable(false);

        // Uses the coordinates after any PoiMark override.
        GeoPoint startPoint = new GeoPoint(this.latitude, this.longitude);
        // The view fields below all come from this layout, so createMapView can run only after
        // mapContainer is assigned.
        mapLayout = new MapPageView(this, this.screenWidth, this);
        controlPanel = mapLayout.filterBar;
        controlPanel.setActionListener(this);
        mapContainer = mapLayout.mapRoot;
        progressBar = mapLayout.progressBar;
        progressText = mapLayout.titleText;
        locateButton = mapLayout.locateButton;
        maskView = mapLayout.overlayImage;
        locateButton.setOnClickListener(locateClickListener);
        locateButton
                .setImageResource(R.drawable.map_location);
        createMapView();

        // -1 is MATCH_PARENT for both width and height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
        controlPanel.filterButton.setVisibility(View.INVISIBLE);
        controlPanel.sortButton.setVisibility(View.INVISIBLE);
        setContentView(mapLayout, params);

        ContentLoadHandler pHandler = new ContentLoadHandler(progressBar, progressText, new FeatureMapLoadCallback(this));
        progressUpdater = pHandler;
        // configureMap needs the map view that createMapView just made, and the loader starts only
        // once the map is configured.
        configureMap(initialZoom, startPoint);
        new FeatureMapLoader(this).start();
        // State 0 offers the download button on the left, and state 3 shows the Wi-Fi hint over
        // the map; other states show neither.
        if (downloadState == 0) {
            controlPanel
                    .showDownloadLeft(R.drawable.button_download);
        } else if (downloadState == 3) {
            SendSuccessView overlay = mapLayout.mapOverlay;
            TextView errorText = mapLayout.errorText;
            int maxWidth = this.screenWidth;
            WifiHintListener wil = new WifiHintListener(overlay, errorText);
            wifiHint = wil;
            wifiHint.show();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop emptied the map container, so a fresh map view is built here.
        refreshMap();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Location following is reset before the map is released and the container emptied;
        // onRestart relies on that empty container.
        resetMapState();
        this.mapView.p();
        this.mapView.i().e();
        XYZMapView.s();
        mapContainer.removeAllViews();
        super.onStop();
    }

    /**
     * Applies zoom and center through the map's controller and registers this activity, the marker
     * click listener and the update callback. The last known location is shown only when
     * hasLocation is set. Runs after every createMapView, against the new map.
     */
    private void configureMap(int zoom, org.osmdroid.a.a_2 point) {
        mapView.a(true);
        XYZMapView.c(false);
        mapController = this.mapView.f();
        this.mapController.a(zoom);
        this.mapController.b(point);
        mapView.a(this);
        if (hasLocation) {
            mapView.a(MapUtils.getLastLocation());
        }
        mapView.a(new FeatureMapMarkerClickListener(this));
        mapView.a(new FeatureMapUpdateCallback(this));
    }

    /**
     * Builds a new tile source and XYZMapView from the current zoomLevel, contentId and
     * downloadState, and adds it filling mapContainer. When replacing a map, the caller must empty
     * the container first, as refreshMap does.
     */
    private void createMapView() {
        tileSource = new org.osmdroid.f(this);
        mapView = new XYZMapView(this, 256, tileSource, zoomLevel, contentId,
                downloadState);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        mapView.a(this);
        mapContainer.addView(mapView, params);
    }

    @Override
    public final void onStateChanged(boolean status) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 82 is KeyEvent.KEYCODE_MENU; the menu key opens the popup anchored on the control panel,
        // and the event still goes on to default handling.
        if (keyCode == 82) {
            super.showPopup(null, null, controlPanel);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppSession.getInstance();
        // Removes this activity from the AppSession list that onCreate added it to.
        AppSession.removeActivity(this);
        AppUtils.startTimer(this);
    }

    /**
     * Queues a PoiMarkerBuilder for poiMarks on the current mapView; refreshMap passes the marker
     * that was selected before the rebuild.
     */
    public final void loadMapTiles(org.osmdroid.views.a.p marker) {
        // The loading bar is hidden before the marker build is queued.
        progressBar.setVisibility(View.GONE);
        taskExecutor.enqueue(new PoiMarkerBuilder(poiMarks, mapView, this, zoomLevel, contentId, marker));
    }

    @Override
    public final void onLoadStart() {
        // Acts only in state 0. If data use is allowed, it moves the download button right, sets
        // map type 1, re-resolves the state and rebuilds the map; otherwise it only notifies about
        // Wi-Fi.
        if (downloadState == 0) {
            if (AppUtils.isDataAllowed(this)) {
                controlPanel.showDownloadRight(R.drawable.button_download);
                MapUtils.setMapType(this, 1);
                downloadState = MapUtils.resolveMapType(this, offlineRecord);
                refreshMap();
            } else {
                AppUtils.checkWifiAndNotify(this);
            }
        }
    }

    /**
     * Zoom, center and selected marker are read from the old mapView before createMapView replaces
     * the field; read afterwards they would come from the new, unconfigured map.
     */
    private void refreshMap() {
        mapContainer.removeAllViews();
        int zoom = mapView.d();
        // Keep the selected marker in view, otherwise the current map center
        org.osmdroid.a.a_2 center = AppUtils.isEmptyObject(mapView.t()) ? mapView.o() : mapView.t().b;
        org.osmdroid.views.a.p selected = mapView.t();
        createMapView();
        configureMap(zoom, center);
        loadMapTiles(selected);
    }

    @Override
    public final void onLoadEnd() {
        // Reads the record fresh from dbHelper rather than using the cached offlineRecord.
        com.brimeto.util.CountryInfo record = this.dbHelper.getDesktop(contentId,
                0);
        // Offline handling applies only to city destinations; other categories just get a message.
        if (isCity) {
            int markerType = AppUtils.getMarkerType(record);
            // A premium marker type in state 1 switches back to map type 0 and rebuilds. The
            // switch then shows the offline dialog for type 0 or the prompt dialog for type 1,
            // each with the mask; any other type shows nothing.
            if (AppUtils.isPremiumType(markerType)
                    && downloadState == 1) {
                controlPanel
                        .showDownloadLeft(R.drawable.button_download);
                MapUtils.setMapType(this, 0);
                downloadState = MapUtils.resolveMapType(this, offlineRecord);
                refreshMap();
            }
            switch (markerType) {
                case 0:
                    this.offlineDialog.show();
                    this.maskView.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    this.promptDialog.show();
                    this.maskView.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        } else {
            showMessage("只有城市才能离线");
        }
    }

    /**
     * Also clears AppUtils.enabled, a static flag shared across the app.
     */
    final void resetMapState() {
        this.locateButton.setImageResource(R.drawable.map_location);
        isFollowingLocation = false;
        mapView.r();
        AppUtils.enabled = false;
    }

    /**
     * The prompt dialog is hidden while the offline dialog is dismissed; both closers clear the
     * mask that onLoadEnd made visible.
     */
    void hidePromptDialog() {
        promptDialog.hide();
        maskView.setVisibility(View.GONE);
    }

    void dismissOfflineDialog() {
        offlineDialog.dismiss();
        maskView.setVisibility(View.GONE);
    }

    final List<com.brimeto.online.shared.Route> getStations() {
        return stations;
    }
}
