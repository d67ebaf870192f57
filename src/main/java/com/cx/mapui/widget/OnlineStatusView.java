/*
 * Offline/online switch made of a fixed offline label beside a download-styled RelativeLayout that
 * holds the online label. setOfflineStyle and setOnlineStyle are exclusive. Each one gives its own
 * side the passed background and white text, and turns the other side to primary text color with
 * no background. Until either is called, the constructor leaves the view looking like the online
 * side is selected. offlineLabel and downloadButton are public so outside code can reach them
 * directly.
 */
package com.cx.mapui.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cx.widget.LinkifyTextView;
import com.cx.listing.base.BaseLinearLayout;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.xyz.R;

/**
 * 在线状态
 */
public final class OnlineStatusView extends BaseLinearLayout {

    /**
     * Public, unlike the online label, so outside code can use these two views directly.
     */
    public LinkifyTextView  offlineLabel;
    public RelativeLayout downloadButton;
    private LinkifyTextView onlineLabel;
    
    private int scale;
    
    private LinearLayout.LayoutParams offlineParams;
    private LinearLayout.LayoutParams downloadParams;
    private LinearLayout.LayoutParams onlineParams;
    
    public OnlineStatusView(Context context, int scale) {
        super(context);
        
        this.scale = scale;
        
        this.offlineLabel = new LinkifyTextView(this.getContext());
        this.downloadButton = new RelativeLayout(this.getContext());
        this.onlineLabel= new LinkifyTextView(this.getContext());
        
        this.offlineLabel.setGravity(Gravity.CENTER);
        this.offlineLabel.setTextColor(Constants.primaryTextColor);
        this.offlineLabel.setTextSize(Constants.smallTextSize);
        this.offlineLabel.setText("离线");
        
        this.onlineLabel.setGravity(Gravity.CENTER);
        // -1 is opaque white; together with the download background set below, this makes the
        // starting look match setOnlineStyle.
        this.onlineLabel.setTextColor(-1);
        this.onlineLabel.setTextSize(Constants.smallTextSize);
        this.onlineLabel.setText("在线");
        
        this.downloadButton.setBackgroundResource(R.drawable.button_download);
        
        this.offlineParams = new LinearLayout.LayoutParams(
                AppUtils.scaleSize(96, this.scale), 
                AppUtils.scaleSize(64, this.scale));
        // The WRAP_CONTENT width takes the size of the online label inside, 96 base units, while
        // MATCH_PARENT height follows this view's height.
        this.downloadParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, 
                LinearLayout.LayoutParams.MATCH_PARENT);
        this.onlineParams = new LinearLayout.LayoutParams(
                AppUtils.scaleSize(96, this.scale), 
                AppUtils.scaleSize(64, this.scale));
        
        this.downloadButton.addView(this.onlineLabel, this.onlineParams);
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.addView(this.offlineLabel, this.offlineParams);
        this.addView(this.downloadButton, this.downloadParams);
    }
    
    public final void setOfflineStyle(int background) {
        this.offlineLabel.setBackgroundResource(background);
        this.offlineLabel.setTextColor(-1);
        this.onlineLabel.setTextColor(Constants.primaryTextColor);
        // A resource id of 0 clears the background, leaving the online side unhighlighted.
        this.downloadButton.setBackgroundResource(0);
    }
    
    public final void setOnlineStyle(int background) {
        this.downloadButton.setBackgroundResource(background);
        this.onlineLabel.setTextColor(-1);
        this.offlineLabel.setTextColor(Constants.primaryTextColor);
        // Color 0 is fully transparent, so this hides the offline highlight just as clearing the
        // background resource does in setOfflineStyle.
        this.offlineLabel.setBackgroundColor(0);
    }

}
