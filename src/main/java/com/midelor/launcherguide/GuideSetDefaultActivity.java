package com.midelor.launcherguide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import app.animation.TaskRunner;
import com.model.x.launcher.R;

/**
 * See-through guide shown over the system's default-home screen: it fades in, plays the guide
 * animation that shows which entry to pick, fades out and closes. A tap closes it at once.
 */
public class GuideSetDefaultActivity extends Activity {
    public View contentView;
    public GuideSetDefaultView guideView;
    public ObjectAnimator fadeIn;
    public ObjectAnimator fadeOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_set_default_activity);
        contentView = findViewById(R.id.guide_set_default_content);
        guideView = (GuideSetDefaultView) findViewById(R.id.guide_set_default_view);
        // Starts see-through so nothing shows before the fade-in.
        contentView.setAlpha(0f);
        // A tap finishes at once, whatever animation is running.
        contentView.setOnClickListener(v -> finish());
        fadeIn = ObjectAnimator.ofFloat(contentView, View.ALPHA, 0f, 1f).setDuration(300);
        fadeOut = ObjectAnimator.ofFloat(contentView, View.ALPHA, 1f, 0f).setDuration(300);
        // The guide stays fully visible for 4 s, then fades out over 300 ms and the activity
        // closes.
        fadeOut.setStartDelay(4000);
        fadeOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finish();
            }
        });
        // Posted so it runs only once the content view is attached.
        contentView.post(new TaskRunner(this, 12));
    }
}
