/*
 * Assembles a full-screen RelativeLayout that stacks a top bar, navigation and loading panels, a
 * results LoginLayout, an empty-results view, six ListViews, a three-row content column and a
 * full-size overlay image. Both constructors store their arguments and then call initViews,
 * createLayoutParams, layoutRows, attachViews, addView and hideViews in that order. The views and
 * params must exist before layoutRows and attachViews nest them. After construction only
 * headerPanel and resultsView remain visible. The showPanel methods then choose which one of
 * loadingPanel, headerPanel and footerPanel shows.
 */
package com.cx.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.brimeto.online.shared.Cell;
import com.brimeto.online.shared.DesktopInfo;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.xyz.R;

import java.util.List;

/**
 * The Class ResultsPanel.
 */
@SuppressLint("ViewConstructor")
public final class ResultsPanel extends LinearLayout
{
    /**
     * Public so callers can reach these views directly. The four public ListViews start GONE, with
     * the neartype background and noselect selector applied in hideViews.
     */
    public SearchBar headerPanel;
    public NaviBar footerPanel;
    public SearchEmptyView emptyPanel;
    public ListView listOne;
    public ListView listTwo;
    public ListView listThree;
    public ListView listFour;    
    
    
    /**
     * Handed to several child views, and used by createLayoutParams to measure the screen width
     * for the three 88-unit bars.
     */
    private Activity activity;
    private InfoPanel headerView;
    private PriceItemView footerView;
    private ReviewPanel reviewView;
    private ListView listFive;
    private ListView listSix;    
    private ImageView indicator;    
    private RelativeLayout root;
    private LinearLayout contentColumn;
    private WorldTileView loadingPanel;
    /**
     * Passed as the scale to every child view and to AppUtils.scaleSize for most of the params
     * below.
     */
    private int screenWidth;
    private int screenScale;
    /**
     * True from the first constructor and false from the second; forwarded to LoginLayout.
     */
    private boolean useList;
    /**
     * Selects which LoginLayout constructor initViews calls. Only the first constructor sets it,
     * so the second leaves it false.
     */
    private boolean listMode;
    /**
     * Read only when building the list-mode LoginLayout.
     */
    private List<android.support.v4.b.a_2> items;
    private com.cx.callback.PositionListener listener;
    /**
     * sessionId, pageIndex, desktopInfo and cell are forwarded to LoginLayout as stored.
     */
    private long sessionId;
    private int pageIndex;
    private DesktopInfo desktopInfo;
    private Cell cell;
    private com.cx.callback.ItemClickListener source;
    private LoginLayout resultsView;
    
    /**
     * Instantiates a new results panel.
     *
     * @param context the context
     * @param activity the activity
     * @param width the width
     * @param scale the scale
     * @param items the items
     * @param useList the use list
     * @param listener the listener
     * @param sessionId the session id
     * @param pageIndex the page index
     * @param desktopInfo the desktop info
     * @param cell the cell
     * @param source the source
     * @param devType the dev type
     * @param leftMode the left mode
     */
    public ResultsPanel(Context context, Activity activity,
    		int width, int scale, List<android.support.v4.b.a_2> items, boolean useList, com.cx.callback.PositionListener listener, 
    		long sessionId, int pageIndex, DesktopInfo desktopInfo, Cell cell, com.cx.callback.ItemClickListener source, int devType, boolean leftMode )
    {
    	super(context);
        this.screenWidth = width;
        this.screenScale = scale;
        this.activity = activity;
        this.items = items;
        this.source = source;
        // With listMode true, initViews builds the LoginLayout variant that takes items and
        // listener.
        this.useList = true;
        this.listMode = true;
        this.listener = listener;
        this.pageIndex = pageIndex;
        this.sessionId = sessionId;
        // Both are stored as null here, so the list-mode LoginLayout receives null for desktopInfo
        // and cell.
        this.desktopInfo = null;
        this.cell = null;
        // Order matters here. initViews reads the fields set above, and layoutRows and attachViews
        // need both the views and the params before root is added. hideViews runs last so every
        // child exists when it is hidden.
        this.initViews(devType);
        this.createLayoutParams();
        this.layoutRows();
        this.attachViews();
        this.addView(root, this.rootParams);
        this.hideViews();
    };

    /**
     * Leaves items and listener null and listMode false, so initViews builds the LoginLayout
     * variant that takes source.
     */
    public ResultsPanel(Context context, Activity activity,
    		int width, int scale, long sessionId, int pageIndex, DesktopInfo desktopInfo, Cell cell, com.cx.callback.ItemClickListener source, int devType, boolean leftMode )
    {
    	super(context);
        this.screenWidth = width;
        this.screenScale = scale;
        this.activity = activity;
        this.source = source;
        this.pageIndex = pageIndex;
        this.sessionId = sessionId;
        this.desktopInfo = desktopInfo;
        this.cell = cell;
        this.useList = false;
        // Same build sequence as the first constructor, for the same ordering reasons.
        this.initViews(devType);
        this.createLayoutParams();
        this.layoutRows();
        this.attachViews();
        this.addView(root, this.rootParams);
        this.hideViews();
    };
    
    
    /**
     * Stacks the review, price and info rows in the content column.
     */
    private void layoutRows()
    {

    	// A vertical, horizontally centred column of three 128-unit rows, in order review, price
    	// and info. contentParams gives the column 384 units, exactly 3 × 128.
    	this.contentColumn.setGravity(Gravity.CENTER_HORIZONTAL);
    	this.contentColumn.setOrientation(LinearLayout.VERTICAL);
    	this.contentColumn.addView(reviewView, emptyRowParams);
    	this.contentColumn.addView(footerView, listOneParams);
    	this.contentColumn.addView(headerView, listTwoParams);
    };

    
    

    /**
     * Hide views.
     */
    private void hideViews()
    {
    	
    	
    	
        // The overlay image gets overlayColor as its background but starts GONE.
        this.indicator.setBackgroundColor(Constants.overlayColor);
        this.indicator.setVisibility(GONE);

        // Everything except headerPanel and resultsView is hidden here; emptyPanel is hidden in
        // attachViews.
        this.loadingPanel.setVisibility(GONE);
        this.contentColumn.setVisibility(GONE);
        listFive.setVisibility(GONE);
        this.listSix.setVisibility(GONE);
        this.footerPanel.setVisibility(GONE);
        // A divider height of 0 removes the separators between ListView rows.
        this.listFive.setDividerHeight(0);
        this.listSix.setDividerHeight(0);

        // The four public lists get identical styling: no divider, neartype background, fading
        // scrollbars and the noselect selector.
        this.listOne.setVisibility(GONE);
        this.listOne.setDividerHeight(0);
        this.listOne.setBackgroundResource(R.drawable.neartype);
        this.listOne.setScrollbarFadingEnabled(true);
    	this.listOne.setSelector(R.drawable.noselect);
        
    	this.listTwo.setVisibility(GONE);
    	this.listTwo.setDividerHeight(0);
    	this.listTwo.setBackgroundResource(R.drawable.neartype);
    	this.listTwo.setScrollbarFadingEnabled(true);
    	this.listTwo.setSelector(R.drawable.noselect);
        
    	this.listThree.setVisibility(GONE);
    	this.listThree.setDividerHeight(0);
    	this.listThree.setBackgroundResource(R.drawable.neartype);
    	this.listThree.setScrollbarFadingEnabled(true);
    	this.listThree.setSelector(R.drawable.noselect);
    	this.listFour.setVisibility(GONE);
    	this.listFour.setDividerHeight(0);
    	this.listFour.setBackgroundResource(R.drawable.neartype);
    	this.listFour.setScrollbarFadingEnabled(true);
    	this.listFour.setSelector(R.drawable.noselect);
    };
    
    /**
     * Attach views.
     */
    private void attachViews()
    {
    	// No relative rules are used, so each child's position comes only from its margins. Later
    	// children are drawn above earlier ones, which puts indicator and contentColumn on top.
    	this.root.addView(headerPanel, headerParams1);
    	this.root.addView(loadingPanel, footerParams);
    	// The three 88-unit bars all sit at the top edge and overlap; the showPanel methods keep
    	// at most one of them visible.
    	this.root.addView(footerPanel, emptyParams);
    	// resultsView and emptyPanel share headerParams and start 88 units down, below the bars.
    	this.root.addView(resultsView, headerParams);
    	this.root.addView(listFive, listThreeParams);
    	this.root.addView(listSix, listFourParams);
    	this.root.addView(emptyPanel, headerParams);
    	this.root.addView(this.listOne, listFiveParams);
    	this.root.addView(this.listTwo, listSixParams);
    	// listThree and listFour share one params object, so both occupy the same 352-wide region
    	// starting at left 144.
    	this.root.addView(this.listThree, listSevenParams);
    	this.root.addView(this.listFour, listSevenParams);
    	this.root.addView(indicator, overlayParams);
    	this.root.addView(contentColumn, contentParams);
    	// emptyPanel is hidden here rather than in hideViews.
    	this.emptyPanel.setVisibility(android.view.View.GONE);
    };
    
    private LinearLayout.LayoutParams rootParams;
    private RelativeLayout.LayoutParams headerParams1;
    private RelativeLayout.LayoutParams footerParams;
    private RelativeLayout.LayoutParams emptyParams;
    private RelativeLayout.LayoutParams contentParams;
    private LinearLayout.LayoutParams emptyRowParams;
    private LinearLayout.LayoutParams listOneParams;
    private LinearLayout.LayoutParams listTwoParams;
    private RelativeLayout.LayoutParams headerParams;
    private RelativeLayout.LayoutParams overlayParams;
    private RelativeLayout.LayoutParams listThreeParams;
    private RelativeLayout.LayoutParams listFourParams;
    private RelativeLayout.LayoutParams listFiveParams;
    private RelativeLayout.LayoutParams listSixParams;
    private RelativeLayout.LayoutParams listSevenParams;
    
    
    
	
	/**
	 * Creates the layout params.
	 */
	@SuppressLint("InlinedApi")
	private void createLayoutParams(){
	    rootParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
	    		LayoutParams.MATCH_PARENT);
	    // The bar params use the activity's measured screen width, not the screenWidth field, both
	    // as their width and as the scale for the 88-unit height.
	    headerParams1 = 
	    	new RelativeLayout.LayoutParams(AppUtils.getScreenWidth(activity), AppUtils.scaleSize(88, AppUtils.getScreenWidth(activity)));
	    footerParams = 
	    	new RelativeLayout.LayoutParams(AppUtils.getScreenWidth(activity), AppUtils.scaleSize(88, AppUtils.getScreenWidth(activity)));
	    emptyParams = new RelativeLayout.LayoutParams(AppUtils.getScreenWidth(activity), AppUtils.scaleSize(88, AppUtils.getScreenWidth(activity)));
	    // Height 384 fits the three 128-unit rows from layoutRows; the column starts just below
	    // the 88-unit bar.
	    contentParams = 
	    	new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, AppUtils.scaleSize(384, screenWidth));
	    contentParams.topMargin = AppUtils.scaleSize(88, screenWidth);
	    
	    emptyRowParams =
	    		new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, AppUtils.scaleSize(128, screenWidth));
	    listOneParams =
	    		new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, AppUtils.scaleSize(128, screenWidth));
	    listTwoParams =
	    		new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, AppUtils.scaleSize(128, screenWidth));
	    headerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
	    		RelativeLayout.LayoutParams.WRAP_CONTENT);
	    // Every content view below starts 88 units down, which clears the top bars.
	    headerParams.topMargin = 
	    		AppUtils.scaleSize(88, screenWidth);
	    overlayParams = new RelativeLayout.LayoutParams(
	    		RelativeLayout.LayoutParams.MATCH_PARENT, 
	    		RelativeLayout.LayoutParams.MATCH_PARENT);
	    // listFive and listSix sit side by side, each 320 wide: the first spans 32 to 352, and the
	    // second starts at 352.
	    listThreeParams = 
	    		new RelativeLayout.LayoutParams(
	    		AppUtils.scaleSize(320, screenWidth), 
	    		RelativeLayout.LayoutParams.WRAP_CONTENT);
	    listThreeParams.leftMargin = AppUtils.scaleSize(32, screenWidth);
	    listThreeParams.topMargin = 
	    		AppUtils.scaleSize(88, screenWidth);
	    listFourParams = 
	    		new RelativeLayout.LayoutParams(
	    		AppUtils.scaleSize(320, screenWidth), 
	    		RelativeLayout.LayoutParams.WRAP_CONTENT);
	    listFourParams.leftMargin = AppUtils.scaleSize(352, screenWidth);
	    listFourParams.topMargin = 
	    		AppUtils.scaleSize(88, screenWidth);
	    
	    // listOne fills the width at a fixed 688-unit height, while listTwo wraps its content.
	    listFiveParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 
	    		AppUtils.scaleSize(688, screenWidth));
	    listFiveParams.topMargin = 
	    		AppUtils.scaleSize(88, screenWidth);
	    listSixParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 
	    		LayoutParams.WRAP_CONTENT);
	    listSixParams.topMargin = 
	    		AppUtils.scaleSize(88, screenWidth);
	    // Shared by listThree and listFour: 352 wide from left 144, so the region ends at 496.
	    listSevenParams = new RelativeLayout.LayoutParams(
	    		AppUtils.scaleSize(352, screenWidth),
	    		LayoutParams.WRAP_CONTENT);
	    listSevenParams.topMargin = 
	    		AppUtils.scaleSize(88, screenWidth);
	    listSevenParams.leftMargin = AppUtils.scaleSize(144, screenWidth);
	};
    
    /**
     * Inits the views.
     *
     * @param devType the dev type
     */
    private void initViews(int devType)
    {

    	this.root = new RelativeLayout(getContext());

        // Child views receive screenWidth as their scale.
        this.loadingPanel = new WorldTileView(getContext(), screenWidth, activity);
        this.footerPanel = new NaviBar(getContext(), screenWidth, activity);
        this.emptyPanel = new SearchEmptyView(getContext(), screenWidth);

        contentColumn = new LinearLayout(getContext());
        footerView = new PriceItemView(getContext(), screenWidth);
        headerView = new InfoPanel(getContext(), screenWidth);
        reviewView = new ReviewPanel(getContext(), screenWidth);

        // The list form of LoginLayout also receives listMode, items and listener, while the other
        // form receives source. Both get the session, page, desktop info, cell, useList and
        // devType.
        if(listMode){
        	this.resultsView = new LoginLayout(
        			getContext(), 
        			activity, 
        			screenWidth, 
        			this.listMode, 
        			items,
        			this.listener, 
        			sessionId, 
        			pageIndex, 
        			desktopInfo,
        			cell,
        			useList,
        			devType);	
        }
        else{
        	this.resultsView = new LoginLayout(
        			getContext(), 
        			activity, 
        			screenWidth, 
        			sessionId, 
        			pageIndex, 
        			desktopInfo,
        			cell,
        			useList, source, devType);
        }
        
        ImageView image = new ImageView(getContext());
        
        // The indicator is styled and hidden later, in hideViews.
        this.indicator = new ImageView(getContext());
        
        // All six lists are plain ListViews; attachViews positions them and hideViews styles and
        // hides them.
        this.listFive = new ListView(getContext());
        this.listSix = new ListView(getContext());
        this.listOne = new ListView(getContext());
        this.listTwo = new ListView(getContext());
        this.headerPanel = new SearchBar(getContext(), screenWidth, activity);
        this.listThree = new ListView(getContext());
        this.listFour = new ListView(getContext());
    };
    
    /**
     * Show panel one.
     */
    public final void showPanelOne() {
    	// Shows only loadingPanel; the other two bars become GONE.
    	loadingPanel.setVisibility(VISIBLE);
    	headerPanel.setVisibility(GONE);
		footerPanel.setVisibility(GONE);
    };
    
    /**
     * Show panel two.
     */
    public final void showPanelTwo() {
    	
    	// headerPanel becomes INVISIBLE rather than GONE, so it keeps its measured space while
    	// footerPanel shows in the same top slot.
    	footerPanel.setVisibility(VISIBLE);
    	loadingPanel.setVisibility(GONE);
		headerPanel.setVisibility(INVISIBLE);
    };
    
    /**
     * Show panel three.
     */
    public final void showPanelThree() {
    	
    	// Shows only headerPanel, which matches the state construction leaves these three bars in.
    	headerPanel.setVisibility(VISIBLE);
    	loadingPanel.setVisibility(GONE);
		footerPanel.setVisibility(GONE);

    };

	/**
	 * Gets the loading panel.
	 *
	 * @return the loading panel
	 */
	public final WorldTileView getLoadingPanel() {
		// Returns the live child view, so changes a caller makes to it act on this panel directly.
		return loadingPanel;
	}

	/**
	 * Gets the results view.
	 *
	 * @return the results view
	 */
	public final LoginLayout getResultsView() {
		return resultsView;
	}

	/**
	 * Gets the indicator.
	 *
	 * @return the indicator
	 */
	public final ImageView getIndicator() {
		// Callers toggle this overlay; it starts GONE with the overlayColor background.
		return indicator;
	}
}
