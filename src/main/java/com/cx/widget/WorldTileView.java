/*
 * Builds an 88-unit title bar with three parts. The left slot holds a back image under a clickable
 * select icon, the centre holds a single-line title, and the right slot holds a mine image, a
 * TileView and a hidden download bar. Two thin cutlines separate the parts and a shadow strip runs
 * along the bottom. The constructor creates the views and sets ids, then builds layout params
 * whose RIGHT_OF and LEFT_OF rules read those ids, and finally adds everything to itself. Clicks
 * on the select icon go to TileClickListener, which reads the activity stored as the constructor's
 * last step.
 */
package com.cx.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.xyz.R;

@SuppressLint("ViewConstructor")
public final class WorldTileView extends RelativeLayout {

	/**
	 * Base sizes, each passed through AppUtils.scaleSize with the constructor's scale before use.
	 * The side slots are 128 wide and the centre 384, all 88 tall.
	 */
	private int itemHeight = 88;
	private int centerWidth = 384;
	private int sideWidth = 128;
	private int dividerWidth = 2;

	/**
	 * Title size in sp, applied directly without scaling.
	 */
	private int textSize = 18;

	/**
	 * Ids for the left and right containers, so the cutline params can refer to them through
	 * RIGHT_OF and LEFT_OF.
	 */
	private int leftViewId = 1;
	private int rightViewId = 3;
	private int bottomHeight = 2;
	/**
	 * Used as raw pixel padding on both sides of the title, without passing through scaleSize.
	 */
	private int textPadding = 32;

	/**
	 * Package-private so TileClickListener can finish it. It is assigned as the constructor's last
	 * step, before any click can reach the listener.
	 */
	Activity activity;

	// scale
	private int scale;

	// layout params
	private RelativeLayout.LayoutParams selectIconParams;
	private RelativeLayout.LayoutParams tileParams;
	private RelativeLayout.LayoutParams centerParams;
	private RelativeLayout.LayoutParams topCutlineParams;
	private RelativeLayout.LayoutParams bottomCutlineParams;
	private RelativeLayout.LayoutParams bottomBarParams;
	private RelativeLayout.LayoutParams leftParams;
	private RelativeLayout.LayoutParams rightParams;
	private RelativeLayout.LayoutParams fullParams;
	private RelativeLayout.LayoutParams downloadButtonParams;
	private RelativeLayout.LayoutParams downloadProgressParams;

	// left widgets
	private RelativeLayout leftContainer;
	private ImageView selectIcon;

	// right widgets
	private RelativeLayout rightContainer;
	private ImageView mineImage;
	private TileView tileView;

	// cutlines
	private ImageView topCutline;
	private ImageView bottomCutline;
	private ImageView shadowImage;

	// middle widgets
	private LinearLayout centerRow;
	private TextView titleText;

	// download widgets
	private RelativeLayout bottomBar;
	private Button downloadButton;
	private DownloadProgressView downloadProgress;

	/**
	 * constructor
	 * 
	 * @param context
	 *            the context of the caller
	 * @param scale
	 *            scale
	 * @param activity
	 *            the caller activity
	 */
	public WorldTileView(Context context, int scale, Activity activity) {
		super(context);

		// set background
		this.setBackgroundResource(R.drawable.navigation_bar);

		// assign scale
		this.scale = scale;

		// create sub layouts
		leftContainer = new RelativeLayout(getContext());
		rightContainer = new RelativeLayout(getContext());
		selectIcon = new ImageView(getContext());
		selectIcon.setImageResource(R.drawable.onselect);
		// The listener holds this view and reads its activity only when clicked, so it can be
		// created before the activity is assigned.
		selectIcon.setOnClickListener(new TileClickListener(this));

		// set view id
		leftContainer.setId(leftViewId);

		// create custom widget
		centerRow = new LinearLayout(getContext());

		// set view id
		centerRow.setId(centerWidth);

		// create custom widget
		tileView = new TileView(getContext());

		// set view id
		rightContainer.setId(rightViewId);

		// create cutlines
		topCutline = new ImageView(getContext());
		bottomCutline = new ImageView(getContext());

		// create shadow image
		shadowImage = new ImageView(getContext());

		// create download widgets
		bottomBar = new RelativeLayout(getContext());
		downloadButton = new Button(getContext());
		downloadProgress = new DownloadProgressView(getContext());

		// prepare params
		// create layout params
		selectIconParams = new RelativeLayout.LayoutParams(AppUtils.scaleSize(sideWidth, this.scale),
				AppUtils.scaleSize(itemHeight, this.scale));
		
		// create layout params
		tileParams = new RelativeLayout.LayoutParams(AppUtils.scaleSize(sideWidth, this.scale),
				AppUtils.scaleSize(itemHeight, this.scale));

		// create layout params
		centerParams = new RelativeLayout.LayoutParams(AppUtils.scaleSize(centerWidth, this.scale),
				AppUtils.scaleSize(itemHeight, this.scale));
		// The title row is centred in the whole bar, independent of the side slots.
		centerParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		// create layout params
		topCutlineParams = new RelativeLayout.LayoutParams(AppUtils.scaleSize(dividerWidth,
				this.scale), AppUtils.scaleSize(itemHeight, this.scale));
		// This line must follow setId on the left container: getId is read here, and an id set
		// afterwards would not reach this rule.
		topCutlineParams.addRule(RelativeLayout.RIGHT_OF, leftContainer.getId());

		// create layout params
		bottomCutlineParams = new RelativeLayout.LayoutParams(AppUtils.scaleSize(dividerWidth,
				this.scale), AppUtils.scaleSize(itemHeight, this.scale));
		// Likewise places the second cutline just left of the right container, through id 3.
		bottomCutlineParams.addRule(RelativeLayout.LEFT_OF, rightContainer.getId());

		// create layout params
		bottomBarParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				AppUtils.scaleSize(AppUtils.scaleSize(bottomHeight, this.scale), this.scale));
		// These params position the shadow image as a full-width strip pinned to the bottom edge.
		bottomBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		// create layout params sub layout
		leftParams = new RelativeLayout.LayoutParams(AppUtils.scaleSize(sideWidth, this.scale),
				AppUtils.scaleSize(itemHeight, this.scale));
		// The outer slot params pin the left container to the left edge and the right container to
		// the right edge.
		leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		// create layout params sub layout
		rightParams = new RelativeLayout.LayoutParams(AppUtils.scaleSize(sideWidth, this.scale),
				AppUtils.scaleSize(itemHeight, this.scale));
		rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		fullParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);

		downloadButtonParams = new RelativeLayout.LayoutParams(AppUtils.scaleSize(96, this.scale),
				AppUtils.scaleSize(56, this.scale));
		downloadButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);

		// the progress view shares the download button's params
		downloadProgressParams = downloadButtonParams;

		// read left drawable
		Drawable left = getResources().getDrawable(R.drawable.bar_item_back);

		// create left image
		ImageView leftImage = new ImageView(getContext());
		// A local variable that shadows the leftParams field. It sizes the back image through
		// AppUtils.scaleWidth800 rather than scaleSize.
		RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(
				AppUtils.scaleWidth800(60, this.scale),
				AppUtils.scaleWidth800(60, this.scale));

		leftParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		leftContainer.setGravity(Gravity.CENTER);
		leftContainer.addView(leftImage, leftParams);
		// The select icon is added after the image and covers the whole 128 by 88 slot, so it lies
		// over the back image and receives the taps.
		leftContainer.addView(selectIcon, selectIconParams);
		leftImage.setImageDrawable(left);

		// read right drawable
		Drawable right = getResources().getDrawable(R.drawable.bar_item_mine);

		mineImage = new ImageView(getContext());

		// Another local that shadows the field of the same name, used only for the mine image.
		RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
				AppUtils.scaleWidth800(60, this.scale),
				AppUtils.scaleWidth800(60, this.scale));

		mineImage.setImageDrawable(right);

		rightParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		// add right widgets
		rightContainer.setGravity(Gravity.CENTER);
		rightContainer.addView(mineImage, rightParams);
		// The children are stacked as mine image, then TileView, then the download bar filling the
		// slot, and later children draw over earlier ones.
		rightContainer.addView(tileView, tileParams);
		rightContainer.addView(bottomBar, fullParams);

		leftImage.setImageDrawable(left);

		// create text view
		titleText = new TextView(getContext());

		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

		// set up title text
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		titleText.setText(R.string.worldtile);
		titleText.setTextColor(Constants.primaryTextColor);

		titleText.setGravity(Gravity.CENTER);
		titleText.setPadding(textPadding, 0, textPadding, 0);

		// The title stays on one line and ends in an ellipsis when it is wider than the centre row
		// minus the padding.
		titleText.setSingleLine(true);
		titleText.setEllipsize(TextUtils.TruncateAt.END);

		// add text
		centerRow.setGravity(Gravity.CENTER);
		centerRow.addView(titleText, textParams);

		// set divider images
		topCutline.setImageResource(R.drawable.bar_item_cutline);
		topCutline.setScaleType(ImageView.ScaleType.FIT_XY);
		bottomCutline.setImageResource(R.drawable.bar_item_cutline);
		bottomCutline.setScaleType(ImageView.ScaleType.FIT_XY);
		// The shadow drawable is set as the background, so it stretches to the strip's size.
		shadowImage.setBackgroundResource(R.drawable.bar_item_shadow);

		bottomBar.addView(downloadButton, downloadButtonParams);
		// The progress view is added after the button with the same params object, so it overlays
		// the button exactly.
		bottomBar.addView(downloadProgress, downloadProgressParams);

		downloadButton.setBackgroundResource(R.drawable.button_download);
		downloadButton.setTextColor(Color.WHITE);
		downloadButton.setText("下载");
		downloadButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, Constants.smallTextSize);

		// The whole download bar starts hidden. Nothing in this class shows it, and hideIcons
		// hides it again.
		bottomBar.setVisibility(GONE);

		// add widgets to the root layout
		this.addView(leftContainer, this.leftParams);
		this.addView(centerRow, this.centerParams);
		this.addView(rightContainer, this.rightParams);
		this.addView(topCutline, this.topCutlineParams);
		this.addView(bottomCutline, this.bottomCutlineParams);
		// The shadow strip is added last, so it draws over the bottom of every other child.
		this.addView(shadowImage, this.bottomBarParams);

		this.activity = activity;
	}

	/**
	 * Replaces the default worldtile string. The single-line and ellipsis settings still apply to
	 * the new text.
	 */
	public final void setTitle(String title) {
		this.titleText.setText(title);
	}

	/**
	 * Collapses the right cutline and the right-slot content with GONE, while the left slot, the
	 * title and the first cutline stay. No method here restores them.
	 */
	public final void hideIcons() {
		bottomCutline.setVisibility(GONE);
		mineImage.setVisibility(GONE);
		tileView.setVisibility(GONE);

		bottomBar.setVisibility(GONE);
		tileView.setVisibility(GONE);
	}
}
