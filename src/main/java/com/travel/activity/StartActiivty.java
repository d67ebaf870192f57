/*
 * Launch screen: it goes fullscreen, registers with AppSession, starts location updates and a
 * background update service, and seeds the desktop database on first launch. What gets seeded
 * depends on the edition. The country edition parses the produce XML into items, the city edition
 * seeds nothing, and any other build inserts three built-in entries. A raw splash image is then
 * shown with a two-second scale animation whose listener drives what comes next. openHome picks
 * the next screen by the same edition checks.
 */
package com.travel.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cx.data.DesktopDao;
import com.cx.model.PlaceRecord;
import com.cx.offline.CityDataLoader;
import com.cx.service.UpdateDataSearvice;
import com.brimeto.util.AppSession;
import com.brimeto.util.AppUtils;
import com.brimeto.util.CountryInfo;
import com.brimeto.util.MapUtils;
import com.brimeto.xyz.R;
import com.tencent.mm.sdk.channel.MMessage;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class StartActiivty extends BaseActivity 
{
	private Bitmap splashBitmap = null;
	private ImageView splashImage ;
	private LinearLayout container ;
	/**
	 * Set only in the country edition. It stays null otherwise, which skips the yService step on
	 * first launch.
	 */
	private PlaceRecord parsedConfig;

	// opens the home screen that matches the app edition
	static void openHome(StartActiivty activity)
	{
		// The city check comes first, so it wins if both edition checks are true. Neither being
		// true opens AddCityActivity.
		if(CityDataLoader.isCity())
		{
			activity.startActivity(new Intent(activity.getApplicationContext(), GoalActivity.class));
		}
		else if(CityDataLoader.isCountry())
		{
			activity.startActivity(new Intent(activity.getApplicationContext(), CountryVersionHomePageActivity.class));
		}
		else
		{
			activity.startActivity(new Intent(activity.getApplicationContext(), AddCityActivity.class));
		}
	}
	
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) 
	{
		//让开始页面全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// The fullscreen flag is set before super.onCreate and setContentView, so the first frame
		// already has no status bar.
		super.onCreate(savedInstanceState);

		AppSession.getInstance();
		
		AppSession.addActivity(this);

		MapUtils.startLocationUpdates((LocationManager) getSystemService(LOCATION_SERVICE));
		
		//第一次启动程序如果没有数据库就载入它
		final DesktopDao desktopDb = new DesktopDao(this);
		
		MMessage yService = new MMessage(this);
		
		List<CountryInfo> desktopList = new ArrayList<CountryInfo>();
		
		// The city branch leaves desktopList empty, so a first launch of that edition inserts no
		// rows.
		if(CityDataLoader.isCountry())
		{
			parsedConfig = android.support.v4.a.a_2.parserProduceXml(this);
			
			desktopList = CityDataLoader.buildItems(parsedConfig);			
		}
		else if(CityDataLoader.isCity())
		{
			
		}
		else
		{
			// The two Paris entries share id 64 and differ only in type and sequence. The third
			// entry uses id -1 with type 3.
			CountryInfo paris = new CountryInfo();
			paris.id = 64L;
			paris.type = 1;
			paris.poiNameEng = "Paris";
			paris.poiNameChs = "巴黎";
			paris.backgroundColor = "0xCC8844";
			paris.image = "desktop_paris.png";
			paris.status = 0;
			paris.lat = 488566131L;
			paris.lon = 23522219L;
			paris.status = 1;
			paris.sequence = 1;
			
			CountryInfo paris2 = new CountryInfo();
			paris2.id = 64L;
			paris2.type = 2;
			paris2.poiNameEng = "Paris";
			paris2.poiNameChs = "巴黎";
			paris2.backgroundColor = "0xCC8844";
			paris2.image = "desktop_paris.png";
			paris2.status = 0;
			paris2.lat = 488566131L;
			paris2.lon = 23522219L;
			paris2.status = 1;
			paris2.sequence = 2;

			CountryInfo desktopEntity = new CountryInfo();
			desktopEntity.id = -1L;
			desktopEntity.type = 3;
			desktopEntity.poiNameEng = "country";
			desktopEntity.poiNameChs = "国家";
			desktopEntity.backgroundColor = "0x4488CC";
			desktopEntity.image = "desktop_country.png";
			desktopEntity.status = 0;
			desktopEntity.lat = 488566131L;
			desktopEntity.lon = 23522219L;
			desktopEntity.status = 1;
			desktopEntity.sequence = 3;
			
			desktopList.add(paris);
			desktopList.add(paris2);
			desktopList.add(desktopEntity);
		}	
		// The update service is started on every launch, not only the first.
		startBackgroundService(UpdateDataSearvice.class);
		
		if(AppUtils.isFirstLaunch(this))
		{
			if(parsedConfig != null)
			{
				yService.a(parsedConfig);
			}
			
			desktopDb.insertDesktopList(desktopList);

			// The flag is cleared only after the insert, so if seeding throws, the next launch
			// tries again.
			AppUtils.setFirstLaunch(this,false);
		}
		
		splashImage = new ImageView(this);
		
		container = new LinearLayout(this);	
		
		LinearLayout.LayoutParams fillParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		
		container.addView(splashImage, fillParams);
		
		// Assigns splashBitmap, which may be null if decoding fails. The returned value is not
		// used.
		loadSplashBitmap();	
		
		splashImage.setImageBitmap(splashBitmap);
		
		splashImage.setScaleType(ImageView.ScaleType.FIT_XY);

		// Scales from half size to full size around the view's centre (pivot 0.5 on both axes)
		// over 2000 ms.
		ScaleAnimation animation = new ScaleAnimation(0.5f, 1.0f,0.5f, 1.0f , Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
		
		animation.setDuration(2000);
		
		setContentView(container,fillParams);

		container.startAnimation(animation);

		animation.setAnimationListener(new SplashAnimationListener(this));
	}
	@Override
	protected void onRestart() 
	{
		
		super.onRestart();
		
	}
	
	@Override
	protected void onPause() 
	{
		super.onPause();
	}
	
	@Override
	protected void onStop() 
	{
		// Recycles the bitmap and detaches the views. The fields are nulled, so a second onStop
		// skips this, and onRestart does not rebuild the splash.
		if(splashBitmap != null)
		{
			splashBitmap.recycle();
			splashBitmap = null;
		}
		if(splashImage != null && container != null)
		{
			splashImage.setImageBitmap(null);
			container.removeAllViews();
			splashImage = null;
			container = null;
		}

		super.onStop();
	}
	
	
	private Bitmap loadSplashBitmap() {
		// 载入开始页面的图
		InputStream inputStream = null;
		try {
			// openRawResource failures are not caught here. Only an IOException from close is
			// caught and printed.
			inputStream = getResources().openRawResource(R.raw.default_sp);
			splashBitmap = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return splashBitmap;
	}
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		AppUtils.startTimer(this);
	}
}
