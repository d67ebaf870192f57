/*
 * Runs around the animation of one card view inside a PagerView. At start it marks the pager
 * blocked, hides the delete or coupon control of the four known card types, and locks animations.
 * At end it clears blocked. If the pager is settled it only unlocks. If the user is still
 * touching, it captures a bitmap of the card's inner container, gives it to the pager as its
 * drawing cache, resets the layout and hides the real view. The hidden controls are then shown
 * again.
 */
package com.cx.widget;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

final class ViewAnimationEndListener implements Animation.AnimationListener  {
	private PagerView pagerView;
	private View view;
	
	ViewAnimationEndListener(PagerView view, View animatedView){
		this.pagerView = view;
		this.view = animatedView;
	}
	
	@Override
	public final void onAnimationStart(Animation arg0) {
		pagerView.blocked = true;
		
	    if (view instanceof CityCardView) 
	    { ((CityCardView)view).setDeleteVisible(false); }
	    
	    if (view instanceof FavoriteItemView) 
	    { ((FavoriteItemView)view).setDeleteVisible(false); }
	    
	    if (view instanceof PoiCardView) 
	    { ((PoiCardView)view).setCouponVisible(false); }
	    
	    if (view instanceof FavouriteDestView) 
	    { ((FavouriteDestView)view).setDeleteVisible(false); }
	    
		pagerView.setAnimationLocked(true);
	}
	
	@Override
	public final void onAnimationRepeat(Animation arg0) {
		
	}

	@Override
	@SuppressLint("NewApi")
	public final void onAnimationEnd(Animation animation) {
		pagerView.blocked = false;
		
		// When the pager is neither settled nor touching, the animation lock set at start stays
		// on.
		if (pagerView.settled)
		{ pagerView.setAnimationLocked(false); }
		else if (pagerView.touching){
			// view must be a ViewGroup here, or the cast throws.
			pagerView.content = (ViewGroup)view;
			// Stays null when the view is none of the four card types.
			Bitmap bitmap = null;
			if(view instanceof CityCardView)
			{
				CityCardView cityCardView = (CityCardView)view;
				// Destroying the old cache first makes getDrawingCache build a new bitmap of the
				// current state instead of returning an earlier one.
				cityCardView.getTitleContainer().destroyDrawingCache();
				cityCardView.getTitleContainer().setDrawingCacheEnabled(true);
				bitmap = cityCardView.getTitleContainer().getDrawingCache();
			}
			
			if(view instanceof FavoriteItemView)
			{
				FavoriteItemView itemView = (FavoriteItemView)view;
				itemView.getFrame().destroyDrawingCache();
				itemView.getFrame().setDrawingCacheEnabled(true);
				bitmap = itemView.getFrame().getDrawingCache();
			}
			
			if(view instanceof PoiCardView)
			{
				PoiCardView poiCardView = (PoiCardView)view;
				poiCardView.getContainer().destroyDrawingCache();
				poiCardView.getContainer().setDrawingCacheEnabled(true);
				bitmap = poiCardView.getContainer().getDrawingCache();
			}
			
			if(view instanceof FavouriteDestView)
			{
				FavouriteDestView itemView = (FavouriteDestView)view;
				itemView.getCardBox().destroyDrawingCache();
				itemView.getCardBox().setDrawingCacheEnabled(true);
				bitmap = itemView.getCardBox().getDrawingCache();
			}
			pagerView.setDrawingCache(bitmap);
			pagerView.resetLayout();
			
			view.setVisibility(View.INVISIBLE);
			pagerView.locked = false;
			pagerView.setAnimationLocked(false);
		}
		
		
	    // Restored only after the capture above, so the captured bitmap is taken while these
	    // controls are hidden.
	    if (view instanceof CityCardView) 
	    { ((CityCardView)view).setDeleteVisible(true); }
	    
	    if (view instanceof FavoriteItemView) 
	    { ((FavoriteItemView)view).setDeleteVisible(true); }
	    
	    if (view instanceof PoiCardView) 
	    { ((PoiCardView)view).setCouponVisible(true); }
	    
	    if (view instanceof FavouriteDestView) 
	    { ((FavouriteDestView)view).setDeleteVisible(true); }
		
	}
}
