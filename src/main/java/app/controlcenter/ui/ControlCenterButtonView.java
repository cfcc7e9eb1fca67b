/*
 * Provides the floating control-center button, inflated into itself and with a touch listener on
 * its inner layout. touchStartX and swipeActive are state shared with ControlCenterTouchListener,
 * which reads and writes them during a gesture. backgroundDrawable is kept so
 * ButtonColorChangeListener can tint it. While hide-in-fullscreen is on, each layout pass compares
 * the view's screen Y with lastLocationY. At that Y the button is hidden and untouchable; anywhere
 * else it is shown and may extend past the screen edges.
 */
package app.controlcenter.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.model.x.launcher.R;

public final class ControlCenterButtonView extends LinearLayout
{
    public final Context context;
    /**
     * ControlCenterTouchListener ignores every touch when this is false; the constructor sets it
     * to true.
     */
    public final boolean enabled;
    public float touchStartX = 0.0f;
    public boolean swipeActive = false;
    /**
     * Starts at 0. For example, a view laid out at screen Y 0 is hidden, and one at Y 24 is shown.
     */
    public int lastLocationY = 0;
    public final Drawable backgroundDrawable;
    public final ImageView backgroundImage;
    public final LinearLayout buttonLayout;

    public ControlCenterButtonView(Context context)
    {
        super(context);
        this.enabled = true;
        this.context = context;

        ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.control_center_button, this);
        this.buttonLayout = (LinearLayout)this.findViewById(R.id.control_center_button);

        this.backgroundImage = (ImageView)this.findViewById(R.id.control_center_button_background);

        // The listener sits on the inner layout, so touches stop reaching it once that layout is
        // GONE.
        this.buttonLayout.setOnTouchListener(new ControlCenterTouchListener(this, context));

        // The drawable is not attached here; ButtonColorChangeListener tints it and puts it on
        // backgroundImage.
        this.backgroundDrawable = this.getResources().getDrawable(R.drawable.control_center_button_background);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        // When the preference is off, layout changes leave visibility and window flags as they
        // were.
        if(!PreferenceManager.getDefaultSharedPreferences(this.getContext()).getBoolean("pref_enable_hide_in_fullscreen", true))
            return;

        int[] coord = new int[2];
        this.getLocationOnScreen(coord);
        ViewManager windowManager = (WindowManager)this.getContext().getSystemService(Context.WINDOW_SERVICE);

        // While the button sits at lastLocationY it is hidden and lets touches pass through
        if(coord[1] == this.lastLocationY)
        {
            this.buttonLayout.setVisibility(View.GONE);
            // Only a view added directly to a window has WindowManager.LayoutParams, so otherwise
            // just the visibility changes.
            if(!(this.getLayoutParams() instanceof WindowManager.LayoutParams))
            {
                return;
            }

            WindowManager.LayoutParams windowManagerLayoutParams = (WindowManager.LayoutParams)this.getLayoutParams();
            // Assigning replaces every earlier flag, so not-touch-modal and not-focusable are set
            // again beside not-touchable.
            windowManagerLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

            windowManager.updateViewLayout(this, windowManagerLayoutParams);
        } else if(coord[1] != this.lastLocationY)
        {
            this.buttonLayout.setVisibility(View.VISIBLE);
            if(!(this.getLayoutParams() instanceof WindowManager.LayoutParams))
            {
                return;
            }

            WindowManager.LayoutParams windowManagerLayoutParams = (WindowManager.LayoutParams)this.getLayoutParams();
            // This assignment drops FLAG_NOT_TOUCHABLE, so the button takes touches again.
            // FLAG_NOT_TOUCH_MODAL still passes touches outside the window to the windows behind
            // it.
            windowManagerLayoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

            windowManager.updateViewLayout(this, windowManagerLayoutParams);
        }
    }
}
