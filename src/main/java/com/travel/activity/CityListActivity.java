/*
 * Lists a country's destinations in a letter-sectioned list with a pinned section header, plus an
 * index that jumps to a letter. onCreate reads the cell, desktop and countryDestPoiItem extras,
 * builds the panel, and starts CityListLoader on a thread whose result comes back through a
 * ContentLoadHandler with a CityListLoadListener. showCities binds sectionedItems to a
 * SectionedPoiAdapter once and only refreshes it afterwards. Scrolling keeps the pinned header's
 * label and offset in step with the first visible row and clears queued tasks while the list
 * moves. Choosing a row through onInt starts PoiMarkLoader for its id, and savePoi passes the
 * result on with dataStore and eventTracker and opens the city page.
 */
package com.travel.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.adapters.SectionedPoiAdapter;
import com.cx.callback.FinishListener;
import com.cx.callback.IntListener;
import com.cx.callback.ItemClickListener;
import com.cx.callback.PageListener;
import com.cx.callback.RefreshListener;
import com.cx.data.DesktopDao;
import com.cx.data.DownloadDao;
import com.cx.handler.ContentLoadHandler;
import com.cx.model.CountryPoiLabel;
import com.cx.widget.CountryListView;
import com.cx.widget.LoginLayout;
import com.cx.widget.PagerView;
import com.cx.widget.ResultListView;
import com.cx.widget.ResultsPanel;
import com.cx.widget.SearchBar;
import com.cx.widget.StringCallback2;
import com.brimeto.online.shared.Cell;
import com.brimeto.online.shared.CountryDestPoiItem;
import com.brimeto.online.shared.PoiMark;
import com.brimeto.online.shared.PopularPoi;
import com.brimeto.util.AppSession;
import com.brimeto.util.AppUtils;
import com.brimeto.util.BackgroundTask;
import com.brimeto.util.Constants;
import com.brimeto.util.CountryInfo;
import com.brimeto.util.HtmlTextUtils;
import com.brimeto.util.ImageTaskQueue;
import com.brimeto.util.ItemSorter;
import com.brimeto.util.PinyinConverter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"HandlerLeak","NewApi"})
public class CityListActivity extends BaseActivity implements
		OnScrollListener, RefreshListener, ItemClickListener, IntListener,
		FinishListener, PageListener, StringCallback2 {

	SectionedPoiAdapter cityAdapter;

	private LinearLayout sectionHeader;
	private TextView sectionLabel;
	// The first visible row seen by the previous onScroll call; the label update runs only when
	// this changes.
	private int lastFirstVisible;

	ListView listView;
	PinyinConverter pinyinHelper;
	ItemSorter sortHelper;
	CountryListView indexBar;

	private PagerView emptyView;

	private LoginLayout pageView;

	private SearchBar titleBar;
	private ProgressBar progressBar;
	private TextView titleView;

	List<CountryDestPoiItem> allItems = new ArrayList<CountryDestPoiItem>();
	List<CountryDestPoiItem> hotItems = new ArrayList<CountryDestPoiItem>();

	List<CountryPoiLabel> sectionList;

	private int currentPage = 0;

	private String title;

	DesktopDao dataStore;

	private DownloadDao eventTracker;

	List<CountryPoiLabel> indexedItems = new ArrayList<CountryPoiLabel>();
	// sectionedItems is the list the adapter, onScroll and onInt all index, so its positions match
	// list rows.
	List<CountryPoiLabel> sectionedItems = new ArrayList<CountryPoiLabel>();

	// Mirrors the adapter's selection mode: false while the user drags or flings, and true again
	// once the list is idle.
	boolean autoScroll = true;

	private CountryDestPoiItem countryItem;

	private OnItemClickListener itemClickListener;

	private Cell cell;

	private CountryInfo desktop;

	// Stays 0 when neither a cell nor a desktop extra is given.
	long poiId;

	List<CountryInfo> recentList;

	PopularPoi popularPoi;

	ContentLoadHandler loader;

	ImageTaskQueue scrollTracker;

	public CityListActivity() {
		this.itemClickListener = new CityItemClickListener(this);
	}

	Handler handler = new CityMessageHandler(this);

	void showCities(int page) {
		// The first call sets the index title from the first section, so sectionedItems must hold
		// at least one entry; later calls only refresh the existing adapter.
		if (AppUtils.isEmptyObject(cityAdapter)) {
			indexBar.setTitle(sectionedItems.get(0).label);
			cityAdapter = new SectionedPoiAdapter(this, sectionedItems,
					scrollTracker, recentList, autoScroll);
			listView.setAdapter(cityAdapter);
			cityAdapter.setListener(this);
		} else {
			cityAdapter.notifyDataSetChanged();
		}
	}

	// labels each item with the upper-case first letter of its pinyin name, or "#"
	List<CountryPoiLabel> toSortedLabels(List<CountryDestPoiItem> items) {
		List<CountryPoiLabel> labels = new ArrayList<CountryPoiLabel>();
		int size = items.size();
		for (int i = 0; i < size; i++) {
			CountryPoiLabel label = new CountryPoiLabel();
			CountryDestPoiItem item = label.countryPoi = items.get(i);
			// Takes the first pinyin character, so a name whose pinyin starts with "b" gets "B";
			// anything outside A-Z, such as a digit, gets "#".
			String letter = pinyinHelper.toPinyin(item.nameChs).substring(0, 1)
					.toUpperCase();
			if (letter.matches("[A-Z]")) {
				label.label = letter.toUpperCase();
			} else {
				label.label = "#";
			}
			labels.add(label);
		}
		return labels;
	}

	// Gives every item the same "#" label, whatever its name.
	List<CountryPoiLabel> toHotLabels(List<CountryDestPoiItem> items) {
		List<CountryPoiLabel> labels = new ArrayList<CountryPoiLabel>();
		int size = items.size();
		for (int i = 0; i < size; i++) {
			CountryPoiLabel label = new CountryPoiLabel();
			label.countryPoi = items.get(i);
			label.label = "#";
			labels.add(label);
		}
		return labels;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		android.support.v4.a.a_2.setTagScreen(analytics, "destination_list");
		
		pinyinHelper = new PinyinConverter();
		sortHelper = new ItemSorter();
		AppSession session = AppSession.getInstance();
		session.addActivity(this);

		// The extras bundle must be present; a cell's poiId takes priority over the desktop's id.
		Bundle bundle = getIntent().getExtras();

		cell = (Cell) bundle.getSerializable("cell");
		desktop = (CountryInfo) bundle.getSerializable("desktop");

		if (AppUtils.isEmptyObject(cell)) {
			if (!AppUtils.isEmptyObject(desktop)) {
				poiId = desktop.id;
			}
		} else {
			poiId = cell.poiId;
		}

		countryItem = (CountryDestPoiItem) bundle.getSerializable("countryDestPoiItem");

		scrollTracker = new ImageTaskQueue();
		dataStore = new DesktopDao(this);
		eventTracker = new DownloadDao(this);

		RelativeLayout.LayoutParams defaultParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		ResultsPanel panel = new ResultsPanel(this, this, screenWidth,
				screenHeight, 0, 0, null, null, this, Constants.shareMode,
				false);
		pageView = panel.getResultsView();

		// init pagelayout
		ResultListView resultView = pageView.getContent();

		emptyView = resultView.statusOverlay;
		emptyView.setVisibility(View.GONE);

		indexBar = resultView.tertiaryOverlay;
		indexBar.setVisibility(View.VISIBLE);
		listView = indexBar.listView;
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this.itemClickListener);

		sectionHeader = indexBar.header;
		sectionLabel = indexBar.title;

		// grab references to inner views
		titleView = resultView.getMessageView();
		progressBar = resultView.getProgressBar();

		resultView.setGravity(Gravity.CENTER);

		titleBar = panel.headerPanel;

		panel.showPanelThree();
		titleBar.hideRight();
		titleBar.showTitle();
		titleBar.showBackButton();

		setContentView(panel, defaultParams);

		// init page title
		title = "下一站";
		// The title starts as fixed text and is replaced by the country's Chinese name, or by its
		// English name when the Chinese one is blank.
		if (!AppUtils.isEmptyObject(countryItem)) {
			if (HtmlTextUtils.isBlank(countryItem.nameChs)) {
				title = countryItem.nameEng;
			} else {
				title = countryItem.nameChs;
			}
		}

		titleBar.setTitle(title);

		CityListLoadListener loadListener = new CityListLoadListener(this);
		getApplicationContext();
		loader = new ContentLoadHandler(this.progressBar, this.titleView,
				loadListener);
		
		// Started only after the loader handler exists.
		CityListLoader cityLoader = new CityListLoader(this);
		new Thread(cityLoader).start();

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Each restart runs CityListRefreshListener on a BackgroundTask.
		CityListRefreshListener task = new CityListRefreshListener(this);
		new BackgroundTask(task).start();
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();

		// The static SectionedPoiAdapter.prefetch is called only once an adapter has been built.
		if (!AppUtils.isEmptyObject(cityAdapter)) {
			SectionedPoiAdapter.prefetch();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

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

		AppUtils.startTimer(this);
	}

	@Override
	public final void onItemClick(int position) {

	}

	@Override
	public final void onRefresh() {
	}

	@Override
	public final void onPageSelected(int index) {

		// Returning to page 0 cancels every queued task.
		if (index == 0) {
			scrollTracker.cancelAll();
		}
	}

	@Override
	public final void onPageScrolled(int index) {

		this.selectedPosition = index;
	}

	@Override
	public final void onFinish() {
	}

	@Override
	public final void onResult(String letter) {
		
		// Only the first character of letter is used; when positionOf returns -1, the current
		// selection stays as it is.
		int selection = cityAdapter.positionOf(letter.charAt(0));
		
		if (selection != -1) {
			listView.setSelection(selection);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// A drag or fling turns off the adapter's selection mode and clears the task queue.
		if (OnScrollListener.SCROLL_STATE_FLING == scrollState
				|| OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {

			if (!AppUtils.isEmptyObject(cityAdapter)) {
				autoScroll = false;
				cityAdapter.setSelectionMode(autoScroll);
			}

			scrollTracker.cancelAll();
		}

		// When the list goes idle, the mode is restored and the adapter refreshed so the visible
		// rows redraw.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {

			scrollTracker.cancelAll();
			autoScroll = true;
			cityAdapter.setSelectionMode(autoScroll);

			cityAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// With no sections there is nothing to pin, so the header is left as it is.
		if (sectionedItems.size() == 0) {
			return;
		}

		// section is treated as a character code for the first visible row and shown as a char
		// label below; the value 35 gets a fixed label and a wider title instead.
		int section = android.support.v4.a.a_2.getSectionForPosition(firstVisibleItem, sectionedItems);

		int nextSectionPosition = android.support.v4.a.a_2.getNextPosition(section, sectionedItems);

		// The label, width and margin reset only when the first visible row changes, not on every
		// scroll callback.
		if (firstVisibleItem != lastFirstVisible) {

			if (section != 35) {
				indexBar.narrowTitle();
			} else {
				indexBar.widenTitle();
			}

			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) sectionHeader
					.getLayoutParams();
			params.topMargin = 0;
			sectionHeader.setLayoutParams(params);

			if (section == 35) {
				sectionLabel.setText("热门国家");
			} else {
				sectionLabel.setText(String.valueOf((char) section));
			}
		}

		// At the top of the list, the header's top margin follows the first row's bottom edge
		// while that edge is below the 216 threshold, and drops back to 0 once the row scrolls
		// above it.
		if (firstVisibleItem == 0) {
			View headerItem = view.getChildAt(0);

			if (null != headerItem) {
				int bottom = headerItem.getBottom();

				if (bottom > AppUtils.scaleSize(216, screenWidth)) {
					float pushedDistance = bottom
							- AppUtils.scaleSize(240, screenWidth);
					int offsetDistance = AppUtils.scaleSize(24, screenWidth);
					float topY = pushedDistance + offsetDistance;
					ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) sectionHeader
							.getLayoutParams();
					layoutParams.topMargin = (int) topY;

					sectionHeader.setLayoutParams(layoutParams);
				} else {
					ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) sectionHeader
							.getLayoutParams();
					layoutParams.topMargin = 0;
					sectionHeader.setLayoutParams(layoutParams);
				}
			}
		}

		// When the next section starts at the second visible row, the first row's bottom pushes
		// the header up; for example, header height 60 and bottom 20 give topMargin 20 - 60 = -40.
		if (nextSectionPosition == firstVisibleItem + 1) {
			View headerItem = view.getChildAt(0);

			if (headerItem != null) {
				int titleHeight = sectionHeader.getHeight();
				int bottom = headerItem.getBottom();

				ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) sectionHeader
						.getLayoutParams();
				if (bottom < titleHeight) {
					float pushedDistance = bottom - titleHeight;
					layoutParams.topMargin = (int) pushedDistance;
					sectionHeader.setLayoutParams(layoutParams);
				} else {
					if (layoutParams.topMargin != 0) {
						sectionHeader.setLayoutParams(layoutParams);
					}
				}
			}
		}

		// Stored last, so the comparison above always sees the previous call's value.
		lastFirstVisible = firstVisibleItem;
	}

	@Override
	public final void onInt(int index) {

		// index addresses sectionedItems, and the loader thread gets only the country poi id, not
		// the label.
		CountryPoiLabel item = sectionedItems.get(index);
		
		if (!AppUtils.isEmptyObject(item)) {
			Thread listener = new PoiMarkLoader(this, item.countryPoi.id);
			listener.start();
		}
	}

	public final void savePoi(PoiMark poiMark, long poiId) {
		
		// Looked up before the checks, with 0 as the second argument.
		CountryInfo city = dataStore.getDesktop(poiId, 0);

		// Nothing happens for an empty mark or a zero id. Otherwise the branch depends on whether
		// the city is already stored, only the new-city call receives poiMark, and then the city
		// page opens for poiId.
		if (!AppUtils.isEmptyObject(poiMark) && poiId != 0) {
			if (city == null) {
				com.flurry.android.a.a_2.a(dataStore, eventTracker, poiId, poiMark);

			} else {
				com.flurry.android.a.a_2.a(dataStore, eventTracker, poiId);
			}

			AppUtils.openCityPage(this.getApplicationContext(), this, poiId,
					true);
		}
	}
}
