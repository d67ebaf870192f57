/*
 * Shows one favourite destination as a grid cell: an image with a name strip, or a large
 * placeholder text when the destination has no image. A full-size overlay for long presses and a
 * delete icon sit on top. The overlay and the delete icon carry the favourite id as their view id,
 * so the listeners report which item was touched; setCurrentId or setDestination(d, id) must be
 * called when the id changes. refresh reads the stored destination and updates the image, the text
 * and the background.
 */
package com.cx.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.callback.SelectionHandler;
import com.cx.callback.ViewListener;
import com.brimeto.online.shared.FavouriteDest;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.util.HtmlTextUtils;
import com.brimeto.util.ImageDownloadTask2;
import com.brimeto.util.ImageTaskQueue;
import com.brimeto.xyz.R;

import java.util.ArrayList;

@SuppressLint("ViewConstructor")
final public class FavouriteDestView extends LinearLayout {
	/**
	 * Grid position, public so callers can set and read it.
	 */
	public int column;
	public int row;
	/**
	 * File names of bundled icons. An image name found in this list is loaded as given; any other
	 * name goes through getImageUrl400.
	 */
	private ArrayList<String> validImages = AppUtils.getIconFileNames();
	private int itemHeightDp = 240;
	private int imageWidthDp = 160;
	private int imageHeightDp = 160;
	private int labelMarginDp = 48;
	private LinearLayout imageRow;
	private LinearLayout.LayoutParams imageRowParams;
	private RelativeLayout cardBox;
	private ThumbnailView cardImage;
	private LinearLayout.LayoutParams cardImageParams;
	private TextView nameText;
	private RelativeLayout.LayoutParams nameParams;
	private RelativeLayout wrapper;
	private LinearLayout.LayoutParams matchParams;
	private int scale;
	private FavouriteDest destination;
	private ImageTaskQueue loader;
	private ImageView deleteIcon;
	private LinearLayout.LayoutParams deleteParams;
	private LinkifyTextView placeholderText;
	private LinearLayout.LayoutParams placeholderParams;
	public CheckedIconView longPressView;

	/**
	 * These are package-private so the two listener classes can reach them through the card.
	 */
	ViewListener longPressHandler;
	SelectionHandler clickHandler;

	private int currentId;

	public FavouriteDestView(Context context, int width, ImageTaskQueue queue,
			int id, ViewListener handler, SelectionHandler callback) {
		super(context);
		scale = width;
		loader = queue;
		longPressHandler = handler;
		clickHandler = callback;

		setGravity(Gravity.CENTER);
		setOrientation(HORIZONTAL);
		cardBox = new RelativeLayout(getContext());
		imageRow = new LinearLayout(getContext());
		cardImage = new ThumbnailView(getContext(), 0, imageWidthDp,
				imageHeightDp);
		nameText = new TextView(getContext());

		wrapper = new RelativeLayout(getContext());
		longPressView = new CheckedIconView(getContext());
		nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				Constants.captionTextSize);
		nameText.setGravity(Gravity.CENTER);
		nameText.setTextColor(Color.WHITE);
		nameText.setEllipsize(TextUtils.TruncateAt.END);

		deleteIcon = new ImageView(getContext());
		deleteIcon.setImageResource(R.drawable.icon_city_delete);
		deleteIcon.setVisibility(View.GONE);

		placeholderText = new LinkifyTextView(getContext());
		placeholderText.setText("国家名字");
		placeholderText.setTextColor(Color.WHITE);
		placeholderText.setTextSize(Constants.titleTextSize);
		placeholderText.setGravity(Gravity.CENTER);
		placeholderText.setVisibility(View.GONE);

		matchParams = new LinearLayout.LayoutParams(-1, -1);
		imageRowParams = new LinearLayout.LayoutParams(-1,
				AppUtils.scaleSize(itemHeightDp, scale));

		cardImageParams = new LinearLayout.LayoutParams(
				AppUtils.scaleSize(imageWidthDp, scale),
				AppUtils.scaleSize(imageHeightDp, scale));
		// The margin comes from computeTextOffset over the 240-unit item height, the 48-unit label
		// strip, the caption text size and the 160-unit image height. Together with the row's
		// BOTTOM gravity, it lifts the image off the bottom edge, where the name strip is aligned.
		cardImageParams.bottomMargin = AppUtils.computeTextOffset(itemHeightDp,
				labelMarginDp, Constants.captionTextSize, getContext(),
				imageHeightDp);

		nameParams = new RelativeLayout.LayoutParams(-1,
				AppUtils.scaleSize(labelMarginDp, scale));
		nameParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		deleteParams = new LinearLayout.LayoutParams(
				AppUtils.scaleSize(48, scale),
				AppUtils.scaleSize(48, scale));

		placeholderParams = new LinearLayout.LayoutParams(-1, -1);
		imageRow.setOrientation(HORIZONTAL);
		imageRow.setGravity(Gravity.CENTER | Gravity.BOTTOM);
		imageRow.addView(cardImage, cardImageParams);
		cardBox.setGravity(Gravity.CENTER);
		cardBox.addView(imageRow, imageRowParams);
		// imageRow and placeholderText occupy the same space; refresh makes only one of them
		// visible, with nameText along the bottom.
		cardBox.addView(nameText, nameParams);
		cardBox.addView(placeholderText, placeholderParams);
		wrapper.addView(cardBox, matchParams);
		// Added after cardBox so the long-press overlay draws over the whole card. The delete
		// icon, added last, sits above it at the top-left.
		wrapper.addView(longPressView, matchParams);
		wrapper.addView(deleteIcon, deleteParams);

		// Both views get the favourite id, so the listeners can pass v.getId() on as the item's
		// identifier.
		longPressView.setId(id);
		longPressView.setOnLongClickListener(new FavouriteLongClickListener(
				this));
		deleteIcon.setId(id);
		deleteIcon.setOnClickListener(new FavouriteClickListener(this));

		currentId = id;
		addView(wrapper, matchParams);
	}

	/**
	 * Re-applies the id to both touch views; this is needed when the cell is reused for a
	 * different favourite.
	 */
	public final void setCurrentId(int id) {
		currentId = id;
		applyId(currentId);
	}

	/**
	 * Stores the destination and its id together. Unlike setDestination(FavouriteDest), this also
	 * updates the ids of the touch views. It does not redraw; call refresh for that.
	 */
	public final void setDestination(FavouriteDest d, int favouriteId) {
		destination = d;
		currentId = favouriteId;
		applyId(currentId);
	}

	private void applyId(int id) {
		longPressView.setId(id);
		deleteIcon.setId(id);
	}

	public final RelativeLayout getCardBox() {
		return cardBox;
	}

	public final ThumbnailView getCardImage() {
		return cardImage;
	}

	public final void setDeleteVisible(boolean visible) {
		if (visible) {
			deleteIcon.setVisibility(View.VISIBLE);
		} else {
			deleteIcon.setVisibility(View.GONE);
		}
	}

	public final void hideLongPress() {
		longPressView.setVisibility(View.GONE);
	}

	public final void showLongPress() {
		longPressView.setVisibility(View.VISIBLE);
	}

	public final void refresh() {
		// Does nothing when AppUtils.isEmptyObject reports the destination as empty, so the
		// earlier image, text and colour stay on screen.
		if (!AppUtils.isEmptyObject(destination)) {
			String destName = destination.destName;
			String image = destination.image;
			String color = destination.backgroundColor;

			if (!HtmlTextUtils.isBlank(image)) {
				placeholderText.setVisibility(View.GONE);
				imageRow.setVisibility(View.VISIBLE);
				if (AppUtils.containsString(image, validImages)) {
					cardImage.setUrl(image);
				} else {
					String url400 = AppUtils.getImageUrl400(image);
					cardImage.setUrl(url400);
				}
				loader.enqueue(new ImageDownloadTask2(getContext(),
						cardImage, true));
				nameText.setText(destName);
			} else {
				// With no image, the name goes only to the placeholder text, and nameText keeps
				// whatever it showed before.
				placeholderText.setVisibility(View.VISIBLE);
				imageRow.setVisibility(View.GONE);
				placeholderText.setText(destName);
			}

			// A blank colour leaves the previous background in place; any other value is parsed
			// with AppUtils.parseColor.
			if (!HtmlTextUtils.isBlank(color)) {
				int bgColor = AppUtils.parseColor(color);
				cardBox.setBackgroundColor(bgColor);
			}

		}
	}

	public final FavouriteDest getDestination() {
		return destination;
	}

	/**
	 * Stores the destination without touching the view ids; refresh is needed to show it.
	 */
	public final void setDestination(FavouriteDest destination) {
		this.destination = destination;
	}
}
