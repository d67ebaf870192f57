/*
 * Scroll container whose content is one vertical LinearLayout column, wrapped in a LinearLayout
 * padded by 24 scaled units on every side. The overridden addView(View, int) and removeView route
 * children into that column. The constructor's addView(View, LayoutParams) call still attaches the
 * wrapper to the scroll view itself.
 */
package com.cx.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.brimeto.util.AppUtils;

/**
 * Scrolling, padded column of views.
 */
@SuppressLint("ViewConstructor")
public final class PaddedColumnView extends PagedScrollView {
    private int paddingDp = 24;
    /**
     * Field initializers run after super(context) returns, so getContext() is already usable here.
     */
    private LinearLayout wrapper = new LinearLayout ( getContext () );
    private LinearLayout column = new LinearLayout ( getContext () );
    private FrameLayout.LayoutParams wrapperParams = new FrameLayout.LayoutParams (
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT );
    private FrameLayout.LayoutParams columnParams = new FrameLayout.LayoutParams (
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT );

    /**
     *
     * @param context
     *            context
     * @param density
     *            density
     */
    public PaddedColumnView(Context context, int density) {
        super(context);

        wrapper.addView(this.column, columnParams);
        addView(wrapper, wrapperParams);

        column.setOrientation(LinearLayout.VERTICAL);
        wrapper.setPadding(AppUtils.scaleSize(paddingDp, density),
                AppUtils.scaleSize(paddingDp, density),
                AppUtils.scaleSize(paddingDp, density),
                AppUtils.scaleSize(paddingDp, density));
    }

    /**
     * The index becomes the view's id and is not used as a position. The view is always appended
     * to the end of the column.
     */
    @Override
    public void addView(View view, int index) {
        view.setId(index);
        column.addView(view);
    }

    @Override
    public void removeView(View view) {
        column.removeView(view);
    }

}
