/*
 * Square card that shows two CountryInfo items as colored panels in a 288-unit RelativeLayout, one
 * at the top and one pinned to the bottom. The constructor builds every view and styles each panel
 * from the ItemStyle stored in itemsByName under the item's poiNameChs. It also lays a
 * CheckedIconView over each panel. Tapping a button sends that panel's item to the
 * GenericListener, through the package-private listener and entry fields that the two click
 * classes read. setButtonsVisible shows or removes both buttons together.
 */
package com.cx.mapui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cx.callback.GenericListener;
import com.cx.widget.LinkifyTextView;
import com.cx.widget.CheckedIconView;
import com.cx.listing.base.BaseLinearLayout;
import com.brimeto.util.AppUtils;
import com.brimeto.util.CountryInfo;
import com.brimeto.util.Constants;
import com.brimeto.util.ItemStyle;

import java.util.HashMap;

@SuppressLint({"ViewConstructor"})
public final class ItemPairView extends BaseLinearLayout {
    private OnClickListener firstClickListener;
    private OnClickListener secondClickListener;
    // Package-private so the two click listener classes in this package can call it.
    GenericListener<CountryInfo> listener;

    private RelativeLayout container;
    private RelativeLayout firstPanel;
    private CheckedIconView firstButton;
    private LinearLayout firstRow;
    private ImageView firstImage;

    private LinkifyTextView  firstLabel;
    private RelativeLayout secondPanel;
    private CheckedIconView secondButton;
    private LinearLayout secondRow;
    private ImageView secondImage;
    private LinkifyTextView  secondLabel;

    private int scale;

    // Pair being shown; the click listeners read entry.first and entry.second from here at click
    // time, so a null half is passed to the listener as null.
    CountryInfo entry;
    // Styles keyed by poiNameChs. Every non-null item's name must be a key, because a missing key
    // returns null and the following getIconRes call throws a NullPointerException.
    private HashMap<String,ItemStyle> itemsByName;

    private LinearLayout.LayoutParams cardParams;
    private RelativeLayout.LayoutParams firstPanelParams;
    private LinearLayout.LayoutParams firstRowParams;
    private LinearLayout.LayoutParams firstImageParams;
    private LinearLayout.LayoutParams firstLabelParams;
    private RelativeLayout.LayoutParams secondPanelParams;
    private LinearLayout.LayoutParams secondRowParams;
    private LinearLayout.LayoutParams secondImageParams;
    private LinearLayout.LayoutParams secondLabelParams;

    public ItemPairView(Context context, int scale, CountryInfo entry, HashMap<String,ItemStyle> itemsByName, GenericListener<CountryInfo> listener) {
        super(context);
        this.firstClickListener=new ItemPairFirstClickListener(this);
        this.secondClickListener=new ItemPairSecondClickListener(this);
        this.scale =scale;
        this.entry =entry;
        this.itemsByName =itemsByName;
        this.listener =listener;

        this.container=new RelativeLayout(this.getContext());
        this.firstPanel=new RelativeLayout(this.getContext());
        this.firstButton=new CheckedIconView(this.getContext());
        this.firstRow=new LinearLayout(this.getContext());
        this.firstImage=new ImageView(this.getContext());
        this.firstLabel=new LinkifyTextView(this.getContext());
        this.firstLabel.setTextSize(Constants.bodyTextSize);
        // -1 is the ARGB int for opaque white.
        this.firstLabel.setTextColor(-1);
        this.secondPanel=new RelativeLayout(this.getContext());
        this.secondButton=new CheckedIconView(this.getContext());
        this.secondRow=new LinearLayout(this.getContext());
        this.secondImage=new ImageView(this.getContext());
        this.secondLabel=new LinkifyTextView(this.getContext());
        this.secondLabel.setTextSize(Constants.bodyTextSize);
        this.secondLabel.setTextColor(-1);

        // In base units the card is 288 square and each panel is 136 tall, so the top and bottom
        // panels leave a 16-unit band between them.
        this.cardParams=new LinearLayout.LayoutParams(AppUtils.scaleSize(288,this.scale),AppUtils.scaleSize(288,this.scale));
        this.firstPanelParams=new RelativeLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                AppUtils.scaleSize(136, this.scale));
        // Only this panel gets a position rule; secondPanel has none and stays at the container's
        // top-left.
        this.firstPanelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.firstRowParams=new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        this.firstImageParams=new LinearLayout.LayoutParams(AppUtils.scaleSize(96,this.scale),AppUtils.scaleSize(96,this.scale));
        this.firstLabelParams=new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the first label gets this margin; the second row's label params have none, so that
        // label sits flush against its image.
        this.firstLabelParams.leftMargin=AppUtils.scaleSize(16,this.scale);

        this.secondPanelParams=new RelativeLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                AppUtils.scaleSize(136, this.scale));
            this.secondRowParams=new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
            this.secondImageParams=new LinearLayout.LayoutParams(AppUtils.scaleSize(96,this.scale),AppUtils.scaleSize(96,this.scale));
            this.secondLabelParams=new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

        // The row and the button share firstRowParams. The button is added second at full panel
        // size, so it draws over the image and label.
        this.firstPanel.addView(this.firstRow, this.firstRowParams);
        this.firstPanel.addView(this.firstButton, this.firstRowParams);
        this.firstRow.setOrientation(LinearLayout.HORIZONTAL);
        this.firstRow.setGravity(Gravity.CENTER);
        this.firstRow.addView(this.firstImage, this.firstImageParams);
        this.firstRow.addView(this.firstLabel, this.firstLabelParams);

        this.secondPanel.addView(this.secondRow,this.secondRowParams);
        this.secondPanel.addView(this.secondButton,this.secondRowParams);
        this.secondRow.setOrientation(LinearLayout.HORIZONTAL);
        this.secondRow.setGravity(Gravity.CENTER);
        this.secondRow.addView(this.secondImage,this.secondImageParams);
        this.secondRow.addView(this.secondLabel,this.secondLabelParams);

        // secondPanel, with no rule, takes the top; firstPanel is added after it and pinned to the
        // bottom by ALIGN_PARENT_BOTTOM.
        this.container.addView(this.secondPanel,this.secondPanelParams);
        this.container.addView(this.firstPanel,this.firstPanelParams);

        this.addView(this.container,this.cardParams);

        // The listeners look crossed by name but match the content. secondButton covers the panel
        // showing entry.first and reports entry.first. firstButton covers the panel showing
        // entry.second and reports entry.second.
        this.secondButton.setOnClickListener(this.firstClickListener);
        this.firstButton.setOnClickListener(this.secondClickListener);

        // entry.first fills the second (top) panel; a null item leaves that panel with no icon,
        // color or text.
        if (this.entry.first != null) {
            ItemStyle style = this.itemsByName.get(this.entry.first.poiNameChs);
            this.secondImage.setImageResource(style.getIconRes());
            this.secondPanel.setBackgroundColor(style.getColor());
            this.secondLabel.setText(this.entry.first.poiNameChs);
        }

        // entry.second fills the first (bottom) panel, the one aligned to the container's bottom.
        if (this.entry.second != null){
            ItemStyle style = this.itemsByName.get(this.entry.second.poiNameChs);
            this.firstImage.setImageResource(style.getIconRes());
            this.firstPanel.setBackgroundColor(style.getColor());
            this.firstLabel.setText(this.entry.second.poiNameChs);
        }
    }

    // GONE hides both buttons and drops them from layout, so they no longer cover the panels.
    // VISIBLE brings them back with the click listeners that stayed bound all along.
    public final void setButtonsVisible(boolean active) {
        if (active){
            this.secondButton.setVisibility(View.VISIBLE);
            this.firstButton.setVisibility(View.VISIBLE);
        }else {
            this.secondButton.setVisibility(View.GONE);
            this.firstButton.setVisibility(View.GONE);
        }
    }
}
