/*
 * Builds one row of a POI category filter: a left column with the category icon and name, beside a
 * grid of up to six subtype cells in two rows of three. The constructor creates and lays out every
 * view and wires each tap target to a listener that calls clickHandler.onSubtypeSelected. bindData
 * later fills text, icons and selection backgrounds from poiData, and the listeners read the
 * package-private poiData and clickHandler fields at click time. setRegionKeys must run before
 * bindData, because bindData passes regionKey and regionCode to AppUtils.matchesSubtype to decide
 * which cells get the chooseback background.
 */
package com.cx.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cx.callback.SubtypeCallback;
import com.cx.listing.base.BaseLinearLayout;
import com.cx.model.SubtypeSet;
import com.brimeto.online.shared.PoiDistSubtype;
import com.brimeto.online.shared.PoiType;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;

import java.util.HashMap;

public final class PoiDistRow extends BaseLinearLayout {
    private String regionKey;
    private String regionCode;
    /**
     * Maps poiType.value to a cover icon; filled with six keys in the constructor and read only in
     * bindData, where an unknown value leaves the cover empty.
     */
    private HashMap<String,Integer> categoryIcons = new HashMap<String,Integer>();
    
    /**
     * The category listener goes on footerButton, which covers the whole left column; the six
     * subtype listeners go on the buttons over the grid cells, in the order the cells are laid
     * out.
     */
    private View.OnClickListener categoryListener = new CategoryClickListener(this);
    private View.OnClickListener subtypeOneListener = new SubtypeOneClickListener(this);
    private View.OnClickListener subtypeTwoListener = new SubtypeTwoClickListener(this);
    private View.OnClickListener subtypeThreeListener = new SubtypeThreeClickListener(this);
    private View.OnClickListener subtypeFourListener = new SubtypeFourClickListener(this);
    private View.OnClickListener subtypeFiveListener = new SubtypeFiveClickListener(this);
    private View.OnClickListener subtypeSixListener = new SubtypeSixClickListener(this);
    
    /**
     * Scale passed to every AppUtils.scaleSize call in the constructor, together with the sizes
     * written in the code.
     */
    private int scale;
    /**
     * Read by bindData and, at click time, by the click listeners in this package.
     */
    SubtypeSet poiData;
    SubtypeCallback clickHandler;
    /**
     * itemIndex and itemCount only decide the bottom margin: the last row, where itemIndex equals
     * itemCount - 1, gets one.
     */
    private int itemIndex;
    private int itemCount;
    
    /**
     * Divider drawables drawn as compound drawables on the labels; bounds are set once in the
     * constructor, so their sizes are fixed for the row.
     */
    private Drawable dividerTall;
    private Drawable dividerMedium;
    private Drawable dividerWide;
    
    private LinearLayout contentLayout;
    private RelativeLayout imageContainer;
    private ImageView cover;
    private LinearLayout infoColumn;
    private LinearLayout topRow;
    
    /**
     * Each grid cell is a RelativeLayout holding a label and, added after it and so stacked on
     * top, a CheckedIconView of the same size that takes the taps.
     */
    private RelativeLayout categoryCell;
    private CheckedIconView categoryButton;
    private LinkifyTextView categoryLabel;
    
    private RelativeLayout row2Cell;
    private CheckedIconView row2Button;
    private LinkifyTextView row2Label;
    
    private RelativeLayout row3Cell;
    private CheckedIconView row3Button;
    private LinkifyTextView row3Label;
    
    private LinearLayout bottomRow;
    
    private RelativeLayout cell4;
    private CheckedIconView button4;
    private LinkifyTextView label4;
    
    private RelativeLayout cell5;
    private CheckedIconView button5;
    private LinkifyTextView label5;
    
    private RelativeLayout cell6;
    private CheckedIconView button6;
    private LinkifyTextView label6;
    
    /**
     * cellCaption shows the POI type name in the left column; footerLabel and footerButton fill
     * that whole column, the label framing and highlighting it and the button taking taps for the
     * category.
     */
    private LinkifyTextView cellCaption;
    private CheckedIconView footerButton;
    private LinkifyTextView footerLabel;
    
    private LinearLayout.LayoutParams rootParams;
    private LinearLayout.LayoutParams contentParams;
    private LinearLayout.LayoutParams imageParams;
    private RelativeLayout.LayoutParams coverParams;
    private RelativeLayout.LayoutParams captionParams;
    private LinearLayout.LayoutParams infoRowParams;
    
    /**
     * Every cell uses this single 148 x 88 params object; the lettered cell aliases below all
     * refer to it.
     */
    private LinearLayout.LayoutParams cellParams;
    
    private LinearLayout.LayoutParams cellParamsA;
    private LinearLayout.LayoutParams cellParamsB;
    private LinearLayout.LayoutParams cellParamsC;
    private LinearLayout.LayoutParams cellParamsD;
    private LinearLayout.LayoutParams cellParamsE;
    
    /**
     * The infoRowParams aliases point to infoRowParams itself, so changing a field through any
     * alias changes it for every view using that object.
     */
    private LinearLayout.LayoutParams infoRowParamsA;
    private LinearLayout.LayoutParams infoRowParamsB;
    
    private LinearLayout.LayoutParams cellParamsF;
    private LinearLayout.LayoutParams infoRowParamsC;
    private LinearLayout.LayoutParams cellParamsG;
    
    private LinearLayout.LayoutParams infoRowParamsD;
    private LinearLayout.LayoutParams cellParamsH;
    private LinearLayout.LayoutParams fullParams;
    
    /**
     * Builds the full view tree up front; no data is shown until bindData. Subtype cells start
     * visible and are hidden later only when their subtype is empty.
     */
    @SuppressLint("NewApi")
	public PoiDistRow(Context context, int scale, SubtypeSet poiData, SubtypeCallback subtypeListener, 
			int index, int count) {
        super(context);
		
        this.scale = scale;
        this.poiData = poiData;
        this.clickHandler = subtypeListener;
        this.itemIndex = index;
        this.itemCount = count;
        
        // Three drawables are loaded from the same resource so each keeps its own bounds: a 2-wide
        // line the full 176 height of the row, a 2-wide line one cell (88) high, and a 2-high line
        // one cell (148) wide.
        dividerTall = getContext().getResources().getDrawable(com.brimeto.xyz.R.drawable.chooseitem);
        dividerTall.setBounds(0, 0, 2, AppUtils.scaleSize(176, this.scale));
        
        dividerMedium = getContext().getResources().getDrawable(com.brimeto.xyz.R.drawable.chooseitem);
        dividerMedium.setBounds(0, 0, 2, AppUtils.scaleSize(88, this.scale));
        
        dividerWide = getContext().getResources().getDrawable(com.brimeto.xyz.R.drawable.chooseitem);
        dividerWide.setBounds(0, 0, AppUtils.scaleSize(148, this.scale), 2);
        
        // Keys must equal the PoiType.value strings bindData looks up; Hotel maps to the
        // accommodation icon.
        categoryIcons.put("Attraction", com.brimeto.xyz.R.drawable.filter_icon_attraction);
        categoryIcons.put("Food", com.brimeto.xyz.R.drawable.filter_icon_food);
        categoryIcons.put("Shopping", com.brimeto.xyz.R.drawable.filter_icon_shopping);
        categoryIcons.put("Entertainment", com.brimeto.xyz.R.drawable.filter_icon_entertainment);
        categoryIcons.put("Transportation", com.brimeto.xyz.R.drawable.filter_icon_transportation);
        categoryIcons.put("Hotel", com.brimeto.xyz.R.drawable.filter_icon_accommodation);
        
        contentLayout = new LinearLayout(getContext());
        
        imageContainer = new RelativeLayout(getContext());
        
        cover = new ImageView(getContext());
        
        //info column
        infoColumn = new LinearLayout(getContext());
        
        topRow = new LinearLayout(getContext());
        
        categoryCell = new RelativeLayout(getContext());
        categoryButton = new CheckedIconView(getContext());
        categoryLabel = new LinkifyTextView(getContext());
        
        row2Cell = new RelativeLayout(getContext());
        row2Button = new CheckedIconView(getContext());
        row2Label = new LinkifyTextView(getContext());
        
        row3Cell = new RelativeLayout(getContext());
        row3Button = new CheckedIconView(getContext());
        row3Label = new LinkifyTextView(getContext());
        
        bottomRow = new LinearLayout(getContext());
        
        cell4 = new RelativeLayout(getContext());
        button4 = new CheckedIconView(getContext());
        label4 = new LinkifyTextView(getContext());
        
        cell5 = new RelativeLayout(getContext());
        button5 = new CheckedIconView(getContext());
        label5 = new LinkifyTextView(getContext());
        
        cell6 = new RelativeLayout(getContext());
        cell6 = new RelativeLayout(getContext());
        button6 = new CheckedIconView(getContext());
        label6 = new LinkifyTextView(getContext());
        
        cellCaption = new LinkifyTextView(getContext());
        
        footerButton = new CheckedIconView(getContext());
        footerLabel = new LinkifyTextView(getContext());
        
        rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
        		LinearLayout.LayoutParams.WRAP_CONTENT);
        rootParams.topMargin = AppUtils.scaleSize(24, this.scale);
        rootParams.leftMargin = AppUtils.scaleSize(24, this.scale);
        rootParams.rightMargin = AppUtils.scaleSize(24, this.scale);
        
        // Each row already has a 24 top margin, so only the last row adds a bottom one; with
        // itemCount 5, only itemIndex 4 matches.
        if (this.itemCount - 1 == this.itemIndex) {
        	rootParams.bottomMargin = AppUtils.scaleSize(24, this.scale);
        }
        
        contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
        		LinearLayout.LayoutParams.WRAP_CONTENT);
        
        // The left column is one cell wide (148) and two cells high (176), matching the two
        // 88-high grid rows beside it.
        imageParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(148, this.scale),
        		AppUtils.scaleSize(176, this.scale));
        
        // The cover icon is 88 square, centred and 16 below the column top; the caption below sits
        // 16 above the column bottom.
        coverParams = new RelativeLayout.LayoutParams(AppUtils.scaleSize(88, this.scale),
        		AppUtils.scaleSize(88, this.scale));
        coverParams.topMargin = AppUtils.scaleSize(16, this.scale);
        coverParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        
        captionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
        		AppUtils.scaleSize(56, this.scale));
        captionParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        captionParams.bottomMargin = AppUtils.scaleSize(16, this.scale);
        
        infoRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
        		LinearLayout.LayoutParams.WRAP_CONTENT);
        
        cellParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(148, this.scale),
        		AppUtils.scaleSize(88, this.scale));
        
        // These aliases do not copy cellParams; all of them point to the same object.
        cellParamsA = cellParams;
        cellParamsB = cellParams;
        cellParamsC = cellParams;
        cellParamsD = cellParams;
        cellParamsE = cellParams;
        
        infoRowParamsA = infoRowParams;
        infoRowParamsB = infoRowParams;
        cellParamsF = cellParams;
        infoRowParamsC = infoRowParams;
        infoRowParamsD = infoRowParams;
        cellParamsG = cellParams;
        cellParamsH = cellParams;
        fullParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
        		LinearLayout.LayoutParams.MATCH_PARENT);
        
        categoryLabel.setGravity(Gravity.CENTER);
        categoryLabel.setTextSize(Constants.captionTextSize);
        categoryLabel.setTextColor(Constants.primaryTextColor);
        // Compound drawables go left, top, right, bottom: top-row labels draw a line across the
        // top and bottom and one down the right side, giving the grid its outer top edge and the
        // separators between cells.
        categoryLabel.setCompoundDrawables(null, dividerWide, dividerMedium, dividerWide);
        
        // The label is added before the button so the button lies on top and receives the taps.
        categoryCell.addView(categoryLabel, cellParams);
        categoryCell.addView(categoryButton, cellParams);
        
        row2Label.setGravity(Gravity.CENTER);
        row2Label.setTextSize(Constants.captionTextSize);
        row2Label.setTextColor(Constants.primaryTextColor);
        row2Label.setCompoundDrawables(null, dividerWide, dividerMedium, dividerWide);
        
        row2Cell.addView(row2Label, cellParamsC);
        row2Cell.addView(row2Button, cellParamsC);
        
        row3Label.setGravity(Gravity.CENTER);
        row3Label.setTextSize(Constants.captionTextSize);
        row3Label.setTextColor(Constants.primaryTextColor);
        row3Label.setCompoundDrawables(null, dividerWide, dividerMedium, dividerWide);
        
        row3Cell.addView(row3Label, cellParamsE);
        row3Cell.addView(row3Button, cellParamsE);
        
        label4.setGravity(Gravity.CENTER);
        label4.setTextSize(Constants.captionTextSize);
        label4.setTextColor(Constants.primaryTextColor);
        // Bottom-row labels skip the top line because the top row's bottom line already separates
        // the two rows.
        label4.setCompoundDrawables(null, null, dividerMedium, dividerWide);
        
        cell4.addView(label4, cellParamsF);
        cell4.addView(button4, cellParamsF);
        
        label5.setGravity(Gravity.CENTER);
        label5.setTextSize(Constants.captionTextSize);
        label5.setTextColor(Constants.primaryTextColor);
        label5.setCompoundDrawables(null, null, dividerMedium, dividerWide);
        
        cell5.addView(label5, cellParamsG);
        cell5.addView(button5, cellParamsG);
        
        label6.setGravity(Gravity.CENTER);
        label6.setTextSize(Constants.captionTextSize);
        label6.setTextColor(Constants.primaryTextColor);
        label6.setCompoundDrawables(null, null, dividerMedium, dividerWide);
        
        cell6.addView(label6, cellParamsH);
        cell6.addView(button6, cellParamsH);
        
        // When bindData hides a cell with GONE, the cells after it in the same row shift left:
        // with subtypeTwo empty, the subtypeThree cell takes the second slot.
        topRow.setOrientation(LinearLayout.HORIZONTAL);
        topRow.addView(categoryCell, cellParamsA);
        topRow.addView(row2Cell, cellParamsB);
        topRow.addView(row3Cell, cellParamsD);
        
        bottomRow.setOrientation(LinearLayout.HORIZONTAL);
        bottomRow.addView(cell4, infoRowParamsB);
        bottomRow.addView(cell5, infoRowParamsC);
        bottomRow.addView(cell6, infoRowParamsD);
        
        cellCaption.setGravity(Gravity.CENTER);
        cellCaption.setTextSize(Constants.captionTextSize);
        cellCaption.setTextColor(Constants.primaryTextColor);
        
        imageContainer.addView(cover, coverParams);
        imageContainer.addView(cellCaption, captionParams);
        // footerLabel and footerButton both fill the container and are added last, so the button
        // covers the icon and caption and catches every tap in the left column.
        imageContainer.addView(footerLabel, fullParams);
        imageContainer.addView(footerButton, fullParams);
        
        // Tall lines on both sides and wide lines above and below frame the left column.
        footerLabel.setCompoundDrawables(dividerTall, dividerWide, dividerTall, dividerWide);
        
        infoColumn.setOrientation(LinearLayout.VERTICAL);
        infoColumn.addView(topRow, infoRowParams);
        infoColumn.addView(bottomRow, infoRowParamsA);
        
        contentLayout.addView(imageContainer, imageParams);
        contentLayout.addView(infoColumn, contentParams);
        // The whole tree is added to this view once; nothing is added or removed later.
        addView(contentLayout, rootParams);
        
        // A tap on the left column reports the type alone; each grid button reports the type with
        // its own subtype field, subtypeOne through subtypeSix in layout order.
        footerButton.setOnClickListener(categoryListener);
        categoryButton.setOnClickListener(subtypeOneListener);
        row2Button.setOnClickListener(subtypeTwoListener);
        row3Button.setOnClickListener(subtypeThreeListener);
        button4.setOnClickListener(subtypeFourListener);
        button5.setOnClickListener(subtypeFiveListener);
        button6.setOnClickListener(subtypeSixListener);
    }
    
    /**
     * Fills the row from poiData; does nothing when AppUtils.isEmptyObject reports poiData empty.
     * It only hides cells and sets backgrounds, never shows a cell again or clears a background,
     * so binding the same row a second time keeps what the first call did.
     */
    public final void bindData() {
    	if (AppUtils.isEmptyObject(poiData)) {
    		return;
    	}
    	
    	PoiType poiTypeData = poiData.poiType;
    	// A null poiType, or a value with no key in categoryIcons, gives null, and the cover keeps
    	// no image.
    	Integer coverId = null != poiTypeData ? categoryIcons.get(poiTypeData.value) : null;
    	
    	if (null != coverId) {
    		cover.setImageResource(coverId);
    	}
    	
		if (null != poiTypeData) {
			// A null subtype asks whether the category itself is the current choice, the same pair
			// CategoryClickListener reports on a tap.
			if (AppUtils.matchesSubtype(regionKey, regionCode, poiData.poiType, null)) {
				footerLabel.setBackgroundResource(com.brimeto.xyz.R.drawable.chooseback);
			}
			
			cellCaption.setText(poiTypeData.ui);
		}
		
        PoiDistSubtype subtypeOne = poiData.subtypeOne;
        
    	// Each of the six blocks follows one pattern: hide the cell when its subtype is empty,
    	// otherwise give it the chooseback background if matchesSubtype accepts it and show its
    	// uiName.
    	if (AppUtils.isEmptyObject(subtypeOne)) {
    		categoryCell.setVisibility(View.GONE);
    	} else {
    		if (AppUtils.matchesSubtype(regionKey, regionCode, poiData.poiType, subtypeOne)) {
    			categoryLabel.setBackgroundResource(com.brimeto.xyz.R.drawable.chooseback);
    		}
    		
    		categoryLabel.setText(subtypeOne.uiName);
    	}
    	
        PoiDistSubtype subtypeTwo = poiData.subtypeTwo;
        
    	if (AppUtils.isEmptyObject(subtypeTwo)) {
    		row2Cell.setVisibility(View.GONE);
    	} else {
    		if (AppUtils.matchesSubtype(regionKey, regionCode, poiData.poiType, subtypeTwo)) {
    			row2Label.setBackgroundResource(com.brimeto.xyz.R.drawable.chooseback);
    		}
    		
    		row2Label.setText(subtypeTwo.uiName);
    	}
    	
        PoiDistSubtype subtypeThree = poiData.subtypeThree;
        
    	if (AppUtils.isEmptyObject(subtypeThree)) {
    		row3Cell.setVisibility(View.GONE);
    	} else {
    		if (AppUtils.matchesSubtype(regionKey, regionCode, poiData.poiType, subtypeThree)) {
    			row3Label.setBackgroundResource(com.brimeto.xyz.R.drawable.chooseback);
    		}
    		
    		row3Label.setText(subtypeThree.uiName);
    	}
    	
        PoiDistSubtype subtypeFour = poiData.subtypeFour;
        
    	if (AppUtils.isEmptyObject(subtypeFour)) {
    		cell4.setVisibility(View.GONE);
    	} else {
    		if (AppUtils.matchesSubtype(regionKey, regionCode, poiData.poiType, subtypeFour)) {
    			label4.setBackgroundResource(com.brimeto.xyz.R.drawable.chooseback);
    		}
    		
    		label4.setText(subtypeFour.uiName);
    	}
    	
        PoiDistSubtype subtypeFive = poiData.subtypeFive;
        
    	if (AppUtils.isEmptyObject(subtypeFive)) {
    		cell5.setVisibility(View.GONE);
    	} else {
    		if (AppUtils.matchesSubtype(regionKey, regionCode, poiData.poiType, subtypeFive)) {
    			label5.setBackgroundResource(com.brimeto.xyz.R.drawable.chooseback);
    		}
    		
    		label5.setText(subtypeFive.uiName);
    	}
    	
        PoiDistSubtype subtypeSix = poiData.subtypeSix;
        
    	if (AppUtils.isEmptyObject(subtypeSix)) {
    		cell6.setVisibility(View.GONE);
    	} else {
    		if (AppUtils.matchesSubtype(regionKey, regionCode, poiData.poiType, subtypeSix)) {
    			label6.setBackgroundResource(com.brimeto.xyz.R.drawable.chooseback);
    		}
    		
    		label6.setText(subtypeSix.uiName);
    	}
    }
    
    /**
     * Stores the keys bindData passes to AppUtils.matchesSubtype; call before bindData, since
     * bindData reads them once and nothing redraws on a later change.
     */
    public final void setRegionKeys(String nameKey, String codeKey) {
    	regionKey = nameKey;
    	regionCode = codeKey;
    }
}
