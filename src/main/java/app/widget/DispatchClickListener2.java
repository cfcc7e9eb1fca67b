/*
 * Routes a click to one of three actions chosen by kind: opening a wallpaper preview, launching a
 * search tip's app, or loading an image into a crop screen. owner and payload are untyped, so each
 * kind relies on its creator passing matching types. A mismatch fails with a ClassCastException at
 * click time, not at construction.
 */
package app.widget;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import app.search2.SearchTipViewHolder;
import app.search2.SearchTipsAdapter;
import com.android.wallpaperpicker.WallpaperCropActivity;
import com.liveeffectlib.wallpaper.WallpaperItem;
import com.gallerio.compat.ParallaxWallpaperActivity;
import app.search.model.AppInfo2;

public final class DispatchClickListener2 implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public DispatchClickListener2(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Wallpaper form: kind 0, with the adapter as owner and the view holder as payload.
     */
    public DispatchClickListener2(WallpaperItemAdapter adapter, WallpaperViewHolder holder, WallpaperItem wallpaperItem) {
        this(0, adapter, holder);
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                WallpaperViewHolder wallpaperViewHolder = (WallpaperViewHolder) payload;
                // Position is read when clicked, not when bound, so it stays correct after the
                // list shifts.
                int position = wallpaperViewHolder.getAbsoluteAdapterPosition();
                WallpaperItemAdapter adapter = (WallpaperItemAdapter) owner;
                Context context = adapter.widget.getContext();
                int index = ParallaxWallpaperActivity.selectedIndex;
                // Opens the preview over the widget's whole item list, starting at the tapped
                // position.
                ParallaxWallpaperActivity.start(context, adapter.widget.items, position);
                break;
            }
            case 1: {
                int pos = ((SearchTipViewHolder) payload).getPosition();
                SearchTipsAdapter owner2 = (SearchTipsAdapter) this.owner;
                // Tips without an intent do nothing on click.
                if (((AppInfo2) owner2.items.get(pos)).intent != null) {
                    try {
                        Context ctx = owner2.context;
                        ctx.startActivity(((AppInfo2) owner2.items.get(pos)).intent);
                    } catch (Exception ex) {
                        // If starting fails a toast is shown; if even the toast fails, the method
                        // returns before touching the keyboard.
                        try {
                            Toast.makeText(owner2.context, "App not found", Toast.LENGTH_LONG).show();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            return;
                        }
                    }
                    // After a launch attempt, the soft keyboard is hidden when the host activity
                    // has a focused view; a non-Activity context throws here and is caught.
                    try {
                        Activity host = (Activity) owner2.context;
                        if (host.getCurrentFocus() != null) {
                            ((InputMethodManager) owner2.context.getSystemService(Context.INPUT_METHOD_SERVICE))
                                    .hideSoftInputFromWindow(((Activity) owner2.context).getWindow().getDecorView().getWindowToken(), 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            default: {
                // Other kinds treat owner as the crop activity and payload as the image Uri; the
                // loading view is hidden before the new source is set.
                WallpaperCropActivity cropActivity = (WallpaperCropActivity) owner;
                View loader = cropActivity.loadingView;
                if (loader != null) {
                    loader.setVisibility(View.GONE);
                }
                cropActivity.setCropViewTileSource((Uri) payload, null, false);
                break;
            }
        }
    }
}
