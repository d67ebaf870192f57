/*
 * Builds one paper card as a vertical stack: an optional bold title, a tappable image, a
 * description with clickable links, one row per POI link, and a divider that is hidden on the last
 * card. The constructor creates and nests every view, fills the POI rows, then calls
 * refreshBindings to bind each row to its link by index and start the image load through the given
 * queue. The click listener classes read paper, poiLinks, poiBinder and the two callbacks back
 * through package-private fields. resetClickListeners re-attaches the image and POI text
 * listeners, and release calls cancelAll on the queue and recycle on the image panel.
 */
package com.cx.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.callback.PairListener;
import com.cx.callback.PoiLinkListener;
import com.cx.callback.PoiViewBinder;
import com.brimeto.online.shared.Paper;
import com.brimeto.online.shared.PoiLink;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.util.HtmlTextUtils;
import com.brimeto.util.ImageTaskQueue;
import com.brimeto.xyz.R;

import java.util.List;

@SuppressLint({ "ResourceAsColor", "ViewConstructor" })
public final class PaperView extends LinearLayout {
	// Shared with the click listeners; the constructor may overwrite its desc.
	Paper paper;
	// Passed with pageIndex to the image load in refreshBindings.
	private long requestId;
	private int pageIndex;
	private int position;
	// Total number of cards; compared with position to decide whether the divider shows.
	private int count;
	// The image size is passed unscaled to ThumbnailView and scaled with the screen scale for the
	// layout params.
	private int imageWidth = 592;
	private int imageHeight = 448;
	
	// Factor passed to AppUtils.scaleSize for every pixel size below; the sizes in fields are
	// given before this scaling.
	private int scale;
	private int poiItemHeight = 64;
	private int textPadding = 28;
	private int gapHeight  = 26;
	// A row's height including the gap under it, 64 + 26 = 90 before scaling; the last row leaves
	// out the gap.
	private int poiRowHeight = poiItemHeight + gapHeight;
	private View.OnClickListener contentClickListener;
	private View.OnClickListener poiClickListener;
	PoiLinkListener itemListener;
	PairListener imageListener;
	
	private ThumbnailView imagePanel;
	private LinkifyTextView descView;
	private LinkifyTextView titleView;

	private LinearLayout contentLayout;
	private LinearLayout titleContainer;
	private RelativeLayout imageContainer;
	private LinearLayout poiContainer;
	private LinearLayout cutlineContainer;
	private ImageView cutline;
	
	private LinearLayout.LayoutParams fillParams;
	private LinearLayout.LayoutParams titleFillParams;
	private LinearLayout.LayoutParams descParams;
	private LinearLayout.LayoutParams poiParams;
	private LinearLayout.LayoutParams titleParams;
	private LinearLayout.LayoutParams imageParams;
	private LinearLayout.LayoutParams cutlineParams;
	private LinearLayout.LayoutParams cutlineRowParams;
	private RelativeLayout.LayoutParams relativeFillParams;
	
	PoiViewBinder poiBinder;
	private ImageTaskQueue loader;
	
	StringCallback paperCallback;
	
	// Same list as paper.poiLinks; row order and item ids both equal the list index, so listeners
	// and refreshBindings look links up by that index.
	List<PoiLink> poiLinks;
	
	private boolean darkTheme;
	
	public PaperView(Context context, int scale, Paper paper, int index, long requestId, PoiLinkListener itemListener,
			PairListener imageListener, int position, int count, ImageTaskQueue loader,
			StringCallback paperCallback, PoiViewBinder viewBinder, boolean darkTheme) {
		super(context);
		
		this.darkTheme = darkTheme;
		
		this.scale = scale;
		this.paper = paper;
		this.pageIndex = index;
		this.requestId = requestId;
		this.itemListener = itemListener;
		this.imageListener = imageListener;
		this.poiBinder = viewBinder;
		this.position = position;
		this.count = count;
		this.loader = loader;
		this.paperCallback = paperCallback;
		
		// Kept in fields so resetClickListeners can re-attach the same instances after a handler
		// removes itself.
		this.contentClickListener = new ImageClickListener(this);
		this.poiClickListener = new PoiLinkClickListener(this);
		
		// initialize
		contentLayout = new LinearLayout(getContext());
		imageContainer = new RelativeLayout(getContext());
		imagePanel = new ThumbnailView(getContext(), ThumbnailView.DEFAULT_MODE, imageWidth, imageHeight);
		imagePanel.setGravity(Gravity.CENTER);
		imageContainer.setOnClickListener(contentClickListener);
		
		descView = new LinkifyTextView(getContext());
		poiContainer = new LinearLayout(getContext());
		cutline = new ImageView(getContext());
		cutline.setBackgroundResource(R.drawable.menu_item_cutline);
		cutlineContainer = new LinearLayout(getContext());
		cutlineContainer.setGravity(Gravity.TOP);
		
		titleContainer = new LinearLayout(getContext());
		titleView = new LinkifyTextView(getContext());
		titleView.makeBold();
		titleView.setTextSize(Constants.bodyTextSize);
		titleView.setTextColor(Constants.primaryTextColor);
		
		fillParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		imageParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(imageWidth, scale),
				AppUtils.scaleSize(imageHeight, scale));
		relativeFillParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		descParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		poiParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		cutlineParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				AppUtils.scaleFromReference(2, Constants.columnCount));
		cutlineRowParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		
		titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleFillParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		// add
		titleContainer.addView(titleView, titleFillParams);
		imageContainer.setGravity(Gravity.CENTER);
		imageContainer.addView(imagePanel, relativeFillParams);
		// Fills poiContainer now, so refreshBindings can walk the rows and the child-count check
		// at the end can hide an empty container.
		addPoiRows(paper);
		
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.addView(titleContainer, titleParams);
		contentLayout.addView(imageContainer, imageParams);
		contentLayout.addView(descView, descParams);
		contentLayout.addView(poiContainer, poiParams);
		
		cutlineContainer.addView(cutline, cutlineParams);
		contentLayout.addView(cutlineContainer, cutlineRowParams);
		descView.setPadding(0, AppUtils.scaleSize(textPadding, this.scale), 0, AppUtils.scaleSize(textPadding,
				this.scale));
		cutlineContainer.setPadding(0, 0, 0, AppUtils.scaleSize(32, this.scale));
		titleContainer.setPadding(0, 0, 0, AppUtils.scaleSize(32, this.scale));
		poiContainer.setPadding(0, 0, 0, AppUtils.scaleSize(32, this.scale));
		addView(contentLayout, fillParams);
		
		String valiDesc = null;
		// When desc holds a tel tag, the part from the first '<' to the last '>' goes through
		// Html.fromHtml and is joined back as plain text, e.g. "Call <tel>123</tel> now" becomes
		// "Call 123 now". paper.desc is overwritten in the shared Paper object, so later reads see
		// the converted text.
		if (paper.desc.contains("</tel>")) {
			int start = paper.desc.indexOf("<");
			int end = paper.desc.lastIndexOf(">");

			String calTemp = paper.desc.substring(start, end + 1);
			String strFirst = paper.desc.substring(0, start);
			String strLast = paper.desc.substring(end + 1, paper.desc.length());
			Spanned result = Html.fromHtml(calTemp);

			valiDesc = strFirst + result + strLast;
			paper.desc = valiDesc;
		}
		descView.setText(paper.desc);
		descView.addLinks(descView);
		
		// Does nothing unless the text is Spannable at this point; otherwise the URL spans stay as
		// they are.
		linkifyUrls(descView.getText(), descView);
		// Without a movement method, taps on the link spans would not reach their click handlers.
		descView.setMovementMethod(LinkMovementMethod.getInstance());
		
		descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
		descView.setTextColor(Constants.primaryTextColor);
		
		// Blank titles remove the whole title row, its bottom padding included.
		if (HtmlTextUtils.isBlank(paper.title)) {
			titleContainer.setVisibility(View.GONE);
		} else {
			titleView.setText(paper.title);
		}
		
		// Only the last card, position count - 1, loses its divider; e.g. with count 3 it is
		// hidden only at position 2.
		if (position == count - 1) {
			cutlineContainer.setVisibility(View.GONE);
		}

		// Binds each row again, after the binding done in addPoiRows, and starts the image load.
		refreshBindings();
		
		if (poiContainer.getChildCount() == 0) {
			poiContainer.setVisibility(View.GONE);
		}
	}

	// Adds one centred row per POI link and does nothing for a null or empty list. Inner rows are
	// 90 tall before scaling, with 26 of bottom padding, and the last row is 64, so no gap trails
	// the list.
	private void addPoiRows(Paper paper) {
		poiContainer.setOrientation(LinearLayout.VERTICAL);
		
		poiLinks = paper.poiLinks;
		if (poiLinks == null || poiLinks.size() == 0) {
			return;
		}
		
		int size = poiLinks.size();
		for (int i = 0; i < size; i++) {
			RelativeLayout row = new RelativeLayout(getContext());
			PoiLink link = poiLinks.get(i);
			PoiItemView3 item = new PoiItemView3(getContext(), scale, darkTheme);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					AppUtils.scaleSize(poiItemHeight, scale));
			
			item.setBackgroundResource(R.drawable.shapeselect);
			// Falls back to the English name when the Chinese name is null or empty.
			String name = link.nameChs;
			if (name == null || name.equals(""))
				name = link.nameEng;
			item.setTitle(name);
			item.setId(i);
			
			LinearLayout.LayoutParams rowParams = null;
			if (i < size - 1) {
				rowParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						AppUtils.scaleSize(poiRowHeight, scale));
				row.setPadding(0, 0, 0, AppUtils.scaleSize(gapHeight, scale));
			} else {
				rowParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						AppUtils.scaleSize(poiRowHeight - gapHeight, scale));
			}
			Paint p = new Paint();
			float cx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16.0F,
					AppUtils.getDisplayMetrics2(getContext()));
			p.setTextSize(cx);
			
			// PoiClickListener2 reads the link index back from the clicked view's id, so these ids
			// must equal i.
			item.textContainer.setId(i);
			item.actionContainer.setId(i);
			item.textContainer.setOnClickListener(poiClickListener);
			
			// Each action container gets its own listener that holds this item, because
			// bindPoiLink needs the item view as well as the link.
			item.actionContainer.setOnClickListener(new PoiClickListener2(this, item));
			poiBinder.bindObject(link, item);
			item.setGravity(Gravity.CENTER);
			row.setGravity(Gravity.CENTER_HORIZONTAL);
			row.addView(item, params);
			poiContainer.addView(row, rowParams);
		}
	}
	
	/**
	 * 重新绑定数据
	 */
	public final void refreshBindings() {
		// Binds row i to poiLinks.get(i); this pairing holds only while rows stay in list order,
		// as addPoiRows adds them.
		int size = poiContainer.getChildCount();
		for (int i = 0; i < size; i++) {
			if (poiContainer.getChildAt(i) instanceof RelativeLayout) {
				RelativeLayout row = (RelativeLayout) poiContainer.getChildAt(i);
				
				int count = row.getChildCount();
				for (int j = 0; j < count; j++) {
					if (row.getChildAt(j) instanceof PoiItemView3) {
						PoiItemView3 item = (PoiItemView3) row.getChildAt(j);
						poiBinder.bindObject(poiLinks.get(i), item);
					}
				}
			}
		}
	
		// With no image URL no load starts, and the panel keeps whatever it already shows.
		if (paper.imageUrl != null) {
			AppUtils.loadPoiImageHd(pageIndex, loader, imagePanel, paper.imageUrl, getContext(), requestId);
		}
	}
	
	/**
	 * 释放图片
	 */
	public final void release() {
		// Calls cancelAll on the whole queue that was passed in, not on this card's request alone,
		// before recycling the panel.
		loader.cancelAll();
		imagePanel.recycle();
	}
	
	// Copies text into a builder, removes all of its spans, then adds one LinkSpan over the same
	// start and end as each URLSpan and sets the result on the view. Spans of any other kind do
	// not survive. The spans are read from view.getText() while the length comes from text, so
	// both must be the same text.
	private void linkifyUrls(final CharSequence text, final TextView view) {
		if (text instanceof Spannable) {
			final int end = text.length();
			final Spannable spannable = (Spannable) view.getText();
			URLSpan[] urls = spannable.getSpans(0, end, URLSpan.class);
			SpannableStringBuilder builder = new SpannableStringBuilder(text);
			builder.clearSpans();
			int size = urls.length;
			for (int i = 0; i < size; i++) {
				final URLSpan span = urls[i];
				final int start = spannable.getSpanStart(span);
				final int e = spannable.getSpanEnd(span);
				final LinkSpan local = new LinkSpan(this, span.getURL());
				
				builder.setSpan(local, start, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			
			view.setText(builder);
		}
	}
	
	/**
	 * 重新设置ImageView的点击事件侦听器
	 */
	public final void resetClickListeners() {
		// Restores the image listener that ImageClickListener removes on a tap; only the POI text
		// containers are reset here, and the action containers keep their listeners.
		imageContainer.setOnClickListener(contentClickListener);
		
		int size = poiContainer.getChildCount();
		for (int i = 0; i < size; i++) {
			if (poiContainer.getChildAt(i) instanceof RelativeLayout) {
				RelativeLayout row = (RelativeLayout) poiContainer.getChildAt(i);
				int count = row.getChildCount();
				for (int j = 0; j < count; j++) {
					if (row.getChildAt(j) instanceof PoiItemView3) {
						PoiItemView3 item = (PoiItemView3) row.getChildAt(j);
						item.textContainer.setOnClickListener(poiClickListener);
					}
				}
			}
		}
	}
	
}
