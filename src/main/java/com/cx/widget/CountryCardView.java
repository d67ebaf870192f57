/*
 * Renders one card of an image grid: a large thumbnail with overlays stacked over it in a
 * RelativeLayout, namely a caption strip, a clickable cover, a label-and-icon row and a number
 * badge. The constructor builds the fixed layout. bind then picks which overlays are visible and
 * which image to fetch, either from a Cell or, when no cell is given, from DesktopInfo and
 * CityDataLoader's country flag. Image work goes through the ImageTaskQueue passed to the
 * constructor, and release cancels that work and recycles the thumbnail. A tap on the cover calls
 * the FinishListener once, until enableClick re-arms it.
 */
package com.cx.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.callback.FinishListener;
import com.cx.offline.CityDataLoader;
import com.brimeto.online.shared.Cell;
import com.brimeto.online.shared.DesktopInfo;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.util.ImageDownloadTask2;
import com.brimeto.util.ImageTaskQueue;
import com.brimeto.xyz.R;

public final class CountryCardView extends LinearLayout implements
		OnClickListener {
	/**
	 * Sizes are in design units. Most are converted with AppUtils.scaleSize against
	 * Constants.canvasWidth, but margins, padding and the icon box use the constructor's width
	 * argument instead, so the two groups scale from different references.
	 */
	private int cardWidthDp = 592;
	private int cardHeightDp = 288;
	private int bottomMarginDp = 16;
	private int paddingDp = 16;
	private int titleTextSizeDp = 16;
	private int labelWidthDp = 192;
	private int labelHeightDp = 64;
	private int iconWidthDp = 80;
	private int iconHeightDp = 64;
	private int iconBoxWidthDp = 80;
	private int iconBoxHeightDp = 80;
	private int badgeWidthDp = 34;
	private int badgeHeightDp = 34;
	private LinearLayout contentLayout;
	private RelativeLayout imageContainer;
	private ThumbnailView mainImage;
	private ImageView iconView;
	private RelativeLayout.LayoutParams nameParams;
	private RelativeLayout.LayoutParams imageParams;
	private LinearLayout.LayoutParams rootParams;
	private RelativeLayout.LayoutParams containerParams;
	private RelativeLayout.LayoutParams iconHolderParams;
	private RelativeLayout.LayoutParams iconViewParams;
	private RelativeLayout.LayoutParams labelTextParams;
	private RelativeLayout.LayoutParams badgeParams;
	private RelativeLayout.LayoutParams labelRowParams;
	private RelativeLayout.LayoutParams badgeTextParams;
	private LinearLayout badgeLayout;
	private TextView badgeText;
	private LinearLayout iconHolder;
	private LinearLayout labelRow;
	private TextView labelText;
	private TextView nameText;
	private int scale;
	private DesktopInfo desktopInfo;
	private ImageTaskQueue imageLoader;
	/**
	 * requestId and position are passed to AppUtils.loadPoiImageHd when a Cell is bound.
	 */
	private long requestId;
	private int position;
	private CheckedIconView overlayView;
	private Cell cell;
	private FinishListener clickCallback;

	public CountryCardView(Context context, int width, DesktopInfo info,
			int index, long id, ImageTaskQueue loader) {
		super(context);

		scale = width;
		desktopInfo = info;
		position = index;
		requestId = id;
		imageLoader = loader;
		contentLayout = new LinearLayout(getContext());
		imageContainer = new RelativeLayout(getContext());
		overlayView = new CheckedIconView(getContext());
		labelRow = new LinearLayout(getContext());
		labelText = new TextView(getContext());
		iconHolder = new LinearLayout(getContext());
		iconView = new ImageView(getContext());

		badgeLayout = new LinearLayout(getContext());
		badgeText = new TextView(getContext());

		// The badge text is a placeholder; bind overwrites it only in the branch with a positive
		// newFeatureCount.
		labelText.setText("发现");
		labelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSizeDp);
		labelText.setTextColor(Color.WHITE);
		labelText.setGravity(Gravity.CENTER_VERTICAL);

		badgeText.setText("9");
		badgeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		badgeText.setTextColor(Color.WHITE);

		nameText = new TextView(getContext());
		nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSizeDp);
		nameText.setPadding(
				AppUtils.scaleSize(paddingDp,
						scale),
				AppUtils.scaleSize(paddingDp,
						scale),
				AppUtils.scaleSize(paddingDp,
						scale),
				AppUtils.scaleSize(paddingDp,
						scale));
		nameText.setBackgroundColor(Constants.overlayColor);
		nameText.setTextColor(Color.WHITE);
		nameText.setGravity(Gravity.TOP);
		// The caption stays hidden until bind chooses a state that shows it.
		nameText.setVisibility(View.GONE);
		mainImage = new ThumbnailView(getContext(), 0, cardHeightDp,
				cardHeightDp);
		// The RelativeLayout rules below align the label row, badge and caption to the bottom and
		// right edges of the view with this id, so they sit at the image's bottom-right corner.
		mainImage.setId(1);
		overlayView.setId(1);
		// The cover view, not the card itself, is the click target. It is added with imageParams,
		// the same bounds as the image, so the whole picture is tappable.
		overlayView.setOnClickListener(this);

		rootParams = new LinearLayout.LayoutParams(-1, -1);

		containerParams = new RelativeLayout.LayoutParams(
				AppUtils.scaleSize(cardWidthDp,
						Constants.canvasWidth),
				AppUtils.scaleSize(cardHeightDp,
						Constants.canvasWidth));
		imageParams = new RelativeLayout.LayoutParams(
				AppUtils.scaleSize(cardWidthDp,
						Constants.canvasWidth),
				AppUtils.scaleSize(cardHeightDp,
						Constants.canvasWidth));
		nameParams = new RelativeLayout.LayoutParams(-2, -2);
		nameParams.bottomMargin = AppUtils.scaleSize(bottomMarginDp,
				scale);

		labelRowParams = new RelativeLayout.LayoutParams(
				AppUtils.scaleSize(labelWidthDp,
						Constants.canvasWidth),
				AppUtils.scaleSize(labelHeightDp,
						Constants.canvasWidth));
		labelRowParams.bottomMargin = AppUtils.scaleSize(bottomMarginDp,
				scale);
		labelRowParams.addRule(RelativeLayout.ALIGN_BOTTOM, mainImage.getId());
		labelRowParams.addRule(RelativeLayout.ALIGN_RIGHT, mainImage.getId());

		iconViewParams = new RelativeLayout.LayoutParams(
				AppUtils.scaleWidth800(iconBoxWidthDp, scale),
				AppUtils.scaleWidth800(iconBoxHeightDp, scale));
		iconHolderParams = new RelativeLayout.LayoutParams(
				AppUtils.scaleSize(iconWidthDp,
						Constants.canvasWidth),
				AppUtils.scaleSize(iconHeightDp,
						Constants.canvasWidth));
		labelTextParams = new RelativeLayout.LayoutParams(
				AppUtils.scaleSize(iconWidthDp,
						Constants.canvasWidth),
				AppUtils.scaleSize(iconHeightDp,
						Constants.canvasWidth));
		badgeParams = new RelativeLayout.LayoutParams(
				AppUtils.scaleSize(badgeWidthDp, Constants.canvasWidth),
				AppUtils.scaleSize(badgeHeightDp, Constants.canvasWidth));
		// The margin is bottomMarginDp + 48 = 64 units from the image's bottom edge, which lifts
		// the badge above the corner. It converts with scale, while the badge's 34x34 size uses
		// Constants.canvasWidth.
		badgeParams.bottomMargin = AppUtils.scaleSize(bottomMarginDp + 48,
				scale);
		badgeParams.rightMargin = AppUtils.scaleSize(16, scale);
		badgeParams.addRule(RelativeLayout.ALIGN_BOTTOM, mainImage.getId());
		badgeParams.addRule(RelativeLayout.ALIGN_RIGHT, mainImage.getId());

		badgeTextParams = new RelativeLayout.LayoutParams(-2, -2);
		nameParams.addRule(RelativeLayout.ALIGN_BOTTOM, mainImage.getId());
		nameParams.addRule(RelativeLayout.ALIGN_RIGHT, mainImage.getId());

		badgeLayout.addView(badgeText, badgeTextParams);

		iconHolder.setGravity(Gravity.CENTER_VERTICAL);
		labelRow.setBackgroundColor(Constants.overlayColor);
		labelRow.setGravity(Gravity.CENTER);
		iconHolder.addView(iconView, iconViewParams);
		labelRow.setOrientation(HORIZONTAL);
		labelRow.addView(labelText, labelTextParams);
		labelRow.addView(iconHolder, iconHolderParams);
		badgeLayout.setGravity(Gravity.CENTER);
		iconView.setImageResource(R.drawable.icon_discovery);

		// Child order sets drawing order: the caption draws over the image, the cover over both,
		// and the label row and badge over the cover.
		imageContainer.addView(mainImage, imageParams);
		imageContainer.addView(nameText, nameParams);
		imageContainer.addView(overlayView, imageParams);
		imageContainer.addView(labelRow, labelRowParams);
		imageContainer.addView(badgeLayout, badgeParams);

		badgeLayout.setGravity(Gravity.CENTER);
		badgeLayout.setBackgroundResource(R.drawable.pop_number);

		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.addView(imageContainer, containerParams);
		addView(contentLayout, rootParams);
	}

	/**
	 * Chooses one of five display states. With a Cell, its image goes through loadPoiImageHd and
	 * its name shows in the caption. Without a Cell, a country page shows a fixed caption.
	 * Otherwise a positive newFeatureCount shows the badge, and a zero or negative count or a
	 * missing DesktopInfo shows the label row instead. Each state without a Cell uses desktopImage
	 * when it is non-empty, and a bundled file name otherwise.
	 */
	public final void bind(Cell mCell, DesktopInfo info) {
		cell = mCell;
		desktopInfo = info;
		if (cell != null) {

			String url = cell.imageUrl;

			int pos = position;
			long reqId = requestId;
			AppUtils.loadPoiImageHd(pos, imageLoader, mainImage, url,
					getContext(), reqId);
			nameText.setVisibility(View.VISIBLE);
			badgeLayout.setVisibility(View.GONE);
			labelRow.setVisibility(View.GONE);
			nameText.setText(cell.name);
		} else {
			// isCountry takes priority over newFeatureCount: in this branch the badge is always
			// hidden, even when DesktopInfo reports new features.
			if (CityDataLoader.isCountry()) {
				nameText.setVisibility(View.VISIBLE);
				badgeLayout.setVisibility(View.GONE);
				labelRow.setVisibility(View.GONE);
				if (desktopInfo != null) {
					if (desktopInfo.desktopImage != null
							&& !desktopInfo.desktopImage.equals("")) {
						String imageUrl = AppUtils
								.getImageUrl720(desktopInfo.desktopImage);
						mainImage.setUrl(imageUrl);
					} else {
						mainImage.setUrl("country_home_page.jpg");
					}

					nameText.setText("概览");
					imageLoader.enqueue(new ImageDownloadTask2(
							getContext(), mainImage, true));
				} else {

					mainImage.setUrl("country_home_page.jpg");
					nameText.setText("概览");
					imageLoader.enqueue(new ImageDownloadTask2(
							getContext(), mainImage, true));
				}
			} else if (desktopInfo != null) {
				// Only this branch leaves the visibility of nameText and labelRow untouched. They
				// keep the state from the previous bind, or from the constructor: caption hidden,
				// label row visible.
				if (desktopInfo.newFeatureCount > 0) {

					int count = desktopInfo.newFeatureCount;
					if (desktopInfo.desktopImage != null
							&& !desktopInfo.desktopImage.equals("")) {
						String imageUrl = AppUtils
								.getImageUrl720(desktopInfo.desktopImage);
						mainImage.setUrl(imageUrl);
					} else {
						mainImage.setUrl("country.jpg");
					}

					imageLoader.enqueue(new ImageDownloadTask2(
							getContext(), mainImage, true));

					badgeLayout.setVisibility(View.VISIBLE);
					// For example, a newFeatureCount of 3 gives the badge text "3"; concatenating
					// with the empty string turns the int into a String.
					badgeText.setText("" + count);
				} else {
					if (desktopInfo.desktopImage != null
							&& !desktopInfo.desktopImage.equals("")) {
						String imageUrl = AppUtils
								.getImageUrl720(desktopInfo.desktopImage);
						mainImage.setUrl(imageUrl);
					} else {
						mainImage.setUrl("country.jpg");
					}

					badgeLayout.setVisibility(View.GONE);
					nameText.setVisibility(View.GONE);
					labelRow.setVisibility(View.VISIBLE);

					imageLoader.enqueue(new ImageDownloadTask2(
							getContext(), mainImage, true));
				}
			} else {
				// With no DesktopInfo the card looks the same as with a zero count, using the
				// bundled default image.
				badgeLayout.setVisibility(View.GONE);
				nameText.setVisibility(View.GONE);
				labelRow.setVisibility(View.VISIBLE);
				mainImage.setUrl("country.jpg");
				imageLoader.enqueue(new ImageDownloadTask2(
						getContext(), mainImage, true));
			}
		}
	}

	@Override
	public final void onClick(View v) {
		// Removes this listener from the tapped cover, so repeat taps are ignored until
		// enableClick runs. clickCallback starts as null, so setCallback must be called before the
		// first tap.
		v.setOnClickListener(null);
		clickCallback.onFinish();
	}

	public final void enableClick() {
		overlayView.setOnClickListener(this);
	}

	/**
	 * INVISIBLE, not GONE, so the cover keeps its place in the layout while it is hidden.
	 */
	public final void setClickHidden(boolean hidden) {
		if (hidden) {
			overlayView.setVisibility(View.INVISIBLE);
		} else {
			overlayView.setVisibility(View.VISIBLE);
		}
	}

	public final void setCallback(FinishListener l) {
		clickCallback = l;
	}

	public final void release() {
		// Cancels the loader's queued work first and then recycles the thumbnail, so pending tasks
		// are stopped before their target is recycled.
		imageLoader.cancelAll();
		mainImage.recycle();
	}
}
