/*
 * Shows one cell as a coloured tile: an icon in the lower right of an upper band, a checked-icon
 * overlay, and a white caption along the bottom. The constructor builds and sizes the whole view
 * tree once, scaling fixed design sizes by scale. setCell only stores the data and bind applies
 * it, so setCell has to come before bind or bind dereferences a null cell.
 */
package com.cx.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cx.listing.base.BaseLinearLayout;
import com.brimeto.online.shared.Cell;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.xyz.R;

public final class CellView extends BaseLinearLayout {
	private int scale;

	private RelativeLayout root;
	private LinearLayout imageHolder;
	private ImageView icon;
	private LinkifyTextView label;
	private CheckedIconView overlay;

	private LinearLayout.LayoutParams rootParams;
	private LinearLayout.LayoutParams overlayParams;
	private RelativeLayout.LayoutParams imageParams;
	private LinearLayout.LayoutParams iconParams;
	private RelativeLayout.LayoutParams labelParams;

	private Cell cell;

	public CellView(Context context, int scale) {
		super(context);
		this.scale = scale;
		this.root = new RelativeLayout(getContext());
		this.imageHolder = new LinearLayout(getContext());
		this.icon = new ImageView(getContext());
		this.label = new LinkifyTextView(getContext());
		this.overlay = new CheckedIconView(getContext());

		this.rootParams = new LinearLayout.LayoutParams(-1, -1);
		this.overlayParams = new LinearLayout.LayoutParams(-1, -1);
		// The icon band is full width and a scaled 208 high, at the top of the root by default,
		// while the label is anchored on its own to the root's bottom.
		this.imageParams = new RelativeLayout.LayoutParams(-1,
				AppUtils.scaleSize(208, this.scale));
		this.iconParams = new LinearLayout.LayoutParams(
				AppUtils.scaleSize(160, this.scale),
				AppUtils.scaleSize(160, this.scale));
		this.iconParams.rightMargin = AppUtils.scaleSize(24, this.scale);

		this.labelParams = new RelativeLayout.LayoutParams(-1, -2);
		this.labelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		this.imageHolder.setOrientation(LinearLayout.VERTICAL);
		// Bottom-right gravity plus the icon's right margin keeps the icon in the band's lower
		// right corner, inset by a scaled 24.
		this.imageHolder.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
		this.imageHolder.addView(this.icon, this.iconParams);

		// RelativeLayout draws children in the order they are added, so the label is drawn over
		// the overlay, which is drawn over the icon band.
		this.root.addView(this.imageHolder, this.imageParams);
		this.root.addView(this.overlay, this.overlayParams);
		this.root.addView(this.label, this.labelParams);

		this.label.setTextColor(Color.WHITE);
		this.label.setTextSize(Constants.captionTextSize);
		// Placeholder caption until bind replaces it with the cell's name.
		this.label.setText("默认");
		this.label.setPadding(AppUtils.scaleSize(24, this.scale), 0, 0,
				AppUtils.scaleSize(32, this.scale));
		addView(this.root, this.rootParams);
	}

	public final void setCell(Cell cell) {
		this.cell = cell;
	}

	public final void bind() {
		// Only types 11, 12, 14 and 15 change the icon and background; any other type keeps what
		// an earlier bind set and updates only the label.
		switch (this.cell.type) {
		case 11:
			this.icon.setImageResource(R.drawable.table_icon_blog);
			this.root.setBackgroundColor(-3390396);
			break;
		case 12:
			this.icon.setImageResource(R.drawable.table_icon_video);
			this.root.setBackgroundColor(-12285748);
			break;
		case 14:
			this.icon.setImageResource(R.drawable.icon_city);
			this.root.setBackgroundColor(-12285748);
			break;
		case 15:
			this.icon.setImageResource(R.drawable.table_icon_info_ni_country);
			this.root.setBackgroundColor(-3372988);
			break;
		}
		this.label.setText(this.cell.name);
	}
}
