/*
 * Builds a favorite card: a thumbnail with a white title bar along its bottom edge and a city
 * label over its top-left corner, covered by a CheckedIconView overlay and, when enabled, a delete
 * icon. The constructor lays out the tree, gives the delete icon and the overlay the item id,
 * attaches FavoriteClickListener and FavoriteLongClickListener, then calls bindData to fill the
 * texts and queue the image. Those listeners read the package-private clickListener and
 * longClickListener fields. The id they report is whatever setItemId or setFeatureAndId last put
 * on the views.
 */
package com.cx.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimeto.online.shared.UserFavoriteFeature;
import com.brimeto.util.AppUtils;
import com.brimeto.util.BitmapLoadTask;
import com.brimeto.util.Constants;
import com.brimeto.util.CountryInfo;
import com.brimeto.util.ImageByIdTask;
import com.brimeto.util.ImageTaskQueue;
import com.brimeto.xyz.R;
import com.cx.callback.SelectionHandler;
import com.cx.callback.ViewListener;

import java.util.List;

/**
 * Card showing one of the user's favorite features.
 */
@SuppressLint("ViewConstructor")
public final class FavoriteItemView extends LinearLayout {
    /**
     * Card measures in unscaled units. Each is passed through AppUtils.scaleSize with density when
     * the layout params are built.
     */
    private int imageWidth = 272;
    private int imageHeight = 232;
    private int bottomBarHeight = 48;

    private int topMargin = 5;
    private UserFavoriteFeature feature;
    private ImageTaskQueue imageLoader;
    private RelativeLayout frame;
    private RelativeLayout imageBox;
    private ThumbnailView image;
    private LinearLayout bottomBar;
    private TextView titleText;
    private LinkifyTextView cityText;
    public int slot;
    private RelativeLayout root;
    public CheckedIconView overlay;
    private ImageView deleteIcon;
    private int itemId;
    private LinearLayout.LayoutParams matchParams;
    private LinearLayout.LayoutParams innerParams;
    private RelativeLayout.LayoutParams imageParams;
    private RelativeLayout.LayoutParams bottomParams;
    private RelativeLayout.LayoutParams textParams;
    private RelativeLayout.LayoutParams cityParams;
    private RelativeLayout.LayoutParams deleteParams;
    private List<CountryInfo> rootPois;
    public int rank;

    /**
     * Package-private so that FavoriteClickListener and FavoriteLongClickListener can call these
     * directly.
     */
    SelectionHandler clickListener;
    ViewListener longClickListener;
    private int density;

    public FavoriteItemView(Context context, int density_, UserFavoriteFeature feature,
            ImageTaskQueue loader, SelectionHandler clickListener, ViewListener longClickListener,
            int itemId, List<CountryInfo> countryPois) {
        super(context);
        rootPois = countryPois;
        this.density = density_;
        this.feature = feature;
        this.imageLoader = loader;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.itemId = itemId;

        frame = new RelativeLayout(getContext());
        imageBox = new RelativeLayout(getContext());
        image = new ThumbnailView(getContext(), 0, imageWidth, imageWidth);
        bottomBar = new LinearLayout(getContext());
        titleText = new TextView(getContext());
        root = new RelativeLayout(getContext());
        overlay = new CheckedIconView(getContext());
        deleteIcon = new ImageView(getContext());
        deleteIcon.setImageResource(R.drawable.icon_city_delete);
        // The delete icon starts hidden. setDeleteVisible switches it between VISIBLE and GONE.
        deleteIcon.setVisibility(View.GONE);

        // The title uses an explicit SP unit and ends in an ellipsis when it overflows its single
        // line.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Constants.captionTextSize);
        titleText.setTextColor(Constants.primaryTextColor);
        titleText.setSingleLine(true);
        titleText.setEllipsize(TextUtils.TruncateAt.END);

        cityText = new LinkifyTextView(getContext());
        cityText.setTextColor(Color.WHITE);
        cityText.setSingleLine();
        cityText.setEllipsize(TextUtils.TruncateAt.END);
        cityText.setBackgroundResource(R.drawable.black);
        cityText.setTextSize(Constants.captionTextSize);
        cityText.setGravity(Gravity.CENTER);

        matchParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        innerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // The image slot is 272 by 232 before scaling, centered horizontally with a top margin of
        // 5.
        imageParams = new RelativeLayout.LayoutParams(
                AppUtils.scaleSize(imageWidth, this.density),
                AppUtils.scaleSize(imageHeight, this.density));
        imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imageParams.topMargin = AppUtils.scaleSize(topMargin, this.density);

        bottomParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                AppUtils.scaleSize(bottomBarHeight, this.density));
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        textParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        // The city label sits at the top-left of imageBox. It is 40 high, with margins of 13 and
        // side padding of 8, and a long name ends in an ellipsis on its one line.
        cityParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                AppUtils.scaleSize(40, this.density));
        cityParams.leftMargin = AppUtils.scaleSize(13, this.density);
        cityParams.topMargin = AppUtils.scaleSize(13, this.density);
        cityParams.rightMargin = AppUtils.scaleSize(13, this.density);

        deleteParams = new RelativeLayout.LayoutParams(
                AppUtils.scaleSize(48, this.density),
                AppUtils.scaleSize(48, this.density));

        bottomBar.setGravity(Gravity.CENTER);
        bottomBar.addView(titleText, textParams);

        // Later children of a RelativeLayout are drawn over earlier ones, so the bottom bar and
        // the city label overlap the image rather than push it aside.
        imageBox.addView(image, imageParams);
        imageBox.addView(bottomBar, bottomParams);
        imageBox.addView(cityText, cityParams);

        bottomBar.setBackgroundColor(Color.WHITE);
        cityText.setPadding(AppUtils.scaleSize(8, this.density), 0,
                AppUtils.scaleSize(8, this.density), 0);

        frame.addView(imageBox, innerParams);
        frame.setBackgroundColor(Color.WHITE);

        imageBox.setBackgroundResource(R.drawable.menu_shadow_bg);
        // The overlay covers the whole frame. The delete icon, added last, sits over the overlay
        // in the top-left corner.
        root.addView(frame, matchParams);
        root.addView(overlay, matchParams);
        root.addView(deleteIcon, deleteParams);
        addView(root, matchParams);

        deleteIcon.setImageResource(R.drawable.icon_city_delete);
        // Both touch targets carry the item id, which the listeners pass on from v.getId().
        deleteIcon.setId(this.itemId);
        deleteIcon.setOnClickListener(new FavoriteClickListener(this));
        overlay.setId(this.itemId);
        overlay.setOnLongClickListener(new FavoriteLongClickListener(this));

        bindData();
    }

    /**
     * Does nothing for an empty feature. A null or empty image URL skips only the image; the title
     * and city label are still set, and a null poiNameChs shows as "@ null" through string
     * concatenation. When AppUtils.hasFreePoi matches rootPoiId in rootPois, the URL comes from
     * a_2.getImageName_400 and is fetched with ImageByIdTask by rootPoiId. Otherwise
     * AppUtils.getImageUrl400 builds the URL and BitmapLoadTask fetches it.
     */
    public void bindData() {
        if (AppUtils.isEmptyObject(feature) == false) {
            String url = feature.image;
            if (url != null && !url.equals("")) {
                if (AppUtils.hasFreePoi(feature.rootPoiId, rootPois)) {
                    url = android.support.v4.a.a_2.getImageName_400(url);
                    image.setUrl(url);
                    imageLoader.enqueue(new ImageByIdTask(getContext(), image, feature.rootPoiId));
                } else {
                    url = AppUtils.getImageUrl400(url);
                    image.setUrl(url);
                    imageLoader.enqueue(new BitmapLoadTask(getContext(), image));
                }
            }
            String name = feature.title;
            titleText.setText(name);
            String poiName = feature.poiNameChs;
            cityText.setText("@ " + poiName);
        }
    }

    public ThumbnailView getImageView() {
        return image;
    }

    /**
     * Keeps the field and both view ids in step, so later clicks report the new id.
     */
    public void setItemId(int i) {
        itemId = i;
        deleteIcon.setId(this.itemId);
        overlay.setId(this.itemId);
    }

    /**
     * Only swaps the feature. Call bindData afterwards to show it.
     */
    public void setFeature(UserFavoriteFeature newFeature) {
        feature = newFeature;
    }

    /**
     * Sets the view ids to i without touching the itemId field and without rebinding, so bindData
     * must still be called to show the new feature.
     */
    public void setFeatureAndId(UserFavoriteFeature newFeature, int i) {
        feature = newFeature;
        deleteIcon.setId(i);
        overlay.setId(i);
    }

    public void setDeleteVisible(boolean flag) {
        if (flag) {
            deleteIcon.setVisibility(View.VISIBLE);
        } else {
            deleteIcon.setVisibility(View.GONE);
        }
    }

    public UserFavoriteFeature getFeature() {
        return feature;
    }

    public void hideOverlay() {
        overlay.setVisibility(View.GONE);
    }

    public RelativeLayout getFrame() {
        return frame;
    }

    public void showOverlay() {
        overlay.setVisibility(View.VISIBLE);
    }
}
