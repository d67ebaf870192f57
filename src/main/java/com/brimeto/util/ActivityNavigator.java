/*
 * Launches app screens with typed extras and sets up a sliding menu with two fragment containers.
 * Each navigator instance is built for one target class and holds one Intent and one Bundle. Each
 * start method writes its own keys into the Bundle, some under literal keys and some through a_2
 * setters, and most then call launch. launch copies the Bundle onto the Intent, starts the
 * activity and sets the slide animation. The Bundle is never cleared, so calling two start methods
 * on the same instance carries the first call's keys into the second launch.
 */
package com.brimeto.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.a.a_2;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;

import com.travel.activity.BaseActivity;
import com.cx.sidebar.MainFragment;
import com.slidingmenu.lib.SlidingMenu;
import com.brimeto.online.shared.Cell;
import com.brimeto.online.shared.CountryDestPoiItem;
import com.brimeto.online.shared.FavouriteDest;
import com.brimeto.online.shared.NearBy;
import com.brimeto.online.shared.PoiMark;
import com.brimeto.online.shared.PoiStation;
import com.brimeto.online.shared.RouteLink;
import com.brimeto.xyz.R;

import java.util.ArrayList;

public class ActivityNavigator {
	/**
	 * Static, so it can be called without a navigator instance. The menu_frame container gets
	 * fragment f and the right_menu_fragment container gets rf, each through its own
	 * FragmentTransaction. commit() only schedules a transaction on the main thread, so neither
	 * fragment is attached yet when this method returns. The ViewHider handed to sm.a sets iv to
	 * GONE when its a() is invoked.
	 */
	public static void setupSlidingMenu(SlidingMenu sm, BaseActivity context, Fragment f,
			ImageView iv, MainFragment rf){
		 FragmentTransaction mFragmentTransaction = context.getSupportFragmentManager()
					.beginTransaction();
		 mFragmentTransaction.replace(R.id.menu_frame, f);
		 mFragmentTransaction.commit();
		 sm.a(new ViewHider(iv));
		 sm.b(2);
		 sm.a(R.layout.right_fragment);
		 FragmentTransaction rft = context.getSupportFragmentManager()
				.beginTransaction();
		 rft.replace(R.id.right_menu_fragment, rf);
		 rft.commit();
     }
	  /**
	   * Used only to build the Intent and to call startActivity. The animation call goes through
	   * activity instead, because overridePendingTransition belongs to Activity.
	   */
	  private Context context;
	  private Intent intent;
	  /**
	   * Shared by every start method and never reset, so keys set by an earlier call on this
	   * instance stay in later launches. A key written twice keeps the last value.
	   */
	  private Bundle extras;
	  private Activity activity;
	  public ActivityNavigator(Context context, Class<?> cls, Activity activity) {
	    this.context = context;
	    this.intent = new Intent(this.context, cls);
	    this.extras = new Bundle();
	    this.activity = activity;
	  }
	  
	  /**
	   * Does not go through launch: it copies the extras and starts the activity itself. It then
	   * uses R.anim.larger for both the enter and the exit animation, instead of the
	   * leftin/rightout pair.
	   */
	  public final void startWithImageAndAuthor(String imageUrl,
				boolean addPoiIndex, long poiLinkId, String authorName) {
			this.extras.putLong("destId", poiLinkId);
			a_2.setImageUrl(this.extras, imageUrl);
			this.extras.putBoolean("isAddSuffix", addPoiIndex);
			this.extras.putString("authorName", authorName);
			this.intent.putExtras(this.extras);
			this.context.startActivity(this.intent);
			activity.overridePendingTransition(R.anim.larger, 
	                R.anim.larger);
		}
	  
	  public final void startDescribed(String imageUrl, String desc,
			  String title, boolean isPoi, long contentId, boolean isPromotion)
	    {
		  a_2.setImageUrl(this.extras, imageUrl);
		  this.extras.putString("desc", desc);
	      a_2.setTitle(this.extras, title);
	      this.extras.putBoolean("isPoi", isPoi);
	      this.extras.putLong("id", contentId);
	      // isPromotion is stored under the key isCoupon, so the receiving screen must read that
	      // key.
	      this.extras.putBoolean("isCoupon", isPromotion);
	      launch();
	    }
	  
	  public final void startWithLocation(long poiLinkId, long contentId,
				double lat, double lon) {
			a_2.setPoiLinkId(this.extras, poiLinkId);
			a_2.setContentId(this.extras, contentId);
			a_2.setlat(this.extras, lat, lon);
			launch();
		}


	  public final void startWithPoiMark(long contentId, double lat,
				double lon, PoiMark poiMark) {
			a_2.setContentId(this.extras, contentId);
			a_2.setlat(this.extras, lat, lon);
			a_2.setPoiMark(this.extras, poiMark);
			launch();
		}

	  
	  public final void startWithCouponList(ArrayList<Integer> couponList,
				long contentId, String name) {
			this.extras.putIntegerArrayList("couponList", couponList);
			a_2.setContentId(this.extras, contentId);
			a_2.setName(this.extras, name);
			launch();
		}


	  /**
	   * poiData and poiData.detail must be non-null, because the coordinates are read from detail
	   * before launch. Where other methods take lat/lon as arguments, this one takes them from
	   * detail.
	   */
	  public final void startPoiStation(PoiData poiData,
				PoiDistSubtypeHolder sub, long contentId,
				PoiStation poiStation, String title) {
			a_2.setContentId(this.extras, contentId);
			a_2.setSub(this.extras, sub);
			a_2.setlat(this.extras, poiData.detail.lat,
					poiData.detail.lon);
			a_2.setPoiDetailUtil(this.extras, poiData);
			this.extras.putSerializable("poiStation", poiStation);
			a_2.setTitle(this.extras, title);
			launch();
		}

	  
	  /**
	   * Carries the same data as startPoiStation plus a RouteLink and poiLinkId, but no title.
	   * poiData.detail is read in the same way, so it must be non-null.
	   */
	  public final void startRouteLink(PoiData poiData,
				RouteLink routeLink, PoiDistSubtypeHolder sub, long contentId,
				long poiLinkId) {
			a_2.setContentId(this.extras, contentId);
			a_2.setPoiLinkId(this.extras, poiLinkId);
			a_2.setSub(this.extras, sub);
			this.extras.putSerializable("routeLink", routeLink);
			a_2.setPoiDetailUtil(this.extras, poiData);
			a_2.setlat(this.extras, poiData.detail.lat,
					poiData.detail.lon);
			launch();
		}

	  public final void start() {
	    launch();
	  }
	  
	  public final void startWithContentId(long contentId)
	  {
	    a_2.setContentId(this.extras, contentId);
	    launch();
	  }
	  
	  public final void startWithKeyAndCountry(String key, long countryId)
	  {
		  a_2.setKey(this.extras, key);
	      a_2.setCountryId(this.extras, countryId);
	      launch();
	  }

	  public final void startWithKey(String key) {
      a_2.setKey(this.extras, key);
      launch();
	  }
	  
	  public final void startWithFavouriteDest(FavouriteDest f) {
		  this.extras.putSerializable("favouriteDest", f);
		  launch();
		  }
	  
	  /**
	   * Every start method except startWithImageAndAuthor ends here. putExtras merges the Bundle
	   * into the Intent, so the Intent also keeps extras from earlier launches of this instance.
	   * overridePendingTransition has to follow startActivity directly to apply to this
	   * transition.
	   */
	  public final void launch() {
	    Intent target = this.intent;
	    target.putExtras(this.extras);
	    this.context.startActivity(target);
	    activity.overridePendingTransition(R.anim.leftin, R.anim.rightout);
	  }
	  
	  public final void startWithCell(Cell cell) {
	      a_2.setCell(this.extras, cell);
	      launch();
  }
	  /**
	   * Cell id and name are written only when AppUtils.isEmptyObject(cell) is false, so cell.id
	   * and cell.name are not read from a cell it reports empty. The cell itself is stored either
	   * way.
	   */
	  public final void startWithCellAndPoi(Cell cell, long id, double lat,
				double lon, PoiDistSubtypeHolder sub, PoiMark poiMark)
		{
		  a_2.setPoiMark(this.extras, poiMark);
		  a_2.setContentId(this.extras, id);
		  
		  a_2.setCell(this.extras, cell);
		  a_2.setlat(this.extras, lat, lon);
		  a_2.setSub(this.extras, sub);
		  if (!AppUtils.isEmptyObject(cell)){
			  a_2.setCellId(this.extras, cell.id);
			  // The list screen takes its category from the name.
			  a_2.setName(this.extras, cell.name);
		   }
		  launch();
		}
	  
	  public final void startWithCellPoiFavorite(Cell cell, long contentId,
				double lat, double lon, PoiDistSubtypeHolder sub,
				PoiMark poiMark, boolean isFavorite)
		{
		  a_2.setPoiMark(this.extras, poiMark);
		  a_2.setContentId(this.extras, contentId);
		  a_2.setCell(this.extras, cell);
		  a_2.setlat(this.extras, lat, lon);
		  a_2.setSub(this.extras, sub);
		  this.extras.putBoolean("isShowPoiFavorite", true);
		  if (!AppUtils.isEmptyObject(cell)){
			  a_2.setCellId(this.extras, cell.id);
		   }
		  launch();
		}
		  
	  /**
	   * Adds the NearBy object under the key near. It then writes the same cell, POI and location
	   * extras as startWithCellAndPoi, but no name.
	   */
	  public final void startWithCellNearby(Cell cell, long contentId,
				double lat, double lon, PoiDistSubtypeHolder sub,
				PoiMark poiMark, NearBy nearBy)
		{
		  this.extras.putSerializable("near", nearBy);
		  a_2.setPoiMark(this.extras, poiMark);
		  a_2.setContentId(this.extras, contentId);
		  a_2.setCell(this.extras, cell);
		  a_2.setlat(this.extras, lat, lon);
		  a_2.setSub(this.extras, sub);
		  if (!AppUtils.isEmptyObject(cell)){
			  a_2.setCellId(this.extras, cell.id);
		   }
		  launch();
		}
	  
	  public final void startWithCellAndContent(Cell cell, long id){
		  a_2.setContentId(this.extras, id);
	      a_2.setCell(this.extras, cell);
	      if (!AppUtils.isEmptyObject(cell)){
			  a_2.setCellId(this.extras, cell.id);
		   }
	      launch();
	  }

	  public final void startNearbyCell(Cell cell, long id, double lat,
				double lon, PoiDistSubtypeHolder sub, String input, boolean isNearBy) {
			a_2.setContentId(this.extras, id);
			a_2.setCell(this.extras, null);
			a_2.setlat(this.extras, lat, lon);
			a_2.setSub(this.extras, sub);
			this.extras.putBoolean("isNearby", true);
			if (!AppUtils.isEmptyObject(null))
			{
				a_2.setCellId(this.extras, ((Cell) null).id);
			}
			a_2.setName(this.extras, input);
			launch();
		}
	  
	  /**
	   * Works like startWithCellNearby without the NearBy. The name comes from input rather than
	   * cell.name, and it is set even when the cell is empty.
	   */
	  public final void startWithCellName(Cell cell, long contentId, double lat,
				double lon, PoiDistSubtypeHolder sub, PoiMark poiMark, String input){
		  a_2.setContentId(this.extras, contentId);
		  a_2.setCell(this.extras, cell);
		  a_2.setlat(this.extras, lat, lon);
		  a_2.setSub(this.extras, sub);
		  a_2.setPoiMark(this.extras, poiMark);
		  if (!AppUtils.isEmptyObject(cell)){
			  a_2.setCellId(this.extras, cell.id);
		   }
		  a_2.setName(this.extras, input);
		  launch();
	  }
	  
	  public final void startFeature(long featureId, String name,
				long contentId, double lat, double lon,
				PoiDistSubtypeHolder sub, boolean isFavorite) {
			a_2.setContentId(this.extras, contentId);
			this.extras.putLong("featureId", featureId);
			a_2.setlat(this.extras, lat, lon);
			a_2.setSub(this.extras, sub);
			a_2.setName(this.extras, name);
			this.extras.putBoolean("isFavorite", isFavorite);
			launch();
		}

	  
	  public final void startGoal(long goalId, String goalName){
	      this.extras.putLong("goalId", goalId);
	      this.extras.putString("goalName", goalName);
	      launch();
	    }
	  public final void startCountryDestPoi(CountryDestPoiItem countryDestPoiItem)
	  {
	    a_2.setCountryDestPoiItem(this.extras, countryDestPoiItem);
	    launch();
	  }
	  
	  /**
	   * CountryInfo goes in as a Serializable under the key desktop, next to the country id
	   * written by a_2.setCountryId.
	   */
	  public final void startDesktop(CountryInfo countryInfo, long cid){
		  this.extras.putSerializable("desktop", countryInfo);
		  a_2.setCountryId(this.extras, cid);
		  launch();
	  }
	  
	  public final void startCellWithCountryDest(Cell cell, CountryDestPoiItem countryDestPoiItem){
	      a_2.setCell(this.extras, cell);
	      a_2.setCountryDestPoiItem(this.extras, countryDestPoiItem);
	      launch();
	  }
}
