/*
 * Applies a finished icon load to the picker screen. It swaps the adapter's items and hides the
 * loading indicator, then either refreshes the list or, when nothing was found, shows a message
 * and closes the screen. Because it changes views, it has to run on the main thread.
 */
package app.iconpicker;

import android.view.View;
import android.widget.Toast;

import com.welrovan.editlib.ChangeIconSelectActivity;
import com.model.x.launcher.R;

import java.util.ArrayList;

public final class IconListUpdater implements Runnable {
    public final ChangeIconSelectActivity activity;
    public final ArrayList icons;
    public final boolean found;

    public IconListUpdater(ChangeIconSelectActivity activity, ArrayList icons, boolean found) {
        this.activity = activity;
        this.icons = icons;
        this.found = found;
    }

    @Override
    public final void run() {
        // Does nothing while the activity is finishing, so no refresh or toast is aimed at a
        // screen that is closing.
        if (!this.activity.isFinishing()) {
            // The clear and addAll happen under the list's own lock, so code that synchronizes on
            // the same list never sees it half-filled. The items are replaced even when found is
            // false.
            synchronized (this.activity.adapter.items) {
                this.activity.adapter.items.clear();
                this.activity.adapter.items.addAll(this.icons);
            }
            this.activity.loadingView.setVisibility(View.GONE);
            if (this.found) {
                this.activity.adapter.notifyDataSetChanged();
            } else {
                // No icons could be loaded from the pack: tell the user and close
                Toast.makeText(this.activity, R.string.sorry_can_not_find_icon_pack, Toast.LENGTH_SHORT).show();
                this.activity.finish();
            }
        }
    }
}
