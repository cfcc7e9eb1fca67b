package app.store.feed;

import android.view.WindowManager;

import com.welrovan.theme.store.NewThemeTabActivity;

/**
 * Run on its own thread around the theme filter popup: fades the screen behind it down to half
 * brightness while it shows (darken) and back up when it is dismissed, in small steps posted to
 * the UI thread.
 */
public final class DialogDismissListener implements Runnable {
    private static final int STEPS = 10;
    private final NewThemeTabActivity activity;
    private final boolean darken;

    public DialogDismissListener(NewThemeTabActivity activity, boolean darken) {
        this.activity = activity;
        this.darken = darken;
    }

    @Override
    public void run() {
        float from = darken ? 1f : 0.5f;
        float to = darken ? 0.5f : 1f;
        // Ten steps 20 ms apart take about 200 ms; darkening step 4 gives 1 - 0.5 * 4 / 10 = 0.8.
        for (int i = 1; i <= STEPS; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the fade at the alpha of the last step done.
                return;
            }
            // Final per step, so each posted task keeps its own value.
            final float alpha = from + (to - from) * i / STEPS;
            // Window attributes are changed only on the UI thread, hence the post.
            activity.runOnUiThread(() -> {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = alpha;
                activity.getWindow().setAttributes(lp);
            });
        }
    }
}
