/*
 * Builds a menu panel on a grey background, laid out as a vertical column with a bordered card of
 * two rows and then a separate login button strip. Each card row is a RelativeLayout that stacks a
 * label and arrow line under a full-size CheckedIconView, and only the top row gets a dark grey
 * divider at its bottom edge. The login button and both CheckedIconView fields are public so
 * callers can reach them directly, and setButtonText swaps the button caption. All sizes are base
 * values passed through AppUtils.scaleSize with the scale given to the constructor.
 */
package com.cx.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.xyz.R;

@SuppressLint("ViewConstructor")
public final class LoginPanelView extends LinearLayout {
    private int scale;

    private LinearLayout outerColumn;
    private LinearLayout innerColumn;
    private RelativeLayout topRow;
    private LinearLayout leftRow;
    private LinkifyTextView titleLabel;
    private ImageView arrowIcon;
    private ImageView divider;
    private RelativeLayout bottomRow;
    private LinearLayout bookmarkRow;
    private LinkifyTextView bookmarkLabel;
    private ImageView bookmarkArrow;

    private RelativeLayout loginPanel;
    private LinearLayout loginRow;
    public Button loginButton;

    /**
     * Each of these is added to its row after the label line, so it is drawn on top and spans the
     * whole row.
     */
    public CheckedIconView topItem;
    public CheckedIconView bottomItem;

    private LinearLayout.LayoutParams rootParams;
    private LinearLayout.LayoutParams topParams;
    private LinearLayout.LayoutParams topRowParams;
    private LinearLayout.LayoutParams fullParams;
    private LinearLayout.LayoutParams titleParams;
    private LinearLayout.LayoutParams arrowParams;
    private RelativeLayout.LayoutParams dividerParams;

    private LinearLayout.LayoutParams bottomRowParams;
    private LinearLayout.LayoutParams matchParams;
    private LinearLayout.LayoutParams bookmarkParams;
    private LinearLayout.LayoutParams bookmarkArrowParams;

    private LinearLayout.LayoutParams loginPanelParams;
    private LinearLayout.LayoutParams loginRowParams;
    private LinearLayout.LayoutParams loginButtonParams;

    /**
     * Every child view is created first, then all layout params, and only then are the views
     * attached, because each addView call needs both the child and its params to exist.
     */
    public LoginPanelView(Context context, int scale) {
        super(context);

        this.scale = scale;
        outerColumn = new LinearLayout(getContext());
        innerColumn = new LinearLayout(getContext());
        topRow = new RelativeLayout(getContext());
        leftRow = new LinearLayout(getContext());
        titleLabel = new LinkifyTextView(getContext());
        arrowIcon = new ImageView(getContext());
        divider = new ImageView(getContext());
        bottomRow = new RelativeLayout(getContext());
        bookmarkRow = new LinearLayout(getContext());
        bookmarkLabel = new LinkifyTextView(getContext());
        bookmarkArrow = new ImageView(getContext());
        loginPanel = new RelativeLayout(getContext());
        loginRow = new LinearLayout(getContext());
        loginButton = new Button(getContext());
        topItem = new CheckedIconView(getContext());
        bottomItem = new CheckedIconView(getContext());

        rootParams = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        // The card's height of 176 is exactly the two 88-high rows stacked, and its width of 496
        // leaves 16 on each side of the 464-wide rows when they are centred.
        topParams = new LinearLayout.LayoutParams(
                AppUtils.scaleSize(496, this.scale),
                AppUtils.scaleSize(176, this.scale));
        topParams.topMargin = AppUtils.scaleSize(64, this.scale);
        topRowParams = new LinearLayout.LayoutParams(
                AppUtils.scaleSize(464, this.scale),
                AppUtils.scaleSize(88, this.scale));
        fullParams = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        // Title 384 plus the arrow's 16 margin plus the 24 arrow gives 424, which fits inside the
        // 464 row.
        titleParams = new LinearLayout.LayoutParams(
                AppUtils.scaleSize(384, this.scale),
                LayoutParams.FILL_PARENT);
        arrowParams = new LinearLayout.LayoutParams(
                AppUtils.scaleSize(24, this.scale),
                AppUtils.scaleSize(24, this.scale));
        arrowParams.leftMargin = AppUtils.scaleSize(16, this.scale);
        // Two units high and bottom-aligned, so it draws as a thin line along the bottom of the
        // top row only.
        dividerParams = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT,
                AppUtils.scaleSize(2, this.scale));
        dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomRowParams = new LinearLayout.LayoutParams(
                AppUtils.scaleSize(464, this.scale),
                AppUtils.scaleSize(88, this.scale));
        matchParams = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        bookmarkParams = new LinearLayout.LayoutParams(
                AppUtils.scaleSize(384, this.scale),
                LayoutParams.FILL_PARENT);
        bookmarkArrowParams = new LinearLayout.LayoutParams(
                AppUtils.scaleSize(24, this.scale),
                AppUtils.scaleSize(24, this.scale));
        bookmarkArrowParams.leftMargin = AppUtils.scaleSize(16, this.scale);

        // Same 496 width as the card so the two blocks line up, with a 32 gap above the login
        // strip.
        loginPanelParams = new LinearLayout.LayoutParams(
                AppUtils.scaleSize(496, this.scale),
                AppUtils.scaleSize(88, this.scale));
        loginPanelParams.topMargin = AppUtils.scaleSize(32, this.scale);
        loginRowParams = new LinearLayout.LayoutParams(
                AppUtils.scaleSize(464, this.scale),
                LayoutParams.FILL_PARENT);
        loginButtonParams = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);

        leftRow.setOrientation(HORIZONTAL);
        leftRow.addView(titleLabel, titleParams);
        leftRow.addView(arrowIcon, arrowParams);
        titleLabel.setTextColor(Color.WHITE);
        titleLabel.setTextSize(Constants.captionTextSize);
        titleLabel.setGravity(Gravity.CENTER_VERTICAL);
        leftRow.setGravity(Gravity.CENTER_VERTICAL);
        topRow.addView(leftRow, fullParams);
        // The same fullParams object serves both children, and since each fills the RelativeLayout
        // the CheckedIconView overlaps the whole label line.
        topRow.addView(topItem, fullParams);
        topRow.addView(divider, dividerParams);
        divider.setBackgroundColor(Color.DKGRAY);

        bookmarkRow.setOrientation(HORIZONTAL);
        bookmarkRow.setGravity(Gravity.CENTER_VERTICAL);
        bookmarkRow.addView(bookmarkLabel, bookmarkParams);
        bookmarkRow.addView(bookmarkArrow, bookmarkArrowParams);
        bookmarkLabel.setGravity(Gravity.CENTER_VERTICAL);
        bookmarkLabel.setTextColor(Color.WHITE);
        bookmarkLabel.setTextSize(Constants.captionTextSize);
        bottomRow.addView(bookmarkRow, matchParams);
        bottomRow.addView(bottomItem, matchParams);

        innerColumn.setOrientation(LinearLayout.VERTICAL);
        innerColumn.setGravity(Gravity.CENTER_HORIZONTAL);
        innerColumn.addView(topRow, topRowParams);
        innerColumn.addView(bottomRow, bottomRowParams);

        // CENTER_HORIZONTAL centres the 464-wide login row inside the 496-wide panel.
        loginPanel.setGravity(Gravity.CENTER_HORIZONTAL);
        loginPanel.setBackgroundResource(R.drawable.menuright);
        loginRow.addView(loginButton, loginButtonParams);
        loginPanel.addView(loginRow, loginRowParams);
        loginButton.setText("登录");
        loginButton.setTextColor(Color.WHITE);
        loginButton.setTextSize(Constants.captionTextSize);
        // A transparent background lets the panel's drawable show through behind the caption.
        loginButton.setBackgroundColor(Color.TRANSPARENT);

        outerColumn.setOrientation(LinearLayout.VERTICAL);
        outerColumn.setGravity(Gravity.CENTER_HORIZONTAL);
        outerColumn.addView(innerColumn, topParams);
        // The card background is set after the column is added, and both the card and the login
        // panel use the same drawable.
        innerColumn.setBackgroundResource(R.drawable.menuright);
        outerColumn.addView(loginPanel, loginPanelParams);
        this.addView(outerColumn, rootParams);
        // The fixed colour includes full alpha in its top byte, so the panel background is opaque.
        this.setBackgroundColor(0xff545454);

        titleLabel.setText("收藏");
        arrowIcon.setImageResource(R.drawable.menu_icon_next);
        bookmarkLabel.setText("书签");
        bookmarkArrow.setImageResource(R.drawable.menu_icon_next);

    }

    /**
     * Replaces only the caption and leaves the button's colour, size and background as the
     * constructor set them.
     */
    public final void setButtonText(String text) {
        this.loginButton.setText(text);
    }
}
