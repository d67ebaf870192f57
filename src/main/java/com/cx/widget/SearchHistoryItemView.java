/*
 * Builds one 88-high search-history row whose container stacks a centred grey label, a line for
 * the history text, a full-size CheckedIconView on top, and a bottom divider inset 16 on each
 * side. The constructor picks which text line to show from the string it receives, a particular
 * fixed literal showing the grey centred label and any other string showing the left-aligned
 * single-line history text. Both choices keep the CheckedIconView over the whole row.
 */
package com.cx.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.xyz.R;

@SuppressLint({"InlinedApi", "ViewConstructor"})
public final class SearchHistoryItemView extends LinearLayout {
    private RelativeLayout container;
    private LinearLayout historyRow;
    private TextView textLabel;
    private CheckedIconView actionView;
    private LinkifyTextView clearLabel;
    private LinearLayout.LayoutParams rootParams;
    private RelativeLayout.LayoutParams rowParams;
    private LinearLayout.LayoutParams textParams;
    private ImageView divider;
    private RelativeLayout.LayoutParams dividerParams;

    public SearchHistoryItemView(Context context, String text) {
        super(context);
        container = new RelativeLayout(getContext());
        historyRow = new LinearLayout(getContext());
        textLabel = new TextView(getContext());
        actionView = new CheckedIconView(getContext());
        textLabel.setGravity(Gravity.CENTER_VERTICAL);
        divider = new ImageView(getContext());
        divider.setBackgroundResource(R.drawable.menu_item_cutline);
        textLabel.setSingleLine();
        // A long entry fits on one line and is cut with an ellipsis at its end.
        textLabel.setEllipsize(TextUtils.TruncateAt.END);
        textLabel.setTextSize(Constants.captionTextSize);
        textLabel.setTextColor(Constants.primaryTextColor);
        clearLabel = new LinkifyTextView(getContext());
        clearLabel.setTextColor(Color.GRAY);
        clearLabel.setTextSize(Constants.captionTextSize);
        clearLabel.setGravity(Gravity.CENTER);

        rootParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, AppUtils.scaleSize(88, Constants.canvasWidth));
        rowParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        textParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        // The divider height comes from scaleFromReference with columnCount, while the other sizes
        // use scaleSize with canvasWidth.
        dividerParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, AppUtils.scaleFromReference(2, Constants.columnCount));
        dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        textParams.leftMargin = AppUtils.scaleSize(16, Constants.canvasWidth);
        textParams.rightMargin = AppUtils.scaleSize(16, Constants.canvasWidth);

        dividerParams.leftMargin = AppUtils.scaleSize(16, Constants.canvasWidth);
        dividerParams.rightMargin = AppUtils.scaleSize(16, Constants.canvasWidth);
        historyRow.addView(textLabel, textParams);
        // All three children share rowParams and fill the container, and the later ones draw over
        // the earlier, so actionView is on top and the divider, added last, sits over the bottom
        // edge.
        container.addView(clearLabel, rowParams);
        container.addView(historyRow, rowParams);
        container.addView(actionView, rowParams);
        container.addView(divider, dividerParams);

        this.addView(container, rootParams);

        container.setBackgroundResource(R.drawable.menu_bg_m);
        // Calls equals on text itself, so a null text throws here instead of choosing a branch.
        if(text.equals("清除搜索记录")) {
            historyRow.setVisibility(View.GONE);
            clearLabel.setVisibility(View.VISIBLE);
            clearLabel.setText(text);
        } else {
            clearLabel.setVisibility(View.GONE);
            historyRow.setVisibility(View.VISIBLE);
            textLabel.setText(text);
        }
    }
}
