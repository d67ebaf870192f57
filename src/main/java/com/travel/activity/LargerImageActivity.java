/*
 * Displays one image full screen in portrait. onCreate reads the URL, destination id, suffix flag
 * and author from the extras and rewrites the URL from the suffix flag, the city mode and the
 * destination level. It then queues one load task chosen by the same mode and level. Whichever
 * bitmap callback fires forwards the bitmap as a Message to LargerImageHandler, and tapping the
 * layout goes to LargerImageCloseListener.
 */
package com.travel.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.ImageView;

import com.cx.data.DesktopDao;
import com.cx.offline.CityDataLoader;
import com.cx.widget.AuthorityItemView;
import com.brimeto.util.AppSession;
import com.brimeto.util.AppUtils;
import com.brimeto.util.BitmapCallback;
import com.brimeto.util.Constants;
import com.brimeto.util.CountryInfo;
import com.brimeto.util.ImageTaskQueue;
import com.brimeto.util.LocalImageTask;
import com.brimeto.util.MarkerBitmapCallback;
import com.brimeto.util.PrimaryImageTask;
import com.brimeto.util.RemoteImageTask;

/**
 * display an enlarged image for imageUrl.
 */
@SuppressLint("HandlerLeak")
public class LargerImageActivity extends BaseActivity implements MarkerBitmapCallback, BitmapCallback {

	/**
	 * image view that displays the enlarged image
	 */
	ImageView imageView;
	/**
	 * Rewritten in onCreate before loading, so after that point it holds the resolved address, not
	 * the raw extra.
	 */
	private String imageUrl;
	private boolean addSuffix;
	private long destId;
	private DesktopDao dbAccess;
	private ImageTaskQueue tracker;

	private int level;

	private String authorName;
	@SuppressLint("HandlerLeak")
	private Handler imageHandler = new LargerImageHandler(this);
	AuthorityItemView imageLayout;

	/**
	 * Activity entry point
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// The fullscreen flag and fixedPortrait are both set before super.onCreate runs.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		this.fixedPortrait = true;

		super.onCreate(savedInstanceState);
		AppSession.getInstance();
		AppSession.addActivity(this);
		
		// get the image URL to load
		Bundle extras = getIntent().getExtras();
		tracker = new ImageTaskQueue();

		imageUrl = extras.getString("imageUrl");
		destId = extras.getLong("destId");
		addSuffix = extras.getBoolean("isAddSuffix");
		authorName = extras.getString("authorName");
		dbAccess = new DesktopDao(this);
		// level stays 0 when no desktop record exists for destId.
		CountryInfo desktop = dbAccess.getDesktop(destId, 0);

		android.support.v4.a.a_2.setTagScreen(analytics, "photo");

		if (desktop != null)
			this.level = desktop.level;

		// With the suffix flag, city mode or a premium level uses the helper's 720 name, and
		// anything else uses AppUtils.getImageUrl720. Without the flag, the plain URL form is
		// used.
		if (addSuffix) {
			boolean isPremiumCity = AppUtils.isPremiumType(level);

			if (CityDataLoader.isCity()) {
				imageUrl = android.support.v4.a.a_2.getImageName_720(imageUrl);

			} else {
				if (isPremiumCity){
					imageUrl = android.support.v4.a.a_2.getImageName_720(imageUrl);
				} else {
					imageUrl = AppUtils.getImageUrl720(imageUrl);
				}
				
			}
		} else {
			imageUrl = AppUtils.getImageUrlPlain(imageUrl);
		}
		
		imageLayout = new AuthorityItemView(this, Constants.canvasWidth, authorName);

		// set the activity layout to the image view and caption combination
		setContentView(imageLayout);
		
		imageView = imageLayout.backgroundImage;

		imageLayout.setOnClickListener(new LargerImageCloseListener(this));
		// load the image on a background thread

		tracker.cancelAll();
		// City mode loads with PrimaryImageTask, level 4 with LocalImageTask, and any other level
		// with RemoteImageTask. The queue is cleared first, so only this task is pending.
		if (CityDataLoader.isCity()) {
			tracker.enqueue(new PrimaryImageTask(this,	imageUrl,  this, destId, null));
		} else if (level == 4) {
			tracker.enqueue(new LocalImageTask(this,	imageUrl, destId, this));
		} else {
			tracker.enqueue(new RemoteImageTask(this,imageUrl, this, null));
		}

		imageView.setAdjustViewBounds(true);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

	@Override
	public final void onBitmapReady(Bitmap bitmap) {
		// Null bitmaps are dropped, so a failed load leaves the image view unchanged.
		if (null != bitmap) {
			Message msg = imageHandler.obtainMessage();
			msg.obj = bitmap;

			imageHandler.sendMessage(msg);
		}
	}

	@Override
	public final void onBitmapLoaded(Bitmap bitmap, org.osmdroid.views.a.p marker) {
		if (null != bitmap) {
			Message msg = imageHandler.obtainMessage();
			msg.obj = bitmap;

			imageHandler.sendMessage(msg);
		}
	}
	
	

}
