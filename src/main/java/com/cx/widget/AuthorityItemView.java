/*
 * Builds a black-backed tile that stacks a full-size background image with a row pinned to its
 * bottom edge, holding an icon and a single-line white label. The constructor only lays out the
 * views, and a later call to updateAuthority either fills the row from the authority string or
 * hides it. All pixel sizes come from the base values below, passed through AppUtils.scaleSize
 * with the scale given to the constructor.
 */
package com.cx.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.util.HtmlTextUtils;
import com.brimeto.xyz.R;

@SuppressLint("ViewConstructor")
public final class AuthorityItemView extends LinearLayout {
    /**
     * Base sizes, not pixels: each one goes through AppUtils.scaleSize with scale before it is
     * used as a width, height, margin or padding.
     */
    private int iconWidth = 32;
    private int iconHeight = 32;
    private int paddingLeft = 16;
    private int paddingRight = 16;
    private int iconMarginRight = 16;
    private int rowHeight = 48;
    private String authority;
    private int scale;

    /**
     * Public so callers can set the picture, and it fills the whole container behind the text row.
     */
    public ImageView backgroundImage;
    private RelativeLayout container;
    private LinearLayout textRow;
    private ImageView icon;
    private LinkifyTextView label;

    private LinearLayout.LayoutParams rootParams;
    private LinearLayout.LayoutParams imageParams;
    private RelativeLayout.LayoutParams rowParams;
    private LinearLayout.LayoutParams iconParams;
    private LinearLayout.LayoutParams labelParams;

    /**
     * The authority string is only stored here, so the icon and label stay empty until
     * updateAuthority runs.
     */
    public AuthorityItemView(Context context, int scale, String authority) {
        super(context);
        this.authority = authority;
        this.scale = scale;
        container = new RelativeLayout(getContext());
        backgroundImage = new ImageView(getContext());
        textRow = new LinearLayout(getContext());
        icon = new ImageView(getContext());
        label = new LinkifyTextView(getContext());
        label.setTextSize(Constants.captionTextSize);
        label.setTextColor(Color.WHITE);
        label.setSingleLine();
        label.setGravity(Gravity.CENTER_VERTICAL);
        rootParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        imageParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        rowParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
                AppUtils.scaleSize(rowHeight, scale));
        rowParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        iconParams = new LinearLayout.LayoutParams(
                AppUtils.scaleSize(iconWidth, scale),
                AppUtils.scaleSize(iconHeight, scale));
        iconParams.rightMargin = AppUtils.scaleSize(iconMarginRight, scale);
        labelParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.FILL_PARENT);
        textRow.setOrientation(LinearLayout.HORIZONTAL);
        // RIGHT gravity packs the icon and label against the right padding, with the icon's right
        // margin spacing it from the label.
        textRow.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        textRow.setPadding(AppUtils.scaleSize(paddingLeft, scale), 0, AppUtils.scaleSize(paddingRight, scale), 0);
        textRow.addView(icon, iconParams);
        textRow.addView(label, labelParams);
        // Adding the image before the row makes the RelativeLayout draw the row over the image,
        // and ALIGN_PARENT_BOTTOM on rowParams keeps the row at the bottom edge.
        container.addView(backgroundImage, imageParams);
        container.addView(textRow, rowParams);
        this.addView(container, rootParams);
        this.setBackgroundColor(Color.BLACK);
    }

    /**
     * Must run after construction to show anything, because it reads the authority captured in the
     * constructor.
     */
    public final void updateAuthority() {
        if (! HtmlTextUtils.isBlank(this.authority)) {
            this.icon.setImageResource(R.drawable.icon_authority);
            this.label.setText(this.authority);
        } else {
            // GONE rather than leaving the label empty, so a blank authority leaves just the
            // background image with no icon strip over it.
            this.textRow.setVisibility(View.GONE);
        }
    }
}
