/*
 * Square icon button made of a 48-unit image centered under a 64-unit CornerImageView overlay,
 * both sized through AppUtils.scaleSize with the scale passed at construction. The icon starts as
 * bar_item_back, and setIcon swaps it later.
 */
package com.cx.mapui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cx.widget.CornerImageView;
import com.cx.listing.base.BaseRelativeLayout;
import com.brimeto.util.AppUtils;
import com.brimeto.xyz.R;

/**
 * The ViewConstructor lint warning is suppressed because the constructor needs the extra scale
 * argument, so the view cannot be inflated from XML.
 */
@SuppressLint({"ViewConstructor"})
public final class IconButtonView extends BaseRelativeLayout {
    private CornerImageView  overlay;
    private ImageView  image;
    private int scale;
    private RelativeLayout.LayoutParams overlayParams;
    private RelativeLayout.LayoutParams imageParams;

    public IconButtonView(Context context, int scale) {
        super(context);
        this.scale = scale;

        this.overlay = new CornerImageView(this.getContext());
        this.image = new ImageView(this.getContext());

        this.overlayParams = new RelativeLayout.LayoutParams(
                AppUtils.scaleSize(64, this.scale),
                AppUtils.scaleSize(64, this.scale));
        this.overlayParams.addRule(CENTER_IN_PARENT);
        this.imageParams = new RelativeLayout.LayoutParams(
                AppUtils.scaleSize(48, this.scale),
                AppUtils.scaleSize(48, this.scale));
        this.imageParams.addRule(CENTER_IN_PARENT);

        // Add order sets drawing order: the image goes in first, so the larger overlay added
        // second draws over it.
        this.addView(this.image, this.imageParams);
        this.addView(this.overlay, this.overlayParams);

        this.setIcon(R.drawable.bar_item_back);
    }

    // Replaces only the inner image's drawable; the overlay is left as it is.
    public final void setIcon(int resource) {
        this.image.setImageResource(resource);
    }
}
