/*
 * Routes a broadcast to one UI object, chosen by the type code fixed at construction: 0 reposts a
 * clock's tick task, 1 refreshes a Bluetooth toggle icon and rebroadcasts its state, 2 marks a
 * prime user on an unlock action, 3 refreshes the wallpaper tabs, and 4 and 5 redraw a switch icon
 * from its state. The target is cast to the class its code expects, so a mismatched pair makes
 * onReceive throw ClassCastException.
 */
package app.clicks;

import app.controlcenter.toggle.BluetoothToggle;
import app.quicksettings.MobileDataRingerSwitch;
import app.util2.CommonUtils;
import app.widget.ClockUpdateTask;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.ThemeDownloadActivity;
import com.welrovan.theme.store.WallpaperCategoryView;
import com.welrovan.theme.store.WallpaperLatestView;
import com.welrovan.theme.store.WallpaperTabActivity;
import com.jallevia.widget.clock.ClockView;

import java.lang.ref.WeakReference;

public final class ActionReceiver extends BroadcastReceiver {
    /**
     * Selects the branch in onReceive; a code outside 0 to 5 makes the receiver do nothing.
     */
    public final int type;
    /**
     * For type 1 this must be a WeakReference to a BluetoothToggle; for the other codes it is the
     * object itself.
     */
    public final Object target;

    public ActionReceiver(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * The toggle is held weakly, so it can be garbage collected while the receiver is registered;
     * case 1 then gets null and skips the update.
     */
    public ActionReceiver(BluetoothToggle toggle) {
        this.type = 1;
        this.target = new WeakReference(toggle);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.type) {
            case 0 -> {
                ClockView clockView = (ClockView) this.target;
                Handler handler = clockView.handler;
                if (handler != null) {
                    ClockUpdateTask clockUpdateTask = clockView.tickTask;
                    if (clockUpdateTask != null) {
                        // Removing before posting leaves one pending copy of the task, so repeated
                        // broadcasts run it promptly instead of queueing duplicates.
                        handler.removeCallbacks(clockUpdateTask);
                        handler.post(clockUpdateTask);
                    }
                }
            }
            case 1 -> {
                BluetoothToggle bluetoothToggle = (BluetoothToggle) ((WeakReference) this.target).get();
                if (bluetoothToggle != null) {
                    BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
                    // A device with no Bluetooth adapter counts as off, and the flag picks icon
                    // index 0 for off and 1 for on; the same 0 or 1 goes into the broadcast's
                    // state extra.
                    boolean isEnabled = defaultAdapter == null ? false : defaultAdapter.isEnabled();
                    bluetoothToggle.icon.setImageResource(bluetoothToggle.iconResIds[isEnabled ? 1 : 0]);
                    StringBuilder sb = new StringBuilder();
                    Context context2 = (Context) bluetoothToggle.context;
                    Intent intent2 = new Intent(CommonUtils.appendPackageName(context2, sb, ".state_change"));
                    intent2.putExtra("type", "bluetooth");
                    intent2.putExtra("state", isEnabled ? 1 : 0);
                    // Restricting the broadcast to this app's own package keeps other apps from
                    // receiving it.
                    intent2.setPackage(context2.getPackageName());
                    context2.sendBroadcast(intent2);
                }
            }
            case 2 -> {
                // Only this exact action, formed from the activity's package name, marks the prime
                // user; any other action reaching this receiver is ignored.
                if (TextUtils.equals(intent.getAction(), ((ThemeDownloadActivity) this.target).getPackageName() + ".PRIME_THEME_UNLOCK_ACTION")) {
                    KKStoreTabHostActivity.setPrimeUser(context);
                }
            }
            case 3 -> {
                if (TextUtils.equals(intent.getAction(), "com.welrovan.theme_WALLPAPER_ONLINE_ACTION")) {
                    WallpaperTabActivity wallpaperTabActivity = (WallpaperTabActivity) this.target;
                    // pendingRefresh stays true while the category, latest and online views
                    // refresh and is cleared once all have run; a view that is still null is
                    // skipped.
                    wallpaperTabActivity.pendingRefresh = true;
                    WallpaperCategoryView wallpaperCategoryView = wallpaperTabActivity.categoryView;
                    if (wallpaperCategoryView != null) {
                        wallpaperCategoryView.refresh();
                    }
                    WallpaperLatestView wallpaperLatestView = wallpaperTabActivity.latestView;
                    if (wallpaperLatestView != null) {
                        wallpaperLatestView.refresh();
                    }
                    if (wallpaperTabActivity.onLineView != null) {
                        wallpaperTabActivity.onLineView.needsRefresh = true;
                        wallpaperTabActivity.onLineView.onResume();
                    }
                    wallpaperTabActivity.pendingRefresh = false;
                }
            }
            case 4 -> {
                MobileDataRingerSwitch mobileDataRingerSwitch = (MobileDataRingerSwitch) this.target;
                // The state is used unchecked as an index into iconIds, so getState must stay
                // within that array's bounds.
                int i = mobileDataRingerSwitch.getState();
                mobileDataRingerSwitch.icon.setImageResource(mobileDataRingerSwitch.iconIds[i]);
            }
            case 5 -> {
                MobileDataRingerSwitch mobileDataRingerSwitch2 = (MobileDataRingerSwitch) this.target;
                // Same redraw as type 4.
                int i2 = mobileDataRingerSwitch2.getState();
                mobileDataRingerSwitch2.icon.setImageResource(mobileDataRingerSwitch2.iconIds[i2]);
            }
        }
    }
}
