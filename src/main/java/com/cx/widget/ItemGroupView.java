/*
 * Shows up to four CellSet entries as a 2×2 grid of coloured square tiles, each with an icon, a
 * white caption and a full-size CheckedIconView that receives taps. cellTwo and cellThree fill the
 * top row, and cellFour and cellFive the bottom row. Each non-null entry takes its icon and colour
 * from itemMap, keyed by the entry's name. Taps go to four click listener classes that call
 * listener.onItem with their cell; two of them detach themselves on tap, and refresh() reattaches
 * all four.
 */
package com.cx.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cx.callback.GenericListener;
import com.cx.model.CellSet;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.util.ItemStyle;

import java.util.HashMap;

@SuppressLint("ViewConstructor")
public final class ItemGroupView extends LinearLayout {
	private ImageView iconC;
	private LinkifyTextView labelC;
	private RelativeLayout cellC;
	private ImageView iconD;
	private LinkifyTextView labelD;
	private RelativeLayout cellD;
	private LinearLayout.LayoutParams rootParams;
	private LinkifyTextView labelA;
	private ImageView iconA;
	private RelativeLayout cellA;
	private ImageView iconB;
	private RelativeLayout cellB;
	private LinkifyTextView labelB;
	private int scale;
	private LinearLayout.LayoutParams rowTopParams;
	private LinearLayout.LayoutParams rowBottomParams;
	private LinearLayout.LayoutParams cellAParams;
	private LinearLayout.LayoutParams cellBParams;
	private LinearLayout.LayoutParams cellCParams;
	private LinearLayout.LayoutParams cellDParams;
	private RelativeLayout.LayoutParams iconAParams;
	private RelativeLayout.LayoutParams labelAParams;
	private RelativeLayout.LayoutParams iconBParams;
	private RelativeLayout.LayoutParams labelBParams;
	private RelativeLayout.LayoutParams iconCParams;
	private RelativeLayout.LayoutParams labelCParams;
	private RelativeLayout.LayoutParams iconDParams;
	private RelativeLayout.LayoutParams labelDParams;
	private LinearLayout.LayoutParams touchAParams;
	private LinearLayout.LayoutParams touchBParams;
	private LinearLayout.LayoutParams touchCParams;
	private LinearLayout.LayoutParams touchDParams;
	private CheckedIconView touchA;
	private CheckedIconView touchB;
	private CheckedIconView touchC;
	private CheckedIconView touchD;
	private LinearLayout column;
	private LinearLayout rowTop;
	private LinearLayout rowBottom;
	private HashMap<String, ItemStyle> itemMap;
	/**
	 * Package-visible, together with listener, so the four click listeners read the current
	 * entries at tap time.
	 */
	CellSet group;
	GenericListener listener;
	/**
	 * Created once per view and reused by bindClicks, so each rebind sets these same instances
	 * again.
	 */
	private View.OnClickListener clickA = new FirstCellClickListener(this);
	private View.OnClickListener clickB = new SecondCellClickListener(this);
	private View.OnClickListener clickC = new ThirdCellClickListener(this);
	private View.OnClickListener clickD = new FourthCellClickListener(this);

	/**
	 * scale is the base for every AppUtils.scaleSize call, and listener receives the tapped tile's
	 * entry.
	 */
	public ItemGroupView(Context context, int scale, CellSet group, HashMap<String, ItemStyle> itemMap, GenericListener listener) {
		super(context);
		this.itemMap = itemMap;
		this.scale = scale;
		this.group = group;
		this.listener = listener;
		this.column = new LinearLayout(getContext());
		this.rowTop = new LinearLayout(getContext());
		this.rowBottom = new LinearLayout(getContext());
		this.cellA = new RelativeLayout(getContext());
		this.cellB = new RelativeLayout(getContext());
		this.cellC = new RelativeLayout(getContext());
		this.cellD = new RelativeLayout(getContext());
		this.iconA = new ImageView(getContext());
		this.labelA = new LinkifyTextView(getContext());
		this.iconB = new ImageView(getContext());
		this.labelB = new LinkifyTextView(getContext());
		this.iconC = new ImageView(getContext());
		this.labelC = new LinkifyTextView(getContext());
		this.iconD = new ImageView(getContext());
		this.labelD = new LinkifyTextView(getContext());
		this.touchA = new CheckedIconView(getContext());
		this.touchB = new CheckedIconView(getContext());
		this.touchC = new CheckedIconView(getContext());
		this.touchD = new CheckedIconView(getContext());
		this.rootParams = new LinearLayout.LayoutParams(-1, -1);
		// Every tile is a scaled 136 square, and the second tile in each row and the bottom row
		// get a scaled gap of 16.
		this.rowTopParams = new LinearLayout.LayoutParams(-1, AppUtils.scaleSize(136, this.scale));
		this.rowBottomParams = new LinearLayout.LayoutParams(-1, AppUtils.scaleSize(136, this.scale));
		this.rowBottomParams.topMargin = AppUtils.scaleSize(16, this.scale);
		this.cellAParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(136, this.scale), AppUtils.scaleSize(136, this.scale));
		this.cellBParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(136, this.scale), AppUtils.scaleSize(136, this.scale));
		this.cellBParams.leftMargin = AppUtils.scaleSize(16, this.scale);
		this.cellCParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(136, this.scale), AppUtils.scaleSize(136, this.scale));
		this.cellDParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(136, this.scale), AppUtils.scaleSize(136, this.scale));
		this.cellDParams.leftMargin = AppUtils.scaleSize(16, this.scale);
		this.iconAParams = new RelativeLayout.LayoutParams(AppUtils.scaleSize(72, this.scale), AppUtils.scaleSize(72, this.scale));
		this.iconAParams.topMargin = AppUtils.scaleSize(16, this.scale);
		// 14 and 12 are RelativeLayout's CENTER_HORIZONTAL and ALIGN_PARENT_BOTTOM: the icon is
		// centred 16 below the top, and the caption sits 8 above the bottom.
		this.iconAParams.addRule(14);
		this.labelAParams = new RelativeLayout.LayoutParams(-1, -2);
		this.labelAParams.bottomMargin = AppUtils.scaleSize(8, this.scale);
		this.labelAParams.addRule(12);
		// The icon, caption and touch params of all four tiles are the same three objects, so
		// editing one field changes every tile.
		this.iconBParams = this.iconAParams;
		this.labelBParams = this.labelAParams;
		this.iconCParams = this.iconAParams;
		this.labelCParams = this.labelAParams;
		this.iconDParams = this.iconAParams;
		this.labelDParams = this.labelAParams;
		this.touchAParams = new LinearLayout.LayoutParams(-1, -1);
		this.touchBParams = this.touchAParams;
		this.touchCParams = this.touchAParams;
		this.touchDParams = this.touchAParams;
		this.column.setOrientation(LinearLayout.VERTICAL);
		this.column.addView(this.rowTop, this.rowTopParams);
		this.column.addView(this.rowBottom, this.rowBottomParams);
		this.rowTop.addView(this.cellA, this.cellAParams);
		// Each touch view is added before its icon and caption, so it is drawn beneath them.
		this.cellA.addView(this.touchA, this.touchAParams);
		this.rowTop.addView(this.cellB, this.cellBParams);
		this.cellB.addView(this.touchB, this.touchBParams);
		this.rowBottom.addView(this.cellC, this.cellCParams);
		this.cellC.addView(this.touchC, this.touchDParams);
		this.rowBottom.addView(this.cellD, this.cellDParams);
		this.cellD.addView(this.touchD, this.touchCParams);
		this.cellA.addView(this.iconA, this.iconAParams);
		this.cellA.addView(this.labelA, this.labelAParams);
		// Default caption, replaced below when the matching entry is non-null.
		this.labelA.setText("文本显示");
		this.labelA.setGravity(Gravity.CENTER_HORIZONTAL);
		this.labelA.setTextSize(Constants.smallTextSize);
		this.labelA.setTextColor(Color.WHITE);
		this.cellB.addView(this.iconB, this.iconBParams);
		this.cellB.addView(this.labelB, this.labelBParams);
		this.labelB.setText("文本显示");
		this.labelB.setGravity(Gravity.CENTER_HORIZONTAL);
		this.labelB.setTextSize(Constants.smallTextSize);
		this.labelB.setTextColor(Color.WHITE);
		// The bottom-left tile cellC holds iconD and labelD, and the bottom-right tile cellD holds
		// iconC and labelC. The null checks below fill them in the same pairing, so cellFour lands
		// in cellC and cellFive in cellD.
		this.cellC.addView(this.iconD, this.iconCParams);
		this.cellC.addView(this.labelD, this.labelCParams);
		this.labelD.setText("文本显示");
		this.labelD.setGravity(Gravity.CENTER_HORIZONTAL);
		this.labelD.setTextSize(Constants.smallTextSize);
		this.labelD.setTextColor(Color.WHITE);
		this.cellD.addView(this.iconC, this.iconDParams);
		this.cellD.addView(this.labelC, this.labelDParams);
		this.labelC.setText("文本显示");
		this.labelC.setGravity(Gravity.CENTER_HORIZONTAL);
		this.labelC.setTextSize(Constants.smallTextSize);
		this.labelC.setTextColor(Color.WHITE);
		this.addView(this.column, this.rootParams);
		// Each non-null entry needs an itemMap entry under its name, since the style is used
		// without a check. A null entry leaves its tile with the default caption, but the tile
		// stays tappable and reports null to the listener.
		if (this.group.cellTwo != null) {
			ItemStyle style = this.itemMap.get(this.group.cellTwo.name);
			this.iconA.setBackgroundResource(style.getIconRes());
			this.labelA.setText(this.group.cellTwo.name);
			this.cellA.setBackgroundColor(style.getColor());
		}
		if (this.group.cellThree != null) {
			ItemStyle style = this.itemMap.get(this.group.cellThree.name);
			this.iconB.setBackgroundResource(style.getIconRes());
			this.labelB.setText(this.group.cellThree.name);
			this.cellB.setBackgroundColor(style.getColor());
		}
		if (this.group.cellFour != null) {
			ItemStyle style = this.itemMap.get(this.group.cellFour.name);
			this.iconD.setBackgroundResource(style.getIconRes());
			this.labelD.setText(this.group.cellFour.name);
			this.cellC.setBackgroundColor(style.getColor());
		}
		if (this.group.cellFive != null) {
			ItemStyle style = this.itemMap.get(this.group.cellFive.name);
			this.iconC.setBackgroundResource(style.getIconRes());
			this.labelC.setText(this.group.cellFive.name);
			this.cellD.setBackgroundColor(style.getColor());
		}
		this.bindClicks();
	}

	/**
	 * Sets the four stored listeners on the touch views. Calling it again replaces whatever is
	 * there, including the null left by the second and fourth listeners.
	 */
	private void bindClicks() {
		Log.e("tag", "listener ");
		this.touchA.setOnClickListener(clickA);
		this.touchB.setOnClickListener(clickB);
		this.touchC.setOnClickListener(clickC);
		this.touchD.setOnClickListener(clickD);
	}

	/**
	 * Restores tap handling after SecondCellClickListener or FourthCellClickListener has cleared
	 * its own listener.
	 */
	public final void refresh() {
		bindClicks();
	}
}
