/*
 * Replaces ScrollView's drag and fling with its own handling. A drag moves the content directly;
 * on release, the velocity and the distance dragged pick a settle delta, which a Scroller animates
 * over 400 ms while computeScroll applies each step. onInterceptTouchEvent must see the DOWN
 * first, because it records the start position the release logic measures against and stops any
 * running settle. Mode 0 derives targets from row geometry and mode 1 from snapPoints. A
 * PageListener hears the gesture phase (0 down, 1 dragging, 2 released) and the resulting page
 * index, and a RefreshListener hears when a settle completes.
 */
package com.cx.widget;

import static com.brimeto.util.AppUtils.scaleSize;
import static com.brimeto.util.Constants.canvasWidth;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.cx.callback.PageListener;
import com.cx.callback.RefreshListener;
import com.cx.callback.VisibilityListener;
import com.brimeto.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class PagedScrollView extends ScrollView{

    /** 每行的高度 */
    private int itemHeight = 288;
    /** 每行的边距 */
    private int itemGap = 16;
    
    /** 吸附模式下的滚动位置列表 */
    public List<Integer> snapPoints = new ArrayList<>();
    /**
     * Selects the page-index rounding threshold on release: within 200 of a full row when true,
     * within 20 when false.
     */
    private boolean snapEnabled = true;
    /**
     * The slow snap rounds at itemHeight / halfDivisor and moves pageOffset rows beyond those
     * already counted.
     */
    private int halfDivisor = 2;
    private int pageOffset = 1;
    
    /**
     * Copied from itemHeight when the object is built. All mode-0 distances and the page index
     * read pageSpan, not itemHeight, so set this field to change the row size.
     */
    public int pageSpan = itemHeight; //滑动距离一行的高度
  
    public int pageCount;
    /**
     * One mode-0 step spans visibleCount rows; extraCount is subtracted from it when counting the
     * gaps inside anchorH.
     */
    public int visibleCount = 3;
    public boolean touchEnabled = true;
    /** 滑动的模式：0 按行计算滑动距离，1 按吸附位置列表滑动 */
    public int mode;
    public VisibilityListener swipeListener;
    
    private int paddingTop = 10;
    
    private int extraCount = 1;
    
    private Scroller scroller;
    
    private float lastY;
    
    private float lastX;

    /** 在Touch事件序列中，第一个Touch消息触发前，滑动列表的起始位置 */
    private int scrollStartY;

    private VelocityTracker velocityTracker;
    private PageListener scrollCallback;
    private RefreshListener endListener;
    /**
     * While true, computeScroll stops applying Scroller steps, which freezes any settle in
     * progress.
     */
    boolean scrollLocked;
    
    public PagedScrollView(Context context){
        super(context);
        scroller = new Scroller(context, new DecelerateInterpolator());
        velocityTracker = VelocityTracker.obtain();
    }

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
        // With touchEnabled false, ScrollView's own drag and fling handle the event. A disabled
        // view consumes touches only if it is clickable.
        if (!touchEnabled)
        {
            return super.onTouchEvent(ev);
        }

        if (!isEnabled())
        {
            return isClickable() || isLongClickable();
        }

        // The tracker is recycled and nulled at the end of each gesture, so a new one is obtained
        // here on the next event.
        if (this.velocityTracker == null)
        {
        	velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);

        // The action is not masked, so only plain DOWN, MOVE, UP and CANCEL are handled (CANCEL
        // settles like UP); every other action falls to default and is still consumed.
        int action = ev.getAction();
        float y = ev.getY();
        
        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
            	// scrollStartY is not set here; onInterceptTouchEvent records it on DOWN.
            	lastY = y; 
                break;
            case MotionEvent.ACTION_MOVE:
            	 // 根据当前手势移动的距离进行浏览
                int dy = (int) (lastY - y);
                lastY = y;
                if (this.scrollCallback != null) {
                	this.scrollCallback.onPageSelected(1);
                }
                scrollBy(0, dy);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: //ACTION_UP时候处理滑动距离
            {
            	//根据滑动的速度确定有效滑动距离
                VelocityTracker velocityTracker = this.velocityTracker;
                // A unit of 1000 gives pixels per second; a positive velocityY means the finger
                // moved down the screen.
                velocityTracker.computeCurrentVelocity(1000); //1s的速度
                int velocityY = (int) velocityTracker.getYVelocity();
                
            	// 移动的距离
            	int currentScrollY = getScrollY();
            	// scrollY is the distance dragged in this gesture, positive when the content moved
            	// further down. Passing it to isNearTop and isNearBottom makes them test the
            	// position at gesture start, because getScrollY() − scrollY equals scrollStartY.
            	int scrollY =currentScrollY - scrollStartY;

            	int scrollDistanceY = 0;
            	
            	//根据滑动距离处理
            	switch(mode) {
            		case 0 :
            		{
					// Bands are checked in this order: 1000 < v < 10000, −10000 < v < −1000, v ≥
					// 10000, v ≤ −10000. Anything else, including exactly ±1000, falls through to
					// the slow snap. Each band sets scrollDistanceY as a delta from the current
					// position.
					if(velocityY > 1000 && velocityY < 10000) { //下滑
						int itemH2 = scaleSize(pageSpan + itemGap, canvasWidth) * visibleCount;
						int anchorH =scaleSize(pageSpan, canvasWidth) * visibleCount - scaleSize(paddingTop, canvasWidth) + scaleSize(itemGap, canvasWidth) * (this.visibleCount - extraCount);
						// If the gesture began near the bottom, −scrollY undoes the drag, and
						// −(anchorH2 + (visibleCount − extraCount)·gap), which equals −anchorH,
						// moves one more anchorH toward the top.
						if(isNearBottom(scrollY)) {
							int anchorH2 =scaleSize(pageSpan, canvasWidth) * visibleCount - scaleSize(paddingTop, canvasWidth);
							int itemAreaH2 =scaleSize(itemGap, canvasWidth);
							scrollDistanceY = -(anchorH2  + (visibleCount -extraCount ) * itemAreaH2) - scrollY ;
							break ;
						}
						 // Otherwise the view snaps back to the boundary at or below it (anchorH,
						 // anchorH + itemH2, …). With anchorH 886, itemH2 912 and position 2000,
						 // diff is 1114, and 1114 % 912 = 202, so it lands on 1798. Below anchorH
						 // the remainder is the whole position, so it returns to 0.
						 int diff = getScrollY() - anchorH ; 
						 if(diff > 0) {
							 scrollDistanceY =  -( diff % itemH2);
						 } else {
							 scrollDistanceY =  -( getScrollY() % anchorH);
						 }
						 
						break ;
					} 
					if(velocityY < -1000 &&velocityY > -10000) { //上滑
						int anchorH =scaleSize(pageSpan, canvasWidth) * visibleCount - scaleSize(paddingTop, canvasWidth) + scaleSize(itemGap, canvasWidth) * (this.visibleCount - extraCount);
						int anchorH2 =scaleSize(pageSpan, canvasWidth) * visibleCount ;
						int itemAreaH2 =visibleCount * scaleSize(itemGap, canvasWidth);
						int itemH2 = anchorH2 + itemAreaH2;
						Log.e("tag","top" +anchorH);
						Log.e("tag","item" +itemH2);
						Log.e("tag","item" +(itemH2 - anchorH));
						// Before anchorH the view lands on anchorH; past it, on the next anchorH +
						// k·itemH2. A position already on a boundary has a remainder of 0 and
						// still advances a full itemH2.
						if(getScrollY() < anchorH) {
							scrollDistanceY = anchorH - getScrollY();
						} else {
							scrollDistanceY = itemH2  - (getScrollY() - anchorH ) % itemH2;
						}
						break ;
					} 
					if(velocityY >= 10000 ) { //快速下滑
						int anchorH =scaleSize(pageSpan, canvasWidth) * visibleCount - scaleSize(paddingTop, canvasWidth) + scaleSize(itemGap, canvasWidth) * (this.visibleCount - extraCount);
						int anchorH2 =scaleSize(pageSpan + itemGap, canvasWidth) *2 * visibleCount - scaleSize(paddingTop, canvasWidth) - scaleSize(itemGap, canvasWidth);
						int itemH2 = scaleSize(pageSpan + itemGap, canvasWidth) * 2;
						// A fast backward release steps back in units of two row pitches. If the
						// gesture began near the bottom, the drag is undone and the view jumps
						// back by anchorH2, which is 2·visibleCount pitches less paddingTop and
						// one gap.
						if(isNearBottom(scrollY)) {
							scrollDistanceY = - anchorH2  - scrollY ;
							break ;
						}
						 int diff = getScrollY() - anchorH ; 
						 if(diff > 0) {
							 scrollDistanceY =  -( diff % itemH2);
						 } else {
							 scrollDistanceY =  -( getScrollY() % anchorH);
						 }
						break ;
					} 
					if(velocityY <= -10000 ) { //快速上滑
						int anchorH2 =scaleSize(pageSpan + itemGap, canvasWidth)*2 * visibleCount - scaleSize(paddingTop, canvasWidth) - scaleSize(itemGap, canvasWidth);
						int anchorH =scaleSize(pageSpan, canvasWidth) * visibleCount - scaleSize(paddingTop, canvasWidth) + scaleSize(itemGap, canvasWidth) * (this.visibleCount - extraCount);
						int itemH2 = scaleSize(pageSpan + itemGap, canvasWidth)*2 * visibleCount;
						// Before anchorH the view jumps to anchorH2; past it, to the next anchorH
						// + k·itemH2, where itemH2 is 2·visibleCount pitches.
						if(getScrollY() < (anchorH) ){
							scrollDistanceY =  anchorH2 - getScrollY() ;
						} else {
							scrollDistanceY =  itemH2 - (getScrollY() - anchorH) % itemH2 ;
						}
						break ;
					} 
					// 慢速滑动：根据偏移量回弹到最近的一行
	                int itemHeightHide =scaleSize(pageSpan , canvasWidth) - scaleSize(paddingTop, canvasWidth);
	                int itemHeight =scaleSize(pageSpan, canvasWidth);
		            int offset;
		            int pageNum;
		            // Rows are counted in pitches of itemHeight + gap. At either edge one gap is
		            // added to the drag first, so pageNum and anchor are measured on a grid
		            // shifted by that gap.
		            if(!isNearTop(scrollY) && !isNearBottom(scrollY)) { 
		            	pageNum = Math.abs(scrollY)/(scaleSize(itemGap, canvasWidth) + itemHeight);
		            	offset = scrollY;
		            } else {
		            	//防止在无效距离上移动
		            	offset = scaleSize(itemGap, canvasWidth) + scrollY;
		            	pageNum = Math.abs(offset) / (scaleSize(itemGap, canvasWidth) + itemHeight);
		            }
		            
		            // Java's remainder keeps the sign of offset, so anchor's sign gives the drag
		            // direction and its size gives how far the drag went past the last whole
		            // pitch.
		            int anchor = offset % (scaleSize(itemGap, canvasWidth) + itemHeight);
		        	int absAnchor = Math.abs(anchor);
		            if(pageNum > 0 ) {
		            	// Past half a row, the target rounds away from the start, to pageNum + 1
		            	// whole pitches from scrollStartY; the −scrollY term removes the drag
		            	// already applied. scrollY ≤ 0 means the drag went toward the top.
		            	if(absAnchor > itemHeight / halfDivisor) {
		            		boolean up = scrollY > 0 ? false : true;
		                    if (up)
		                    {
		                    	if(isNearBottom(scrollY)) {
		                    		scrollDistanceY = -((+ (pageNum ) * (itemHeight)) + (pageNum ) * scaleSize(itemGap, canvasWidth) + itemHeightHide) - scrollY;	
		                    	} else {
			                    	scrollDistanceY = -((+ (pageNum + pageOffset) * (itemHeight)) + (pageNum + pageOffset) * scaleSize(itemGap, canvasWidth)) - scrollY;	
			                    }
		                    } 
		                    else {
			                    	if(isNearTop(scrollY)) {
			                    		scrollDistanceY = + (pageNum) * itemHeight + (pageNum) * scaleSize(itemGap, canvasWidth) + itemHeightHide - scrollY;	
			                    	} else {
			                    		scrollDistanceY = + (pageNum + pageOffset ) * itemHeight + (pageNum + pageOffset ) * scaleSize(itemGap, canvasWidth) - scrollY;	
				                    }
		                    }
		                } else {
		                	// Within half a row, −anchor returns to the last whole pitch passed.
		                	// One extra gap is removed when the gesture began at the top or at the
		                	// bottom.
		                	if(anchor > 0) {
		                		if(isNearTop(scrollY)) {
		                			scrollDistanceY = -anchor - scaleSize(itemGap, canvasWidth);
		                		} else {
		                			scrollDistanceY = -anchor;
		                		}
	                    	} else {
	                    		if(isNearBottom(scrollY)) {
	                    			scrollDistanceY = -anchor - scaleSize(itemGap, canvasWidth);
	                    		} else {
	                    			scrollDistanceY = -anchor;
	                    		}
		                    }
		                }
		            } else {
		            	// With less than one pitch dragged: for row 288 and gap 16, a drag of 200
		            	// exceeds 144, so the delta is 288 − 200 + 16 = 104, landing one pitch
		            	// past the start. A drag of 100 gives −100, returning to the start.
		            	if(absAnchor > itemHeight / 2) {
	                    if (anchor > 0)
	                    {
	                    	if(isNearTop(scrollY)) {
	                    		scrollDistanceY = (pageNum + 1) * itemHeightHide - scrollY;	
	                    	} else {
		                    	scrollDistanceY = (pageNum + pageOffset) * itemHeight - scrollY + (pageNum + pageOffset) * scaleSize(itemGap, canvasWidth);	
	                    	}
	                    }
	                    else {
	                    	// Going back within the first row, or from a start at the bottom,
	                    	// steps by itemHeightHide instead of a full pitch.
	                    	if(getScrollY() < itemHeight) {
	                    		scrollDistanceY = -(pageNum + pageOffset) * itemHeightHide - scrollY;	
	                    	} else {
	                    		if(isNearBottom(scrollY)) {
	                    			scrollDistanceY = -(pageNum + pageOffset) * itemHeightHide - scrollY;	
	                    		} else {	                    			
	                    			scrollDistanceY = -(pageNum + pageOffset) * itemHeight - scrollY - (pageNum + pageOffset) * scaleSize(itemGap, canvasWidth);	
	                    		}
	                    	}
	                    }
		            	} else {
		            		scrollDistanceY = -anchor;
		            	}
		            }
                		break;
            		}
            		case 1 :
            		{
            			// 按速度方向滑动到吸附位置
            			List<Integer> snapPoints = this.snapPoints;
            			int snapScrollY = getScrollY();
            			// Uses the same bands as mode 0, coded 1 and 3 for moderate positive and
            			// negative, and 2 and 4 for fast. A slow release leaves the view where the
            			// drag stopped.
            			int direction;
            			if(velocityY > 1000 && velocityY < 10000) {
            				direction = 1;
            			} else if(velocityY < -1000 && velocityY > -10000) {
            				direction = 3;
            			} else if(velocityY >= 10000) {
            				direction = 2;
            			} else if(velocityY <= -10000) {
            				direction = 4;
            			} else {
            				direction = 0;
            			}
            			if(direction == 0) {
            				scrollDistanceY = 0;
            				break;
            			}
            			int size = snapPoints.size();
            			int target;
            			if(size <= 0) {
            				target = 0;
            			} else {
            				target = -1;
            				int previous = 0;
            				// Finds the first interval (previous, point) that strictly contains
            				// the position, with previous starting at 0, so snapPoints must be
            				// ascending. For points 300, 600 and 900 at position 450, code 1 gives
            				// 300, code 2 gives index −1 (no move), code 3 gives 600 and code 4
            				// gives 900.
            				for(int index = 0; index < size; index++) {
            					int point = snapPoints.get(index).intValue();
            					if(snapScrollY > previous && snapScrollY < point) {
            						// 根据方向选择相邻的吸附位置
            						if(direction == 1) {
            							target = index - 1;
            						} else if(direction == 2) {
            							target = index - 2;
            						} else if(direction == 3) {
            							target = index;
            						} else {
            							target = index + 1;
            						}
            						break;
            					}
            					previous = point;
            				}
            			}
            			// target stays −1 for a position exactly on a point, at or below 0, or
            			// past the last point, and these leave the view still. A target past the
            			// end clamps to the last point, and an empty list produces no move.
            			if(target < 0) {
            				scrollDistanceY = 0;
            			} else if(target >= snapPoints.size()) {
            				if(snapPoints.size() == 0) {
            					scrollDistanceY = 0;
            				} else {
            					scrollDistanceY = snapPoints.get(snapPoints.size() - 1).intValue() - snapScrollY;
            				}
            			} else {
            				scrollDistanceY = snapPoints.get(target).intValue() - snapScrollY;
            			}
            			break;
            		}
            		default:
            			scrollDistanceY = 0;
            			break;
            	}
        	
    	    Log.e("tag","scrollDistanceY"+scrollDistanceY);
            // The Scroller animates the relative delta from the current position over 400 ms, and
            // computeScroll applies each step.
            scroller.startScroll(0, getScrollY(), 0, scrollDistanceY, 400);
            
            if (scrollCallback != null)
            {
            	scrollCallback.onPageSelected(2);
                PageListener listener = scrollCallback;
                // The page index comes from where the settle will end. With a pitch of 304 and a
                // row of 288, an end of 700 gives 2 with remainder 92, and 92 ≥ 88 bumps it to 3
                // when snapEnabled is true. With the 20 threshold, 92 < 268, so the index stays 2.
                int offsetDistance = currentScrollY + scrollDistanceY;
                int index;
                // 根据滚动的最终位置计算当前页
                if(snapEnabled) {
                	int diffDi = offsetDistance % scaleSize(pageSpan + itemGap, canvasWidth);
                	index = offsetDistance / scaleSize(pageSpan + itemGap, canvasWidth);
                	int diff = scaleSize(pageSpan , canvasWidth);
                	if (diffDi >= diff - 200 ) {
                    	index ++ ;
                	}	
                } else {
                	index = offsetDistance / scaleSize(pageSpan + itemGap, canvasWidth);
                	int diff = scaleSize((pageSpan + itemGap) , canvasWidth);
                	int diff2 = scaleSize(pageSpan, canvasWidth) ;
                	if (offsetDistance % diff >= diff2 - 20) {
                    	index ++ ;
                	}	
                }
                listener.onPageScrolled(index);
            }
            invalidate();

            // 释放VelocityTracker
            if (this.velocityTracker != null)
            {
            	this.velocityTracker.recycle();
            	this.velocityTracker = null;
            }
            break;
            }
            default:
            	break;
		}
       // Every event reaching this point is consumed, so this view keeps receiving the rest of the
       // gesture.
       return true;
    }
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction())
        {
		case MotionEvent.ACTION_DOWN:
        	lastY = ev.getY();
        	lastX = ev.getX();
           	scrollStartY = getScrollY();
           	//fling的时候，处理down的情况，不然会跳，直接固定结束现在的fling
            if (scroller.computeScrollOffset()) {
                if (!scroller.isFinished()) {
                    // This will cause computeScrollOffset() to return false
                	scroller.forceFinished(true);
                }
                break;
           }
            if (this.scrollCallback != null) {
            	this.scrollCallback.onPageSelected(0);
            }
           break;
		case MotionEvent.ACTION_MOVE:
			// 水平滑动时拦截事件并通知显示或隐藏
			if(!AppUtils.isEmptyObject(swipeListener)) {
		    	float diffY = Math.abs(ev.getY() - lastY);
			    float diffX = ev.getX() - lastX;
	            if (diffY < 15) {
	            	if(diffX > 15) {
	            		swipeListener.onShow();
	            		return true;
	            	} else if(diffX < -15){
	            		swipeListener.onHide();
		            	return true;
	            	}
	         }
			} 	
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
    public void computeScroll()
    {
        super.computeScroll();

        if (this.scrollLocked)
        {
            return;
        }

        if (scroller.computeScrollOffset())
        {
        	// 滚动结束时回调
        	if(scroller.isFinished() && endListener != null) {
        		endListener.onRefresh();
        	}
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
        }
    }
	

	/**
	 * Because it is given the drag distance, scrollY − scrollDistance is the gesture's start
	 * position, so this checks whether the content's bottom was then within 10 px of the view's
	 * bottom edge. Without a child it returns false.
	 */
	private boolean isNearBottom(int scrollDistance) {
		
		boolean nearBottom = false;
		int scrollY = getScrollY();
	    int height = getHeight();
	    if(getChildAt(0) != null)  {
		    int  offsetY = getChildAt(0).getMeasuredHeight() - (scrollY + height - scrollDistance);
		    nearBottom = offsetY < 10;
	    }
		return nearBottom;
	}
	/**
	 * Returns true when the gesture started at or above the top (start position ≤ 0).
	 */
	private boolean isNearTop(int scrollDistance) {
		int scrollY = getScrollY();
		int	offsetY = scrollY - scrollDistance;
		return offsetY <= 0;
	}
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}
	public final void setScrollCallback(final PageListener value)
    {
        this.scrollCallback = value;
    }
	
	public final void setEndListener(final RefreshListener value){
		this.endListener = value;
	}
	
	public final void setTouchListener(final com.cx.callback.Marker value){}
	 /**
	  * Animates over 400 ms to where the child's bottom meets the view's bottom, and does nothing
	  * without a child.
	  */
	 public final void  scrollToEnd() {
		 View child = getChildAt(0);
		 int scrollY = getScrollY();
		 int height = getHeight();
		 if(child != null) {
			 int diff = getChildAt(0).getMeasuredHeight() - scrollY - height;
			 scroller.startScroll(0, getScrollY(), 0, diff, 400);
			
			 Log.e("tag", "scrollY "+diff );
		 }
	 }
	 
	 /**
	  * Moves toward the top by scaleSize(40, canvasWidth) over 400 ms; invalidate starts the
	  * computeScroll steps.
	  */
	 public final void nudgeUp() {
		 scroller.startScroll(0, getScrollY(), 0, -scaleSize(40, canvasWidth), 400);
		 invalidate();
	 }
}
