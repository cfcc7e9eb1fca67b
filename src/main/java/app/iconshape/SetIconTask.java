/*
 * Shows an item's icon as the top drawable of the TextView at the same index in the activity's
 * iconViews, drawn as a square of the activity's iconSize.
 */
package app.iconshape;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import app.apps.AppItem;

public final class SetIconTask implements Runnable {

    public final LoadIconsTask parent;
    public final AppItem item;
    public final int index;

    public SetIconTask(LoadIconsTask parent, AppItem item, int index) {
        this.parent = parent;
        this.item = item;
        this.index = index;
    }

    @Override
    public final void run() {
        Drawable draw = new BitmapDrawable(item.icon);
        LoadIconsTask parent = this.parent;
        // setCompoundDrawables needs bounds set beforehand, so the bitmap is sized to iconSize by
        // iconSize first.
        draw.setBounds(0, 0, parent.activity.iconSize, parent.activity.iconSize);
        ((TextView)parent.activity.iconViews.get(index)).setCompoundDrawables(null, draw, null, null);
    }
}
