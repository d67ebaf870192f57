/*
 * Builds one horizontal cell from a CellSet and then chooses what it shows. The constructor
 * creates every child view, sizes it through AppUtils.scaleSize with the given scale, nests it,
 * and finally calls refreshContent. The tree has a left column (thumbnail image plus white name
 * label) and a right column (a ThumbnailView with an overlaid marker icon). These sit in a
 * RelativeLayout together with an action bar, a detail view and a placeholder view. refreshContent
 * reads cellOne, cellSix and cellSeven and the style maps to set icons, colours and visibility;
 * getMarkerView exposes the ThumbnailView that image loading targets.
 */
package com.cx.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.callback.GenericListener;
import com.cx.model.CellSet;
import com.brimeto.online.shared.Cell;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.util.HtmlTextUtils;
import com.brimeto.util.ImageTaskQueue;
import com.brimeto.util.ItemStyle;
import com.brimeto.util.MapUtils;

import java.util.HashMap;

/**
 * Only this code-built constructor exists, so the view cannot be inflated from XML; the annotation
 * silences the lint check that flags that.
 */
@SuppressLint("ViewConstructor")
public final class CellView2 extends LinearLayout {

	/** 左边的列宽度 */
	private int leftColumnWidth = 112;
	/**
	 * These widths, heights and margins are unscaled design units; each is passed with scale
	 * through AppUtils.scaleSize before it reaches a LayoutParams.
	 */
	private int rightColumnWidth = 176;
	private int thumbnailWidth = 96;
	private int thumbnailHeight = 96;
	private int nameLabelWidth = 88;
	private int labelLeftMargin = 24;

	/**
	 * markerWidth and markerHeight are also handed unscaled to the ThumbnailView constructor,
	 * while its layout params use the scaled values.
	 */
	private int markerWidth = 176;
	private int markerHeight = 288;
	private int markerIconWidth = 128;
	private int markerIconHeight = 128;

	private int thumbnailMargin = 8;

	private int scale;

	/**
	 * Passed to AppUtils.loadPoiImage together with cacheTime when a type-1 style loads the marker
	 * image.
	 */
	private int imageSize;
	
	private long cacheTime;

	private CellSet info;
	private ImageTaskQueue loader;
	private GenericListener<Cell> cellCallback;
	// 存放每个格子的内容
	private LinearLayout leftColumn;
	private LinearLayout rightColumn;

	private RelativeLayout markerContainer;
	private RelativeLayout thumbnailContainer;
	private ImageView thumbnailImage;
	private TextView nameLabel;
	private ThumbnailView markerView;
	private ImageView markerIcon;

	private RelativeLayout rootLayout;
	private CheckedIconView actionBar;
	private LinearLayout columnRow;
	public ItemGroupView detailView;
	public PairCardView placeholderView;

	// 格子
	private LinearLayout.LayoutParams leftColumnParams;
	private LinearLayout.LayoutParams rightColumnParams;

	private RelativeLayout.LayoutParams rowParams;

	// 图片区域
	private RelativeLayout.LayoutParams imageRowParams;

	// 缩略图
	private RelativeLayout.LayoutParams thumbnailParams;
	private RelativeLayout.LayoutParams labelParams;

	// 图钉图标
	private RelativeLayout.LayoutParams markerParams;
	private RelativeLayout.LayoutParams markerIconParams;

	private LinearLayout.LayoutParams rootParams;

	/**
	 * Looked up by cellOne.name when cellOne has a non-blank imageUrl, and also handed to
	 * detailView and placeholderView; fallbackStyles is used only when that imageUrl is blank.
	 */
	private HashMap<String, ItemStyle> styles;
	private HashMap<String, ItemStyle> fallbackStyles;

	public CellView2(Context context, final int scale, final CellSet cellInfo,
			final ImageTaskQueue queue, final int requestImageSize,
			final long cacheDuration, final GenericListener<Cell> callback) {
		super(context);
		info = cellInfo;
		styles = MapUtils.getCategoryIcons();
		fallbackStyles = MapUtils.getCategoryIconsNi();
		imageSize = requestImageSize;
		cacheTime = cacheDuration;

		setOrientation(LinearLayout.HORIZONTAL);

		this.scale = scale;

		this.loader = queue;
		this.cellCallback = callback;

		leftColumn = new LinearLayout(this.getContext());
		rightColumn = new LinearLayout(this.getContext());
		markerContainer = new RelativeLayout(this.getContext());
		thumbnailContainer = new RelativeLayout(this.getContext());
		thumbnailImage = new ImageView(getContext());
		nameLabel = new TextView(getContext());
		nameLabel.setTextColor(Color.WHITE);
		nameLabel.setTextSize(Constants.bodyTextSize);
		markerView = new ThumbnailView(getContext(), 0,
				markerWidth, markerHeight);
		markerIcon = new ImageView(getContext());
		rootLayout = new RelativeLayout(getContext());
		actionBar = new CheckedIconView(getContext());
		columnRow = new LinearLayout(this.getContext());

		// Both overlay views start GONE, and each branch of refreshContent makes at most one of
		// them visible.
		detailView = new ItemGroupView(getContext(), this.scale, info, styles,
				callback);
		detailView.setVisibility(View.GONE);

		placeholderView = new PairCardView(getContext(), this.scale, info, styles,
				callback);
		placeholderView.setVisibility(View.GONE);

		leftColumnParams = new LinearLayout.LayoutParams(
				AppUtils.scaleSize(leftColumnWidth, this.scale),
				LayoutParams.FILL_PARENT);
		rightColumnParams = new LinearLayout.LayoutParams(
				AppUtils.scaleSize(rightColumnWidth, this.scale),
				LayoutParams.FILL_PARENT);

		rowParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		imageRowParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		thumbnailParams = new RelativeLayout.LayoutParams(
				AppUtils.scaleSize(thumbnailWidth, this.scale),
				AppUtils.scaleSize(thumbnailHeight, this.scale));
		thumbnailParams.leftMargin = AppUtils.scaleSize(thumbnailMargin,
				this.scale);
		thumbnailParams.topMargin = AppUtils.scaleSize(thumbnailMargin,
				this.scale);
		thumbnailParams.rightMargin = AppUtils.scaleSize(thumbnailMargin,
				this.scale);
		thumbnailParams.bottomMargin = AppUtils.scaleSize(thumbnailMargin,
				this.scale);

		labelParams = new RelativeLayout.LayoutParams(
				AppUtils.scaleSize(nameLabelWidth, this.scale),
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The name label is pinned to the bottom of the thumbnail container and lifted 24 unscaled
		// units, so it sits over the lower part of the image.
		labelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		labelParams.bottomMargin = AppUtils.scaleSize(24, this.scale);
		labelParams.leftMargin = AppUtils.scaleSize(labelLeftMargin, this.scale);

		markerParams = new RelativeLayout.LayoutParams(
				AppUtils.scaleSize(markerWidth, this.scale),
				AppUtils.scaleSize(markerHeight, this.scale));
		markerIconParams = new RelativeLayout.LayoutParams(
				AppUtils.scaleSize(markerIconWidth, this.scale),
				AppUtils.scaleSize(markerIconHeight, this.scale));
		// The pin icon has no horizontal rule, so it is centred only vertically and stays at the
		// left edge of the marker container.
		markerIconParams.addRule(RelativeLayout.CENTER_VERTICAL);

		rootParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);

		thumbnailContainer.addView(thumbnailImage, thumbnailParams);
		thumbnailContainer.addView(nameLabel, labelParams);
		leftColumn.addView(thumbnailContainer, imageRowParams);

		markerContainer.addView(markerView, markerParams);
		markerContainer.addView(markerIcon, markerIconParams);
		rightColumn.addView(markerContainer, rowParams);

		columnRow.addView(leftColumn, leftColumnParams);
		columnRow.addView(rightColumn, rightColumnParams);
		// rootLayout gives its children no positioning rules, so all four fill it and overlap, and
		// later children draw above earlier ones; visibility decides which layer is seen.
		rootLayout.addView(columnRow, rootParams);
		rootLayout.addView(actionBar, rootParams);
		rootLayout.addView(detailView, rootParams);
		rootLayout.addView(placeholderView, rootParams);

		this.addView(rootLayout, rootParams);

		// Runs last because it toggles views that must already exist and be attached.
		refreshContent();
	}

	/**
	 * Chooses among three cases. When cellOne is set, its style is applied. When cellOne is absent
	 * but cellSix or cellSeven is non-empty, the placeholder is shown. Otherwise the detail view
	 * is shown. A missing style for the name changes nothing, and no branch makes a hidden view
	 * visible again except the two overlays.
	 */
	public final void refreshContent() {
		if (info.cellOne != null) {
			String fileName = info.cellOne.imageUrl;
			if (!HtmlTextUtils.isBlank(fileName)) {
				ItemStyle item = styles.get(info.cellOne.name);
				if (item != null) {
					// Type 1 keeps the thumbnail: the style icon becomes its background, the
					// container takes the style colour, the image file loads into markerView, and
					// the pin icon is hidden. Types other than 1 or 2 leave the cell untouched.
					if (item.getType() == 1) {
						// 设置图标
						thumbnailImage.setBackgroundResource(item.getIconRes());
						// 设置标签
						nameLabel.setText(info.cellOne.name);
						// 设置底色
						thumbnailContainer.setBackgroundColor(item.getColor());
						// 加载缩略图
						AppUtils.loadPoiImage(imageSize, loader, markerView,
								fileName, getContext(),cacheTime);

						// 隐藏图钉
						markerIcon.setVisibility(View.GONE);
					} else if (item.getType() == 2) {
						// Type 2 hides both images, shows the style icon as the pin, and colours
						// the whole cell rather than the thumbnail container.
						thumbnailImage.setVisibility(View.GONE);

						// 设置标签
						nameLabel.setText(info.cellOne.name);
						// 设置底色
						setBackgroundColor(item.getColor());
						// 隐藏缩略图
						markerView.setVisibility(View.GONE);
						// 设置图钉
						markerIcon.setImageResource(item.getIconRes());
					}
				}
			} else {
				// With no image file, the fallback style is applied in the same way as type 2,
				// whatever type the fallback entry has.
				ItemStyle item = fallbackStyles.get(info.cellOne.name);
				if (item != null) {
					thumbnailImage.setVisibility(View.GONE);

					// 设置标签
					nameLabel.setText(info.cellOne.name);
					// 设置底色
					setBackgroundColor(item.getColor());
					// 隐藏缩略图
					markerView.setVisibility(View.GONE);
					// 设置图钉
					markerIcon.setImageResource(item.getIconRes());
				}
			}
		} else if (!AppUtils.isEmptyObject(info.cellSix)
				|| !AppUtils.isEmptyObject(info.cellSeven)) {

			// cellOne is absent but cellSix or cellSeven holds data: the base columns and action
			// bar are hidden and the placeholder layer is shown.
			actionBar.setVisibility(View.GONE);
			columnRow.setVisibility(View.GONE);
			detailView.setVisibility(View.GONE);
			placeholderView.setVisibility(View.VISIBLE);
		} else {
			// With none of the three cells present, the detail view is shown in place of the grid.
			actionBar.setVisibility(View.GONE);
			// 隐藏页面基本内容，显示详情页框架
			columnRow.setVisibility(View.GONE);
			detailView.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Returns the same ThumbnailView instance that a type-1 style loads its image into.
	 */
	public final ThumbnailView getMarkerView() {
		return markerView;
	}
}
