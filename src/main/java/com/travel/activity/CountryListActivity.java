/*
 * Shows an alphabetical country list with a pinned section header that updates and slides as the
 * list scrolls. Data loads on a worker thread in onCreate and again through BackgroundTask on
 * restart; showCountries creates CachedPoiAdapter over sectionItems on the first call and only
 * refreshes it after that. toLetterItems labels each country with the first letter of its pinyin
 * name, and toPopularItems labels every popular country "#". Scroll-state changes switch the
 * adapter's selection mode and cancel queued image tasks, and onResult jumps to the first row of a
 * chosen letter.
 */
package com.travel.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.adapters.CachedPoiAdapter;
import com.cx.callback.ItemClickListener;
import com.cx.handler.ContentLoadHandler;
import com.cx.model.CountryPoiLabel;
import com.cx.widget.CountryCellView;
import com.cx.widget.CountryListView;
import com.cx.widget.LoginLayout;
import com.cx.widget.PagerView;
import com.cx.widget.ResultListView;
import com.cx.widget.ResultsPanel;
import com.cx.widget.SearchBar;
import com.cx.widget.StringCallback2;
import com.brimeto.util.AppSession;
import com.brimeto.util.AppUtils;
import com.brimeto.util.BackgroundTask;
import com.brimeto.util.Constants;
import com.brimeto.util.ImageTaskQueue;
import com.brimeto.util.ItemSorter;
import com.brimeto.util.PinyinConverter;
import com.brimeto.online.shared.CountryDestPoiItem;
import com.brimeto.online.shared.PopularPoi;

import java.util.ArrayList;
import java.util.List;

/**
 * 国家列表界面
 */
@SuppressLint({ "HandlerLeak", "NewApi" })
public class CountryListActivity extends BaseActivity implements
		AbsListView.OnScrollListener, ItemClickListener, StringCallback2 {

	// Composite view that holds the list, the pinned header layout and its title.
	CountryListView indexBar;
	ListView listView;
	CachedPoiAdapter countryAdapter;
	ImageTaskQueue tracker;

	private LoginLayout titleBar;
	private PagerView hiddenView;
	private LinearLayout headerLayout;
	private TextView sectionHeader;
	private ProgressBar progressBar;
	private TextView titleText;
	private SearchBar searchBar;

	List<CountryDestPoiItem> countries = new ArrayList<CountryDestPoiItem>();
	List<CountryDestPoiItem> popularCountries = new ArrayList<CountryDestPoiItem>();
	ContentLoadHandler loader;

	private int scrollState = SCROLL_STATE_IDLE;
	List<CountryPoiLabel> allItems;
	List<CountryPoiLabel> sortedItems = new ArrayList<CountryPoiLabel>();
	// The list the adapter shows; it must be non-empty when showCountries first runs, because
	// get(0) supplies the initial title.
	List<CountryPoiLabel> sectionItems = new ArrayList<CountryPoiLabel>();

	PinyinConverter pinyinHelper;
	ItemSorter sortHelper;
	// True while the list is idle, false during touch scroll or fling; passed to the adapter as
	// its selection mode.
	boolean autoScroll = true;
	PopularPoi popularPoi;
	// The header text is rewritten only when the first visible row differs from this value.
	private int lastFirstVisible;
	/* 点击 */
	private AdapterView.OnItemClickListener itemClickListener = new CountryListItemClickListener(
			this);

	/** 首次加载时创建适配器，之后只刷新 */
	static void showCountries(CountryListActivity activity, int state) {
		// The first call creates the adapter; later calls only notify it, so the adapter keeps its
		// reference to the same sectionItems list.
		if (AppUtils.isEmptyObject(activity.countryAdapter)) {
			activity.indexBar.setTitle(activity.sectionItems.get(0).label);
			activity.countryAdapter = new CachedPoiAdapter(activity,
					activity.sectionItems, activity.tracker, activity.autoScroll);
			activity.listView.setAdapter(activity.countryAdapter);
		} else {
			activity.countryAdapter.notifyDataSetChanged();
		}
	}

	/** 按拼音首字母分组，非字母开头的归入 "#" */
	static List<CountryPoiLabel> toLetterItems(CountryListActivity activity,
			List<CountryDestPoiItem> items) {
		List<CountryPoiLabel> labels = new ArrayList<CountryPoiLabel>();
		int size = items.size();
		for (int i = 0; i < size; i++) {
			CountryPoiLabel label = new CountryPoiLabel();
			CountryDestPoiItem item = label.countryPoi = items.get(i);
			// Labels come from the upper-cased first character of the pinyin; a name whose pinyin
			// starts with "b" gets "B", and one starting with a digit or symbol gets "#".
			String first = activity.pinyinHelper.toPinyin(item.nameChs)
					.substring(0, 1).toUpperCase();
			if (first.matches("[A-Z]")) {
				label.label = first.toUpperCase();
			} else {
				label.label = "#";
			}
			labels.add(label);
		}
		return labels;
	}

	/** 热门国家统一归入 "#" */
	static List<CountryPoiLabel> toPopularItems(CountryListActivity activity,
			List<CountryDestPoiItem> items) {
		List<CountryPoiLabel> labels = new ArrayList<CountryPoiLabel>();
		int size = items.size();
		for (int i = 0; i < size; i++) {
			CountryPoiLabel label = new CountryPoiLabel();
			label.countryPoi = items.get(i);
			// Every popular country gets the same "#" label, so they all fall into one section.
			label.label = "#";
			labels.add(label);
		}
		return labels;
	}

	static int getScrollState(CountryListActivity activity) {
		return 0;
	}

	static long getLoadDelay(CountryListActivity activity) {
		return 0L;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		android.support.v4.a.a_2.setTagScreen(analytics, "country_list");

		this.pinyinHelper = new PinyinConverter();
		this.sortHelper = new ItemSorter();

		final AppSession session = AppSession.getInstance();
		session.addActivity(this);

		tracker = new ImageTaskQueue();

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		final ResultsPanel results = new ResultsPanel(this, this, screenWidth,
				screenHeight, 0L, 0, null, null, this, Constants.shareMode, false);
		this.titleBar = results.getResultsView();

		final ResultListView contents = this.titleBar.getContent();

		// The status overlay is hidden and the tertiary overlay holding the country list is shown.
		hiddenView = contents.statusOverlay;
		hiddenView.setVisibility(View.GONE);
		indexBar = contents.tertiaryOverlay;
		indexBar.setVisibility(View.VISIBLE);
		indexBar.listView.setOnScrollListener(this);
		indexBar.listView.setOnItemClickListener(this.itemClickListener);

		headerLayout = indexBar.header;
		sectionHeader = indexBar.title;

		this.listView = this.indexBar.listView;
		this.titleText = contents.getMessageView();
		this.progressBar = contents.getProgressBar();
		contents.setGravity(android.view.Gravity.CENTER);

		searchBar = results.headerPanel;
		results.showPanelThree();
		searchBar.showTitle();
		searchBar.showBackButton();
		searchBar.hideRight();

		setContentView(results, params);
		searchBar.setTitle("国家");
		this.getApplicationContext();
		loader = new ContentLoadHandler(progressBar, titleText,
				new CountryListLoadCallback2(this));
		new Thread(new CountryListLoadTask(this)).start();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads data in the background each time the activity returns to the foreground.
		BackgroundTask thread = new BackgroundTask(new CountryListListener(
				this));
		thread.start();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (!AppUtils.isEmptyObject(countryAdapter))
			countryAdapter.clearViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			super.showPopup(searchBar, null, null);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		final AppSession session = AppSession.getInstance();
		session.removeActivity(this);

		AppUtils.startTimer(this);
	}

	@Override
	public final void onItemClick(int position) {
	}

	/**
	 * 滚动到该字母对应的第一个位置
	 */
	@Override
	public final void onResult(String result) {
		// positionOf returns -1 when no row starts with that character; the list then stays where
		// it is.
		int firstPosition = countryAdapter.positionOf(result.charAt(0));
		if (firstPosition != -1)
			listView.setSelection(firstPosition);

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 是否滚动
		if (SCROLL_STATE_TOUCH_SCROLL == scrollState
				|| SCROLL_STATE_FLING == scrollState) {
			if (!AppUtils.isEmptyObject(countryAdapter)) {
				autoScroll = false;
				countryAdapter.setSelectionMode(autoScroll);
			}
			tracker.cancelAll();
		}

		// 停止滚动
		if (scrollState == SCROLL_STATE_IDLE) {
			tracker.cancelAll();
			autoScroll = true;
			countryAdapter.setSelectionMode(autoScroll);
			countryAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Nothing is positioned until sections exist.
		if (sectionItems.size() == 0)
			return;
		int section = android.support.v4.a.a_2.getSectionForPosition(firstVisibleItem, sectionItems);
		int nextSecPosition = android.support.v4.a.a_2.getNextPosition(section, sectionItems);

		if (firstVisibleItem != lastFirstVisible) {
			// Sections are character codes; 35 is '#', the label for popular and non-letter
			// entries, shown as "热门国家" with a wider title. Other sections show their letter.
			if (section != 35)
				indexBar.narrowTitle();
			else
				indexBar.widenTitle();
			ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams) headerLayout
					.getLayoutParams();
			// A new first row starts with the header back at its normal place before the checks
			// below move it.
			params2.topMargin = 0;
			headerLayout.setLayoutParams(params2);
			if (section == 35)
				sectionHeader.setText("热门国家");
			else
				sectionHeader.setText(String.valueOf((char) section));
		}

		if (firstVisibleItem == 0) {
			final View firstView = view.getChildAt(0);
			if (firstView != null) {
				final int bottom = firstView.getBottom();

				// At the top of the list, a first row taller than the scaled 216 pushes the header
				// by bottom minus scaled 240 plus scaled 24. If scaleSize returned its input
				// unchanged, a bottom of 250 would give 250 - 240 + 24 = 34.
				if (bottom > AppUtils.scaleSize(72 * 3, screenWidth)) {
					final float pushedDistance = bottom
							- AppUtils.scaleSize(80 * 3, screenWidth)
							+ AppUtils.scaleSize(24, screenWidth);

					ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) headerLayout
							.getLayoutParams();
					params.topMargin = (int) pushedDistance;
					headerLayout.setLayoutParams(params);
				} else {
					ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams) headerLayout
							.getLayoutParams();
					params2.topMargin = 0;
					headerLayout.setLayoutParams(params2);
				}

			}

		}

		// When the next section starts right after the first visible row, the header slides up by
		// the overlap. With a header 60 high and a row bottom at 40, topMargin becomes -20.
		if (nextSecPosition == firstVisibleItem + 1) {
			View childView = view.getChildAt(0);
			if (childView != null) {
				int titleHeight = headerLayout.getHeight();
				final int bottom = childView.getBottom();
				ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) headerLayout
						.getLayoutParams();
				if (bottom < titleHeight) {
					float pushedDistance = bottom - titleHeight;
					params.topMargin = (int) pushedDistance;
					headerLayout.setLayoutParams(params);
				} else if (params.topMargin != 0) {
					if (childView instanceof CountryCellView)
						((CountryCellView) childView).setTagVisible(true);
					params.topMargin = 0;
					headerLayout.setLayoutParams(params);
				}
			}

		}
		// Stored so the next callback can tell whether the first visible row changed.
		lastFirstVisible = firstVisibleItem;

	}

}
