package com.jallevia.launcher.setting.sub;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.preference.Preference;

/**
 * A settings row that can draw attention to itself: after {@link #addAnimeOnDraw()} the next time
 * the row is shown it blinks a few times.
 */
public class AnimePreference extends Preference {
    private boolean mAnimeOnDraw;

    public AnimePreference(Context context) {
        super(context);
    }

    public AnimePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Blinks the row once it is bound (or again now, if it is already shown). */
    public void addAnimeOnDraw() {
        mAnimeOnDraw = true;
        // notifyChanged makes the list rebind the row, which runs the blink if the row is shown.
        notifyChanged();
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        if (mAnimeOnDraw) {
            // Reset first so only one bind blinks, and later rebinds show the row normally.
            mAnimeOnDraw = false;
            ObjectAnimator blink = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0.3f, 1f);
            blink.setDuration(600);
            // Two repeats make three blinks of 600 ms, 1.8 s in all.
            blink.setRepeatCount(2);
            blink.setRepeatMode(ValueAnimator.RESTART);
            blink.start();
        }
    }
}
