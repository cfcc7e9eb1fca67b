package app.widget;

import android.content.Context;
import android.view.View;

import com.jallevia.launcher.util.AppUtil;
import com.liveeffectlib.preview.PreviewActivity;
import com.liveeffectlib.wallpaper.WallpaperItem;

/**
 * Kind 0: a widget's date opens the calendar app. Kind 2: a live wallpaper of the feed opens its
 * preview. owner is the view the listener belongs to and target what the tap opens.
 */
public final class WidgetClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object target;

    public WidgetClickListener(int kind, Object owner, Object target) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        switch (kind) {
            case 0:
                // This throws when no calendar app is found. It is caught, so the tap then does
                // nothing.
                try {
                    context.startActivity(AppUtil.getCalenderIntent(context.getPackageManager()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            // Every kind other than 0 comes here, so target must be a WallpaperItem.
            default:
                PreviewActivity.start(context, (WallpaperItem) target);
        }
    }
}
