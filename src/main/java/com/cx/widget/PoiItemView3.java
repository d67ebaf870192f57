/*
 * Builds a horizontal row holding, from left to right, an action area with a favorite icon, a thin
 * divider, and a text area. The text area has a single-line title beside a fixed point-of-interest
 * icon. The action area and divider start GONE and are shown only when the constructor gets
 * isSelected true. setTitle fills the title after construction, and the two favorite methods swap
 * the action icon between its selected and normal images.
 */
package com.cx.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.xyz.R;

@SuppressLint("ViewConstructor")
public final class PoiItemView3 extends LinearLayout {
	private ImageView divider;
	private int itemWidth;
	private int position;
	private LinearLayout.LayoutParams actionParams;
	private LinearLayout.LayoutParams dividerParams;
	private LinearLayout.LayoutParams favoriteParams;
	private LinearLayout.LayoutParams iconContainerParams;
	private LinearLayout.LayoutParams rowParams;
	private LinearLayout.LayoutParams textContainerParams;
	private LinearLayout.LayoutParams titleParams;
	public LinearLayout actionContainer;
	private LinearLayout iconContainer;
	private LinearLayout rowContainer;
	private LinearLayout titleContainer;
	public LinearLayout textContainer;
	private ImageView favoriteIcon;
	private TextView titleView;
	private ImageView selectIndicator;
	
	public PoiItemView3(Context context, int i, boolean isSelected) {
		super(context);
		// itemWidth, 48 before scaling, is used only for the icon area's width.
		this.itemWidth = 48;
	    // position, the i argument, is the second argument of every AppUtils sizing call in this
	    // constructor.
	    this.position = i;
	    this.selectIndicator = new ImageView(this.getContext());
	    selectIndicator.setImageResource(R.drawable.onselect);
	    this.rowContainer = new LinearLayout(this.getContext());
	    this.titleContainer = new LinearLayout(this.getContext());
	    this.iconContainer = new LinearLayout(this.getContext());
	    this.actionContainer = new LinearLayout(this.getContext());
	    this.favoriteIcon = new ImageView(this.getContext());
	    this.divider = new ImageView(this.getContext());
	    this.textContainer = new LinearLayout(this.getContext());
	    // -2 is WRAP_CONTENT and -1 MATCH_PARENT: the row and its areas take their content's width
	    // and the full height.
	    this.rowParams = new LinearLayout.LayoutParams(-2, -1);
	    this.titleParams = new LinearLayout.LayoutParams(-2, -1);
	    this.titleParams.leftMargin = AppUtils.scaleSize(10, this.position);
	    // The icon area is scaleSize(48) wide, with scaleSize(16) on its left and scaleSize(26) on
	    // its right.
	    this.iconContainerParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(this.itemWidth, this.position), -1);
	    this.iconContainerParams.leftMargin = AppUtils.scaleSize(16, this.position);
	    this.iconContainerParams.rightMargin = AppUtils.scaleSize(26, this.position);
	    this.actionParams = new LinearLayout.LayoutParams(-2, -1);
	    // The action area wraps its content, so it measures scaleSize(48) for the icon plus two
	    // scaleSize(16) margins.
	    this.favoriteParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(48, this.position), AppUtils.scaleSize(48, this.position));
	    this.favoriteParams.leftMargin = AppUtils.scaleSize(16, this.position);
	    this.favoriteParams.rightMargin = AppUtils.scaleSize(16, this.position);
	    this.dividerParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(2, this.position), -1);
	    this.textContainerParams = new LinearLayout.LayoutParams(-2, -1);
	    this.titleContainer.setOrientation(LinearLayout.VERTICAL);
	    this.titleView = new TextView(this.getContext());
	    // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the caption size follows the user's font scale
	    // setting.
	    this.titleView.setTextSize(2, Constants.captionTextSize);
	    this.titleView.setGravity(Gravity.CENTER);
	    this.titleView.setTextColor(Constants.primaryTextColor);
	    // A long title stays on one line and is cut with an ellipsis at its end.
	    this.titleView.setSingleLine(true);
	    this.titleView.setEllipsize(TextUtils.TruncateAt.END);
	    this.titleContainer.addView(this.titleView);
	    this.titleContainer.setGravity(Gravity.CENTER);
	    this.iconContainer.setOrientation(LinearLayout.VERTICAL);
	    this.iconContainer.setGravity(Gravity.CENTER);
	    ImageView icon = new ImageView(this.getContext());
	    // This icon is sized with scaleWidth800 instead of scaleSize, 60 in both dimensions.
	    LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(AppUtils.scaleWidth800(60, this.position), AppUtils.scaleWidth800(60, this.position));
	    icon.setImageResource(R.drawable.icon_poi);
	    this.iconContainer.addView(icon, iconParams);
	    this.actionContainer.addView(this.favoriteIcon, this.favoriteParams);
	    this.favoriteIcon.setImageResource(R.drawable.bar_item_favorite);
	    this.rowContainer.setOrientation(LinearLayout.HORIZONTAL);
	    this.actionContainer.setGravity(Gravity.CENTER_VERTICAL);
	    this.rowContainer.addView(this.actionContainer, this.actionParams);
	    this.rowContainer.addView(this.divider, this.dividerParams);
	    // titleContainer is added before iconContainer, so the title sits to the left of the icon.
	    this.textContainer.addView(this.titleContainer, this.titleParams);
	    this.textContainer.addView(this.iconContainer, this.iconContainerParams);
	    this.rowContainer.addView(this.textContainer, this.textContainerParams);
	    this.divider.setBackgroundColor(-5592406);
	    // GONE rather than INVISIBLE, so an unselected row spends no width on them. Within this
	    // class only the constructor changes this, though actionContainer is public.
	    this.actionContainer.setVisibility(View.GONE);
	    this.divider.setVisibility(View.GONE);
	    this.addView(this.rowContainer, this.rowParams);
	    this.rowContainer.setBackgroundResource(R.drawable.button_poi);
	    if (isSelected) {
	      this.actionContainer.setVisibility(View.VISIBLE);
	      this.divider.setVisibility(View.VISIBLE);
	    }
	}
	
	public final void setTitle(String title) {
		this.titleView.setText(title);
	}
	
	/**
	 * Only the icon image changes; this class attaches no click handling to favoriteIcon.
	 */
	public final void showFavoriteSelected() {
		this.favoriteIcon.setImageResource(R.drawable.button_icon_favorite_s);
	}
	
	public final void showFavoriteNormal() {
		this.favoriteIcon.setImageResource(R.drawable.bar_item_favorite);
	}
}
