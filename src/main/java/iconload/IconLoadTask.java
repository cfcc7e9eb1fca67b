/*
 * Runs one AsyncTask per icon row. doInBackground resolves each drawable name in entry against the
 * pack's resources into a Bitmap array of the same length, and onPostExecute copies them index by
 * index into the ImageViews held weakly in references. The row's loadTask field tells the current
 * task from a stale one.
 */
package iconload;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.welrovan.editlib.view.IconSingleListItemView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Loads one row of an icon pack's icons (drawable names of the pack) off the UI thread and puts
 * them into the row's image slots, unless the row was given to another position meanwhile.
 */
public class IconLoadTask extends AsyncTask<String, Void, Bitmap[]> {
    public final IconSingleListItemView itemView;
    public final int position;
    public final ArrayList entry;
    public final ArrayList references;
    public final String packageName;

    public IconLoadTask(IconSingleListItemView itemView, int position, ArrayList entry, ArrayList references,
            String packageName) {
        this.itemView = itemView;
        this.position = position;
        this.entry = entry;
        this.references = references;
        this.packageName = packageName;
    }

    @Override
    protected Bitmap[] doInBackground(String... params) {
        Bitmap[] icons = new Bitmap[entry.size()];
        Resources res;
        try {
            res = itemView.getContext().getPackageManager().getResourcesForApplication(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            // A pack that is not installed yields an array of nulls, so no slot is changed.
            return icons;
        }
        for (int i = 0; i < icons.length && !isCancelled(); i++) {
            int id = res.getIdentifier((String) entry.get(i), "drawable", packageName);
            // getIdentifier returns 0 for a name the pack lacks, and that slot stays null; below,
            // only a BitmapDrawable gives a bitmap, and a drawable that fails to load is skipped.
            if (id == 0) {
                continue;
            }
            try {
                Drawable d = res.getDrawable(id, null);
                if (d instanceof BitmapDrawable) {
                    icons[i] = ((BitmapDrawable) d).getBitmap();
                }
            } catch (Exception ignored) {
            }
        }
        return icons;
    }

    @Override
    protected void onPostExecute(Bitmap[] icons) {
        // When the row's loadTask is no longer this task, the row was given to another position
        // and this result is dropped.
        if (itemView.loadTask != this) {
            return;
        }
        for (int i = 0; i < icons.length && i < references.size(); i++) {
            ImageView view = (ImageView) ((WeakReference) references.get(i)).get();
            // Null slots keep whatever image the view already had, and views already
            // garbage-collected are skipped.
            if (view != null && icons[i] != null) {
                view.setImageBitmap(icons[i]);
            }
        }
        itemView.loadTask = null;
    }
}
