/*
 * Square card showing two Cell items from a CellSet as colored panels: cellSix in the top panel
 * and cellSeven in the panel pinned to the bottom of a 288-unit container. Each panel's icon,
 * color and label come from the ItemStyle stored under the cell's name in itemsByName. A
 * CheckedIconView covers each panel and forwards taps to the GenericListener through the
 * package-private listener and entry fields. reattachListeners rebinds both buttons through the
 * same private method the constructor uses.
 */
package com.cx.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cx.callback.GenericListener;
import com.cx.model.CellSet;
import com.cx.listing.base.BaseLinearLayout;
import com.brimeto.online.shared.Cell;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.util.ItemStyle;

import java.util.HashMap;

@SuppressLint("ViewConstructor")
public final class PairCardView extends BaseLinearLayout {

	/**
	 * One handler per button, created once in the constructor, so each rebinding sets the same
	 * instances again.
	 */
	private View.OnClickListener firstClickListener;
	private View.OnClickListener secondClickListener;
	/**
	 * Package-private so the click listener classes in this package can call it.
	 */
	GenericListener<Cell> listener;

	// layout
	private RelativeLayout container;
	private RelativeLayout firstPanel;
	private CheckedIconView firstButton;
	private LinearLayout firstRow;
	private ImageView firstImage;

	private LinkifyTextView firstLabel;
	private RelativeLayout secondPanel;
	private CheckedIconView secondButton;
	private LinearLayout secondRow;
	private ImageView secondImage;
	private LinkifyTextView secondLabel;

	// style
	private int scale;

	// data
	CellSet entry;
	/**
	 * Styles keyed by Cell name. Every non-null cell's name must be present, because a missing key
	 * gives a null style and getIconRes then throws a NullPointerException.
	 */
	private HashMap<String, ItemStyle> itemsByName;

	private LinearLayout.LayoutParams cardParams;
	private RelativeLayout.LayoutParams firstPanelParams;
	private LinearLayout.LayoutParams firstRowParams;
	private LinearLayout.LayoutParams firstImageParams;
	private LinearLayout.LayoutParams firstLabelParams;
	private RelativeLayout.LayoutParams secondPanelParams;
	private LinearLayout.LayoutParams secondRowParams;
	private LinearLayout.LayoutParams secondImageParams;
	private LinearLayout.LayoutParams secondLabelParams;

	public PairCardView(Context context, int scale, CellSet entry,
			HashMap<String, ItemStyle> itemsByName,
			GenericListener<Cell> listener) {
		super(context);
		this.firstClickListener = new FirstItemClickListener(this);
		this.secondClickListener = new ItemClickListener(this);
		this.scale = scale;
		this.entry = entry;
		this.itemsByName = itemsByName;
		this.listener = listener;

		this.container = new RelativeLayout(this.getContext());
		this.firstPanel = new RelativeLayout(this.getContext());
		this.firstButton = new CheckedIconView(this.getContext());
		this.firstRow = new LinearLayout(this.getContext());
		this.firstImage = new ImageView(this.getContext());
		this.firstLabel = new LinkifyTextView(this.getContext());
		this.firstLabel.setTextSize(Constants.bodyTextSize);
		// -1 is the ARGB int for opaque white.
		this.firstLabel.setTextColor(-1);
		this.secondPanel = new RelativeLayout(this.getContext());
		this.secondButton = new CheckedIconView(this.getContext());
		this.secondRow = new LinearLayout(this.getContext());
		this.secondImage = new ImageView(this.getContext());
		this.secondLabel = new LinkifyTextView(this.getContext());
		this.secondLabel.setTextSize(Constants.bodyTextSize);
		this.secondLabel.setTextColor(-1);

		// In base units each 136-tall panel takes just under half of the 288-square card, leaving
		// a 16-unit band between the top and bottom panels.
		this.cardParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(
				288, this.scale), AppUtils.scaleSize(288, this.scale));
		this.firstPanelParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				AppUtils.scaleSize(136, this.scale));
		// Only the first panel gets a position rule; the second has none and stays at the
		// container's top.
		this.firstPanelParams
				.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		this.firstRowParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		this.firstImageParams = new LinearLayout.LayoutParams(AppUtils
				.scaleSize(96, this.scale), AppUtils.scaleSize(96, this.scale));
		this.firstLabelParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Only the first label gets a left margin; the second row's label sits directly against
		// its image.
		this.firstLabelParams.leftMargin = AppUtils.scaleSize(16, this.scale);
		this.secondPanelParams=new RelativeLayout.LayoutParams(
	                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
	                AppUtils.scaleSize(136, this.scale));
		            this.secondRowParams=new LinearLayout.LayoutParams(
	                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
	                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		            this.secondImageParams=new LinearLayout.LayoutParams(AppUtils.scaleSize(96,this.scale),AppUtils.scaleSize(96,this.scale));
		            this.secondLabelParams=new LinearLayout.LayoutParams(
	                android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

			        this.firstPanel.addView(this.firstRow, this.firstRowParams);
			        // Shares firstRowParams with the row. Added second at full panel size, the
			        // button draws over the image and label.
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

	        this.container.addView(this.secondPanel,this.secondPanelParams);
	        this.container.addView(this.firstPanel,this.firstPanelParams);

	        this.addView(this.container,this.cardParams);

	        // Binding needs only the two handlers, which were created at the start of the
	        // constructor, so it can run before the panels are filled.
	        this.bindClickListeners();

	        // cellSix fills the second (top) panel, whose button carries FirstItemClickListener
	        // and so reports cellSix; a null cell leaves the panel blank.
	        if (this.entry.cellSix != null) {
	            ItemStyle style = this.itemsByName.get(this.entry.cellSix.name);
	            this.secondImage.setImageResource(style.getIconRes());
	            this.secondPanel.setBackgroundColor(style.getColor());
	            this.secondLabel.setText(this.entry.cellSix.name);
	        }

	        // cellSeven fills the first (bottom) panel, whose button carries ItemClickListener.
	        if (this.entry.cellSeven != null){
	            ItemStyle style = this.itemsByName.get(this.entry.cellSeven.name);
	            this.firstImage.setImageResource(style.getIconRes());
	            this.firstPanel.setBackgroundColor(style.getColor());
	            this.firstLabel.setText(this.entry.cellSeven.name);
	        }
	}

	/**
	 * secondButton gets the handler that reports cellSix, matching the top panel that shows
	 * cellSix; firstButton gets the ItemClickListener instance.
	 */
	private void bindClickListeners() {
		this.secondButton.setOnClickListener(this.firstClickListener);
        this.firstButton.setOnClickListener(this.secondClickListener);
	}

	/**
	 * Rebinds both buttons to the stored handlers, replacing any listener set on them since
	 * construction.
	 */
	public final void reattachListeners() {
		this.bindClickListeners();
	}
}
