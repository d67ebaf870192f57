/*
 * Builds a fixed illustration for an empty list: a tall image area above a gray, centered hint
 * line. Every size and margin goes through AppUtils.scaleSize with the scale given at
 * construction. The constructor only creates and places the views, so the image views stay blank
 * until showCollectionEmpty or showBookmarkEmpty fills them with one of two drawable sets. Either
 * method can be called again on the same instance to switch sets.
 */
package com.cx.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.cx.listing.base.BaseLinearLayout;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.xyz.R;

public final class CollectionHintView extends BaseLinearLayout {

	private LinearLayout.LayoutParams rootParams;
	private LinearLayout.LayoutParams imageAreaParams;
	private RelativeLayout.LayoutParams pageParams;
	private RelativeLayout.LayoutParams circleParams;
	private RelativeLayout.LayoutParams arrowParams;
	private RelativeLayout.LayoutParams stepsParams;
	private LinearLayout.LayoutParams step1Params;
	private LinearLayout.LayoutParams arrowParams2;
	private LinearLayout.LayoutParams step2Params;
	private LinearLayout.LayoutParams hintParams;

	private LinearLayout contentBox;
	private RelativeLayout imageArea;
	private ImageView pageImage;
	private ImageView circleImage;
	private ImageView arrowImage;
	private ImageView step1Image;
	private ImageView arrowImage2;
	private ImageView step2Image;
	private LinearLayout stepsRow;
	private TextView hintText;
	/**
	 * The factor passed to every AppUtils.scaleSize call; it is only read in the constructor, so
	 * the params built there don't follow later changes.
	 */
	private int scale;

	public CollectionHintView(Context context, int scale) {
		super(context);
		this.scale = scale;
		this.contentBox = new LinearLayout(getContext());
		this.imageArea = new RelativeLayout(getContext());
		this.pageImage = new ImageView(getContext());
		this.circleImage = new ImageView(getContext());
		this.arrowImage = new ImageView(getContext());
		this.step1Image = new ImageView(getContext());
		this.arrowImage2 = new ImageView(getContext());
		this.step2Image = new ImageView(getContext());
		this.stepsRow = new LinearLayout(getContext());
		this.hintText = new TextView(getContext());
		this.hintText.setTextColor(Color.GRAY);
		this.hintText.setTextSize(Constants.bodyTextSize);
		// The default hint. showBookmarkEmpty replaces it and showCollectionEmpty never sets it,
		// so this text shows only until showBookmarkEmpty runs.
		this.hintText.setText("收藏地点，路途中“踩点儿”去");
		this.hintText.setGravity(Gravity.CENTER);
		this.rootParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// The image area is 712 units tall. The page has no vertical rule and sits at the top,
		// while the circle, arrow and steps row are pinned to the bottom, so changing this height
		// moves them relative to the page.
		this.imageAreaParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				AppUtils.scaleSize(712, this.scale));
		this.pageParams = new RelativeLayout.LayoutParams(
				AppUtils.scaleSize(312, this.scale),
				AppUtils.scaleSize(536, this.scale));
		this.pageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The circle is pinned by its bottom edge: a 164 bottom margin plus a 72 height span 164
		// to 236 units up from the area's bottom, just above the 136-unit steps row.
		this.circleParams = new RelativeLayout.LayoutParams(
				AppUtils.scaleSize(72, this.scale),
				AppUtils.scaleSize(72, this.scale));
		this.circleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		this.circleParams.leftMargin = AppUtils.scaleSize(390, this.scale);
		this.circleParams.bottomMargin = AppUtils.scaleSize(164, this.scale);
		// The first arrow spans 118 to 190 units above the bottom, so its lower 18 units overlap
		// the top of the steps row; it starts 82 units right of the circle's left edge (472 minus
		// 390).
		this.arrowParams = new RelativeLayout.LayoutParams(
				AppUtils.scaleSize(48, this.scale),
				AppUtils.scaleSize(72, this.scale));
		this.arrowParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		this.arrowParams.bottomMargin = AppUtils.scaleSize(118, this.scale);
		this.arrowParams.leftMargin = AppUtils.scaleSize(472, this.scale);
		// The steps row spans the full width along the bottom; the row's own centered gravity, not
		// these params, positions the step images inside it.
		this.stepsParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				AppUtils.scaleSize(136, this.scale));
		this.stepsParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		this.step1Params = new LinearLayout.LayoutParams(
				AppUtils.scaleSize(160, this.scale),
				AppUtils.scaleSize(136, this.scale));
		this.arrowParams2 = new LinearLayout.LayoutParams(
				AppUtils.scaleSize(88, this.scale),
				AppUtils.scaleSize(24, this.scale));
		this.arrowParams2.leftMargin = AppUtils.scaleSize(16, this.scale);
		this.arrowParams2.rightMargin = AppUtils.scaleSize(16, this.scale);
		this.step2Params = new LinearLayout.LayoutParams(
				AppUtils.scaleSize(160, this.scale),
				AppUtils.scaleSize(136, this.scale));
		this.hintParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		this.hintParams.topMargin = AppUtils.scaleSize(40, this.scale);
		// Children are added as step2, arrow, step1, so step2 is on the left; their content is
		// 160+16+88+16+160 = 440 units wide and is centered in the row.
		this.stepsRow.setOrientation(LinearLayout.HORIZONTAL);
		this.stepsRow.setGravity(Gravity.CENTER);
		this.stepsRow.addView(this.step2Image, this.step2Params);
		this.stepsRow.addView(this.arrowImage2, this.arrowParams2);
		this.stepsRow.addView(this.step1Image, this.step1Params);
		// Insertion order is drawing order in the RelativeLayout: the page is drawn first and the
		// steps row last, over anything it overlaps, such as the first arrow's lower part.
		this.imageArea.addView(this.pageImage, this.pageParams);
		this.imageArea.addView(this.circleImage, this.circleParams);
		this.imageArea.addView(this.arrowImage, this.arrowParams);
		this.imageArea.addView(this.stepsRow, this.stepsParams);
		this.contentBox.setOrientation(LinearLayout.VERTICAL);
		this.contentBox.addView(this.imageArea, this.imageAreaParams);
		this.contentBox.addView(this.hintText, this.hintParams);
		addView(this.contentBox, this.rootParams);
	}

	/**
	 * The circle and both arrows use the bookmark drawables in both modes. The page and circle are
	 * set as backgrounds, so they stretch to their params, while the others are image sources.
	 */
	public final void showCollectionEmpty() {
		this.pageImage.setBackgroundResource(R.drawable.collectionnone_page);
		this.circleImage.setBackgroundResource(R.drawable.bookmarknone_circle);
		this.arrowImage.setImageResource(R.drawable.bookmarknone_arrow1);
		this.step2Image.setImageResource(R.drawable.collectionnone_step2);
		this.arrowImage2.setImageResource(R.drawable.bookmarknone_arrow2);
		this.step1Image.setImageResource(R.drawable.collectionnone_step1);
	}

	/**
	 * Same slots as showCollectionEmpty but with the bookmark page and steps, and it also replaces
	 * the hint text.
	 */
	public final void showBookmarkEmpty() {
		this.pageImage.setBackgroundResource(R.drawable.bookmarknone_page);
		this.circleImage.setBackgroundResource(R.drawable.bookmarknone_circle);
		this.arrowImage.setImageResource(R.drawable.bookmarknone_arrow1);
		this.step2Image.setImageResource(R.drawable.bookmarknone_step2);
		this.arrowImage2.setImageResource(R.drawable.bookmarknone_arrow2);
		this.step1Image.setImageResource(R.drawable.bookmarknone_step1);
		this.hintText.setText("动动手指，给感兴趣的文章加上书签");
	}
}
