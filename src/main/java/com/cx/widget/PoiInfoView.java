/*
 * Builds one tappable card for a PoiMoreInfo entry, showing its source icon or logo, source name,
 * review count, rating over a maximum and a description. The constructor creates and nests every
 * child view with placeholder text, sizing each through AppUtils.scaleSize with the index
 * argument. bind() then replaces the placeholders from poiInfo and hides parts with no data. A tap
 * detaches the card's own listener and hands poiInfo to the MoreInfoListener, so enableClick()
 * must be called before the card reacts to another tap.
 */
package com.cx.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cx.callback.MoreInfoListener;
import com.cx.listing.base.BaseLinearLayout;
import com.brimeto.online.shared.PoiMoreInfo;
import com.brimeto.util.AppUtils;
import com.brimeto.util.BitmapLoadTask;
import com.brimeto.util.Constants;
import com.brimeto.util.HtmlTextUtils;
import com.brimeto.util.ImageTaskQueue;
import com.brimeto.xyz.R;

/**
 * The constructor takes data arguments beyond a Context, so the lint check for the standard view
 * constructors is silenced.
 */
@SuppressLint("ViewConstructor")
public final class PoiInfoView
  extends BaseLinearLayout
  implements View.OnClickListener
{
  private MoreInfoListener callback;
  private ImageView divider;
  private LinearLayout.LayoutParams dividerParams;
  private LinkifyTextView descriptionView;
  private LinearLayout.LayoutParams descriptionParams;
  private ImageView arrowIcon;
  private LinearLayout.LayoutParams arrowIconParams;
  private LinearLayout arrowRow;
  private RelativeLayout.LayoutParams arrowParams;
  private LinearLayout content;
  private LinkifyTextView maxRatingView;
  private LinearLayout.LayoutParams maxRatingParams;
  private LinkifyTextView ratingView;
  private LinearLayout.LayoutParams ratingParams;
  private LinearLayout ratingRow;
  private LinearLayout.LayoutParams ratingRowParams;
  private RelativeLayout root;
  private LinearLayout.LayoutParams rootParams;
  private LinkifyTextView reviewCountView;
  private LinearLayout.LayoutParams reviewParams;
  private ThumbnailView sourceIcon;
  private LinearLayout sourceRow;
  private LinkifyTextView nameView;
  private LinearLayout.LayoutParams nameParams;
  /**
   * Set once in the constructor; bind() and onClick both read it.
   */
  private PoiMoreInfo poiInfo;
  private LinearLayout.LayoutParams iconParams;
  private LinearLayout.LayoutParams textParams;
  private ImageView logoView;
  private LinearLayout.LayoutParams rowParams;
  private LinearLayout textColumn;
  private ImageTaskQueue imageQueue;
  /**
   * Passed as the second argument to every AppUtils.scaleSize call, so all margins and sizes below
   * depend on it.
   */
  private int index;
  
  public PoiInfoView(Context context, int index, PoiMoreInfo poiMoreInfo, ImageTaskQueue taskQueue, MoreInfoListener moreInfoListener)
  {
    super(context);
    this.index = index;
    this.poiInfo = poiMoreInfo;
    this.imageQueue = taskQueue;
    this.callback = moreInfoListener;
    // Every child is built here with the view's Context; bind() later only sets contents and
    // visibility and never adds views.
    this.root = new RelativeLayout(getContext());
    this.sourceRow = new LinearLayout(getContext());
    this.content = new LinearLayout(getContext());
    this.divider = new ImageView(getContext());
    this.sourceIcon = new ThumbnailView(getContext(), 0);
    this.textColumn = new LinearLayout(getContext());
    this.nameView = new LinkifyTextView(getContext());
    this.reviewCountView = new LinkifyTextView(getContext());
    this.ratingRow = new LinearLayout(getContext());
    this.ratingView = new LinkifyTextView(getContext());
    this.maxRatingView = new LinkifyTextView(getContext());
    this.arrowRow = new LinearLayout(getContext());
    this.arrowIcon = new ImageView(getContext());
    this.descriptionView = new LinkifyTextView(getContext());
    this.logoView = new ImageView(getContext());
    // -1 and -2 are LayoutParams.MATCH_PARENT and WRAP_CONTENT throughout.
    this.rootParams = new LinearLayout.LayoutParams(-1, -2);
    this.rowParams = new LinearLayout.LayoutParams(-1, -2);
    this.dividerParams = new LinearLayout.LayoutParams(-1, AppUtils.scaleSize(2, this.index));
    this.iconParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(80, this.index), AppUtils.scaleSize(80, this.index));
    this.iconParams.topMargin = AppUtils.scaleSize(14, this.index);
    this.iconParams.bottomMargin = AppUtils.scaleSize(14, this.index);
    this.iconParams.rightMargin = AppUtils.scaleSize(8, this.index);
    this.textParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(248, this.index), -1);
    this.textParams.leftMargin = AppUtils.scaleSize(8, this.index);
    this.textParams.topMargin = AppUtils.scaleSize(14, this.index);
    this.textParams.bottomMargin = AppUtils.scaleSize(14, this.index);
    this.textParams.rightMargin = AppUtils.scaleSize(8, this.index);
    this.nameParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(248, this.index), -2);
    this.reviewParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(248, this.index), -2);
    this.reviewParams.topMargin = AppUtils.scaleSize(8, this.index);
    this.reviewParams.leftMargin = AppUtils.scaleSize(24, this.index);
    this.ratingRowParams = new LinearLayout.LayoutParams(-2, -1);
    this.ratingRowParams.leftMargin = AppUtils.scaleSize(8, this.index);
    this.ratingRowParams.topMargin = AppUtils.scaleSize(14, this.index);
    this.ratingRowParams.bottomMargin = AppUtils.scaleSize(14, this.index);
    this.ratingParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(96, this.index), -2);
    this.maxRatingParams = new LinearLayout.LayoutParams(-1, -2);
    this.arrowParams = new RelativeLayout.LayoutParams(AppUtils.scaleSize(32, this.index), -2);
    // The arrow is pushed right by a fixed scaled margin rather than an alignment rule; rule 15 is
    // RelativeLayout.CENTER_VERTICAL.
    this.arrowParams.leftMargin = AppUtils.scaleSize(512, this.index);
    this.arrowParams.addRule(15);
    this.arrowIconParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(32, this.index), AppUtils.scaleSize(32, this.index));
    this.descriptionParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(504, this.index), -2);
    this.descriptionParams.bottomMargin = AppUtils.scaleSize(16, this.index);
    this.textColumn.setOrientation(LinearLayout.VERTICAL);
    this.textColumn.setGravity(Gravity.CENTER_VERTICAL);
    this.textColumn.addView(this.nameView, this.nameParams);
    this.textColumn.addView(this.reviewCountView, this.reviewParams);
    // The placeholder name stays if bind() finds a blank sourceName.
    this.nameView.setText("名字");
    this.nameView.setTextSize(Constants.captionTextSize);
    this.nameView.getPaint().setFakeBoldText(true);
    this.reviewCountView.setText("评论数目");
    this.reviewCountView.setTextColor(-3355444);
    this.reviewCountView.setTextSize(Constants.smallTextSize);
    this.ratingRow.setGravity(Gravity.CENTER_VERTICAL);
    this.ratingRow.setOrientation(LinearLayout.HORIZONTAL);
    this.ratingRow.addView(this.ratingView, this.ratingParams);
    this.ratingRow.addView(this.maxRatingView, this.maxRatingParams);
    // The score sits against the "/max" text that follows it.
    this.ratingView.setGravity(Gravity.RIGHT);
    // These placeholders can partly survive bind(): with sourceRating 4.5 and sourceMaxRating 0.0
    // the row reads 4.5 next to the placeholder /7.
    this.ratingView.setText("7");
    this.ratingView.setTextColor(-21931);
    this.ratingView.setTextSize(Constants.iconSize);
    this.maxRatingView.setText("/7");
    this.maxRatingView.setTextSize(Constants.captionTextSize);
    this.maxRatingView.setTextColor(-3355444);
    this.sourceRow.setOrientation(LinearLayout.HORIZONTAL);
    this.sourceRow.addView(this.sourceIcon, this.iconParams);
    // The remote icon and the bundled logo share iconParams; the logo starts GONE so only one of
    // them occupies the slot.
    this.sourceRow.addView(this.logoView, this.iconParams);
    this.sourceRow.addView(this.textColumn, this.textParams);
    this.sourceRow.addView(this.ratingRow, this.ratingRowParams);
    this.logoView.setVisibility(View.GONE);
    this.arrowRow.setGravity(Gravity.CENTER_VERTICAL);
    this.arrowRow.addView(this.arrowIcon, this.arrowIconParams);
    // The arrow icon is set once here; bind() never changes it.
    this.arrowIcon.setImageResource(R.drawable.category_icon_next);
    this.content.setOrientation(LinearLayout.VERTICAL);
    this.content.addView(this.sourceRow, this.rowParams);
    this.content.addView(this.descriptionView, this.descriptionParams);
    this.root.addView(this.content, this.descriptionParams);
    this.root.addView(this.arrowRow, this.arrowParams);
    this.root.addView(this.divider, this.dividerParams);
    this.divider.setBackgroundColor(-3355444);
    addView(this.root, this.rootParams);
    // The card listens to its own clicks, so onClick receives this view.
    setOnClickListener(this);
    setBackgroundResource(R.drawable.onselect);
    setPadding(AppUtils.scaleSize(16, this.index), 0, AppUtils.scaleSize(16, this.index), 0);
  }
  
  /**
   * Does nothing when AppUtils.isEmptyObject reports poiInfo empty. poiInfo is fixed at
   * construction, so repeated calls take the same branches.
   */
  public final void bind()
  {
    if (!AppUtils.isEmptyObject(this.poiInfo))
    {
      String iconUrl = this.poiInfo.sourceIcon;
      if (!HtmlTextUtils.isBlank(iconUrl))
      {
        this.sourceIcon.setVisibility(View.VISIBLE);
        this.sourceIcon.setUrl(AppUtils.getImageUrl(iconUrl));
        // The URL is set on sourceIcon before the load task is queued with that view.
        this.imageQueue.enqueue(new BitmapLoadTask(getContext(), this.sourceIcon));
      }
      else
      {
        this.sourceIcon.setVisibility(View.GONE);
        this.logoView.setVisibility(View.VISIBLE);
        ImageView logo = this.logoView;
        // Null becomes an empty string so the equals checks below cannot throw.
        String sourceName = this.poiInfo.sourceName == null ? "" : this.poiInfo.sourceName;
        // A null or unmatched name leaves 0, which sets no image.
        int i = 0;
        // Matching uses exact, case-sensitive String.equals; a name such as booking in lower case
        // falls through to 0.
        if (sourceName.equals("Booking")) {
          i = R.drawable.logo_booking;
        } else if (sourceName.equals("Frommer`s")) {
          i = R.drawable.logo_frommers;
        } else if (sourceName.equals("TripAdvisor")) {
          i = R.drawable.logo_tripadvisor;
        } else if (sourceName.equals("Wikipedia")) {
          i = R.drawable.logo_wikipedia;
        } else if (sourceName.equals("Lonely Planet")) {
          i = R.drawable.logo_lonelyplanet;
        }
        logo.setImageResource(i);
      }
      // Reads sourceName again without the null mapping above; isBlank decides whether the
      // placeholder is replaced.
      String sourceName = this.poiInfo.sourceName;
      if (!HtmlTextUtils.isBlank(sourceName)) {
        this.nameView.setText(sourceName);
      }
      if (this.poiInfo.sourceNumberReviews != 0)
      {
        // A count of 120 shows as 120 followed by the review suffix; a zero count hides the line
        // instead.
        String reviewText = this.poiInfo.sourceNumberReviews + "条评论";
        this.reviewCountView.setText(reviewText);
      }
      else
      {
        this.reviewCountView.setVisibility(View.GONE);
      }
      if (this.poiInfo.sourceMaxRating != 0.0D) {
        // Concatenating the double prints its Java string form, so a maximum of 5 shows as /5.0.
        this.maxRatingView.setText("/" + this.poiInfo.sourceMaxRating);
      }
      if (this.poiInfo.sourceRating != 0.0D) {
        this.ratingView.setText("" + this.poiInfo.sourceRating);
      } else {
        // A zero rating hides the whole row, maximum included, even when sourceMaxRating is set.
        this.ratingRow.setVisibility(View.GONE);
      }
      String description = this.poiInfo.sourceDescription;
      if (!HtmlTextUtils.isBlank(description))
      {
        this.descriptionView.setText(description);
        // Style 2 is Typeface.ITALIC.
        this.descriptionView.setTypeface(Typeface.MONOSPACE, 2);
      }
      else
      {
        this.descriptionView.setVisibility(View.GONE);
      }
    }
  }
  
  @Override
  public final void onClick(View view)
  {
    // Detaching first means further taps do nothing until enableClick() runs, so the callback
    // fires once per enable.
    view.setOnClickListener(null);
    // The listener receives the same PoiMoreInfo object passed to the constructor; callback must
    // be non-null or this call throws.
    this.callback.onMoreInfo(this.poiInfo);
  }
  
  public final void enableClick()
  {
    // Re-registers the card as its own listener after onClick detached it.
    setOnClickListener(this);
  }
}
