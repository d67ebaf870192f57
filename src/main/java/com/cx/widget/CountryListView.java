/*
 * Lays out a country list screen: a full-size ListView, a header with a tag-styled title laid over
 * the top, and a narrow side bar on the right that holds a CountryAdapter view built from country
 * ids. The constructor builds the layout with the header hidden. setCountryIds must run before
 * setOnCountryClickListener, which does nothing until then, and setTitle picks the title width
 * from its argument.
 */
package com.cx.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.xyz.R;

import java.util.List;

@SuppressLint("ViewConstructor")
public final class CountryListView extends RelativeLayout {
	private int scale;

	public ListView listView;
	public LinearLayout sideBar;
	public LinearLayout header;
	public TextView title;

	private RelativeLayout.LayoutParams listViewParams;
	private RelativeLayout.LayoutParams adapterParams;
	private RelativeLayout.LayoutParams sideBarParams;
	private RelativeLayout.LayoutParams headerParams;
	private RelativeLayout.LayoutParams titleParams;

	private List<Integer> countryIds;
	private CountryAdapter adapter;

	public CountryListView(Context context, int scale) {
		super(context);
		this.scale = scale;

		this.listView = new ListView(this.getContext());
		this.sideBar = new LinearLayout(this.getContext());
		this.header = new LinearLayout(this.getContext());
		this.title = new TextView(this.getContext());

		this.listViewParams = new RelativeLayout.LayoutParams(-1, -1);
		this.adapterParams = new RelativeLayout.LayoutParams(AppUtils.scaleSize(32, this.scale), -1);
		// The side bar is a scaled 32 wide, fills the height and hugs the right edge; because it
		// is added after the list, it draws over it.
		this.sideBarParams = new RelativeLayout.LayoutParams(AppUtils.scaleSize(32, this.scale), -1);
		this.sideBarParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		this.headerParams = new RelativeLayout.LayoutParams(-1, AppUtils.scaleSize(48, this.scale));
		// The header sits a scaled 24 below the top, is a scaled 48 tall, and draws over the
		// list's first rows.
		this.headerParams.topMargin = AppUtils.scaleSize(24, this.scale);

		this.titleParams = new RelativeLayout.LayoutParams(AppUtils.scaleSize(208, this.scale), -1);

		this.header.addView(this.title, this.titleParams);

		this.title.setBackgroundResource(R.drawable.tag);
		this.title.setTextSize(Constants.bodyTextSize);
		this.title.setTextColor(Color.BLACK);
		this.title.setGravity(Gravity.CENTER_VERTICAL);
		this.title.setPadding(AppUtils.scaleSize(24, this.scale), 0, 0, 0);

		this.addView(this.listView, this.listViewParams);
		this.addView(this.header, this.headerParams);
		this.addView(this.sideBar, this.sideBarParams);

		this.listView.setDividerHeight(0);
		this.listView.setSelector(android.R.color.transparent);
		this.listView.setPadding(0, 0, 0, AppUtils.scaleSize(24, this.scale));

		this.header.setVisibility(GONE);
	}

	public final void setCountryIds(List<Integer> list) {
		this.countryIds = list;
		this.sideBar.setGravity(Gravity.CENTER_VERTICAL);
		// Each call builds a new CountryAdapter and appends it to the side bar at full width and a
		// scaled 832 high; setOnCountryClickListener reaches only the latest one.
		this.adapter = new CountryAdapter(this.getContext(), this.countryIds);
		this.adapterParams = new RelativeLayout.LayoutParams(-1, AppUtils.scaleSize(832, this.scale));
		this.sideBar.addView(this.adapter, this.adapterParams);
	}

	public final void setOnCountryClickListener(StringCallback2 listener) {
		if (this.adapter != null) {
			this.adapter.setListener(listener);
		}
	}

	@SuppressLint("InlinedApi")
	public final void narrowTitle() {
		// LinearLayout params are used because the title's parent, header, is a LinearLayout; the
		// narrow width is a scaled 104, against a scaled 208 for the wide width.
		this.title.setLayoutParams(new LinearLayout.LayoutParams(AppUtils.scaleSize(104,
				this.scale), -1));
	}

	@SuppressLint("InlinedApi")
	public final void widenTitle() {
		this.title.setLayoutParams(new LinearLayout.LayoutParams(AppUtils.scaleSize(208,
				this.scale), -1));
	}

	public final void setTitle(String action) {
		// The string "#" gives the wide title with fixed text, and any other value narrows the
		// title and shows the value itself; action must not be null.
		if (action.equals("#")) {
			this.widenTitle();
			this.title.setText("热门国家");
		} else {
			this.narrowTitle();
			this.title.setText(action);
		}
	}

	public final void hideHeader(@SuppressWarnings("unused") int itemHeight) {
		// Nothing in this class shows the header again; callers do that through the public header
		// field.
		this.header.setVisibility(GONE);
	}

	public final void hideSideBar(@SuppressWarnings("unused") int itemHeight) {
		this.sideBar.setVisibility(GONE);
	}
}
