/*
 * Shows a country cell as a card in one of three looks chosen by bind: a full-bleed photo under a
 * caption bar, a centred image on the cell's own background colour, or a placeholder icon when
 * there is no image URL. The constructor builds every view up front, and bind only switches
 * visibility and queues image loads on the shared ImageTaskQueue, so a card can be rebound with
 * setCell followed by bind. All views sit in one RelativeLayout whose later children draw over
 * earlier ones, with the overlay added last.
 */
package com.cx.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimeto.online.shared.Cell;
import com.brimeto.util.AppUtils;
import com.brimeto.util.BitmapLoadTask;
import com.brimeto.util.Constants;
import com.brimeto.util.ImageDownloadTask2;
import com.brimeto.util.ImageTaskQueue;
import com.brimeto.xyz.R;

@SuppressLint("ViewConstructor")
public final class CountryCard extends LinearLayout {
	private Cell cell;

	private RelativeLayout root;
	private LinearLayout bottomPanel;
	private ThumbnailView mainImage;
	private ThumbnailView backImage;
	private LinearLayout placeholderPanel;
	private ImageView placeholderIcon;
	private TextView label;
	private CheckedIconView overlay;

	private LinearLayout.LayoutParams rootParams;
	private RelativeLayout.LayoutParams bottomParams;
	private RelativeLayout.LayoutParams placeholderParams;
	private RelativeLayout.LayoutParams mainImageParams;
	private RelativeLayout.LayoutParams backImageParams;
	private RelativeLayout.LayoutParams iconParams;
	private RelativeLayout.LayoutParams labelParams;

	private int scale;

	private int mainWidth;
	private int mainHeight;

	private ImageTaskQueue imageLoader;

	/**
	 * Design sizes before scaling: the image area height, the square main image, the caption bar
	 * height, and the caption text size in sp.
	 */
	private int imageAreaHeight = 240;
	private int imageWidth = 160;
	private int imageHeight = 160;

	private int barHeight = 48;
	private int labelTextSize = 16;

	public CountryCard(Context context, int scale, Cell cell,
			ImageTaskQueue loader, int mainWidth, int mainHeight) {
		super(context);
		this.scale = scale;
		this.mainWidth = mainWidth;
		this.mainHeight = mainHeight;

		this.cell = cell;
		this.imageLoader = loader;
		this.root = new RelativeLayout(getContext());
		this.overlay = new CheckedIconView(getContext());
		this.bottomPanel = new LinearLayout(getContext());
		this.placeholderPanel = new LinearLayout(getContext());
		this.mainImage = new ThumbnailView(getContext(), 0, imageWidth, imageHeight);
		this.backImage = new ThumbnailView(getContext(), 0, mainWidth, mainHeight);
		this.placeholderIcon = new ImageView(getContext());
		this.label = new TextView(getContext());
		this.root = new RelativeLayout(getContext());

		this.rootParams = new LinearLayout.LayoutParams(-1, -1);
		this.bottomParams = new RelativeLayout.LayoutParams(-1, AppUtils.scaleSize(this.imageAreaHeight, this.scale));
		this.placeholderParams = new RelativeLayout.LayoutParams(-1, AppUtils.scaleSize(this.imageAreaHeight, this.scale));

		this.mainImageParams = new RelativeLayout.LayoutParams(AppUtils.scaleSize(imageWidth, this.scale),
				AppUtils.scaleSize(imageHeight, this.scale));
		// The same computeTextOffset result is used here and as bottom padding on both panels, so
		// the main image is raised by its margin plus its panel's padding, while the placeholder
		// icon is raised by the padding alone.
		this.mainImageParams.bottomMargin = AppUtils.computeTextOffset(this.imageAreaHeight, this.barHeight,
				this.labelTextSize, this.getContext(), this.imageHeight);
		this.bottomPanel.setPadding(0, 0, 0, AppUtils.computeTextOffset(this.imageAreaHeight, this.barHeight,
				labelTextSize, this.getContext(), this.imageHeight));

		this.backImageParams = new RelativeLayout.LayoutParams(-1, -1);

		this.iconParams = new RelativeLayout.LayoutParams(AppUtils.scaleSize(imageWidth, this.scale),
				AppUtils.scaleSize(imageHeight, this.scale));
		this.placeholderPanel.setPadding(0, 0, 0, AppUtils.computeTextOffset(this.imageAreaHeight, this.barHeight,
				labelTextSize, this.getContext(), this.imageHeight));

		// The caption bar height is scaled against Constants.canvasWidth rather than this card's
		// scale, and the bar is pinned to the root's bottom.
		this.labelParams = new RelativeLayout.LayoutParams(-1, AppUtils.scaleSize(barHeight, Constants.canvasWidth));
		this.labelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		this.bottomPanel.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		this.bottomPanel.addView(this.mainImage, this.mainImageParams);

		this.placeholderPanel.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		this.placeholderPanel.addView(this.placeholderIcon, this.iconParams);

		this.root.addView(this.bottomPanel, this.bottomParams);
		this.root.addView(this.backImage, this.backImageParams);
		this.root.addView(this.placeholderPanel, this.placeholderParams);
		this.root.addView(this.label, this.labelParams);
		this.root.addView(this.overlay, this.rootParams);

		super.addView(this.root, this.rootParams);
	}

	public final void bind() {
		String url = cell.imageUrl;

		// Reset on every bind because the manually edited branch sets the bar to 0, fully
		// transparent; without this reset, a rebound card would keep a clear bar.
		label.setBackgroundColor(0x78000000);
		// Each branch sets the visibility of all five image views and panels, so moving a reused
		// card between looks leaves nothing from the earlier look showing.
		if (url != null) {
			// manuallyEdit equal to 0 picks the full-bleed look, with a BitmapLoadTask loading the
			// getImageUrl400 form of the URL into backImage.
			if (cell.manuallyEdit == 0) {
				backImage.setUrl(AppUtils.getImageUrl400(cell.imageUrl));
				backImage.setVisibility(VISIBLE);
				imageLoader.enqueue(new BitmapLoadTask(this.getContext(), backImage));

				mainImage.setVisibility(GONE);
				bottomPanel.setVisibility(GONE);
				placeholderPanel.setVisibility(GONE);
				placeholderIcon.setVisibility(GONE);

			} else {
				// Any other manuallyEdit value shows the image centred above the caption on the
				// cell's parsed background colour, loaded by an ImageDownloadTask2, and makes the
				// caption bar transparent.
				root.setBackgroundColor(AppUtils.parseColor(cell.backgroundColor));

				bottomPanel.setVisibility(VISIBLE);
				mainImage.setVisibility(VISIBLE);
				mainImage.setUrl(AppUtils.getImageUrl400(url));
				imageLoader.enqueue(new ImageDownloadTask2(this.getContext(), mainImage, false));
				label.setBackgroundColor(0);

				placeholderPanel.setVisibility(GONE);
				backImage.setVisibility(GONE);
				placeholderIcon.setVisibility(GONE);
			}
		} else {
			// With no image URL, only the placeholder panel and its icon are shown.
			placeholderPanel.setVisibility(VISIBLE);
			placeholderIcon.setVisibility(VISIBLE);
			placeholderIcon.setImageResource(R.drawable.placeholder_country);
			root.setBackgroundColor(0x1A000000);

			bottomPanel.setVisibility(GONE);
			mainImage.setVisibility(GONE);
			backImage.setVisibility(GONE);
		}

		// Caption styling is applied again on every bind: one centred white line at labelTextSize
		// sp, cut with an ellipsis at the end when it is too long.
		label.setTextSize(TypedValue.COMPLEX_UNIT_SP, labelTextSize);
		label.setGravity(Gravity.CENTER);
		label.setLines(1);
		label.setEllipsize(TextUtils.TruncateAt.END);
		label.setTextColor(Color.WHITE);
		label.setText(cell.name);
	}

	public final void setCell(Cell cell) {
		this.cell = cell;
	}

	public final ThumbnailView getMainImage() {
		return mainImage;
	}

	public final ThumbnailView getBackImage() {
		return backImage;
	}
}
