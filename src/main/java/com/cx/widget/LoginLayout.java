/*
 * Builds a layered screen on a RelativeLayout: a result list at the bottom, then a bottom bar, a
 * translucent dimming view, an overlay image, a two-button strip and a login strip stacked over it
 * in that order. Both constructors only store their arguments and then call init, which creates
 * every child, sizes it with AppUtils.scaleSize against the given scale and adds it. Everything
 * except the list starts hidden, and callers show parts through the getters or the public overlay
 * field.
 */
package com.cx.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.callback.ItemClickListener;
import com.cx.callback.PositionListener;
import com.brimeto.online.shared.Cell;
import com.brimeto.online.shared.DesktopInfo;
import com.brimeto.util.AppUtils;
import com.brimeto.xyz.R;

import java.util.List;

@SuppressLint("ViewConstructor")
public final class LoginLayout extends RelativeLayout
{
	private ResultListView content;

	private FavoriteShareBar header;
	private RelativeLayout loginPanel;
	private CheckedIconView loginIcon;
	private ImageView background;
	 private TextView loginLabel;
	 private RelativeLayout.LayoutParams contentParams;

	 private RelativeLayout.LayoutParams headerParams;

	 private RelativeLayout.LayoutParams leftParams;
	 private RelativeLayout.LayoutParams loginParams;
	 private RelativeLayout.LayoutParams fillParams;
	
	 private RelativeLayout buttonPanel;
	 private CheckedIconView leftButton;
	 private WifiOnlyView rightButton;
	 public ImageView overlay;
	 private Activity activity;
	 private DesktopInfo desktopInfo;
	 private Cell cell;
	 private int padding;
	 private long desktopId;
	 private boolean hasBottomMargin;
	 private int scale;
	 private ItemClickListener cellSource;
	 private List<android.support.v4.b.a_2> items;
	 private PositionListener itemProvider;
	 private boolean useList;
	/**
	 * Use this constructor when the list must be fed from items and itemProvider: useList is set
	 * before init runs, so init picks the list constructor that takes them. The tabIndex argument
	 * is stored in the padding field.
	 */
	public LoginLayout(final Context context, final Activity activity,
		final int scale, final boolean useList,
		final List<android.support.v4.b.a_2> items, final PositionListener itemProvider,
		final long desktopId, final int tabIndex, 
		final DesktopInfo desktopInfo, final Cell cell, 
		final boolean hasBottomMargin,
		final int pageId)
	{
		super(context);
		this.activity = activity;
		this.scale = scale;
		this.useList = useList;
		this.items = items;
		this.itemProvider = itemProvider;
		this.desktopId = desktopId;
		this.padding = tabIndex;
		this.desktopInfo = desktopInfo;
		this.cell = cell;
		this.hasBottomMargin = hasBottomMargin;
		init(pageId);
	}
	
	/**
	 * useList keeps its default of false here, so init builds the list without items or a
	 * provider.
	 */
	public LoginLayout(final Context context, final Activity activity,
		final int scale, final long desktopId,
		final int padding, 
		final DesktopInfo desktopInfo, final Cell cell, 
		final boolean hasBottomMargin,
		final ItemClickListener cellSource, final int pageId)
	{
		super(context);
		this.activity = activity;
		this.scale = scale;
		this.desktopId = desktopId;
		this.padding = padding;
		this.desktopInfo = desktopInfo;
		this.cell = cell;
		this.hasBottomMargin = hasBottomMargin;
		this.cellSource = cellSource;
		init(pageId);
	}
	
	private void init(final int pageId) {
		if(useList){
			 content = new ResultListView<>(getContext(), activity, scale, items, itemProvider, pageId)	;
		} else {
			content = new ResultListView<>(getContext(), activity, scale, pageId);
		}
		header = new FavoriteShareBar(getContext(), scale);
		background = new ImageView(getContext());
		loginPanel = new RelativeLayout(getContext());
		loginIcon = new CheckedIconView(getContext());
		buttonPanel = new RelativeLayout(getContext());
    	leftButton = new CheckedIconView(getContext());
        rightButton = new WifiOnlyView(getContext(), scale);
		loginLabel = new TextView(getContext());
		loginLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		loginLabel.setGravity(Gravity.CENTER);
		loginLabel.setText("登录");
		loginLabel
				.setBackgroundResource(R.drawable.menu_bg_m);
		header.setVisibility(View.GONE);
		overlay = new ImageView(getContext());
		overlay.setVisibility(View.GONE);
		
        // With hasBottomMargin, the list's bottom margin equals the bottom bar's height (both
        // scaleSize(88, scale)), so the list ends where the bar begins instead of running under
        // it.
        if(hasBottomMargin) {
			contentParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        	contentParams.bottomMargin = AppUtils.scaleSize(88, scale);
        } else {
			contentParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
       
		int headerHeight = AppUtils.scaleSize(88, scale);
		headerParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, headerHeight);
		// The bar is pinned to the bottom edge but added GONE, so it takes no space until a caller
		// shows it through getHeader.
		headerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		
		int keyboardWidth = AppUtils.scaleSize(320, scale);
		int keyboardHeight = AppUtils.scaleSize(96, scale);
		leftParams = new RelativeLayout.LayoutParams(
				keyboardWidth, keyboardHeight);
		
		int loginWidth = AppUtils.scaleSize(320, scale);
		int loginHeight = AppUtils.scaleSize(96, scale);
		loginParams = new RelativeLayout.LayoutParams(loginWidth, loginHeight);
		fillParams = new RelativeLayout.LayoutParams(
			LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		// Both buttons get the same 320×96 box with no position rules, so they overlap at the
		// panel's top-left with rightButton drawn over leftButton. loginIcon and loginLabel
		// overlap the same way, with the label on top.
		buttonPanel.addView(leftButton, leftParams);
		buttonPanel.addView(rightButton, leftParams);
		loginPanel.addView(loginIcon, loginParams);
		loginPanel.addView(loginLabel, loginParams);
		
        // In a RelativeLayout, later children draw over earlier ones, so this add order puts the
        // list at the bottom and loginPanel on top. Reordering these calls changes which layer
        // covers which.
        addView(content, contentParams);
		addView(header, headerParams);
		addView(background, fillParams);
        addView(overlay, fillParams);
		addView(buttonPanel, leftParams);
		int loginParamsheight1 = AppUtils.scaleSize(96, scale);
		// The login strip spans the full width at one button height and has no rules, so it sits
		// at the top; setGravity below centres its 320-wide children.
		LayoutParams loginParams1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, loginParamsheight1);
		addView(loginPanel, loginParams1);
		loginPanel.setGravity(Gravity.CENTER_HORIZONTAL);
		// INVISIBLE rather than GONE, so both panels keep their layout size while hidden.
		loginPanel.setVisibility(View.INVISIBLE);
		buttonPanel.setVisibility(View.INVISIBLE);
		buttonPanel.setBackgroundResource(R.drawable.menu_bg_m);
		background.setVisibility(View.GONE);
		// 0x77000000 is black at alpha 0x77 (about 47% opacity), giving a dimming layer.
		background.setBackgroundColor(0x77000000);
	}
	
	/** 展示区内容 */
    public final ResultListView getContent()
    {
        return content;
    }

    /** 底部栏 */
    public final FavoriteShareBar getHeader()
    {
        return header;
    }

    /** 登录区域 */
    public final RelativeLayout getLoginPanel()
    {
        return loginPanel;
    }

    /** 登录区域的图标 */
    public final CheckedIconView getLoginIcon()
    {
        return loginIcon;
    }

    /** 半透明遮罩背景 */
    public final ImageView getBackgroundView()
    {
        return background;
    }
}
