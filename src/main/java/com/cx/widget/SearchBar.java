/*
 * Builds a fixed-height top bar whose row is 96 + 448 + 96 wide before scaling. The left slot
 * shows either a menu icon or a back button, the centre shows either a search box or a title, and
 * the right slot shows an icon. An offline button sits over the right end of the bar and starts
 * hidden. Paired show methods each hide the other view of their pair. Only the back container gets
 * a listener here; callers reach the menu and right slots through the getters, and the search
 * input is resized when the clear button is shown or hidden.
 */
package com.cx.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cx.listing.base.BaseLinearLayout;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.util.HtmlTextUtils;
import com.brimeto.xyz.R;

@SuppressLint("ViewConstructor")
public final class SearchBar extends BaseLinearLayout {
	public EditText searchInput;
	public ImageView clearButton;
	
	/**
	 * Factor passed to AppUtils.scaleSize; every size below is given before this scaling.
	 */
	private int density;
	private LinearLayout contentRow;
	private RelativeLayout menuContainer;
	private RelativeLayout rightContainer;
	private RelativeLayout searchContainer;
	private RelativeLayout rootContainer;
	private RelativeLayout backContainer;
	private RelativeLayout offlineContainer;
	/** 三横 */
	private ImageView menuImage;
	/** 返回 */
	private ImageView backImage;
	/** 右边照片 or 我 */
	private ImageView rightImage;
	/** 搜索icon */
	private ImageView searchIcon;
	private LinearLayout searchBox;
	// label
	private LinkifyTextView titleLabel;
	
	private CornerImageView rightButton;
	private CornerImageView menuButton;
	private CornerImageView backButton;
	/**
	 * Stacked over offlineButton with the same params, so taps on the offline area land on this
	 * view.
	 */
	public CornerImageView offlineIconButton;
	
	private Button offlineButton;
	// params
	private LinearLayout.LayoutParams barParams;
	private LinearLayout.LayoutParams menuParams;
	private LinearLayout.LayoutParams searchIconParams;
	private LinearLayout.LayoutParams rightParams;
	private LinearLayout.LayoutParams contentParams;
	private LinearLayout.LayoutParams clearParams;
	private LinearLayout.LayoutParams searchInputParams;
	private RelativeLayout.LayoutParams menuButtonParams;
	private RelativeLayout.LayoutParams menuImageParams;
	private RelativeLayout.LayoutParams rightButtonParams;
	private RelativeLayout.LayoutParams rightImageParams;
	private RelativeLayout.LayoutParams offlineParams;
	private RelativeLayout.LayoutParams backParams;
	private RelativeLayout.LayoutParams offlineButtonParams;
	private RelativeLayout.LayoutParams searchParams;
	private RelativeLayout.LayoutParams searchFillParams;
	
	/**
	 * Read by SearchBackListener to finish this activity when back is tapped.
	 */
	Activity activity;

	public SearchBar(Context context, int density, Activity activity) {
		super(context);
		
		this.density = density;
		this.activity = activity;
		contentRow = new LinearLayout(getContext());
		menuContainer = new RelativeLayout(getContext());
		menuButton = new CornerImageView(getContext());
		menuImage = new ImageView(getContext());
		searchContainer = new RelativeLayout(getContext());
		searchBox = new LinearLayout(getContext());
		searchIcon = new ImageView(getContext());
		searchInput = new EditText(getContext());
		titleLabel = new LinkifyTextView(getContext());
		rightContainer = new RelativeLayout(getContext());
		rightButton = new CornerImageView(getContext());
		rightImage = new ImageView(getContext());
		
		backContainer = new RelativeLayout(getContext());
		backButton = new CornerImageView(getContext());
		backImage = new ImageView(getContext());
		
		// The only listener installed here; the menu and right slots are left to callers through
		// getMenuContainer and getRightContainer.
		backContainer.setOnClickListener(new SearchBackListener(this));
		
		offlineContainer = new RelativeLayout(getContext());
		offlineIconButton = new CornerImageView(getContext());

		offlineButton = new Button(getContext());
		clearButton = new ImageView(getContext());
		rootContainer = new RelativeLayout(getContext());
		
		titleLabel.setTextSize(Constants.bodyTextSize);
		titleLabel.setTextColor(Constants.primaryTextColor);
		
		titleLabel.setGravity(Gravity.CENTER);
		titleLabel.setSingleLine();
		titleLabel.setEllipsize(TextUtils.TruncateAt.END);
		titleLabel.getPaint().setFakeBoldText(true);
		// Hidden until showTitle, so the bar starts in search mode.
		titleLabel.setVisibility(View.GONE);
		
		// params
		barParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				AppUtils.scaleSize(88, this.density));
		
		menuParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(96, this.density),
				LayoutParams.FILL_PARENT);
		
		menuButtonParams = new RelativeLayout.LayoutParams(AppUtils.scaleSize(64, this.density),
				AppUtils.scaleSize(64, this.density));
		menuButtonParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		menuImageParams = new RelativeLayout.LayoutParams(AppUtils.scaleSize(48, this.density),
				AppUtils.scaleSize(48, this.density));
		menuImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		contentParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(448, this.density),
				LayoutParams.FILL_PARENT);
		
		searchFillParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// The search box is 352 by 64 before scaling, centred inside the 448-wide centre slot.
		searchParams = new RelativeLayout.LayoutParams(AppUtils.scaleSize(352, this.density),
				AppUtils.scaleSize(64, this.density));
		searchParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		
		searchIconParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(32, this.density),
				AppUtils.scaleSize(32, this.density));
		searchIconParams.leftMargin = AppUtils.scaleSize(16, this.density);
		
		searchInputParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		
		clearParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(32, this.density),
				AppUtils.scaleSize(32, this.density));
		
		rightParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(96, this.density),
				LayoutParams.FILL_PARENT);
		
		rightButtonParams = new RelativeLayout.LayoutParams(AppUtils.scaleSize(64, this.density),
				AppUtils.scaleSize(64, this.density));
		rightButtonParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		rightImageParams = new RelativeLayout.LayoutParams(AppUtils.scaleSize(48, this.density),
				AppUtils.scaleSize(48, this.density));
		rightImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		offlineParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		offlineParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		backParams = new RelativeLayout.LayoutParams(AppUtils.scaleSize(96, this.density),
				AppUtils.scaleSize(56, this.density));
		backParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// Same LayoutParams object as backParams, so both offline views share one size and
		// vertical centring, and changing one changes the other.
		offlineButtonParams = backParams;
		
		menuImage.setImageResource(R.drawable.bar_item_menu);

		menuContainer.addView(menuImage, menuImageParams);
		// The 64 square button is added after the 48 icon, so it sits on top and takes the taps.
		menuContainer.addView(menuButton, menuButtonParams);
		
		// The back container sits inside the menu slot, over the menu icon; showMenuButton and
		// showBackButton swap which one is visible.
		menuContainer.addView(backContainer, menuParams);
		backContainer.addView(backImage, menuImageParams);
		backContainer.addView(backButton, menuButtonParams);
		backImage.setImageResource(R.drawable.bar_item_back);
		
		searchBox.setBackgroundResource(R.drawable.editback);
		searchBox.setGravity(Gravity.CENTER_VERTICAL);
		
		searchInput.setBackgroundColor(Color.TRANSPARENT);
		searchInput.setSingleLine();
		searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchInput.setCursorVisible(false);
		searchInput.setTextSize(Constants.smallTextSize);
		searchInput.setEllipsize(TextUtils.TruncateAt.END);
		searchInput.setHint("搜索国家/城市");

		searchBox.setOrientation(LinearLayout.HORIZONTAL);
		searchIcon.setImageResource(R.drawable.bar_item_searchicon);
		searchBox.addView(searchIcon, searchIconParams);
		searchBox.addView(searchInput, searchInputParams);
		// The clear button starts GONE, so the input fills the box; showClearButton and
		// hideClearButton resize the input to match.
		searchBox.addView(clearButton, clearParams);
		
		searchContainer.addView(searchBox, searchParams);
		searchContainer.addView(titleLabel, searchFillParams);

		clearButton.setImageResource(R.drawable.delete_selector);
		clearButton.setVisibility(View.GONE);

		setRightIcon(R.drawable.bar_item_mine);
		
		rightContainer.addView(rightImage, rightImageParams);
		rightContainer.addView(rightButton, rightButtonParams);

		offlineContainer.addView(offlineButton, backParams);
		offlineContainer.addView(offlineIconButton, offlineButtonParams);
		offlineButton.setBackgroundResource(R.drawable.button_download);
		offlineButton.setTextColor(Color.WHITE);
		offlineButton.setText("离线");
		offlineButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, Constants.smallTextSize);
		
		offlineContainer.setVisibility(View.GONE);
		
		contentRow.setOrientation(LinearLayout.HORIZONTAL);
		contentRow.addView(menuContainer, menuParams);
		contentRow.addView(searchContainer, contentParams);
		contentRow.addView(rightContainer, rightParams);
		
		this.setBackgroundResource(R.drawable.navi_bg);
		rootContainer.addView(contentRow, barParams);
		// Added after contentRow in the same RelativeLayout, so when it is shown it overlays the
		// right end of the bar.
		rootContainer.addView(offlineContainer, offlineParams);
		
		offlineContainer.setPadding(0, 0, AppUtils.scaleSize(24, this.density), 0);
		addView(rootContainer, barParams);
		
		// The bar starts with the menu icon visible and the back button hidden.
		showMenuButton();
	}
	
	/**
	 * 获取右边item的container
	 * @return
	 */
	public final View getRightContainer() {
		return rightContainer;
	}
	
	/**
	 * 获取左边item的container
	 * @return
	 */
	public final View getMenuContainer() {
		return menuContainer;
	}

	/**
	 *	盛放菜单
	 */
	public final void showMenuButton() {
		backContainer.setVisibility(View.GONE);
		menuImage.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 盛放返回按钮
	 */
	public final void showBackButton() {
		backContainer.setVisibility(View.VISIBLE);
		menuImage.setVisibility(View.GONE);
	}

	public final void hideRight() {
		rightContainer.setVisibility(View.GONE);
	}
	
	public final void showRight() {
		rightContainer.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Showing the search box hides the title; showTitle does the reverse, so only one of them is
	 * visible at a time.
	 */
	public final void showSearchBox() {
		titleLabel.setVisibility(View.GONE);
		searchBox.setVisibility(View.VISIBLE);
	}
	
	public final void showTitle() {
		titleLabel.setVisibility(View.VISIBLE);
		searchBox.setVisibility(View.GONE);
	}
	
	public final void showOffline() {
		offlineContainer.setVisibility(View.VISIBLE);
	}
	
	public final void setRightIcon(int resId) {
		rightImage.setImageResource(resId);
	}
	
	public final void setTitle(String title) {
		titleLabel.setText(title);
	}
	
	public final void setOfflineButtonText(String text) {
		offlineButton.setText(text);
	}

	/**
	 * 隐藏删除按钮
	 */
	public final void hideClearButton() {
		clearButton.setVisibility(View.GONE);
		// The params exist because the input was added to searchBox; FILL_PARENT gives the input
		// back the space the clear button used.
		ViewGroup.LayoutParams params = searchInput.getLayoutParams();
		params.width = ViewGroup.LayoutParams.FILL_PARENT;
		searchInput.setLayoutParams(params);
	}
	
	public final void showClearButton() {
		clearButton.setVisibility(View.VISIBLE);
		// Puts the cursor after non-blank text, so typing continues the query; e.g. "paris" puts
		// it at 5.
		String temp = searchInput.getText().toString();
		if (!HtmlTextUtils.isBlank(temp))
			searchInput.setSelection(temp.length());
		ViewGroup.LayoutParams params = searchInput.getLayoutParams();
		// 256 + 32 (search icon) + 16 (margin) + 32 (clear button) = 336, which fits inside the
		// 352-wide box before scaling.
		params.width = AppUtils.scaleSize(256, this.density);
		searchInput.setLayoutParams(params);
	}
	
}
