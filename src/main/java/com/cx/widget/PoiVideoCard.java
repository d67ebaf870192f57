/*
 * Builds a fixed-size card with a thumbnail beside a two-line title and a one-line source name,
 * and a CheckedIconView layered over the whole row. The constructor creates the complete view tree
 * once. setVideo stores a PoiVideo, and bind then copies its image, title and source into the
 * views, so setVideo must be called before bind. Thumbnail images load through the shared
 * ImageTaskQueue. A global layout listener keeps the title at a fixed scaled height.
 */
package com.cx.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cx.listing.base.BaseLinearLayout;
import com.brimeto.online.shared.PoiVideo;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.util.HtmlTextUtils;
import com.brimeto.util.ImageDownloadTask2;
import com.brimeto.util.ImageTaskQueue;
import com.brimeto.xyz.R;

import java.util.List;

/**
 * The Class PoiVideoCard.
 */
@SuppressLint("ViewConstructor")
public final class PoiVideoCard extends BaseLinearLayout {


	/**
	 * Package-private because PoiCardTitleLayoutListener reads it when resizing the title. Every
	 * dimension in this class passes through AppUtils.scaleSize with this value.
	 */
	int screenScale;
	/**
	 * Zero selects the 24-unit top margin; any other value gives 16.
	 */
	private int compactMode;
	/**
	 * Shared queue supplied by the caller; bind only enqueues download tasks on it.
	 */
	private ImageTaskQueue imageLoader;
	/**
	 * Filled once per card from AppUtils.getIconFileNames. Image URLs matched against it are used
	 * unchanged instead of going through getImageUrl400.
	 */
	private List<String> imageWhitelist = AppUtils.getIconFileNames();

	/**
	 * Stays null until setVideo is called; bind skips all work while AppUtils.isEmptyObject
	 * reports it empty.
	 */
	private PoiVideo video;

	/**
	 * A RelativeLayout, so the overlay can be stacked on top of rowContainer at the same size.
	 */
	private RelativeLayout rootLayout;
	private LinearLayout.LayoutParams fillParams;
	private LinearLayout wrapper;
	private LinearLayout.LayoutParams cardParams;

	private LinearLayout rowContainer;
	private LinearLayout.LayoutParams matchParams;
	private LinearLayout.LayoutParams wrapParams;

	private LinearLayout thumbContainer;
	private ThumbnailView thumbnail;
	private LinearLayout.LayoutParams thumbParams;

	private LinearLayout textContainer;
	private LinearLayout.LayoutParams textRowParams;

	/**
	 * Package-private so PoiCardTitleLayoutListener can measure it and reset its height.
	 */
	LinkifyTextView titleView;
	private LinearLayout.LayoutParams titleParams;

	private LinkifyTextView sourceView;
	private LinearLayout.LayoutParams subtitleParams;

	/**
	 * Added to rootLayout after rowContainer, so it is drawn above the row.
	 */
	private CheckedIconView overlay;

	/**
	 * Instantiates a new poi video card.
	 *
	 * @param context the context
	 * @param scale the scale
	 * @param compactLayout the compact layout
	 * @param queue the queue
	 */
	public PoiVideoCard(Context context, int scale, int compactLayout, ImageTaskQueue queue)
	{
		super(context);
		this.compactMode = compactLayout;
        screenScale = scale;
        imageLoader = queue;
        
        // Every child is created before any params or nesting, because the layout steps below
        // refer to all of them.
        rootLayout = new RelativeLayout(getContext());
        rowContainer = new LinearLayout(getContext());
        thumbContainer = new LinearLayout(getContext());
        thumbnail = new ThumbnailView(getContext(), 0, 160, 120);
        textContainer = new LinearLayout(getContext());
        titleView = new LinkifyTextView(getContext());
        sourceView = new LinkifyTextView(getContext());
        wrapper = new LinearLayout(getContext());
        overlay = new CheckedIconView(getContext());

        fillParams = new LinearLayout.LayoutParams(
        		LayoutParams.MATCH_PARENT, 
        		LayoutParams.MATCH_PARENT);

        // The card is 592 by 136 reference units. Inside it, the row uses 8 + 160 + 8 for the
        // thumbnail and 8 + 392 for the text, 576 in total, which leaves 16 spare.
        cardParams = new LinearLayout.LayoutParams(
        		AppUtils.scaleSize(592, screenScale), 
        		AppUtils.scaleSize(136, screenScale));
        // A compactMode of 0 gives a 24-unit gap above the card; any other value gives 16.
        cardParams.topMargin =
        AppUtils.scaleSize((compactMode==0?24:16), screenScale);
        cardParams.leftMargin = AppUtils.scaleSize(24, screenScale);

        matchParams = new LinearLayout.LayoutParams(
        		LayoutParams.MATCH_PARENT, 
        		LayoutParams.MATCH_PARENT);
        // Width wraps to the thumbnail plus its two 8-unit side margins.
        wrapParams = new LinearLayout.LayoutParams(
        		LayoutParams.WRAP_CONTENT, 
        		LayoutParams.MATCH_PARENT);

        thumbParams = new LinearLayout.LayoutParams(
        		AppUtils.scaleSize(160, screenScale), 
        		AppUtils.scaleSize(120, screenScale));
        thumbParams.leftMargin = AppUtils.scaleSize(8, screenScale);
        thumbParams.rightMargin = AppUtils.scaleSize(8, screenScale);

        textRowParams = new LinearLayout.LayoutParams(
        		LayoutParams.WRAP_CONTENT, 
        		LayoutParams.MATCH_PARENT);
        textRowParams.leftMargin = AppUtils.scaleSize(8, screenScale);
        // Title and source share the same 392-unit width, so their edges line up.
        titleParams = new LinearLayout.LayoutParams(
        		AppUtils.scaleSize(392, screenScale), 
        		LayoutParams.WRAP_CONTENT);
        subtitleParams = new LinearLayout.LayoutParams(
        		AppUtils.scaleSize(392, screenScale), 
        		LayoutParams.WRAP_CONTENT);
        subtitleParams.topMargin = AppUtils.scaleSize(8, screenScale);

        thumbContainer.setGravity(Gravity.CENTER_VERTICAL);
        thumbContainer.addView(thumbnail, thumbParams);

        textContainer.setOrientation(LinearLayout.VERTICAL);
        textContainer.setGravity(Gravity.CENTER_VERTICAL);
        textContainer.addView(titleView, titleParams);
        textContainer.addView(sourceView, subtitleParams);
        // The title allows two lines with an end ellipsis. The layout listener may later force a
        // single line if the measured height exceeds 88 reference units.
        titleView.setTextSize(Constants.bodyTextSize);
        titleView.setTextColor(Constants.primaryTextColor);
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setLineSpacing(10f, 1.0f);
        sourceView.setTextSize(Constants.tinyTextSize);
        sourceView.setTextColor(Constants.secondaryTextColor);
        sourceView.setSingleLine();
        // The source name sits on one right-aligned line, 8 units below the title.
        sourceView.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);

        this.rowContainer.setBackgroundResource(R.drawable.listitem);
        this.rowContainer.setOrientation(LinearLayout.HORIZONTAL);
        this.rowContainer.addView(thumbContainer, wrapParams);
        rowContainer.addView(textContainer, textRowParams);
        // rowContainer and overlay both fill rootLayout; the order of addition sets the drawing
        // order.
        this.rootLayout.addView(rowContainer, matchParams);
        this.rootLayout.addView(overlay, matchParams);
        wrapper.addView(rootLayout, cardParams);
        this.addView(wrapper, fillParams);
        
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        // The listener runs on every global layout. It collapses the title to one line when it is
        // taller than scaleFromReference(88), and pins its height to scaleSize(88). It writes the
        // params only when the height actually changes.
        ViewTreeObserver vto = titleView.getViewTreeObserver(); 
        vto.addOnGlobalLayoutListener(new PoiCardTitleLayoutListener(this));     
	};

	/**
	 * Sets the video.
	 *
	 * @param item the new video
	 */
	public final void setVideo(PoiVideo item)
	{
		// Only stores the reference; nothing is shown until bind runs.
		video = item;
	};
	
	/**
	 * Render display.
	 */
	public final void bind()
	{
		// For a null or empty video the whole bind is skipped, and the views keep what they
		// already show.
		if(!AppUtils.isEmptyObject(video))
		{
	    	String imageUrl = video.image;
	    	// A blank image URL leaves the thumbnail untouched and queues no download; the title
	    	// and source below are still set.
	    	if(!HtmlTextUtils.isBlank(imageUrl))
	    	{
	    		// Whitelisted icon names are used verbatim, while any other URL is rewritten by
	    		// getImageUrl400 first.
	    		if(AppUtils.containsString(imageUrl, imageWhitelist))
	    		{
	        	    thumbnail.setUrl(imageUrl);
	    		}
	    		else
	    		{
	        	    imageUrl = AppUtils.getImageUrl400(imageUrl);
	        	    thumbnail.setUrl(imageUrl);
	    		}
	    	    // The task is given the context and thumbnail but no URL; both branches call
	    	    // setUrl before this point.
	    	    imageLoader.enqueue(
	    	    		new ImageDownloadTask2(
	    	    				this.getContext(), thumbnail, true));    		
	    	}	  
	    	titleView.setText(video.title);
	    	sourceView.setText(video.sourceName);
		}
	};
}
