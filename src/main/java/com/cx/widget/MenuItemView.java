/*
 * Builds one fixed-size menu row from a menuItem: an icon column and a label on a background
 * drawable, with a CheckedIconView, a CornerImageView and a bottom divider stacked over it in a
 * RelativeLayout. The label text comes from menuItem.b and the icon resource from menuItem.a. Two
 * exact label strings change the styling, and the highlighted flag picks the background only for
 * those two rows. Every other row keeps menu_bg_m, the divider and the badge.
 */
package com.cx.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.xyz.R;

@SuppressLint("ViewConstructor")
public final class MenuItemView extends LinearLayout {
	
	/**
	 * Base sizes before scaling: the row is 320 by 88, and the icon column, the label and their
	 * left margins take 32 + 64 + 32 + 176 = 304 of its width.
	 */
	private int iconSize = 64;
	private int itemHeight = 88;
	private int iconBoxWidth = 64;
	private int iconBoxHeight = 64;
	private int labelWidth = 176;
	private int rowWidth = 320;
	private int rowHeight = 88;
	private int smallGap = 32;
	private int lineWidth = 288;
	
	private android.support.v4.b.a_2 menuItem;
	private boolean highlighted;
	private int scale;
	private RelativeLayout container;
	private CheckedIconView badgeView;
	private ImageView icon;
	private TextView label;
	private ImageView cutline;

	private LinearLayout row;
	private LinearLayout iconRow;
	private CornerImageView cornerIcon;
	
	private LinearLayout.LayoutParams fullParams;
	private LinearLayout.LayoutParams rowParams;
	private LinearLayout.LayoutParams iconRowParams;
	private LinearLayout.LayoutParams iconParams;
	private LinearLayout.LayoutParams labelParams;
	private RelativeLayout.LayoutParams cutlineParams;

	public MenuItemView(Context context, int scale, android.support.v4.b.a_2 menuItem, boolean highlighted) {
		super(context);
		
		this.scale = scale;
		this.menuItem = menuItem;
		this.highlighted = highlighted;

		this.row = new LinearLayout(getContext());
		this.iconRow = new LinearLayout(getContext());
		this.icon = new ImageView(getContext());
		this.label = new TextView(getContext());
		this.badgeView = new CheckedIconView(getContext());
		this.container = new RelativeLayout(getContext());
		this.cutline = new ImageView(getContext());
		this.cornerIcon = new CornerImageView(getContext());
		
		this.fullParams = new LinearLayout.LayoutParams(-1, -1);
		this.rowParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(this.rowWidth, scale), AppUtils.scaleSize(this.rowHeight, scale));
		this.iconRowParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(iconSize, this.scale), AppUtils.scaleSize(itemHeight, this.scale));
		this.iconRowParams.leftMargin = AppUtils.scaleSize(this.smallGap, scale);
		this.iconParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(this.iconBoxWidth, scale), AppUtils.scaleSize(this.iconBoxHeight, scale));
		this.labelParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(this.labelWidth, scale), AppUtils.scaleSize(this.itemHeight, scale));
		this.labelParams.leftMargin = AppUtils.scaleSize(this.smallGap, scale);
		
		// The divider is 288 wide and pinned to the bottom of the row; its height comes from
		// AppUtils.scaleFromReference, not from scaleSize.
		this.cutlineParams = new RelativeLayout.LayoutParams(AppUtils.scaleSize(this.lineWidth, scale), AppUtils.scaleFromReference(2, Constants.columnCount));
		this.cutlineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		this.iconRow.setGravity(Gravity.CENTER);
		this.iconRow.addView(this.icon, this.iconParams);
		this.row.setOrientation(LinearLayout.HORIZONTAL);
		this.row.addView(this.iconRow, this.iconRowParams);
		this.row.addView(this.label, this.labelParams);
		this.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, Constants.captionTextSize);
		this.label.setGravity(Gravity.CENTER_VERTICAL);
		this.container.addView(this.row, this.fullParams);
		this.container.addView(this.badgeView, this.fullParams);
		// Later children are drawn on top, so the corner image covers the badge and the row, and
		// the divider is drawn last.
		this.container.addView(this.cornerIcon, this.fullParams);
		this.container.addView(this.cutline, this.cutlineParams);
		addView(this.container, this.rowParams);
		
		// menuItem and its b must be non-null, since b is both shown here and compared with equals
		// below.
		this.label.setText(this.menuItem.b);
		this.icon.setImageResource(this.menuItem.a);
		this.row.setBackgroundResource(R.drawable.menu_bg_m);
		this.cutline.setBackgroundResource(R.drawable.menu_item_cutline);

		// The match is exact, so any other spelling gets the default styling; this first label
		// hides the divider and uses menu_bg_b only when highlighted.
		if (this.menuItem.b.equals("微信朋友圈")) {
			this.cutline.setVisibility(View.GONE);

			if (this.highlighted) {
				this.row.setBackgroundResource(R.drawable.menu_bg_b);
			}
		}
		
		// The corner image starts hidden so that only the second label shows it; on that row the
		// badge is hidden instead, and menu_bg_t is used only when the row is not highlighted.
		this.cornerIcon.setVisibility(View.GONE);
		if (this.menuItem.b.equals("新浪微博")) {
			this.badgeView.setVisibility(View.GONE);
			this.cornerIcon.setVisibility(View.VISIBLE);

			if (!this.highlighted) {
				this.row.setBackgroundResource(R.drawable.menu_bg_t);
			}
		}
	}

}
