package frames;

import android.app.Activity;
import android.util.Log;

import com.lib.request.NodeBean;
import com.lib.request.Request;

import java.util.ArrayList;

/**
 * Receives the frame catalogue: first the cached copy, then the server's newer one, and hands the
 * frames to the editor's list on the UI thread. A failed request keeps what is shown.
 */
public final class ThemeRetryRunnable implements Request.Callback<Object> {
    public final Activity activity;
    public final FrameThemeAdapter adapter;

    public ThemeRetryRunnable(Activity activity, FrameThemeAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onResult(ArrayList<NodeBean<Object>> result) {
        show(result);
    }

    @Override
    public void onUpgrade(ArrayList<NodeBean<Object>> result) {
        show(result);
    }

    @Override
    public void onFail(Throwable throwable) {
        Log.w("FrameEdit", "frame catalogue not loaded", throwable);
    }

    private void show(ArrayList<NodeBean<Object>> nodes) {
        // A new list per callback, so the list posted to the UI thread is never changed
        // afterwards.
        ArrayList frames = new ArrayList();
        for (NodeBean<Object> node : nodes) {
            // Nodes without resources are skipped; a result with none clears the shown list.
            if (node.getResources() != null) {
                frames.add(node.getResources());
            }
        }
        // Callbacks may arrive off the UI thread, and the adapter's list must only change on it.
        activity.runOnUiThread(() -> adapter.setThemes(frames));
    }
}
