/*
 * Builds the reward prompt dialog. It inflates the layout, rounds only the top corners of the
 * header image, wires the later and go buttons to click handlers, and starts a fading hint
 * animation. Callers set the texts with setPromptText and store a click listener with
 * setClickListener.
 */
package app.store.feed;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import app.listeners.WindowStyler;
import app.widget.ActionClickListener;
import app.widget.ClickDispatcher;
import ui.transition.AnimationListener;

import com.welrovan.theme.store.util.RoundRectImageView;
import com.model.x.launcher.R;

public final class PrimeDialog extends Dialog {
    public View.OnClickListener clickListener;
    public int mode = 4;
    public final TextView titleView;
    public final TextView summaryView;
    public final View gotoButton;
    public final TextView gotoHintView;

    public PrimeDialog(Context context) {
        super(context, R.style.HoloLightAlert);
        setContentView(R.layout.reward_pending_dialog);
        RoundRectImageView topImage = findViewById(R.id.reward_top);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        boolean flag = WindowStyler.enabled;
        // 12dp is converted to pixels for the current density, for example 36 px at density 3, and
        // used for both top corners; the bottom corners stay square.
        topImage.topRightRadius = topImage.topLeftRadius = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, metrics));
        topImage.bottomLeftRadius = 0;
        topImage.bottomRightRadius = 0;
        topImage.customCorners = true;
        titleView = findViewById(R.id.title);
        summaryView = findViewById(R.id.summary);
        TextView laterButton = findViewById(R.id.reward_later);
        gotoButton = findViewById(R.id.reward_goto);
        // Each handler receives this dialog and an integer code; what each code does is decided
        // inside those classes.
        laterButton.setOnClickListener(new ActionClickListener(this, 17));
        gotoButton.setOnClickListener(new ClickDispatcher(this, 18));
        gotoHintView = findViewById(R.id.reward_goto_2);
        // The hint fades in over one second after a one-second delay, then repeats three more
        // times, four runs in all; with the default restart mode each run begins again from fully
        // transparent.
        ObjectAnimator o = ObjectAnimator.ofFloat(gotoHintView, View.ALPHA, 0f, 1f);
        o.setDuration(1000).addListener(new AnimationListener(this, 1));
        o.setRepeatCount(3);
        o.setStartDelay(1000);
        o.setInterpolator(new AccelerateInterpolator());
        o.start();
    }

    public final void setPromptText() {
        titleView.setText("Get this wallpaper!");
        summaryView.setText("Watch this video, you get the wallpaper.");
    }

    public final void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
