/*
 * Receives a Glide-loaded image, writes it as a JPEG to savePath and stores that path under the
 * firework_bg_url preference. FireworkRenderer's preference listener reacts to that key.
 * Afterwards it hides the activity's loading view and posts a TaskRunner to the activity's libGDX
 * application.
 */
package firework;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import com.tcg.libgdxwallpaper.MainActivity;

import app.animation.TaskRunner;
import app.launcher.TaggedHolder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.FileOutputStream;

public final class BackgroundSaveTarget extends SimpleTarget {
    // 用于保存图片的path
    public final String savePath;
    // 持有目标 Activity
    public final TaggedHolder activityRef;

    public BackgroundSaveTarget(TaggedHolder weakRef, String savePath) {
        this.activityRef = weakRef;
        this.savePath = savePath;
    }

    @Override
    public final void onResourceReady(Object obj, Transition transition) {
        // Only BitmapDrawable resources are handled; anything else returns without saving,
        // touching preferences or hiding the loading view.
        Drawable resource = (Drawable) obj;
        if (resource instanceof BitmapDrawable) {
            // activityRef.target must be a MainActivity, or this cast fails; it also serves as the
            // preferences context.
            MainActivity activity = (MainActivity) this.activityRef.target;
            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
            String str = this.savePath;
            try {
                FileOutputStream fos = new FileOutputStream(str);
                // The image is always written as JPEG at quality 100, whatever its source format.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
                // The URL preference is written once the file is saved; its change listener then
                // sets the background from that path.
                sharedPreferences.edit().putString("firework_bg_url", str).commit();
            } catch (Exception e) {
                // A failed write or preference update is only logged; the loading view is still
                // hidden and the task is still posted below.
                Log.e("rin", "saveBitmapToSDCard: 报错 " + e.toString());
                e.printStackTrace();
            }
            Log.e("rin", "onResourceReady: 下载成功");
            ((MainActivity) activityRef.target).loadingView.setVisibility(View.INVISIBLE);
            ((MainActivity) activityRef.target).gdxApplication.postRunnable(new TaskRunner(this, 10));
        }
    }

    /**
     * Load start and failure are no-ops, so this target never changes the loading view on those
     * paths.
     */
    public final void onLoadFailed(Drawable errorDrawable) {
    }

    public final void onLoadStarted(Drawable placeholder) {
    }
}
