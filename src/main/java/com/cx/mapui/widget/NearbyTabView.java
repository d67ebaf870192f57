/*
 * Horizontal tab made of a bold label followed by a 24-unit icon, centered horizontally. The
 * constructor creates the label and icon first, then sets the starting filter icon and default
 * text through setIconResource and setLabelText, the same setters callers use later. getLabelText
 * reads the label's current text back.
 */
package com.cx.mapui.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cx.widget.LinkifyTextView;
import com.cx.listing.base.BaseLinearLayout;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.xyz.R;

/**
 * 附近标签
 */
public final class NearbyTabView extends BaseLinearLayout {
    
    private LinkifyTextView label;
    private LinearLayout iconWrapper;
    private ImageView  icon;
    private int scale;
    
    private LinearLayout.LayoutParams labelParams;
    private LinearLayout.LayoutParams iconWrapperParams;
    private LinearLayout.LayoutParams iconParams;
    
    public NearbyTabView(Context context, int scale) {
        super(context);
        
        this.scale = scale;
        
        this.label = new LinkifyTextView(this.getContext());
        this.iconWrapper = new LinearLayout(this.getContext());
        this.icon = new ImageView(this.getContext());
        
        // Fake bold makes the paint embolden the glyphs itself, so no bold typeface is needed.
        this.label.setTextSize(Constants.bodyTextSize);
        this.label.getPaint().setFakeBoldText(true);
        this.label.setTextColor(Constants.primaryTextColor);
        this.label.setGravity(Gravity.CENTER_VERTICAL);
        // These setters write into the label and icon, so they must run after those views are
        // created above; called earlier they would hit null fields.
        this.setIconResource(R.drawable.navi_icon_fliter_on);
        this.setLabelText("附近");
        
        this.labelParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, 
                LinearLayout.LayoutParams.MATCH_PARENT);
        // The wrapper fills the tab's height and centers the icon inside it, so the icon lines up
        // vertically with the label, which is itself vertically centered.
        this.iconWrapperParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, 
                LinearLayout.LayoutParams.MATCH_PARENT);
        this.iconParams = new LinearLayout.LayoutParams(
                AppUtils.scaleSize(24, this.scale), 
                AppUtils.scaleSize(24, this.scale));
        
        this.iconWrapper.setOrientation(LinearLayout.HORIZONTAL);
        this.iconWrapper.setGravity(Gravity.CENTER);
        this.iconWrapper.addView(this.icon, this.iconParams);
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER_HORIZONTAL);
        this.addView(this.label, this.labelParams);
        this.addView(this.iconWrapper, this.iconWrapperParams);
        
        
    }
    
    public final void setIconResource(int resource) {
        this.icon.setImageResource(resource);
    }
    
    public final void setLabelText(String text) {
        this.label.setText(text);
    }
    
    /**
     * Converting the CharSequence to String drops any styling spans on the text.
     */
    public final String getLabelText() {
        return this.label.getText().toString();
    }

}
