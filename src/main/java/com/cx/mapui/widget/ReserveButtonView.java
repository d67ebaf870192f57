/*
 * Centered 192 by 64 unit reserve button with 16 units of bottom padding, built from a Button
 * under a CornerImageView overlay of the same size. Taps land on the overlay. Its
 * ReserveClickListener passes the current itemId to the ViewCallback once, then unbinds itself,
 * and reattachClickListener binds it again. If setItemId has not been called before a tap, null is
 * sent.
 */
package com.cx.mapui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cx.widget.CornerImageView;
import com.cx.widget.ViewCallback;
import com.cx.listing.base.BaseLinearLayout;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.xyz.R;

/**
 * 预订按钮
 */
@SuppressLint("ViewConstructor")
public final class ReserveButtonView extends BaseLinearLayout {
    
    private RelativeLayout root;
    private CornerImageView overlay;
    private Button reserveButton;
    
    private int scale;

    private LinearLayout.LayoutParams rootParams;
    private RelativeLayout.LayoutParams overlayParams;
    private RelativeLayout.LayoutParams buttonParams;
    
    private OnClickListener reserveClickListener;
    
    /**
     * Package-private so ReserveClickListener can invoke the callback.
     */
    ViewCallback listener; // 回调

    /**
     * Id sent on tap. It is read at click time, so setItemId can change it between taps; it is
     * null until set.
     */
    String itemId;
    
    public ReserveButtonView(Context context, int scale, ViewCallback listener) {
        super(context);
        
        this.reserveClickListener = new ReserveClickListener(this);
        this.listener = listener;
        this.scale = scale;
        
        this.root = new RelativeLayout(this.getContext());
        this.overlay = new CornerImageView(this.getContext());
        this.reserveButton = new Button(this.getContext());
        
        this.rootParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(192, this.scale), AppUtils.scaleSize(64, this.scale));
        this.overlayParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.buttonParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        this.setGravity(Gravity.CENTER);
        this.addView(this.root, this.rootParams);
        // The button goes in first and the same-size overlay second, so the overlay draws on top
        // and is the view given the click listener; the button itself has none.
        this.root.addView(this.reserveButton, this.buttonParams);
        this.root.addView(this.overlay, this.overlayParams);
        this.reserveButton.setText("预订");
        this.reserveButton.setBackgroundResource(R.drawable.button_download);
        this.reserveButton.setTextSize(Constants.captionTextSize);
        this.reserveButton.setTextColor(-1);
        this.setPadding(0, 0, 0, AppUtils.scaleSize(16, this.scale));
        
        this.overlay.setOnClickListener(this.reserveClickListener);
    }
    
    public final void setItemId(String itemId) {
        this.itemId = itemId;
    }
    
    /**
     * Restores the listener that ReserveClickListener removes on each tap; calling it while the
     * listener is still bound just sets the same one again.
     */
    public final void reattachClickListener() {
        this.overlay.setOnClickListener(reserveClickListener);
    }
    
}
