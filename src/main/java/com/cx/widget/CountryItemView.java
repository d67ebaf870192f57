/*
 * Builds one country row in the constructor and fills it in bind(). bind() reads the names and
 * label from the CountryPoiLabel. It hides the action frame when isCountryAvailable finds a
 * non-zero status, and queues a thumbnail load on the shared ImageTaskQueue. The constructor
 * registers a GlobalLayoutListener, which sets the English line's top margin from the Chinese
 * line's measured height. It also puts an ItemClickListener2 on cornerImage, which reports itemId
 * to the listener given through setListener.
 */
package com.cx.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.callback.IntListener;
import com.cx.model.CountryPoiLabel;
import com.brimeto.online.shared.CountryDestPoiItem;
import com.brimeto.util.AppUtils;
import com.brimeto.util.BitmapLoadTask;
import com.brimeto.util.Constants;
import com.brimeto.util.CountryInfo;
import com.brimeto.util.HtmlTextUtils;
import com.brimeto.util.ImageTaskQueue;
import com.brimeto.xyz.R;

import java.util.List;

/**
 * One country row: an optional header tag above a thumbnail, two name lines and an action frame,
 * with a CheckedIconView laid over the row.
 */
@SuppressLint("ViewConstructor")
public final class CountryItemView extends LinearLayout {
	private Context context;
	private CountryPoiLabel countryInfo;
	private List<CountryInfo> countryInfoList;
	private LinearLayout column;
	private LinearLayout tagContainer;
	private LinkifyTextView headerText;
	private LinearLayout rowLayout;
	private RelativeLayout rowFrame;
	private CheckedIconView touchView;
	private ThumbnailView thumbnail;
	/**
	 * Package-private so GlobalLayoutListener can read textColumn, nameChsText, nameEngText and
	 * scale, and ItemClickListener2 can read listener.
	 */
	LinearLayout textColumn;
	LinkifyTextView nameChsText;
	LinkifyTextView nameEngText;
	private RelativeLayout actionFrame;
	private TextView offlineLabel;
	private CornerImageView cornerImage;
	private ImageTaskQueue imageLoader;
	/**
	 * Read only in bind(), so setImageEnabled has to run before bind() to change whether the
	 * thumbnail is loaded.
	 */
	private boolean imageEnabled;
	int scale;
	private int itemId;
	/**
	 * Null until setListener runs; a click on cornerImage before that fails inside
	 * ItemClickListener2.
	 */
	IntListener listener;
	private LinearLayout.LayoutParams nameChsParams;
	private LinearLayout.LayoutParams nameEngParams;
	private LinearLayout.LayoutParams outerParams;
	private LinearLayout.LayoutParams tagParams;
	private LinearLayout.LayoutParams frameParams;
	private LinearLayout.LayoutParams fillParams;
	private LinearLayout.LayoutParams thumbParams;
	private LinearLayout.LayoutParams textParams;
	private LinearLayout.LayoutParams actionParams;
	/**
	 * Decides in bind() whether the header tag is filled in or hidden with GONE.
	 */
	private boolean hasSelection;
	
	public CountryItemView(Context context, int scale, CountryPoiLabel countryInfo, boolean hasSelection, ImageTaskQueue imageLoader, int itemId, List<CountryInfo> countryInfoList, boolean imageEnabled) {
		super(context);
		this.context = context;
		this.scale = scale;
		this.countryInfoList = countryInfoList;
		this.countryInfo = countryInfo;
		this.hasSelection = hasSelection;
		this.imageLoader = imageLoader;
		this.itemId = itemId;
		this.imageEnabled = imageEnabled;
		this.column = new LinearLayout(this.context);
		this.headerText = new LinkifyTextView(this.context);
		this.rowFrame = new RelativeLayout(this.context);
		this.rowLayout = new LinearLayout(this.context);
		// Built with 160 and 120, the same unscaled size that thumbParams gives the thumbnail
		// below.
		this.thumbnail = new ThumbnailView(this.context, 0, 160, 120);
		this.nameEngText = new LinkifyTextView(this.context);
		this.nameChsText = new LinkifyTextView(this.getContext());
		this.touchView = new CheckedIconView(this.getContext());
		this.textColumn = new LinearLayout(this.getContext());
		this.headerText.setPadding(AppUtils.scaleSize(24, this.scale), 0, 0, 0);
		this.headerText.setTextSize(Constants.bodyTextSize);
		this.headerText.setGravity(Gravity.CENTER_VERTICAL);
		this.headerText.setTextColor(-16777216);
		this.tagContainer = new LinearLayout(this.getContext());
		this.actionFrame = new RelativeLayout(this.getContext());
		this.cornerImage = new CornerImageView(this.getContext());
		this.offlineLabel = new TextView(this.getContext());
		this.offlineLabel.setTextColor(-1);
		this.offlineLabel.setTextSize(Constants.captionTextSize);
		this.offlineLabel.setText("\u79bb\u7ebf");
		this.offlineLabel.setGravity(Gravity.CENTER);
		this.offlineLabel.setBackgroundResource(R.drawable.button_login);
		// Unscaled widths in this block: thumbnail 160 plus 16 of margins, text 248 plus 16,
		// action frame 96 plus 8, so 544; adding the frame's 24 left margin gives 568, within the
		// 600 outer width. The row height of 136 equals the 120 thumbnail plus its 8 top and 8
		// bottom margins. -2 is WRAP_CONTENT.
		this.outerParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(600, this.scale), -2);
		this.tagParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(208, this.scale), AppUtils.scaleSize(48, this.scale));
		this.frameParams = new LinearLayout.LayoutParams(-1, AppUtils.scaleSize(136, this.scale));
		this.fillParams = new LinearLayout.LayoutParams(-1, -1);
		this.thumbParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(160, this.scale), AppUtils.scaleSize(120, this.scale));
		this.thumbParams.leftMargin = AppUtils.scaleSize(8, this.scale);
		this.thumbParams.topMargin = AppUtils.scaleSize(8, this.scale);
		this.thumbParams.rightMargin = AppUtils.scaleSize(8, this.scale);
		this.thumbParams.bottomMargin = AppUtils.scaleSize(8, this.scale);
		this.textParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(248, this.scale), -1);
		this.textParams.rightMargin = AppUtils.scaleSize(8, this.scale);
		this.textParams.leftMargin = AppUtils.scaleSize(8, this.scale);
		this.nameChsParams = new LinearLayout.LayoutParams(-1, -2);
		this.nameEngParams = new LinearLayout.LayoutParams(-1, -2);
		this.actionParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(96, this.scale), AppUtils.scaleSize(56, this.scale));
		this.actionParams.leftMargin = AppUtils.scaleSize(8, this.scale);
		this.textColumn.setOrientation(LinearLayout.VERTICAL);
		this.textColumn.setGravity(Gravity.CENTER_VERTICAL);
		this.textColumn.addView(this.nameChsText, this.nameChsParams);
		this.textColumn.addView(this.nameEngText, this.nameEngParams);
		this.nameChsText.setGravity(Gravity.TOP);
		this.nameChsText.setTextSize(Constants.bodyTextSize);
		this.nameEngText.setTextSize(Constants.bodyTextSize);
		// Both children of the RelativeLayout use actionParams and carry no rules, so cornerImage,
		// added second, draws over offlineLabel.
		this.actionFrame.addView(this.offlineLabel, this.actionParams);
		this.actionFrame.addView(this.cornerImage, this.actionParams);
		this.rowLayout.setGravity(Gravity.CENTER_VERTICAL);
		this.rowLayout.setBackgroundResource(R.drawable.listitem);
		this.rowLayout.setOrientation(LinearLayout.HORIZONTAL);
		this.rowLayout.addView(this.thumbnail, this.thumbParams);
		this.rowLayout.addView(this.textColumn, this.textParams);
		this.rowLayout.addView(this.actionFrame, this.actionParams);
		this.nameEngText.setGravity(Gravity.CENTER_VERTICAL);
		// The id is the value ItemClickListener2 passes to listener.onInt, so each row reports its
		// own itemId.
		this.cornerImage.setId(this.itemId);
		this.cornerImage.setOnClickListener(new ItemClickListener2(this));
		this.rowFrame.addView(this.rowLayout, this.fillParams);
		// Added after rowLayout with the same fill params, so touchView spans the whole row and
		// draws on top of it.
		this.rowFrame.addView(this.touchView, this.fillParams);
		this.frameParams.leftMargin = AppUtils.scaleSize(24, this.scale);
		this.column.setOrientation(LinearLayout.VERTICAL);
		this.tagContainer.addView(this.headerText, this.tagParams);
		this.column.addView(this.tagContainer, this.tagParams);
		this.tagContainer.setBackgroundResource(R.drawable.tag);
		this.tagParams.bottomMargin = AppUtils.scaleSize(16, this.scale);
		this.column.addView(this.rowFrame, this.frameParams);
		// Only the first row, itemId 0, gets the extra top margin.
		if (this.itemId == 0) {
			this.outerParams.topMargin = AppUtils.scaleSize(24, this.scale);
		}
		this.addView(this.column, this.outerParams);
		this.outerParams.bottomMargin = AppUtils.scaleSize(16, this.scale);
		this.nameEngText.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
	}
	
	public final void setImageEnabled(boolean enabled) {
		imageEnabled = enabled;
	}
	
	/**
	 * Runs after construction; countryInfo.countryPoi must be non-null, and label must be non-null
	 * when hasSelection is true.
	 */
	public final void bind() {
		this.nameChsText.setText(this.countryInfo.countryPoi.nameChs);
		if (this.hasSelection) {
			// The label "#" shows a fixed header text in the full 208-wide tag; any other label is
			// shown as it is, in a tag narrowed to 104.
			if (this.countryInfo.label.equals("#"))
			{ this.headerText.setText("\u70ed\u95e8\u57ce\u5e02"); }
			else {
				this.headerText.setText(this.countryInfo.label);
				// New params replace tagParams for both headerText and tagContainer, and keep the
				// 16 bottom margin.
				this.tagParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(104, this.scale), AppUtils.scaleSize(48, this.scale));
				this.tagParams.bottomMargin = AppUtils.scaleSize(16, this.scale);
				this.headerText.setLayoutParams(this.tagParams);
				this.tagContainer.setLayoutParams(this.tagParams);
			}
		} else {
			// GONE, unlike INVISIBLE, gives up the tag's space, so the row frame moves up to the
			// top of the column.
			this.tagContainer.setVisibility(View.GONE);
			this.headerText.setVisibility(View.GONE);
		}

		this.nameEngText.setText(this.countryInfo.countryPoi.nameEng);
		String imageUrl = this.countryInfo.countryPoi.image;
		if (!isCountryAvailable(this.countryInfoList, this.countryInfo)) {
			// INVISIBLE keeps the action frame's width, so the text column stays in place for
			// unavailable countries.
			this.actionFrame.setVisibility(View.INVISIBLE);
		}

		// Needs both a non-blank URL and imageEnabled; otherwise no load is queued for this row.
		if (!HtmlTextUtils.isBlank(imageUrl) && imageEnabled) {  
		    this.thumbnail.setUrl(AppUtils.getImageUrl400(imageUrl));
			imageLoader.enqueue(new BitmapLoadTask(this.context, this.thumbnail));
		}
	}
	
	// A country without an entry in the list counts as available
	private static boolean isCountryAvailable(List<CountryInfo> infoList, CountryPoiLabel countryInfo) {
		// Scans in order and stops at the first entry whose id matches; status 0 gives true and
		// any other status false. Example: with entries {id 5, status 2} then {id 5, status 0}, id
		// 5 gives false from the first entry, while id 7 matches none and keeps true. infoList
		// must be non-null; an empty list gives true.
		boolean b = true;
		CountryDestPoiItem countryPoi = countryInfo.countryPoi;
		int size = infoList.size();

		int index = 0;
		CountryInfo info = null;
		
		while(true)
		{
			if(index >= size)
			{
			  break;
			}
			
			info = infoList.get(index);
			if(info.id == countryPoi.id)
			{
			  if(info.status == 0)
			  { b = true; }
			  
			  else
			  { b = false; }
			  
			  break;
			}
			index += 1;
		}
		return b;
	}
	
	public final void setListener(IntListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Returns whatever the thumbnail holds; when bind() queued no load, nothing here fills it.
	 */
	public final Bitmap getBitmap() {
		return this.thumbnail.getBitmap();
	}
}
