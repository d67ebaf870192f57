package com.cx.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brimeto.xyz.R;

/**
 * An image that an image task fills later from its url; until then it shows the loading
 * placeholder.
 */
public class ThumbnailView extends LinearLayout {
	public static final int DEFAULT_MODE = 0;
	public static final int MODE_ASPECT = 1;
	public static final int MODE_FIT = 2;
	public static final int MODE_STRETCH = 3;

	private final ImageView imageView;
	private String url;
	private Bitmap bitmap;

	public ThumbnailView(Context context, int mode) {
		this(context, mode, 0, 0);
	}

	/** A width or height of 0 fills the parent. */
	public ThumbnailView(Context context, int mode, int width, int height) {
		super(context);
		setGravity(Gravity.CENTER);
		imageView = new ImageView(context);
		imageView.setScaleType(mode == MODE_ASPECT ? ImageView.ScaleType.CENTER_CROP
				: mode == MODE_STRETCH ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.FIT_CENTER);
		addView(imageView, new LayoutParams(width > 0 ? width : LayoutParams.MATCH_PARENT,
				height > 0 ? height : LayoutParams.MATCH_PARENT));
		reset();
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	/** The loaded picture is also the view's background, which is how the share screen tells that it has loaded. */
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		imageView.setImageBitmap(bitmap);
		setBackground(new BitmapDrawable(getResources(), bitmap));
	}

	/** Shows the placeholder again, keeping the bitmap for whoever still holds it. */
	public void reset() {
		bitmap = null;
		setBackground(null);
		imageView.setImageResource(R.drawable.imageloading);
	}

	/** Frees the bitmap and shows the placeholder. */
	public void recycle() {
		Bitmap old = bitmap;
		reset();
		if (old != null && !old.isRecycled()) {
			old.recycle();
		}
	}
}
