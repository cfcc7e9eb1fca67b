/*
 * Turns raw touch events on a zoomable image into pans and flings. onTouchEvent feeds each event
 * to the scale detector first, then updatePointerState picks the pointer to follow and hands off
 * to handleTouchAction, which reads coordinates through getActiveX/getActiveY using the index just
 * chosen. A drag translates the ZoomAttacher's matrix directly, and a lift that is fast enough
 * starts a FlingRunnable bounded by the displayed image rectangle. The velocity tracker lives from
 * a down event until the matching up or cancel. attacher must already hold a ZoomAttacher before
 * the first drag, because it is cast and used without checks.
 */
package app.gesture;

import android.content.Context;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.ImageView;

import app.zoom.FlingRunnable;
import app.zoom.ZoomAttacher;

public final class TouchGestureHandler
{
  /**
   * Id of the followed pointer, or -1 when none; activePointerIndex is that pointer's index within
   * the current event and is recomputed on every event.
   */
  public int activePointerId;
  public int activePointerIndex;
  public ZoomTransformListener attacher;
  public boolean isDragging;
  /**
   * Last position used for drag deltas; it only advances once dragging has begun, so the slop test
   * measures total travel from the down point.
   */
  public float lastX;
  public float lastY;
  public final float minFlingVelocity;
  public final ScaleGestureDetector scaleDetector;
  public final float touchSlop;
  public VelocityTracker velocityTracker;
  
  public TouchGestureHandler(Context paramContext)
  {
    // Slop and minimum fling velocity come from the platform's scaled values for this context, in
    // pixels and pixels per second.
    ViewConfiguration configuration = ViewConfiguration.get(paramContext);
    this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    this.touchSlop = configuration.getScaledTouchSlop();
    this.activePointerId = -1;
    this.activePointerIndex = 0;
    ScaleGestureListener listener = new ScaleGestureListener(this);
    this.scaleDetector = new ScaleGestureDetector(paramContext, listener);
  }
  
  /**
   * Reads x of the followed pointer; if reading by the stored index throws, it falls back to the
   * first pointer's x.
   */
  public final float getActiveX(MotionEvent e)
  {
    try
    {
      float v = e.getX(this.activePointerIndex);
      return v;
    }
    catch (Exception e2)
    {
      return e.getX();
    }
  }
  
  public final float getActiveY(MotionEvent e)
  {
    try
    {
      float v = e.getY(this.activePointerIndex);
      return v;
    }
    catch (Exception e2)
    {
      return e.getY();
    }
  }
  
  public final void onTouchEvent(MotionEvent e)
  {
    this.scaleDetector.onTouchEvent(e);
    updatePointerState(e);
  }
  
  public final void updatePointerState(MotionEvent event)
  {
    // The lower byte is the action code: 0 down, 1 up, 3 cancel, 6 a secondary pointer going up.
    int action = event.getAction() & 0xff;
    int fallbackPointerId = 0;
    if (action != 0)
    {
      int newPointerIndex = 1;
      if (action != 1 && action != 3)
      {
        if (action == 6)
        {
          // The active pointer went up: continue tracking with the other pointer
          int pointerIndex = (event.getAction() & 0xff00) >> 8;
          if (event.getPointerId(pointerIndex) == this.activePointerId)
          {
            // With two pointers, index 0 lifting hands over to index 1 and index 1 lifting hands
            // over to index 0, which is why newPointerIndex starts at 1.
            if (pointerIndex != 0)
            {
              newPointerIndex = 0;
            }
            this.activePointerId = event.getPointerId(newPointerIndex);
            this.lastX = event.getX(newPointerIndex);
            this.lastY = event.getY(newPointerIndex);
          }
        }
      }
      else
      {
        this.activePointerId = -1;
      }
    }
    else
    {
      this.activePointerId = event.getPointerId(0);
    }
    int pointerId = this.activePointerId;
    // When no pointer is followed, pointer id 0 is looked up instead, so activePointerIndex still
    // gets a value.
    this.activePointerIndex = event.findPointerIndex(pointerId != -1 ? pointerId : fallbackPointerId);
    handleTouchAction(event);
  }
  
  public final void handleTouchAction(MotionEvent motionEvent) {
	    // The unmasked action is compared, so only plain actions 0 to 3 are handled and every
	    // multi-pointer action falls to default.
	    int action = motionEvent.getAction();
	    switch (action) {
	      case 0:
	        VelocityTracker velocityTracker = VelocityTracker.obtain();
	        this.velocityTracker = velocityTracker;
	        if (velocityTracker != null) {
	          velocityTracker.addMovement(motionEvent);
	        }
	        this.lastX = getActiveX(motionEvent);
	        this.lastY = getActiveY(motionEvent);
	        this.isDragging = false;
	        return;
	      case 2:
	        float activeX = getActiveX(motionEvent);
	        float activeY = getActiveY(motionEvent);
	        float f = activeX - this.lastX;
	        float f2 = activeY - this.lastY;
	        if (!this.isDragging) {
	          // Example: with touchSlop 16, a move of 10 right and 13 down gives a distance of
	          // about 16.4, so dragging starts.
	          this.isDragging = Math.sqrt((f * f) + (f2 * f2)) >= ((double) this.touchSlop);
	        }
	        if (this.isDragging) {
	          ZoomTransformListener zoomTransformAttacher = this.attacher;
	          ZoomAttacher zoomAttacher = (ZoomAttacher) zoomTransformAttacher;
	          TouchGestureHandler touchGestureHandler = zoomAttacher.gestureHandler;
	          // Pans are skipped while a pinch is in progress, yet lastX and lastY still advance
	          // below, so the image does not jump when the pinch ends.
	          if (!touchGestureHandler.scaleDetector.isInProgress()) {
	            if (ZoomAttacher.DEBUG) String.format("onDrag: dx: %.2f. dy: %.2f", Float.valueOf(f), Float.valueOf(f2));
	            ImageView imageView = zoomAttacher.getImageView();
	            zoomAttacher.transformMatrix.postTranslate(f, f2);
	            zoomAttacher.applyMatrix();
	            ViewParent parent = imageView.getParent();
	            if (touchGestureHandler.scaleDetector.isInProgress() && parent != null) {
	              parent.requestDisallowInterceptTouchEvent(true);
	            } else {
	              int i2 = zoomAttacher.scrollEdge;
	              // The parent may intercept again when scrollEdge is 2, when it is 0 and the
	              // finger moved right by at least one pixel, or when it is 1 and it moved left by
	              // at least one pixel; otherwise nothing is requested.
	              if ((i2 != 2 && (i2 != 0 || f < 1.0f)) && (i2 != 1 || f > -1.0f)) {
	              } else if (parent != null) {
	                parent.requestDisallowInterceptTouchEvent(false);
	              }
	            }
	          }
	          this.lastX = activeX;
	          this.lastY = activeY;
	          VelocityTracker velocityTracker2 = this.velocityTracker;
	          if (velocityTracker2 != null) {
	            velocityTracker2.addMovement(motionEvent);
	          }
	        }
	        return;
	      case 3:
	        VelocityTracker velocityTracker3 = this.velocityTracker;
	        if (velocityTracker3 != null) {
	          velocityTracker3.recycle();
	          this.velocityTracker = null;
	        }
	        return;
	      case 1:
	        if (this.isDragging) {
	          VelocityTracker velocityTracker4 = this.velocityTracker;
	          if (velocityTracker4 != null) {
	            this.lastX = getActiveX(motionEvent);
	            this.lastY = getActiveY(motionEvent);
	            velocityTracker4.addMovement(motionEvent);
	            // A unit of 1000 gives pixels per second, the same unit as minFlingVelocity.
	            velocityTracker4.computeCurrentVelocity(1000);
	            float xVelocity = velocityTracker4.getXVelocity();
	            float yVelocity = velocityTracker4.getYVelocity();
	            if (Math.max(Math.abs(xVelocity), Math.abs(yVelocity)) >= this.minFlingVelocity) {
	              ZoomTransformListener zoomTransformAttacher2 = this.attacher;
	              ZoomAttacher zoomAttacher2 = (ZoomAttacher) zoomTransformAttacher2;
	              ImageView imageView2 = zoomAttacher2.getImageView();
	              FlingRunnable flingRunnable = new FlingRunnable(zoomAttacher2, imageView2.getContext());
	              zoomAttacher2.flingRunnable = flingRunnable;
	              int viewWidth = ZoomAttacher.getImageViewWidth(imageView2);
	              int viewHeight = ZoomAttacher.getImageViewHeight(imageView2);
	              // Velocities are negated because the scroller works in scroll offsets, which
	              // grow as the content moves against the finger.
	              int velocityX = (int) (-xVelocity);
	              int velocityY = (int) (-yVelocity);
	              zoomAttacher2.checkMatrixBounds();
	              RectF displayRect = zoomAttacher2.getDisplayRect(zoomAttacher2.getDrawMatrix());
	              if (displayRect != null) {
	                // Offsets start at the negated rect origin. Example: view width 1080 with rect
	                // left -200 and width 1500 gives startX 200 and a range of 0 to 420; a rect no
	                // wider than the view pins both bounds to startX, so there is no horizontal
	                // motion.
	                int startX = Math.round(-displayRect.left);
	                float width = viewWidth;
	                int maxX;
	                int minX;
	                if (width < displayRect.width()) {
	                  maxX = Math.round(displayRect.width() - width);
	                  minX = 0;
	                } else {
	                  maxX = startX;
	                  minX = maxX;
	                }
	                int startY = Math.round(-displayRect.top);
	                float height = viewHeight;
	                int maxY;
	                int minY;
	                if (height < displayRect.height()) {
	                  maxY = Math.round(displayRect.height() - height);
	                  minY = 0;
	                } else {
	                  maxY = startY;
	                  minY = maxY;
	                }
	                flingRunnable.currentX = startX;
	                flingRunnable.currentY = startY;
	                // The scroller is started only when the start differs from the maximum on at
	                // least one axis; the runnable is posted either way.
	                if (startX != maxX || startY != maxY) {
	                  flingRunnable.scroller.overScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
	                }
	              }
	              imageView2.post(zoomAttacher2.flingRunnable);
	            }
	          }
	        }
	        // An up event reaches this point whether or not a fling started, so the tracker is
	        // released after every up.
	        VelocityTracker velocityTracker5 = this.velocityTracker;
	        if (velocityTracker5 != null) {
	          velocityTracker5.recycle();
	          this.velocityTracker = null;
	        }
	        return;
	      default:
	        return;
	    }
  }
}
