/*
 * Shows one filter group as a row, with a left tile for the group as a whole and a two-by-two grid
 * of option cells to its right. The constructor builds every view, divider and layout size once,
 * and wires click listeners that report the group's summary Tag to selectionListener, paired with
 * the chosen option or, from the left tile, with null. refresh() fills the four cells from
 * filterItem's origin, destination, stopOne and stopTwo as stars, price icons or text. It also
 * highlights the cells that match the selection stored by setSelection, so setSelection has to
 * come before refresh for a new selection to show.
 */
package com.cx.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.callback.SubtypeCallback;
import com.cx.model.IndexedLabel;
import com.cx.model.Tag;
import com.cx.model.TripPlan;
import com.cx.listing.base.BaseLinearLayout;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.util.HtmlTextUtils;
import com.brimeto.xyz.R;

public final class FilterItemView extends BaseLinearLayout {

    /**
     * Root horizontal row, holding the left tile (imageFrame) and the grid column (contentColumn).
     */
    private LinearLayout rowLayout;
    /**
     * Left tile: a RelativeLayout stacking selectAllView, iconView, titleView and overlayButton in
     * that order, so the button lies on top.
     */
    private RelativeLayout imageFrame;
    private CheckedIconView overlayButton;
    private ImageView iconView;
    private TextView titleView;

    /**
     * Vertical column holding two horizontal rows; leftRow is the top row and rightRow the bottom
     * row.
     */
    private LinearLayout contentColumn;
    private LinearLayout leftRow;
    /**
     * Each option cell repeats one pattern: a rating row for star or price icons, a text view
     * carrying dividers and the highlight background, a title, a subtitle and a CheckedIconView.
     */
    private RelativeLayout leftCellOne;
    private CheckedIconView firstButton;
    private LinearLayout firstRating;
    private LinkifyTextView firstTitle;
    private LinkifyTextView firstSubtitle;
    private RelativeLayout leftCellTwo;
    private LinearLayout rightRow;
    private CheckedIconView secondButton;
    private LinearLayout secondRating;
    private LinkifyTextView secondTitle;
    private LinkifyTextView secondSubtitle;
    private RelativeLayout thirdCell;
    private CheckedIconView thirdButton;
    private LinearLayout thirdRating;
    private LinkifyTextView thirdTitle;
    private LinkifyTextView thirdSubtitle;
    private RelativeLayout fourthCell;
    private CheckedIconView fourthButton;
    private LinearLayout fourthRating;
    private LinkifyTextView fourthTitle;
    private LinkifyTextView fourthSubtitle;
    /**
     * Cell background views: each holds divider drawables on its edges and gets the highlight
     * resource when its option matches the selection.
     */
    private LinkifyTextView firstIcon;
    private LinkifyTextView secondIcon;
    private LinkifyTextView thirdIcon;
    private LinkifyTextView fourthIcon;
    private LinkifyTextView selectAllView;

    /**
     * Each divider size is its own Drawable instance, because bounds belong to the Drawable object
     * and setCompoundDrawables draws with those preset bounds.
     */
    private Drawable verticalDivider;
    private Drawable shortVerticalDivider;
    private Drawable horizontalDivider;
    private Drawable shortHorizontalDivider;

    private LinearLayout.LayoutParams rowParams;
    private LinearLayout.LayoutParams matchParams;
    private RelativeLayout.LayoutParams iconParams;
    private RelativeLayout.LayoutParams captionParams;
    private LinearLayout.LayoutParams frameParams;
    private LinearLayout.LayoutParams columnParams;
    private LinearLayout.LayoutParams rowFillParams;
    private LinearLayout.LayoutParams cellParams;
    private LinearLayout.LayoutParams fillParams;
    private LinearLayout.LayoutParams ratingParams;
    private LinearLayout.LayoutParams titleParams;
    private RelativeLayout.LayoutParams subtitleParams;
    private LinearLayout.LayoutParams compoundIconParams;

    /**
     * Passed to AppUtils.scaleSize for every pixel size in this view.
     */
    private int scale;
    /**
     * Together with itemCount, decides the row's top and bottom margins in the constructor.
     */
    private int position;
    private int itemCount;
    private int defaultCount = 0;
    /**
     * Recomputed by each refresh; it stays true only if none of the four options matched, which
     * then highlights the left tile.
     */
    private boolean allDefault = true;
    /**
     * Selection state set by setSelection and read only by refresh, through
     * AppUtils.matchesFilter.
     */
    private int selectedTypeId;
    private int selectedValueId;
    private String selectedLabel;
    /**
     * Package-private so the click listener classes can read them when a click happens.
     */
    SubtypeCallback selectionListener;
    TripPlan filterItem;

    /**
     * Each listener gets this view and reads selectionListener and filterItem from it at click
     * time; the clear listener reports a null option.
     */
    private View.OnClickListener clearListener = new ClearClickListener(this);

    private View.OnClickListener firstOptionListener = new FirstOptionClickListener(this);
    private View.OnClickListener secondOptionListener = new SecondOptionClickListener(this);
    private View.OnClickListener thirdOptionListener = new ThirdOptionClickListener(this);
    private View.OnClickListener fourthOptionListener = new FourthOptionClickListener(this);

    public FilterItemView(Context context, int scale, TripPlan filterItem, int position,
                          int itemCount, SubtypeCallback selectionListener) {
        super(context);
        this.filterItem = filterItem;
        this.scale = scale;
        this.selectionListener = selectionListener;
        this.itemCount = itemCount;
        this.position = position;

        // divider drawable
        verticalDivider = getContext().getResources().getDrawable(R.drawable.chooseitem);
        // Heights and widths match the tiles they border: 176 is the left tile's height, 88 a
        // cell's height, 192 a cell's width and 160 the left tile's width. setCompoundDrawables
        // needs these bounds set beforehand.
        verticalDivider.setBounds(0, 0, 2, (AppUtils.scaleSize(176, scale)));
        shortVerticalDivider = getContext().getResources().getDrawable(R.drawable.chooseitem);
        shortVerticalDivider.setBounds(0, 0, 2, (AppUtils.scaleSize(88, scale)));
        horizontalDivider = getContext().getResources().getDrawable(R.drawable.chooseitem);
        horizontalDivider.setBounds(0, 0, (AppUtils.scaleSize(192, scale)), 2);
        shortHorizontalDivider = getContext().getResources().getDrawable(R.drawable.chooseitem);
        shortHorizontalDivider.setBounds(0, 0, (AppUtils.scaleSize(160, scale)), 2);

        // root view
        rowLayout = new LinearLayout(getContext());

        // left view
        imageFrame = new RelativeLayout(getContext());
        // Left tile children; CheckedIconView is the clickable overlay.
        overlayButton = new CheckedIconView(getContext());
        iconView = new ImageView(getContext());
        titleView = new TextView(getContext());

        // right view
        contentColumn = new LinearLayout(getContext());
        // Grid children, one set of rating row, title, subtitle and button per cell.
        leftRow = new LinearLayout(getContext());
        leftCellOne = new RelativeLayout(getContext());
        firstButton = new CheckedIconView(getContext());
        firstRating = new LinearLayout(getContext());
        firstTitle = new LinkifyTextView(getContext());
        firstSubtitle = new LinkifyTextView(getContext());
        leftCellTwo = new RelativeLayout(getContext());
        rightRow = new LinearLayout(getContext());
        secondButton = new CheckedIconView(getContext());
        secondRating = new LinearLayout(getContext());
        secondTitle = new LinkifyTextView(getContext());
        secondSubtitle = new LinkifyTextView(getContext());
        thirdCell = new RelativeLayout(getContext());
        thirdButton = new CheckedIconView(getContext());
        thirdRating = new LinearLayout(getContext());
        thirdTitle = new LinkifyTextView(getContext());
        thirdSubtitle = new LinkifyTextView(getContext());
        fourthCell = new RelativeLayout(getContext());
        fourthButton = new CheckedIconView(getContext());
        fourthRating = new LinearLayout(getContext());
        fourthTitle = new LinkifyTextView(getContext());
        fourthSubtitle = new LinkifyTextView(getContext());

        // cell backgrounds
        firstIcon = new LinkifyTextView(getContext());
        secondIcon = new LinkifyTextView(getContext());
        thirdIcon = new LinkifyTextView(getContext());
        fourthIcon = new LinkifyTextView(getContext());

        // select all background
        selectAllView = new LinkifyTextView(getContext());

        // root layout params
        rowParams = new LinearLayout.LayoutParams(-1, -2);
        // -1 and -2 are the framework values for MATCH_PARENT and WRAP_CONTENT.
        rowParams.leftMargin = AppUtils.scaleSize(48, scale);
        // The last-item test runs first, so with itemCount 1 and position 0 the single row gets a
        // top margin of 32 and a bottom margin of 48, not the first-row top margin of 48. A middle
        // row gets only a top margin of 32.
        if ((this.itemCount - 1) == this.position) {
            rowParams.topMargin = AppUtils.scaleSize(32, scale);
            rowParams.bottomMargin = AppUtils.scaleSize(48, scale);
        } else if (this.position == 0) {
            rowParams.topMargin = AppUtils.scaleSize(48, scale);
        } else {
            rowParams.topMargin = AppUtils.scaleSize(32, scale);
        }

        // left layout params
        frameParams = new LinearLayout.LayoutParams(
                AppUtils.scaleSize(160, scale),
                AppUtils.scaleSize(176, scale));
        // Fills the left tile; shared by the background view and the overlay button.
        matchParams = new LinearLayout.LayoutParams(-1, -1);
        // 88 by 88 icon, centered horizontally, 16 units below the tile's top.
        iconParams = new RelativeLayout.LayoutParams(AppUtils.scaleSize(88, scale),
                AppUtils.scaleSize(88, scale));
        iconParams.topMargin = AppUtils.scaleSize(16, scale);
        iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Caption strip 56 units tall, pinned 16 units above the tile's bottom.
        captionParams = new RelativeLayout.LayoutParams(-1,
                (AppUtils.scaleSize(56, scale)));
        captionParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        captionParams.bottomMargin = AppUtils.scaleSize(16, scale);

        // right layout params
        columnParams = new LinearLayout.LayoutParams(-2, -2);
        rowFillParams = new LinearLayout.LayoutParams(-2, -2);
        // Each cell is 192 by 88, so two rows give 176, the left tile's height.
        cellParams = new LinearLayout.LayoutParams(
                AppUtils.scaleSize(192, scale),
                AppUtils.scaleSize(88, scale));
        fillParams = new LinearLayout.LayoutParams(-1, -1);
        ratingParams = new LinearLayout.LayoutParams(-1,
                (AppUtils.scaleSize(56, scale)));
        // titleParams is the same object as ratingParams, so any change to one also changes the
        // other.
        titleParams = ratingParams;
        subtitleParams = new RelativeLayout.LayoutParams(-1, -2);
        subtitleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        compoundIconParams = new LinearLayout.LayoutParams(-1, -1);

        // Title and subtitle of the first cell share the primary color and are centered; the
        // subtitle uses the smaller size.
        firstTitle.setTextSize(Constants.captionTextSize);
        firstTitle.setTextColor(Constants.primaryTextColor);
        firstTitle.setGravity(Gravity.CENTER);
        // sub title
        firstSubtitle.setTextSize(Constants.smallTextSize);
        firstSubtitle.setTextColor(Constants.primaryTextColor);
        firstSubtitle.setGravity(Gravity.CENTER);

        // firstIcon
        firstIcon.setCompoundDrawables(null, horizontalDivider, shortVerticalDivider,
                horizontalDivider);

        // firstIcon, set above, has dividers on its top, right and bottom (argument order is left,
        // top, right, bottom). Children stack in the order added, so firstButton, added last with
        // fill size, lies over the whole cell.
        leftCellOne.addView(firstRating, ratingParams);
        leftCellOne.addView(firstIcon, compoundIconParams);
        leftCellOne.addView(firstTitle, titleParams);
        leftCellOne.addView(firstSubtitle, subtitleParams);
        leftCellOne.addView(firstButton, fillParams);

        // title
        secondTitle.setTextSize(Constants.captionTextSize);
        secondTitle.setTextColor(Constants.primaryTextColor);
        secondTitle.setGravity(Gravity.CENTER);
        // sub title
        secondSubtitle.setTextSize(Constants.smallTextSize);
        secondSubtitle.setTextColor(Constants.primaryTextColor);
        secondSubtitle.setGravity(Gravity.CENTER);

        // secondIcon
        secondIcon.setCompoundDrawables(null, horizontalDivider, shortVerticalDivider,
                horizontalDivider);

        // Here secondButton is added first, so it sits beneath the cell's other children.
        leftCellTwo.addView(secondButton, fillParams);
        leftCellTwo.addView(secondIcon, compoundIconParams);
        leftCellTwo.addView(secondRating, titleParams);
        leftCellTwo.addView(secondTitle, titleParams);
        leftCellTwo.addView(secondSubtitle, subtitleParams);

        // title
        thirdTitle.setTextSize(Constants.captionTextSize);
        thirdTitle.setTextColor(Constants.primaryTextColor);
        thirdTitle.setGravity(Gravity.CENTER);
        // sub title
        thirdSubtitle.setTextSize(Constants.smallTextSize);
        thirdSubtitle.setTextColor(Constants.primaryTextColor);
        thirdSubtitle.setGravity(Gravity.CENTER);
        // thirdIcon
        thirdIcon.setCompoundDrawables(null, null, shortVerticalDivider, horizontalDivider);

        // Bottom-row cells, third and fourth, carry dividers only on the right and bottom; the top
        // edge is left to the top row's bottom divider.
        thirdCell.addView(thirdRating, ratingParams);
        thirdCell.addView(thirdIcon, compoundIconParams);
        thirdCell.addView(thirdTitle, titleParams);
        thirdCell.addView(thirdSubtitle, subtitleParams);
        thirdCell.addView(thirdButton, fillParams);

        // title
        fourthTitle.setTextSize(Constants.captionTextSize);
        fourthTitle.setTextColor(Constants.primaryTextColor);
        fourthTitle.setGravity(Gravity.CENTER);
        // sub title
        fourthSubtitle.setTextSize(Constants.smallTextSize);
        fourthSubtitle.setTextColor(Constants.primaryTextColor);
        fourthSubtitle.setGravity(Gravity.CENTER);
        // fourthIcon
        fourthIcon.setCompoundDrawables(null, null, shortVerticalDivider, horizontalDivider);

        fourthCell.addView(fourthRating, ratingParams);
        fourthCell.addView(fourthIcon, compoundIconParams);
        fourthCell.addView(fourthTitle, titleParams);
        fourthCell.addView(fourthSubtitle, subtitleParams);
        fourthCell.addView(fourthButton, fillParams);

        // Top row: first and second cells side by side.
        leftRow.setOrientation(LinearLayout.HORIZONTAL);
        leftRow.addView(leftCellOne, cellParams);
        leftRow.addView(leftCellTwo, cellParams);

        // Bottom row: third and fourth cells.
        rightRow.setOrientation(LinearLayout.HORIZONTAL);
        rightRow.addView(thirdCell, cellParams);
        rightRow.addView(fourthCell, cellParams);

        // title
        titleView.setGravity(Gravity.CENTER);
        // Left tile caption; refresh sets its text from the summary Tag.
        titleView.setTextColor(Constants.primaryTextColor);
        titleView.setTextSize(Constants.captionTextSize);

        // select all area
        selectAllView.setCompoundDrawables(verticalDivider, shortHorizontalDivider, verticalDivider,
                shortHorizontalDivider);

        // selectAllView fills the left tile and has a divider on all four sides: verticalDivider
        // at 176 tall and shortHorizontalDivider at 160 wide match the 160 by 176 tile.
        // overlayButton is added last so it draws above the icon and caption.
        imageFrame.addView(selectAllView, matchParams);
        imageFrame.addView(iconView, iconParams);
        imageFrame.addView(titleView, captionParams);
        imageFrame.addView(overlayButton, matchParams);

        // Column of the two rows, each wrapping its two 192-wide cells.
        contentColumn.setOrientation(LinearLayout.VERTICAL);
        contentColumn.addView(leftRow, rowFillParams);
        contentColumn.addView(rightRow, rowFillParams);

        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.addView(imageFrame, frameParams);
        rowLayout.addView(contentColumn, columnParams);

        // Attached to this layout with rowParams, whose margins depend on position.
        addView(rowLayout, rowParams);

        // Clicking the left tile reports the summary with a null option.
        overlayButton.setOnClickListener(clearListener);

        // Options map to cells as origin to first, destination to second, stopOne to third and
        // stopTwo to fourth.
        firstButton.setOnClickListener(firstOptionListener);

        secondButton.setOnClickListener(secondOptionListener);

        // For the third option the listener is attached to the cell container, not to thirdButton.
        thirdCell.setOnClickListener(thirdOptionListener);

        fourthButton.setOnClickListener(fourthOptionListener);
    }

    /**
     * Redraws all cells from filterItem and the stored selection; nothing is changed when
     * AppUtils.isEmptyObject reports filterItem empty. Safe to call repeatedly, since the star
     * methods clear their rows first.
     */
    public final void refresh() {
        if (!AppUtils.isEmptyObject(filterItem)) {
            Tag filterSubtype = filterItem.summary;
            // Reset before the four checks; any match below sets it false.
            allDefault = true;
            // The summary text is compared with three fixed strings to pick the icon; any other
            // text leaves iconView showing whatever image it had before.
            if (filterSubtype.text.equals("\u5168\u57ce")) {
                iconView.setImageResource(R.drawable.filter_icon_distance);
            } else if (filterSubtype.text.equals("\u5168\u90e8\u4ef7\u4f4d")) {
                iconView.setImageResource(R.drawable.filter_icon_price);
            } else if (filterSubtype.text.equals("\u5168\u90e8\u661f\u7ea7")) {
                iconView.setImageResource(R.drawable.filter_icon_rating);
            }
            // set title
            titleView.setText(filterSubtype.text);
            // A non-blank label shows as text. Otherwise row decides: row 0 with column 3 gives
            // three rating stars, while row 2 gives two price icons and column is ignored.
            IndexedLabel firstOption = filterItem.origin;
            if (HtmlTextUtils.isBlank(firstOption.label)) {
                if (firstOption.row <= 0) {
                    addRatingStars(firstOption.column, firstRating, firstTitle);
                } else {
                    addPriceStars(firstOption.row, firstRating, firstTitle);
                }
            } else {
                showLabel(firstOption.label, firstRating, firstTitle);
            }
            // The subtitle is set whichever display was chosen above.
            firstSubtitle.setText(firstOption.description);
            // A match gives the cell the highlight background; resource 0 removes any highlight
            // left by an earlier refresh.
            if (AppUtils.matchesFilter(filterSubtype, firstOption, selectedTypeId, selectedValueId,
                    selectedLabel)) {
                firstIcon.setBackgroundResource(R.drawable.chooseback);
                allDefault = false;
            } else {
                firstIcon.setBackgroundResource(0);
            }

            // Same steps for the second cell, using destination.
            IndexedLabel secondOption = filterItem.destination;
            if (HtmlTextUtils.isBlank(secondOption.label)) {
                if (secondOption.row <= 0) {
                    addRatingStars(secondOption.column, secondRating, secondTitle);
                } else {
                    addPriceStars(secondOption.row, secondRating, secondTitle);
                }
            } else {
                showLabel(secondOption.label, secondRating, secondTitle);
            }
            secondSubtitle.setText(secondOption.description);
            if (AppUtils.matchesFilter(filterSubtype, secondOption, selectedTypeId, selectedValueId,
                    selectedLabel)) {
                secondIcon.setBackgroundResource(R.drawable.chooseback);
                allDefault = false;
            } else {
                secondIcon.setBackgroundResource(0);
            }

            // Same steps for the third cell, using stopOne.
            IndexedLabel thirdOption = filterItem.stopOne;
            if (HtmlTextUtils.isBlank(thirdOption.label)) {
                if (thirdOption.row <= 0) {
                    addRatingStars(thirdOption.column, thirdRating, thirdTitle);
                } else {
                    addPriceStars(thirdOption.row, thirdRating, thirdTitle);
                }
            } else {
                showLabel(thirdOption.label, thirdRating, thirdTitle);
            }
            thirdSubtitle.setText(thirdOption.description);
            if (AppUtils.matchesFilter(filterSubtype, thirdOption, selectedTypeId, selectedValueId,
                    selectedLabel)) {
                thirdIcon.setBackgroundResource(R.drawable.chooseback);
                allDefault = false;
            } else {
                thirdIcon.setBackgroundResource(0);
            }

            // Same steps for the fourth cell, using stopTwo.
            IndexedLabel fourthOption = filterItem.stopTwo;
            if (HtmlTextUtils.isBlank(fourthOption.label)) {
                if (fourthOption.row <= 0) {
                    addRatingStars(fourthOption.column, fourthRating, fourthTitle);
                } else {
                    addPriceStars(fourthOption.row, fourthRating, fourthTitle);
                }
            } else {
                showLabel(fourthOption.label, fourthRating, fourthTitle);
            }
            fourthSubtitle.setText(fourthOption.description);
            if (AppUtils.matchesFilter(filterSubtype, fourthOption, selectedTypeId, selectedValueId,
                    selectedLabel)) {
                fourthIcon.setBackgroundResource(R.drawable.chooseback);
                allDefault = false;
            } else {
                fourthIcon.setBackgroundResource(0);
            }

            // Example: if no option matches, allDefault stays true and only the left tile is
            // highlighted; if the second option matches, that cell is highlighted and the left
            // tile is cleared.
            if (allDefault) {
                selectAllView.setBackgroundResource(R.drawable.chooseback);
            } else {
                selectAllView.setBackgroundResource(0);
            }
        }
    }

    /**
     * Replaces whatever the layout already holds with count star images of 24 scaled units, and
     * hides the text title.
     */
    private void addRatingStars(int count, LinearLayout layout, TextView title) {
        title.setVisibility(GONE);
        // Clearing first means a repeated refresh replaces the stars instead of adding to them.
        layout.removeAllViews();
        layout.setGravity(Gravity.CENTER);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params;
        ImageView ratingView;
        int index = 0;
        // A count of zero or less adds nothing, which leaves the row empty.
        while (index < count) {
            ratingView = new ImageView(getContext());
            params = new LinearLayout.LayoutParams(AppUtils.scaleSize(24, scale),
                    AppUtils.scaleSize(24, scale));
            ratingView.setImageResource(R.drawable.comment_rating_s);
            layout.addView(ratingView, params);
            index++;
        }
    }

    /**
     * Text counterpart of the star methods: it hides the icon row and shows the title with the
     * label.
     */
    private static void showLabel(String label, LinearLayout layout, TextView textView) {
        layout.setVisibility(GONE);
        textView.setVisibility(VISIBLE);
        textView.setText(label);
    }

    /**
     * Same as addRatingStars but with the price icon; refresh takes the count from the option's
     * row.
     */
    private void addPriceStars(int count, LinearLayout layout, TextView title) {
        title.setVisibility(GONE);
        layout.removeAllViews();
        layout.setGravity(Gravity.CENTER);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params;
        ImageView priceStar;
        int index = 0;
        // One 24-by-24 scaled image per unit of count; a count of zero or less adds none.
        while (index < count) {
            priceStar = new ImageView(getContext());
            params = new LinearLayout.LayoutParams(AppUtils.scaleSize(24, scale),
                    AppUtils.scaleSize(24, scale));
            priceStar.setImageResource(R.drawable.icon_info_price);
            layout.addView(priceStar, params);
            index++;
        }
    }

    /**
     * Only stores the values; the highlights change on the next refresh.
     */
    public final void setSelection(int typeId, int valueId, String label) {
        this.selectedTypeId = typeId;
        this.selectedValueId = valueId;
        this.selectedLabel = label;
    }
}
