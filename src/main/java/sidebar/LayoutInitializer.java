/*
 * Runs one-time setup after a layout pass, chosen by mode. Mode 0 treats the host as a
 * SlidingMenu: it picks the menu side from the layout direction, shows the behind view's content,
 * scrolls it when CustomViewAbove.shouldScrollBehind is set and stores the side. Any other mode
 * treats the host as a WallpaperPickerActivity and scrolls its wallpaper container past the master
 * list's width. Both paths unregister the listener so the work happens once, with mode 0 doing so
 * only on API 16 and up.
 */
package sidebar;

import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.android.wallpaperpicker.WallpaperPickerActivity;
import com.model.x.launcher.R;
import com.jallevia.slidingmenu.lib.CustomViewAbove;
import com.jallevia.slidingmenu.lib.CustomViewBehind;
import com.jallevia.slidingmenu.lib.SlidingMenu;

public final class LayoutInitializer
implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int mode;
    public final KeyEvent.Callback host;

    public LayoutInitializer(KeyEvent.Callback host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onGlobalLayout() {
        int mode;
        switch (this.mode) {
            default: {
                // The cast throws ClassCastException if a non-zero mode is paired with a host that
                // is not a WallpaperPickerActivity.
                WallpaperPickerActivity activity = (WallpaperPickerActivity)this.host;
                LinearLayout linearLayout = (LinearLayout) activity.findViewById(R.id.master_wallpaper_list);
                // Scrolling by the list's width needs its measured size, which is why this waits
                // for a layout pass.
                activity.wallpaperScrollContainer.scrollTo(linearLayout.getWidth(), 0);
                activity.wallpaperScrollContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                break;
            }
            case 0: {
                int sdk = Build.VERSION.SDK_INT;
                SlidingMenu slidingMenu = (SlidingMenu)((Object)this.host);
                // Right-to-left layouts put the menu on the right side
                mode = sdk >= 17 && slidingMenu.getLayoutDirection() == 1 ? 1 : 0;
                // The computed mode is only ever 0 or 1, so this check never throws here.
                if (mode != 0 && mode != 1 && mode != 2) {
                    throw new IllegalStateException("SlidingMenu mode must be LEFT, RIGHT, or LEFT_RIGHT");
                }
                CustomViewBehind viewBehind = slidingMenu.behindView;
                if (mode == 0 || mode == 1) {
                    View content = viewBehind.contentView;
                    if (content != null) {
                        content.setVisibility(View.VISIBLE);
                        if (CustomViewAbove.shouldScrollBehind) {
                            viewBehind.scrollTo(viewBehind.getWidth(), 0);
                        }
                    }
                }
                viewBehind.mode = mode;
                // removeOnGlobalLayoutListener exists from API 16; on older versions the listener
                // stays registered and runs again on later layouts.
                if (sdk >= 16) {
                    slidingMenu.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                break;
            }
        }
    }
}
