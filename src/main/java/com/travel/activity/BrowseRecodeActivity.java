/*
 * Shows the recently browsed cities in a single list inside a ResultsPanel whose status and
 * secondary overlays are hidden. onCreate builds the views and a ContentLoadHandler bound to the
 * progress bar and message view with a BrowseRecordCallback, then starts RecodeLoader on a new
 * thread. showRecords binds the package-private pois and recentCities lists to a fresh
 * PoiMarkAdapter. Restarting the screen runs RefreshTrigger on a BackgroundTask, and a tapped row
 * opens GoalActivity for its poi.
 */
package com.travel.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.adapters.PoiMarkAdapter;
import com.cx.callback.ItemClickListener;
import com.cx.callback.PageListener;
import com.cx.callback.RefreshListener;
import com.cx.data.DesktopDao;
import com.cx.handler.ContentLoadHandler;
import com.cx.widget.LoginLayout;
import com.cx.widget.PagedScrollView;
import com.cx.widget.PagerView;
import com.cx.widget.ResultListView;
import com.cx.widget.ResultsPanel;
import com.cx.widget.SearchBar;
import com.brimeto.online.shared.PoiMark;
import com.brimeto.util.ActivityNavigator;
import com.brimeto.util.AppSession;
import com.brimeto.util.AppUtils;
import com.brimeto.util.BackgroundTask;
import com.brimeto.util.Constants;
import com.brimeto.util.CountryInfo;
import com.brimeto.util.ImageTaskQueue;
import com.tencent.mm.sdk.channel.MMessage;

import java.util.ArrayList;
import java.util.List;

public class BrowseRecodeActivity extends BaseActivity implements RefreshListener, ItemClickListener,
	PageListener {
    
    List<PoiMark> pois;

    List<CountryInfo> recentCities;

    private SearchBar titleBar;
    private ProgressBar progressBar;
    private TextView titleView;
    private LoginLayout pageLayout;

    private PagerView sideView;
    private PagedScrollView headerView;
    ListView listView;
    DesktopDao recentStore;
    MMessage messageApi;

    PoiMarkAdapter adapter;
    ImageTaskQueue pageTracker;

    private int currentPage = 0;
    private OnItemClickListener itemClickListener;
    
    ContentLoadHandler loader;
    
    /**
     * The listener is made in the constructor, so it exists before onCreate hands it to the list
     * view.
     */
    public BrowseRecodeActivity(){
    	itemClickListener = new RecodeItemClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
	
	AppSession session = AppSession.getInstance();
	// Registered with the app-wide session here and removed again in onDestroy.
	session.addActivity(this);
	
	screenName = "add_destination";
	android.support.v4.a.a_2.setTagScreen(analytics, screenName);
	
	RelativeLayout.LayoutParams defaultParams = new RelativeLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    ResultsPanel panel = new ResultsPanel(this, this, screenWidth, screenHeight, 0, 0, null, null,
    		this, Constants.shareMode, false);
    pageLayout = panel.getResultsView();
    	
    LinearLayout panelLayout = new LinearLayout(this);
    panelLayout.setOrientation(LinearLayout.VERTICAL);
    
    //init pagelayout
    ResultListView resultView = pageLayout.getContent();
    
    sideView = resultView.statusOverlay;
    headerView = resultView.secondaryOverlay;
    
    sideView.setVisibility(View.GONE);
    headerView.setVisibility(View.GONE);
    // Only the tertiary overlay stays visible; its list, with header and side bar hidden, is the
    // one this screen fills.
    resultView.tertiaryOverlay.setVisibility(View.VISIBLE);
    
    listView = resultView.tertiaryOverlay.listView;
    listView.setOnItemClickListener(this.itemClickListener);

    resultView.tertiaryOverlay.hideHeader(View.GONE);
    resultView.tertiaryOverlay.hideSideBar(View.GONE);
    
    // grab references to inner views
    titleView = resultView.getMessageView();
    progressBar = resultView.getProgressBar();
    
    resultView.setGravity(Gravity.CENTER);
    
    titleBar = panel.headerPanel;
    
    panel.showPanelThree();
    titleBar.showBackButton();
    titleBar.hideRight();
    titleBar.showTitle();
    
    //show pagelayout
    setContentView(panel, defaultParams);
    	
    pageTracker = new ImageTaskQueue();
    // Sets a static flag in Constants, shared across the app, each time this screen is created.
    Constants.enableLogin = true;
     
    recentStore = new DesktopDao(this);
    messageApi = new MMessage(this);
    
    titleBar.setTitle("最近浏览城市");
    
    BrowseRecordCallback callback = new BrowseRecordCallback(this);
    getApplicationContext();
    // Built before RecodeLoader starts, so the handler is already in place when that thread runs.
    this.loader = new ContentLoadHandler(this.progressBar, this.titleView, callback);
    
    RecodeLoader recodeLoader = new RecodeLoader(this);
    // Started last, after every view and helper above is set up.
    new Thread(recodeLoader).start();
    }

    @Override
    protected void onRestart() {

    	super.onRestart();
    	// Each return from the stopped state triggers a refresh through RefreshTrigger on a
    	// BackgroundTask.
    	RefreshTrigger task = new RefreshTrigger(this);
    	new BackgroundTask(task).start();
    }
    
    @Override
	protected void onResume() {

		super.onResume();
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
    protected void onStop() {
    	
    	super.onStop();
    }
    
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The menu key opens or closes the exit popup anchored on the title bar; the key still
        // goes on to BaseActivity, which acts only on back.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            super.showPopup(titleBar, null, null);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
    	
    	super.onDestroy();
    	AppSession session = AppSession.getInstance();
    	session.removeActivity(this);
    	
        // Runs AppUtils.startTimer after leaving the session, just as cancelUpdates does.
        AppUtils.startTimer(this);
    }

    /**
     * Every call builds a new adapter over the current pois and recentCities lists and replaces
     * the list's adapter.
     */
    void showRecords(int page) {
    	adapter = new PoiMarkAdapter(this, pois, pageTracker, recentCities);
    	listView.setAdapter(adapter);
    }

    @Override
    public final void onItemClick(int position) {
	// position indexes pois directly, the same list showRecords gives the adapter, so both must
	// stay in the same order.
	PoiMark poi = pois.get(position);

	android.support.v4.a.a_2.clickDestination(analytics, "click_destination", screenName,
		android.support.v4.a.a_2.getDestinationName(poi), "最近浏览城市");

	ActivityNavigator navigator = new ActivityNavigator(this,
		GoalActivity.class, this);
	String displayName;
	// A null or empty Chinese name falls back to the English name, which may itself be null.
	if(poi.nameChs == null || poi.nameChs.equals("")){
		displayName = poi.nameEng;
	}else{
		displayName = poi.nameChs;
	}
	navigator.startGoal(poi.id, displayName);
    }

    @Override
    public final void onRefresh() {

    }

    /**
     * Returns a new list in reverse order and leaves the argument as it was; an empty input gives
     * an empty list, and a null input throws NullPointerException.
     */
    public static List<PoiMark> reversePois(List<PoiMark> oldPois) {
		
		List<PoiMark> pois = new ArrayList<PoiMark>();
		
		for (int i = oldPois.size() - 1; i >= 0; i--) {
			pois.add(oldPois.get(i));
		}
		
		return pois;
	}
    
    @Override
	public final void onPageSelected(int index) {
	}

	@Override
    public final void onPageScrolled(int index) {
		// Negative indices are stored as 0.
		this.selectedPosition = index > 0 ? index : 0;
    }
}
