package app.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.iconcache.ListenerHolder;
import app.notificationtoolbar.GroupViewHolder;
import app.notificationtoolbar.NotificationAdapter;
import app.notificationtoolbar.NotificationGroup;
import app.util.ActivityLauncher;

import com.dalnorio.lib.framewidget.FrameEditActivity;
import com.example.search.SearchActivity;
import com.jallevia.notificationtoolbar.NotificationCenterView;
import com.weather.widget.WidgetWeatherActivity;
import com.welrovan.controlcenter.ControlCenterPanel;
import com.welrovan.sidebar.QuaveTroActivity;
import com.welrovan.theme.store.DownLoadButton;
import com.welrovan.theme.store.LiveWallpaperActivity;
import com.welrovan.theme.store.ThemeTabActivity;

import musicplayer.MusicControlView;

/**
 * One click listener for many views, chosen by kind; the target must match the kind:
 * 2 a digital clock widget (opens the clock app), 4 the control center's eye-care settings,
 * 6 the search widget's box, 8 a notification group row (expands it), 9 the notification
 * center's access prompt, 11 a frame widget photo slot, 13 the control center's play button,
 * 18 the rate dialog's rate button, 19 the sidebar weather widget, 20 a theme download button,
 * 21 the live wallpaper screen's back button, 24 the theme list's sort button, 26 the prime
 * rate dialog's yes button, 27 the sidebar's search box.
 */
public final class ClickDispatcher2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickDispatcher2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Each case casts target to the type its kind needs, so a mismatched kind throws
        // ClassCastException.
        switch (kind) {
            case 2: {
                DigitalClockWidget3 widget = (DigitalClockWidget3) target;
                if (widget.clockIntent != null) {
                    // Starting the clock intent throws when nothing can handle it. It is caught
                    // here, so the tap then does nothing.
                    try {
                        widget.getContext().startActivity(widget.clockIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case 4: {
                ControlCenterPanel panel = (ControlCenterPanel) target;
                Intent intent = new Intent(panel.context, QuaveTroActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityLauncher.startActivitySafely(panel.context, intent);
                // The panel closes whether or not the settings screen started.
                panel.closePanel();
                break;
            }
            case 6: {
                app.search3.ClockWidget searchWidget = (app.search3.ClockWidget) target;
                app.search3.ClockWidget.startSearchActivity(searchWidget, searchWidget.getContext());
                break;
            }
            case 8:
                expandGroup((GroupViewHolder) target);
                break;
            case 9: {
                NotificationCenterView centerView = (NotificationCenterView) target;
                // This is the platform's notification listener settings screen, where the user
                // grants access.
                Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                // The view's context may not be an Activity, so the start needs a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityLauncher.startActivitySafely(centerView.getContext(), intent);
                // The notification center hides itself once the user is sent away to grant access.
                centerView.animateShown(false);
                break;
            }
            case 11: {
                // The frame's photo slot: the editor lets the user pick the photo for it.
                Context context = ((View) target).getContext();
                // Outside the frame editor the tap does nothing.
                if (context instanceof FrameEditActivity) {
                    ((FrameEditActivity) context).photoPickerLauncher.launch("image/*");
                }
                break;
            }
            case 13:
                playPause((MusicControlView) target);
                break;
            case 18: {
                ListenerHolder dialog = (ListenerHolder) target;
                // The rate listener is optional. The dialog is dismissed either way.
                if (dialog.rateListener != null) {
                    dialog.rateListener.onClick(view);
                }
                dialog.dismiss();
                break;
            }
            case 19: {
                Context context = ((View) target).getContext();
                WidgetWeatherActivity.launch(context);
                break;
            }
            case 20: {
                DownLoadButton button = (DownLoadButton) target;
                if (button.listener != null) {
                    button.listener.onDownloadClicked();
                }
                break;
            }
            case 21:
                ((LiveWallpaperActivity) target).onBackPressed();
                break;
            case 24: {
                ThemeTabActivity activity = (ThemeTabActivity) target;
                // Sorting is skipped while the latest themes view has not been created.
                if (activity.latestView != null) {
                    activity.latestView.sortThemes();
                }
                break;
            }
            case 26: {
                // Yes on the rate dialog opens the app's store page.
                Context context = (Context) target;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityLauncher.startActivitySafely(context, intent);
                break;
            }
            // Kind 27 and every other kind not listed above land here, so target must be a
            // Context.
            default:
                // The sidebar's search box opens the search screen.
                SearchActivity.start((Context) target, false, false);
                break;
        }
    }

    /**
     * Expands the tapped group into its notifications; the expanded group's title row collapses
     * it again.
     */
    public static void expandGroup(GroupViewHolder holder) {
        NotificationAdapter adapter = holder.adapter;
        int position = holder.getBindingAdapterPosition();
        // The row has no position while it is being removed or rebound. The tap is then ignored.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // The rows before the groups are one row, then the loose notifications, then one more row.
        // For example, position 7 with 3 notifications gives group index 7 - 1 - 3 - 1 = 2.
        int groupIndex = position - 1 - adapter.notifications.size() - 1;
        // Rows after an expanded group are shifted by its notifications and its title row.
        if (adapter.expandedGroup != -1 && adapter.expandedGroup < adapter.groups.size()
                && groupIndex > adapter.expandedGroup) {
            // With group 0 expanded over 4 notifications, a computed index of 6 becomes group 2.
            groupIndex -= ((NotificationGroup) adapter.groups.get(adapter.expandedGroup)).notifications.size();
        }
        // An index outside the group list leaves the expanded group unchanged.
        if (groupIndex < 0 || groupIndex >= adapter.groups.size()) {
            return;
        }
        // Only one group is expanded at a time. Tapping another group replaces it.
        adapter.expandedGroup = groupIndex;
        // The row count changes, so the whole list is rebound.
        adapter.notifyDataSetChanged();
    }

    /**
     * Play and pause go to the player through the notification listener; without listener access
     * the user is sent to grant it, and with no player chosen the player list opens.
     */
    public static void playPause(MusicControlView musicView) {
        // Without a callback there is no panel to act on, so the tap is ignored.
        if (musicView.callback == null) {
            return;
        }
        // The callback's target must be the control center panel.
        ControlCenterPanel panel = (ControlCenterPanel) musicView.callback.target;
        // Listener access is only checked on API 19 and up. Below that the key is sent or the list
        // opens without the check.
        if (!ControlCenterPanel.isNotificationListenerEnabled(panel.context) && Build.VERSION.SDK_INT >= 19) {
            ControlCenterPanel.requestNotificationAccess(panel);
            return;
        }
        // Button type 1 opens the player list instead of sending a key.
        if (musicView.buttonType == 1) {
            Intent intent = new Intent(panel.context, settings.AllSupportAudioAppActivity.class);
            intent.putExtra("isOpenByCenter", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                panel.context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            panel.closePanel();
        } else if (panel.notificationService != null) {
            // 85 is KEYCODE_MEDIA_PLAY_PAUSE.
            panel.notificationService.sendMusicKeyEvent(85);
        }
    }
}
