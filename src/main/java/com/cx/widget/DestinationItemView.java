/*
 * Shows one list row for a WorldPoiPair: a thumbnail beside either two single-line names from a
 * country POI or a caption from a world feature, with a CheckedIconView stretched over the row.
 * The constructor builds the whole view tree and its layout parameters once, and uses position
 * only to pick the top margin. setDestination stores the pair. bind then fills the texts, chooses
 * which text block is visible and queues the thumbnail on the shared ImageTaskQueue, so a row can
 * be refilled by calling both again.
 */
package com.cx.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cx.listing.base.BaseLinearLayout;
import com.cx.model.WorldPoiPair;
import com.brimeto.online.shared.CountryDestPoiItem;
import com.brimeto.online.shared.WorldFeature;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.util.HtmlTextUtils;
import com.brimeto.util.ImageDownloadTask2;
import com.brimeto.util.ImageTaskQueue;
import com.brimeto.xyz.R;

import java.util.List;

public final class DestinationItemView extends BaseLinearLayout {
    private WorldPoiPair destination;
    private int density;
    private ImageTaskQueue imageLoader;
    private int position;
    /**
     * Image names checked in bind. A URL found here is used as is, and any other goes through
     * AppUtils.getImageUrl400 first.
     */
    private List<String> knownImages;

    private RelativeLayout root;
    private LinearLayout row;
    private LinearLayout imageBox;
    private ThumbnailView image;
    private LinearLayout destinationBox;
    private RelativeLayout contentBox;
    private LinkifyTextView cityNameChs;
    private LinkifyTextView cityNameEng;
    private LinearLayout outer;
    private LinearLayout featureBox;
    private LinkifyTextView featureName;
    private CheckedIconView actionButton;

    private LinearLayout.LayoutParams matchParams;
    private LinearLayout.LayoutParams cellParams;
    private LinearLayout.LayoutParams fillParams;
    private LinearLayout.LayoutParams wrapParams;
    private LinearLayout.LayoutParams imageParams;
    private LinearLayout.LayoutParams textParams;
    private LinearLayout.LayoutParams cityParams;
    private LinearLayout.LayoutParams engParams;
    private LinearLayout.LayoutParams rowParams;
    private LinearLayout.LayoutParams featureParams;

    public DestinationItemView(Context context, int density, int position,
            ImageTaskQueue imageLoader) {
        super(context);

        this.position = position;
        this.density = density;
        this.imageLoader = imageLoader;

        knownImages = AppUtils.getIconFileNames();

        root = new RelativeLayout(getContext());
        row = new LinearLayout(getContext());
        imageBox = new LinearLayout(getContext());
        // The thumbnail is built with 160 by 120, the same unscaled size that imageParams later
        // scales for its layout slot.
        image = new ThumbnailView(getContext(), 0, 160, 120);
        destinationBox = new LinearLayout(getContext());
        contentBox = new RelativeLayout(getContext());
        cityNameChs = new LinkifyTextView(getContext());
        cityNameEng = new LinkifyTextView(getContext());
        outer = new LinearLayout(getContext());
        featureBox = new LinearLayout(getContext());
        featureName = new LinkifyTextView(getContext());
        featureName.setGravity(Gravity.CENTER_VERTICAL);
        featureName.setTextColor(Constants.primaryTextColor);
        featureName.setTextSize(Constants.captionTextSize);
        actionButton = new CheckedIconView(getContext());

        matchParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // The row cell is 592 by 136 before scaling. The first row (position 0) gets a top margin
        // of 24 and later rows get 16. Every row gets a left margin of 24.
        cellParams = new LinearLayout.LayoutParams(
                AppUtils.scaleSize(592, this.density),
                AppUtils.scaleSize(136, this.density));
        cellParams.topMargin = AppUtils.scaleSize(
                this.position == 0 ? 24 : 16, this.density);
        cellParams.leftMargin = AppUtils.scaleSize(24, this.density);
        fillParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        wrapParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        imageParams = new LinearLayout.LayoutParams(
                AppUtils.scaleSize(160, this.density),
                AppUtils.scaleSize(120, this.density));
        imageParams.leftMargin = AppUtils.scaleSize(8, this.density);
        imageParams.rightMargin = AppUtils.scaleSize(8, this.density);
        textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        textParams.leftMargin = AppUtils.scaleSize(8, this.density);
        // Both name lines share a fixed width of 392 before scaling, and setSingleLine below keeps
        // each one to a single line.
        cityParams = new LinearLayout.LayoutParams(
                AppUtils.scaleSize(392, this.density),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        engParams = new LinearLayout.LayoutParams(
                AppUtils.scaleSize(392, this.density),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only the second name line gets a top margin, which opens a gap of 24 under cityNameChs.
        engParams.topMargin = AppUtils.scaleSize(24, this.density);
        rowParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        featureParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        featureParams.rightMargin = AppUtils.scaleSize(24, this.density);

        imageBox.setGravity(Gravity.CENTER_VERTICAL);
        imageBox.addView(image, imageParams);
        destinationBox.setOrientation(LinearLayout.VERTICAL);
        destinationBox.setGravity(Gravity.CENTER_VERTICAL);
        destinationBox.addView(cityNameChs, cityParams);
        destinationBox.addView(cityNameEng, engParams);
        cityNameChs.setTextSize(Constants.captionTextSize);
        cityNameChs.setTextColor(Constants.primaryTextColor);
        cityNameChs.setSingleLine();
        cityNameChs.setGravity(Gravity.CENTER_VERTICAL);
        cityNameEng.setTextSize(Constants.captionTextSize);
        cityNameEng.setTextColor(Constants.primaryTextColor);
        cityNameEng.setSingleLine();
        cityNameEng.setGravity(Gravity.CENTER_VERTICAL);
        // destinationBox and featureBox go into the same RelativeLayout with no placement rules,
        // so they overlap. bind shows one of them and hides the other with GONE.
        contentBox.addView(destinationBox, textParams);
        contentBox.addView(featureBox, rowParams);
        featureBox.addView(featureName, featureParams);

        // The listitem drawable backs only the inner row, not the outer cell or its margins.
        row.setBackgroundResource(R.drawable.listitem);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.addView(imageBox, wrapParams);
        row.addView(contentBox, textParams);
        root.addView(row, fillParams);
        // actionButton is added last with MATCH_PARENT params, so it covers the whole row and is
        // drawn on top of it.
        root.addView(actionButton, fillParams);
        outer.addView(root, cellParams);
        addView(outer, matchParams);

    }

    /**
     * Only stores the pair. Nothing on screen changes until bind is called.
     */
    public void setDestination(WorldPoiPair destination) {
        this.destination = destination;
    }

    /**
     * Refills the row from the stored pair. An empty pair changes nothing, so a reused row keeps
     * its earlier content. When both countryPoi and worldFeature are present, the feature branch
     * runs second, so the feature caption stays visible and the name block stays hidden, although
     * the name texts were also set.
     */
    public void bind() {
        if (AppUtils.isEmptyObject(destination) == false) {
            if (AppUtils.isEmptyObject(destination.countryPoi) == false) {
                featureBox.setVisibility(View.GONE);
                destinationBox.setVisibility(View.VISIBLE);
                CountryDestPoiItem poi = destination.countryPoi;
                String url = poi.image;
                // With a blank URL, setUrl is not called and no download is queued.
                if (!HtmlTextUtils.isBlank(url)) {
                    if (AppUtils.containsString(url, knownImages)) {
                        image.setUrl(url);
                    } else {
                        url = AppUtils.getImageUrl400(url);
                        image.setUrl(url);
                    }
                    // The task is created with the ThumbnailView itself after setUrl has run, so
                    // the chosen URL is already on the view when the task is queued.
                    imageLoader.enqueue(new ImageDownloadTask2(getContext(),
                            image, true));
                }

                cityNameChs.setText(poi.nameChs);
                cityNameEng.setText(poi.nameEng);
            }
            // Mirrors the country branch but uses featureImage and featureName, and shows
            // featureBox instead of destinationBox.
            if (AppUtils.isEmptyObject(destination.worldFeature) == false) {
                featureBox.setVisibility(View.VISIBLE);
                destinationBox.setVisibility(View.GONE);
                WorldFeature feature = destination.worldFeature;
                String url = feature.featureImage;
                if (!HtmlTextUtils.isBlank(url)) {
                    if (AppUtils.containsString(url, knownImages)) {
                        image.setUrl(url);
                    } else {
                        url = AppUtils.getImageUrl400(url);
                        image.setUrl(url);
                    }
                    imageLoader.enqueue(new ImageDownloadTask2(getContext(),
                            image, true));
                }
                featureName.setText(feature.featureName);
            }
        }
    }

}
