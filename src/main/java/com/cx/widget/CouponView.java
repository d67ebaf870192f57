/*
 * Builds a coupon card as one vertical column: logo, auto-linked description, an action row
 * pairing a button with a hint, validity dates, a divider, the condition text, and one row per POI
 * link. All views are made and filled in the constructor from the coupon passed in, and the coupon
 * type picks the hint and button text. Taps go through two shared listeners: the send icon stacked
 * on the button calls the printer, and each POI row's corner view reports its row index to
 * longListener. refreshListeners reattaches both after the send listener has removed itself.
 */
package com.cx.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.callback.LocationCallback;
import com.cx.callback.LongListener;
import com.brimeto.online.shared.Coupon;
import com.brimeto.online.shared.PoiLink;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.util.ImageTaskQueue;
import com.brimeto.xyz.R;

import java.util.List;

@SuppressLint("ViewConstructor")
public final class CouponView extends LinearLayout {
	private LinearLayout content;
	private RelativeLayout logoArea;
	private ThumbnailView logoView;
	private TextView descView;
	private LinearLayout actionRow;
	private RelativeLayout buttonHolder;
	private Button actionButton;
	private ImageView sendIcon;
	private TextLineView hintView;
	private TextLineView validityView;
	private TextLineView conditionView;
	private LinearLayout poiContainer;
	private ImageView dividerImage;
	private LinearLayout dividerRow;

	private LinearLayout.LayoutParams contentParams;
	private LinearLayout.LayoutParams logoAreaParams;
	private RelativeLayout.LayoutParams logoParams;
	private LinearLayout.LayoutParams descParams;
	private LinearLayout.LayoutParams actionRowParams;
	private LinearLayout.LayoutParams columnParams;
	private RelativeLayout.LayoutParams buttonParams;
	private LinearLayout.LayoutParams hintParams;
	private LinearLayout.LayoutParams validityParams;
	private LinearLayout.LayoutParams conditionParams;
	private LinearLayout.LayoutParams poiContainerParams;
	private LinearLayout.LayoutParams dividerParams;
	private LinearLayout.LayoutParams dividerRowParams;

	/**
	 * Design sizes before scaling by scale; logoWidth and logoHeight also size the logo thumbnail
	 * itself.
	 */
	private int logoWidth = 512;
	private int logoHeight = 384;
	private int tagHeight = 64;
	private int bottomPadding = 32;
	private int topPadding = 32;
	private int poiPadding = 32;
	private int rowHeight = 96;
	private int buttonWidth = 192;
	private int buttonHeight = 64;
	private int columnWidth = 296;

	private ImageTaskQueue imageLoader;
	private int scale;

	private int index;
	private long requestId;
	/**
	 * Package-private so SendClickListener and PoiClickListener can read the callbacks and coupon
	 * through their owner reference.
	 */
	LocationCallback printer;
	Coupon coupon;
	LongListener longListener;

	public CouponView(Context context, int scale, Coupon coupon, int index,
			long requestId, LocationCallback printer,
			LongListener longListener, ImageTaskQueue imageLoader) {
		super(context);
		this.scale = scale;
		this.coupon = coupon;
		this.index = index;
		this.requestId = requestId;
		this.printer = printer;
		this.longListener = longListener;
		this.imageLoader = imageLoader;
		this.content = new LinearLayout(getContext());
		this.logoArea = new RelativeLayout(getContext());
		// The stretch-mode logo thumbnail is created at the unscaled design size, then placed with
		// params scaled by scale and centred in the logo area.
		this.logoView = new ThumbnailView(getContext(),
				ThumbnailView.MODE_STRETCH, this.logoWidth, this.logoHeight);
		this.logoView.setGravity(Gravity.CENTER);
		this.descView = new TextView(getContext());
		this.actionRow = new LinearLayout(getContext());
		this.buttonHolder = new RelativeLayout(getContext());
		this.actionButton = new Button(getContext());
		this.sendIcon = new ImageView(getContext());
		this.hintView = new TextLineView(getContext());
		this.validityView = new TextLineView(getContext());
		this.conditionView = new TextLineView(getContext());
		this.poiContainer = new LinearLayout(getContext());
		this.dividerImage = new ImageView(getContext());
		this.dividerImage.setBackgroundResource(R.drawable.menu_item_cutline);
		this.dividerRow = new LinearLayout(getContext());
		this.dividerRow.setGravity(Gravity.TOP);

		this.contentParams = new LinearLayout.LayoutParams(-1, -1);
		this.logoAreaParams = new LinearLayout.LayoutParams(-1,
				AppUtils.scaleSize(this.logoHeight, this.scale));
		this.logoParams = new RelativeLayout.LayoutParams(
				AppUtils.scaleSize(this.logoWidth, this.scale),
				AppUtils.scaleSize(this.logoHeight, this.scale));

		this.descParams = new LinearLayout.LayoutParams(-1, -2);
		this.actionRowParams = new LinearLayout.LayoutParams(-1, -2);
		this.columnParams = new LinearLayout.LayoutParams(
				AppUtils.scaleSize(this.columnWidth, this.scale), -1);
		this.buttonParams = new RelativeLayout.LayoutParams(
				AppUtils.scaleSize(this.buttonWidth, this.scale),
				AppUtils.scaleSize(this.buttonHeight, this.scale));
		this.buttonParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.hintParams = new LinearLayout.LayoutParams(-1, -1);
		this.validityParams = new LinearLayout.LayoutParams(-1, -2);
		this.conditionParams = new LinearLayout.LayoutParams(-1, -2);
		this.poiContainerParams = new LinearLayout.LayoutParams(-1, -2);
		// The divider height uses scaleFromReference against Constants.columnCount, not this
		// view's scale.
		this.dividerParams = new LinearLayout.LayoutParams(-1,
				AppUtils.scaleFromReference(2, Constants.columnCount));
		this.dividerRowParams = new LinearLayout.LayoutParams(-1, -2);

		this.logoArea.setGravity(Gravity.CENTER);
		this.logoArea.addView(this.logoView, this.logoParams);
		this.buttonHolder.setGravity(Gravity.CENTER);
		this.buttonHolder.addView(this.actionButton, this.buttonParams);
		// sendIcon shares the button's params object and is added after the button, so it is
		// centred on top of it and takes its taps; changing buttonParams later would resize both.
		this.buttonHolder.addView(this.sendIcon, this.buttonParams);
		this.actionRow.addView(this.buttonHolder, this.columnParams);
		this.actionRow.addView(this.hintView, this.hintParams);
		this.actionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				Constants.captionTextSize);
		this.actionButton.setTextColor(Color.WHITE);
		// The platform button style would raise the button above sendIcon.
		this.actionButton.setStateListAnimator(null);

		this.sendIcon.setBackgroundResource(R.drawable.corners);

		// Runs before the empty-container check further down, which hides the POI section when no
		// rows were added.
		this.addPoiLinks(this.coupon);

		this.content.setOrientation(LinearLayout.VERTICAL);
		this.content.addView(this.logoArea, this.logoAreaParams);
		this.content.addView(this.descView, this.descParams);
		this.content.addView(this.actionRow, this.actionRowParams);
		this.content.addView(this.validityView, this.validityParams);
		this.dividerRow.addView(this.dividerImage, this.dividerParams);
		this.content.addView(this.dividerRow, this.dividerRowParams);
		this.content.addView(this.conditionView, this.conditionParams);
		this.content.addView(this.poiContainer, this.poiContainerParams);
		this.validityView.setPadding(0, 0, 0,
				AppUtils.scaleSize(this.topPadding, this.scale));
		this.actionRow.setPadding(0, 0, 0,
				AppUtils.scaleSize(this.topPadding, this.scale));
		this.descView.setPadding(0,
				AppUtils.scaleSize(this.topPadding, this.scale), 0,
				AppUtils.scaleSize(this.topPadding, this.scale));
		this.conditionView.setPadding(0,
				AppUtils.scaleSize(this.topPadding, this.scale), 0,
				AppUtils.scaleSize(this.bottomPadding, this.scale));
		super.addView(this.content, this.contentParams);
		// Linkify.ALL makes web, email, phone and map addresses in the description tappable.
		this.descView.setAutoLinkMask(Linkify.ALL);
		this.descView.setText(this.coupon.functionDesc);
		this.descView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				Constants.captionTextSize);
		this.descView.setTextColor(Constants.primaryTextColor);
		this.hintView.setTextSize(Constants.smallTextSize);
		// Type 0 selects one hint and button caption, and any other type selects the other pair.
		if (coupon.type == 0) {
			this.hintView.setText("请先将优惠券发送到邮箱，打印出来后即可使用");
			this.hintView.setTextSize(Constants.smallTextSize);
			this.actionButton.setText("发送");
		} else {
			this.hintView.setText("请在店内出示优惠券，即可直接使用");
			this.actionButton.setText("展示");
		}
		// Start and end times are joined as given, with a hyphen, after the fixed prefix.
		validityView.setText("有效期：" + coupon.startTime + "-" + coupon.endTime);
		conditionView.setText(coupon.conditionDesc);
		if (poiContainer.getChildCount() == 0) {
			poiContainer.setVisibility(View.GONE);
		}
		sendIcon.setOnClickListener(sendListener);
		actionButton.setBackgroundResource(R.drawable.button_download);
		// The logo is requested only when logoImage is set, with index and requestId passed on to
		// loadPoiImage; otherwise the thumbnail stays empty.
		if (this.coupon.logoImage != null) {
			AppUtils.loadPoiImage(index, this.imageLoader, this.logoView,
					this.coupon.logoImage, this.getContext(), this.requestId);
		}

	}

	/**
	 * Field initializers run before the constructor body, so both listeners exist by the time the
	 * constructor and addPoiLinks attach them, even though they are declared here.
	 */
	private OnClickListener sendListener = new SendClickListener(this);
	private OnClickListener poiListener = new PoiClickListener(this);

	/**
	 * Adds one row per POI link: a name label, then a CornerImageView added after it so it draws
	 * on top and gets the taps. Both get the link's list index as their view id, which
	 * PoiClickListener reads back. A null or empty list adds nothing.
	 */
	private void addPoiLinks(Coupon coupon) {
		poiContainer.setOrientation(LinearLayout.VERTICAL);
		List<PoiLink> links = coupon.poiLinks;
		if (links != null && links.size() != 0) {
			int size = links.size();
			for (int i = 0; i < size; ++i) {
				RelativeLayout linkLayout = new RelativeLayout(getContext());
				CornerImageView corner = new CornerImageView(getContext());

				LinearLayout.LayoutParams linkLayoutParams = new LinearLayout.LayoutParams(
						-2, AppUtils.scaleSize(rowHeight, scale));

				PoiLink link = links.get(i);
				PoiItemView3 nameLabel = new PoiItemView3(getContext(), scale,
						false);
				LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
						-2, AppUtils.scaleSize(tagHeight, scale));

				nameLabel.setBackgroundResource(R.drawable.shapepoi);
				String nameCN = link.nameChs;
				// An empty or null nameChs falls back to nameEng, so nameChs "" with nameEng
				// "Museum" shows "Museum".
				if (nameCN == null || nameCN.equals(""))
					nameCN = link.nameEng;
				nameLabel.setTitle(nameCN);
				nameLabel.setId(i);

				linkLayout.setPadding(0, 0, 0,
						AppUtils.scaleSize(poiPadding, scale));

				Paint paint = new Paint();
				// The name is measured with a 16sp paint converted to pixels using the display
				// metrics, whatever the label's own text size is.
				paint.setTextSize((float) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_SP, 16f,
						AppUtils.getDisplayMetrics2(getContext())));
				// The corner width is a fixed 16 plus the measured name width plus a scaled 100;
				// for example, a name measuring 120 with scaleSize giving 100 yields 236.
				LinearLayout.LayoutParams cornerParams = new LinearLayout.LayoutParams(
						16+ AppUtils.measureText(paint,
								nameCN)
								+ AppUtils.scaleSize(100, scale),
						AppUtils.scaleSize(rowHeight, scale));
				corner.setId(i);
				corner.setOnClickListener(poiListener);
				linkLayout.setGravity(Gravity.CENTER_HORIZONTAL);
				linkLayout.addView(nameLabel, nameParams);
				linkLayout.addView(corner, cornerParams);
				this.poiContainer.addView(linkLayout, linkLayoutParams);
				nameLabel.setGravity(Gravity.CENTER);
			}
		}
	}

	/**
	 * SendClickListener clears the send icon's listener on its first tap, so this puts it back,
	 * then walks each RelativeLayout row of the POI container and reattaches poiListener to every
	 * CornerImageView child, skipping any other children.
	 */
	public final void refreshListeners() {
		sendIcon.setOnClickListener(sendListener);
		int size = poiContainer.getChildCount();
		for (int i = 0; i < size; ++i) {
			if (poiContainer.getChildAt(i) instanceof RelativeLayout) {
				RelativeLayout linkLayout = (RelativeLayout) poiContainer
						.getChildAt(i);
				int size2 = linkLayout.getChildCount();
				for (int j = 0; j < size2; ++j) {
					if (linkLayout.getChildAt(j) instanceof CornerImageView) {
						CornerImageView corner = (CornerImageView) linkLayout
								.getChildAt(j);
						corner.setOnClickListener(poiListener);
					}
				}
			}
		}
	}
}
