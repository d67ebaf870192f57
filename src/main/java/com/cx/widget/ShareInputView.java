/*
 * Builds a share composer screen: a SearchBar across the top, a multi-line EditText with a
 * remaining-character counter in its lower right corner, and a row holding a photo preview and a
 * send button with a CheckedIconView over it. A full-size overlay ImageView sits above everything
 * and starts hidden. Getters expose the overlay, the input, the preview, the badge and the
 * toolbar. The constructor fills the input from text, wrapping it in book title marks unless
 * plainText is set, and queues the preview image on the view's own ImageTaskQueue. A
 * WordCountWatcher keeps the counter at maxLength minus the input length after every change.
 */
package com.cx.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimeto.util.AppUtils;
import com.brimeto.util.BitmapLoadTask;
import com.brimeto.util.Constants;
import com.brimeto.util.HtmlTextUtils;
import com.brimeto.util.ImageDownloadTask2;
import com.brimeto.util.ImageTaskQueue;
import com.brimeto.xyz.R;

@SuppressLint("ViewConstructor")
public final class ShareInputView extends LinearLayout {
	
	private ImageView avatar;
	private String imageUrl;
	private int imageWidth = 592;
	private int imageHeight = 344;
	private int fullWidth = 592;
	private int smallImageHeight = 96;
	private int smallImageWidth = 96;
	private int smallImageHeight2 = 96;
	private int badgeWidth = 192;
	private int badgeHeight = 64;
	private int topGap = 24;
	private int sideGap = 76;
	private int padding = 16;
	private int counterWidth = 64;
	private int counterHeight = 32;
	private int textSize = 16;
	/**
	 * Package-private so WordCountWatcher can read it; the counter shows this value minus the
	 * input length and goes negative past it, so 85 characters shows -5.
	 */
	int maxLength = 80;
	private int accountId;
	private Activity activity;
	private ImageTaskQueue taskQueue;
	private boolean plainText;
	private String text;
	
	private RelativeLayout root;
	private SearchBar toolbar;
	private LinearLayout column;
	private RelativeLayout inputContainer;
	private RelativeLayout sendContainer;
	/**
	 * wordCountView and contentInput are package-private for WordCountWatcher, which reads the
	 * input and writes the counter.
	 */
	TextView wordCountView;
	EditText contentInput;
	private LinearLayout row;
	private ThumbnailView photoView;
	private LinearLayout buttonRow;
	private CheckedIconView badgeView;
	private Button sendButton;
	
	private LinearLayout.LayoutParams toolbarParams;
	private LinearLayout.LayoutParams fullParams;
	private LinearLayout.LayoutParams inputParams;
	private LinearLayout.LayoutParams contentParams;
	private LinearLayout.LayoutParams rowParams;
	private LinearLayout.LayoutParams photoParams;
	private LinearLayout.LayoutParams buttonParams;
	private RelativeLayout.LayoutParams badgeParams;
	private LinearLayout.LayoutParams buttonRowParams;
	private RelativeLayout.LayoutParams counterParams;

	public ShareInputView(Context context, int accountId, String text, String imageUrl, int imageWidth, Activity activity, boolean simplified, long albumTime, boolean plainText) {
		super(context);
		
		this.accountId = accountId;
		this.imageUrl = imageUrl;
		this.text = text;
		this.activity = activity;
		// Each view creates its own queue, and the only task put on it is the preview image below.
		this.taskQueue = new ImageTaskQueue();
		this.plainText = plainText;
		
		this.root = new RelativeLayout(getContext());
		this.avatar = new ImageView(getContext());
		this.toolbar = new SearchBar(getContext(), this.accountId, this.activity);
		this.wordCountView = new TextView(getContext());
		this.column = new LinearLayout(getContext());
		this.inputContainer = new RelativeLayout(getContext());
		this.contentInput = new EditText(getContext());
		this.row = new LinearLayout(getContext());
		this.photoView = new ThumbnailView(getContext(), 0);
		this.buttonRow = new LinearLayout(getContext());
		this.sendContainer = new RelativeLayout(getContext());
		this.badgeView = new CheckedIconView(getContext());
		this.sendButton = new Button(getContext());
		this.sendButton.setBackgroundResource(R.drawable.button_login);
		
		// The toolbar spans the screen width; its height is 88 passed to scaleSize with the screen
		// width, not accountId, as the second argument.
		this.toolbarParams = new LinearLayout.LayoutParams(AppUtils.getScreenWidth(this.activity),
				AppUtils.scaleSize(88, AppUtils.getScreenWidth(this.activity)));
		this.fullParams = new LinearLayout.LayoutParams(-1, -1);
		// The container and the EditText inside it both use the 592 by 344 field sizes, so the
		// input fills its container.
		this.inputParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(this.imageWidth, this.accountId),
				AppUtils.scaleSize(imageHeight, this.accountId));
		this.inputParams.topMargin = AppUtils.scaleSize(this.topGap, this.accountId);
		this.contentParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(this.imageWidth, this.accountId),
				AppUtils.scaleSize(imageHeight, this.accountId));
		
		this.rowParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(this.fullWidth, this.accountId),
				AppUtils.scaleSize(smallImageHeight, this.accountId));
		this.rowParams.topMargin = AppUtils.scaleSize(this.topGap, this.accountId);
		
		this.photoParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(smallImageWidth, this.accountId), AppUtils.scaleSize(this.smallImageHeight2, this.accountId));
		this.photoParams.leftMargin = AppUtils.scaleSize(this.sideGap, this.accountId);
		
		this.buttonParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(this.badgeWidth, this.accountId),
				AppUtils.scaleSize(this.badgeHeight, this.accountId));
		// buttonParams serves both the button inside sendContainer and sendContainer inside
		// buttonRow, and badgeParams uses the same width and height, so the badge covers the
		// button.
		this.buttonParams.rightMargin = AppUtils.scaleSize(this.sideGap, this.accountId);
		
		this.badgeParams = new RelativeLayout.LayoutParams(AppUtils.scaleSize(this.badgeWidth, this.accountId),
				AppUtils.scaleSize(this.badgeHeight, this.accountId));
		this.buttonRowParams = new LinearLayout.LayoutParams(-1, -1);
		// The counter sits 16 units in from the bottom right of the input container, over the
		// lower corner of the EditText.
		this.counterParams = new RelativeLayout.LayoutParams(AppUtils.scaleSize(this.counterWidth, this.accountId),
				AppUtils.scaleSize(this.counterHeight, this.accountId));
		this.counterParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		this.counterParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		this.counterParams.rightMargin = AppUtils.scaleSize(16, this.accountId);
		this.counterParams.bottomMargin = AppUtils.scaleSize(16, this.accountId);
		
		this.inputContainer.addView(this.contentInput, this.contentParams);
		this.inputContainer.addView(this.wordCountView, this.counterParams);
		this.contentInput.setBackgroundResource(R.drawable.menu_shadow);
		this.contentInput.setPadding(AppUtils.scaleSize(this.padding, this.accountId), AppUtils.scaleSize(this.padding, this.accountId),
				AppUtils.scaleSize(this.padding, this.accountId), AppUtils.scaleSize(this.padding, this.accountId));
		this.contentInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		this.contentInput.setTextColor(Constants.primaryTextColor);
		this.contentInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.textSize);
		this.wordCountView.setTextColor(Constants.primaryTextColor);
		this.wordCountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.textSize);
		this.wordCountView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		this.contentInput.setGravity(Gravity.TOP);
		// This literal is set before the watcher is attached, so it does not update the counter,
		// which stays empty unless text replaces the literal or the user edits.
		this.contentInput.setText("输入");
		
		this.sendContainer.addView(this.sendButton, this.buttonParams);
		this.sendContainer.addView(this.badgeView, this.badgeParams);
		this.buttonRow.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		this.buttonRow.addView(this.sendContainer, this.buttonParams);
		this.row.setOrientation(LinearLayout.HORIZONTAL);
		this.row.addView(this.photoView, this.photoParams);
		this.row.addView(this.buttonRow, this.buttonRowParams);
		
		this.sendButton.setText("发送");
		
		this.column.setOrientation(LinearLayout.VERTICAL);
		this.column.setGravity(Gravity.CENTER_HORIZONTAL);
		this.column.addView(this.toolbar, this.toolbarParams);
		this.column.addView(this.inputContainer, this.inputParams);
		this.column.addView(this.row, this.rowParams);
		this.root.addView(this.column, this.fullParams);
		// Added after the column, so it is drawn over the whole screen; it is hidden below and is
		// reachable through getAvatarView.
		this.root.addView(this.avatar, this.fullParams);
		this.avatar.setBackgroundColor(Constants.overlayColor);
		
		addView(this.root, this.fullParams);
		
		// Attached before the text is set below, so those setText calls already run the watcher
		// and fill in the counter.
		this.contentInput.addTextChangedListener(new WordCountWatcher(this));
		this.avatar.setVisibility(View.GONE);
		
		// Without an image the bundled default share picture is shown
		if (!HtmlTextUtils.isBlank(this.imageUrl)) {
			// A given URL goes through getImageUrl720 and a BitmapLoadTask, while the default name
			// below uses ImageDownloadTask2, as CountryPoiItemView does for bundled icon names.
			this.photoView.setUrl(AppUtils.getImageUrl720(this.imageUrl));
			this.taskQueue.enqueue(new BitmapLoadTask(getContext(), this.photoView));
		} else {
			this.photoView.setUrl("default_share.png");
			this.taskQueue.enqueue(new ImageDownloadTask2(getContext(), this.photoView, true));
		}
		
		// Null or empty text leaves the literal placeholder in place; otherwise the cursor is
		// moved to the end of the text.
		if (text != null && !text.equals("")) {
			if (plainText) {
				this.contentInput.setText(text);
				this.contentInput.setSelection(text.length());
			} else {
				// Wrap the title in book title marks and show the remaining character count
				text = "《 " + text + "》";
				this.contentInput.setText(text);
				// Writes the same value the watcher already set during setText just above.
				this.wordCountView.setText(this.maxLength - text.length() + "");
				this.contentInput.setSelection(text.length());
			}
		}
	}
	
	/**
	 * Returns the full-screen overlay, which starts hidden.
	 */
	public final ImageView getAvatarView() {
		return this.avatar;
	}
	
	public final EditText getInputView() {
		return this.contentInput;
	}
	
	public final ThumbnailView getPhotoView() {
		return this.photoView;
	}
	
	public final CheckedIconView getBadgeView() {
		return this.badgeView;
	}
	
	public final SearchBar getToolbarView() {
		return this.toolbar;
	}

}
