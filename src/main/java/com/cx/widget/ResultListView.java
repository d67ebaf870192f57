/*
 * Layers a bottom-aligned list over several full-size overlay views, a centered progress bar, and
 * message and error text views inside one RelativeLayout. Both constructors store the scale and
 * build the same child tree through initViews. Only the constructor that takes items also gives
 * the list an ImageGridAdapter over them, then hides the list. Children are added in a fixed
 * order, so later ones draw above earlier ones; callers reach them through the public overlay
 * fields and the four getters.
 */
package com.cx.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.adapters.ImageGridAdapter;
import com.cx.callback.PositionListener;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;

import java.util.List;

/**
 * ViewConstructor is suppressed because this view has no constructor taking only a Context, which
 * Android lint otherwise flags.
 */
@SuppressLint("ViewConstructor")
@TargetApi(Build.VERSION_CODES.FROYO)
public final class ResultListView<T> extends RelativeLayout {

    private TextView messageView;
    private ProgressBar progressBar;
    private TextView errorView;
    private ListView listView;

    private RelativeLayout.LayoutParams fullParams;
    private RelativeLayout.LayoutParams messageParams;
    private RelativeLayout.LayoutParams progressParams;
    private RelativeLayout.LayoutParams listParams;

    public PaddedColumnView primaryOverlay;
    public PagedScrollView secondaryOverlay;
    public CountryListView tertiaryOverlay;
    public PagerView statusOverlay;

    private int scale;
    /**
     * List width before scaling; initViews passes it through AppUtils.scaleSize.
     */
    private int listWidthDp = 320;

    private List<android.support.v4.b.a_2> items;
    /**
     * Created as a field initializer, so it already exists when initViews, called from the
     * constructor, attaches it to the list.
     */
    private AdapterView.OnItemClickListener itemClickListener = new CountryItemClickListener(this);

    private ImageGridAdapter adapter;
    PositionListener itemListener;

    /**
     * Builds the views without an adapter, so the list shows no rows and items and itemListener
     * stay null.
     */
    public ResultListView(Context context, Activity activity, int scale, int primaryPadding) {
        super(context);
        this.scale = scale;
        initViews(primaryPadding);
    }

    public ResultListView(Context context, Activity activity, int scale,
                          List<android.support.v4.b.a_2> items, PositionListener itemListener,
                          int primaryPadding) {
        super(context);
        this.scale = scale;
        this.items = items;
        this.itemListener = itemListener;
        initViews(primaryPadding);
        // A zero cache color hint stops scrolling rows drawing an opaque cache background, and a
        // zero divider height removes the gaps between rows.
        adapter = new ImageGridAdapter(getContext(), this.items, false);
        listView.setAdapter(adapter);
        listView.setVisibility(GONE);
        listView.setCacheColorHint(0);
        listView.setDividerHeight(0);
    }

    private void initViews(int primaryPadding) {

        messageView = new TextView(getContext());
        messageView.setVisibility(GONE);
        messageView.setGravity(Gravity.CENTER);

        errorView = new TextView(getContext());
        errorView.setVisibility(GONE);
        // Semi-transparent black (alpha byte 0x77), so content behind the error text stays
        // visible.
        errorView.setBackgroundColor(0x77000000);

        progressBar = new ProgressBar(getContext());
        listView = new ListView(getContext());

        secondaryOverlay = new PagedScrollView(getContext());
        secondaryOverlay.setVisibility(GONE);

        tertiaryOverlay = new CountryListView(getContext(), scale);
        tertiaryOverlay.setVisibility(GONE);

        statusOverlay = new PagerView(getContext());

        primaryOverlay = new PaddedColumnView(getContext(), scale);
        primaryOverlay.setVisibility(GONE);

        fullParams = new RelativeLayout.LayoutParams(-1, -1);
        progressParams = new RelativeLayout.LayoutParams(
                (AppUtils.scaleSize(Constants.thumbMaxWidth, scale)),
                (AppUtils.scaleSize(Constants.thumbMaxHeight, scale)));
        progressParams.addRule(CENTER_IN_PARENT);

        messageParams = new RelativeLayout.LayoutParams(-1, -1);
        listParams = new RelativeLayout.LayoutParams(AppUtils.scaleSize(listWidthDp, scale), -2);
        listParams.addRule(ALIGN_PARENT_BOTTOM);

        listView.setOnItemClickListener(itemClickListener);

        // Add order sets drawing order, so the list, added last, draws above every overlay.
        // statusOverlay, the progress bar and the list are the only children left visible here,
        // and the second constructor then hides the list.
        addView(secondaryOverlay, fullParams);
        addView(statusOverlay, fullParams);
        addView(tertiaryOverlay, fullParams);
        addView(primaryOverlay, fullParams);
        addView(progressBar, progressParams);
        addView(messageView, messageParams);
        addView(errorView, messageParams);
        addView(listView, listParams);
    }

    public final TextView getMessageView() {
        return messageView;
    }

    public final ProgressBar getProgressBar() {
        return progressBar;
    }

    public final TextView getErrorView() {
        return errorView;
    }

    public final ListView getListView() {
        return listView;
    }
}
