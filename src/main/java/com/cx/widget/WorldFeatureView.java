/*
 * Shows one world feature as a padded image with a CheckedIconView over it, followed by the
 * feature name and a description capped at two lines. The constructor derives the image URL from
 * Constants.imageHost and featureImage, builds and sizes every view, queues the image on the
 * ImageTaskQueue and registers a WorldFeatureLayoutListener on the description. A tap on the image
 * or the overlay removes that view's click listener and passes its id to the IntCallback, and
 * enableClicks restores the listeners on both views. recycleImage calls the ThumbnailView's
 * recycle, and loadImage queues a new BitmapLoadTask.
 */
package com.cx.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimeto.online.shared.WorldFeature;
import com.brimeto.util.AppUtils;
import com.brimeto.util.BitmapLoadTask;
import com.brimeto.util.Constants;
import com.brimeto.util.ImageTaskQueue;
import com.brimeto.xyz.R;
import com.cx.callback.IntCallback;

/**
 * view for rendering world feature line item
 */
@SuppressLint("ViewConstructor")
public final class WorldFeatureView extends LinearLayout implements
        View.OnClickListener {
    /**
     * Sizes are in unscaled units, each passed through AppUtils.scaleSize with density. textWidth
     * plus the two insets of 16 gives 592, which matches itemWidth.
     */
    private int imageWidthDp = 576;
    private int imageHeightDp = 728;
    private int itemWidth = imageWidthDp + 16;
    private int itemHeight = imageHeightDp + 16;
    private int titlePadding = 10;
    private int padding = 8;
    private int leftInset = 16;
    private int rightInset = 16;
    private int titleTextSize = 18;
    private int titleHeight = 58;
    private int textWidth = 560;
    /**
     * Package-private, like descText and density, because WorldFeatureLayoutListener reads them to
     * decide when to collapse the description.
     */
    int lineThreshold = 68;
    private WorldFeature feature;
    private LinearLayout.LayoutParams cellParams;
    private LinearLayout.LayoutParams titleParams;
    private LinearLayout.LayoutParams descParams;
    private RelativeLayout.LayoutParams imageParams;
    private LinearLayout column;
    private RelativeLayout imageFrame;
    private ThumbnailView image;
    private TextView nameText;
    TextView descText;
    private CheckedIconView overlay;
    private LinearLayout.LayoutParams matchParams;

    private int itemId;

    private IntCallback clickListener;
    private ImageTaskQueue imageLoader;

    int density;

    public WorldFeatureView(WorldFeature feature, Context context, int density,
            int itemId, IntCallback clickListener, ImageTaskQueue imageLoader) {
        super(context);

        setVerticalScrollBarEnabled(false);

        this.density = density;
        this.feature = feature;
        this.itemId = itemId;
        this.clickListener = clickListener;
        this.imageLoader = imageLoader;

        setBackgroundResource(R.drawable.listitem);

        column = new LinearLayout(getContext());
        imageFrame = new RelativeLayout(getContext());
        overlay = new CheckedIconView(getContext());
        image = new ThumbnailView(getContext(), ThumbnailView.MODE_FIT,
                imageWidthDp, imageHeightDp);

        // Request the 720 variant: insert "_720" before the file extension
        String featureImage = this.feature.featureImage;
        if (featureImage != null) {
            // A name with no dot makes lastIndexOf return -1, and substring then throws. Only the
            // last dot counts, so "img/a.b.jpg" becomes imageHost + "img/a.b_720.jpg".
            String extension = featureImage.substring(featureImage.lastIndexOf("."), featureImage.length());
            String baseName = featureImage.substring(0, featureImage.lastIndexOf("."));
            featureImage = Constants.imageHost + baseName + "_720" + extension;
        }
        // With a null featureImage, setUrl receives null.
        image.setUrl(featureImage);
        image.setOnClickListener(this);
        // The image and the overlay both carry itemId, so onClick reports the same id whichever of
        // the two was tapped.
        image.setId(this.itemId);
        overlay.setId(this.itemId);
        overlay.setOnClickListener(this);

        nameText = new TextView(getContext());
        descText = new TextView(getContext());

        matchParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        cellParams = new LinearLayout.LayoutParams(
                AppUtils.scaleSize(itemWidth, density),
                AppUtils.scaleSize(itemHeight, density));
        imageParams = new RelativeLayout.LayoutParams(
                AppUtils.scaleSize(imageWidthDp, density),
                AppUtils.scaleSize(imageHeightDp, density));
        titleParams = new LinearLayout.LayoutParams(
                AppUtils.scaleSize(textWidth, density),
                AppUtils.scaleSize(titleHeight, density));
        titleParams.leftMargin = AppUtils.scaleSize(leftInset, density);
        titleParams.rightMargin = AppUtils.scaleSize(rightInset, density);

        descParams = new LinearLayout.LayoutParams(
                AppUtils.scaleSize(textWidth, density),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        descParams.leftMargin = AppUtils.scaleSize(leftInset, density);
        descParams.rightMargin = AppUtils.scaleSize(rightInset, density);

        imageFrame.addView(image, imageParams);
        // The overlay reuses imageParams, so it covers exactly the image area.
        imageFrame.addView(overlay, imageParams);

        column.setOrientation(LinearLayout.VERTICAL);
        // imageFrame takes the larger cell size. With its padding of 8, the 576 by 728 image fills
        // the remaining space.
        column.addView(imageFrame, cellParams);
        column.addView(nameText, titleParams);
        column.addView(descText, descParams);
        imageFrame.setPadding(AppUtils.scaleSize(padding, density),
                AppUtils.scaleSize(padding, density),
                AppUtils.scaleSize(padding, density),
                AppUtils.scaleSize(padding, density));
        nameText.setPadding(0, AppUtils.scaleSize(titlePadding, density), 0, 0);
        descText.setPadding(0, AppUtils.scaleSize(padding, density), 0, 0);
        nameText.setGravity(Gravity.TOP);
        descText.setGravity(Gravity.TOP);

        addView(column, matchParams);

        nameText.setText(this.feature.featureName);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);

        descText.setText(this.feature.shortDesc);
        // The description is fixed at two lines with an end ellipsis, unless
        // WorldFeatureLayoutListener later switches it to a single line.
        descText.setLines(2);
        nameText.setTextColor(Constants.primaryTextColor);
        descText.setEllipsize(TextUtils.TruncateAt.END);
        descText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                Constants.smallTextSize);
        descText.setTextColor(Constants.primaryTextColor);

        loadImage();

        // Runs after layout, when descText has a measured height to compare.
        descText.getViewTreeObserver().addOnGlobalLayoutListener(
                new WorldFeatureLayoutListener(this));
    }

    public void loadImage() {
        imageLoader.enqueue(new BitmapLoadTask(getContext(), this.image));
    }

    public void recycleImage() {
        image.recycle();
    }

    /**
     * Detaching the listener from the tapped view blocks repeat taps on it until enableClicks
     * runs. The other view stays clickable.
     */
    @Override
    public void onClick(View v) {
        v.setOnClickListener(null);
        clickListener.onIntValue(v.getId());
    }

    /**
     * Reattaches this view as the listener on both the image and the overlay, undoing what onClick
     * removed.
     */
    public void enableClicks() {
        image.setOnClickListener(this);
        overlay.setOnClickListener(this);

    }
}
