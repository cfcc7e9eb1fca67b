/*
 * Intercepts touches for a swipe-menu list before the base class handles them. A gesture with more
 * than one pointer is always claimed. On a press, the row under the finger is looked up; if its
 * adapter position differs from mOldTouchedPosition and mOldSwipedLayout passes its a() check, c()
 * is called on that layout. For a SwipeItemHolder row, a press outside its dragView is not
 * intercepted; every other event reaches the base logic.
 */
package Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import app.controlcenter.ui.SwipeItemHolder;

public class SwipeMenuRecyclerViewControlCenter extends SwipeMenuRecyclerView {
    public SwipeMenuRecyclerViewControlCenter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuRecyclerViewControlCenter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Multi-touch is claimed outright and skips both the checks below and the base
        // interception logic.
        if (event.getPointerCount() > 1) {
            return true;
        }
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        if (action == MotionEvent.ACTION_DOWN) {
            View view = this.findChildViewUnder((float) x, (float) y);

            int position = this.getChildAdapterPosition(view);
            if (position != this.mOldTouchedPosition) {
                SwipeMenuLayout swipeMenuLayout = this.mOldSwipedLayout;
                if (swipeMenuLayout != null && swipeMenuLayout.a()) {
                    this.mOldSwipedLayout.c();
                }
            }
            RecyclerView.ViewHolder holder = this.findViewHolderForAdapterPosition(position);
            if (holder instanceof SwipeItemHolder) {
                SwipeItemHolder h = (SwipeItemHolder) holder;
                // Offset is the row's current on-screen top within the list, so scrolling is
                // accounted for.
                int hOffset = h.itemView.getTop();
                View eView = h.dragView;
                // Only the vertical bounds are shifted by the row's top; x is compared with
                // dragView's left and right as they stand. Example: a row at top 200 whose
                // dragView spans 10 to 60 accepts y from 210 to 260.
                if (x < eView.getLeft() || x > eView.getRight() || y < eView.getTop() + hOffset || y > eView.getBottom() + hOffset) {
                    // A press outside dragView skips the base logic entirely for this event.
                    return false;
                }
            }
        }
        //这里做一下子解释：这段super之上是我们自己逻辑，就是满足某个条件执行其他view的点击回调，下面是recyclerView本身的逻辑。
        return super.onInterceptTouchEvent(event);
    }
}
