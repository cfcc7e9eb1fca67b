/*
 * Supplies the rows of the notification center list: a header, each standalone notification, a
 * title row and one row per notification group, with at most one group expanded in place into a
 * title and its members. Positions are derived from notifications.size(), groups.size() and
 * expandedGroup, so getItemCount, getItemViewType and onBindViewHolder must keep the same
 * arithmetic. View types name the row kind: 0 header, 1 standalone, 3 title, 2 or 11 a group
 * before the expansion, 4 and 111 the expanded title and members, 22 or 1111 a group after it.
 * Bound rows take their text from notification extras and PackageManager.
 */
package app.notificationtoolbar;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.model.x.launcher.R;
import com.jallevia.launcher.Utilities;
import com.jallevia.launcher.notificationbadge.ShowBadgeListenerService;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.notificationtoolbar.NotificationCenterView;

import app.notificationcenter.AnimatorContainer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public final class NotificationAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Holds NotificationGroup objects, each with a key that is looked up as a package name and its
     * own notifications list; list order is the on-screen order of the group rows.
     */
    public final ArrayList groups;
    public final AnimatorContainer listener;
    /**
     * Read once from settings in the constructor, so a later change to the setting only affects
     * colors in a new adapter.
     */
    public final boolean nightMode;
    /**
     * Holds the StatusBarNotification items shown one per row, at positions 1 to size().
     */
    public ArrayList notifications;
    public final boolean useHeader = true;
    public ConstraintLayout headerLayout = null;
    public TextView dateView = null;
    public TextView timeView = null;
    /**
     * Index into groups of the group shown expanded, or -1 for none; a value not below
     * groups.size() is treated as no expansion.
     */
    public int expandedGroup = -1;
    public final Handler handler = new Handler();

    /**
     * Keeps the passed lists themselves, so changes the caller makes to them show up after the
     * next notifyDataSetChanged.
     */
    public NotificationAdapter(Context context, ArrayList notifications, ArrayList groups, AnimatorContainer listener) {
        this.notifications = new ArrayList<>();
        new ArrayList<>();
        this.context = context;
        this.notifications = notifications;
        this.groups = groups;
        this.listener = listener;
        this.nightMode = SettingData.getNightModeEnable(context);
    }

    /**
     * Returns one of two fixed ARGB colors, chosen only by nightMode.
     */
    public final int getTextColor() {
        return this.nightMode ? -1 : -16448251;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // Example: 2 notifications and 3 groups give 3 + 4 = 7 rows; expanding group 1, which has
        // 3 members, gives 7 - 1 + 3 + 1 = 10.
        ArrayList notifications = this.notifications;
        int size = notifications.size() + 1;
        ArrayList groups = this.groups;
        // With no groups the title row is dropped too, so an empty group list adds no rows at all.
        int count = size + (groups.size() > 0 ? groups.size() + 1 : 0);
        if (this.expandedGroup == -1) {
            return count;
        }
        int groupCount = groups.size();
        int expanded = this.expandedGroup;
        // Negative indices other than -1, and indices past the end, leave the count unexpanded,
        // matching getItemViewType.
        if (groupCount > expanded && expanded < 0) {
            return count;
        }
        if (groupCount > expanded) {
            // the expanded group's single row becomes a title row followed by each of its notifications
            count--;
            count = ((NotificationGroup) groups.get(expanded)).notifications.size() + count + 1;
        }
        return count;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int i) {
        int viewType;
        if (i == 0) {
            return 0;
        }
        ArrayList notifications = this.notifications;
        // Positions 1 to n hold the standalone notifications, n being notifications.size().
        if (i <= notifications.size()) {
            return 1;
        }
        // Position n + 1 is the title row; later positions are group rows, whose group index is i
        // - n - 2 while nothing is expanded.
        if (i != notifications.size() + 1) {
            int expanded = this.expandedGroup;
            viewType = 11;
            ArrayList groups = this.groups;
            if (expanded != -1 && groups.size() > this.expandedGroup) {
                // titlePosition is where the expanded group's own row would sit. Its members
                // follow at titlePosition + 1 through lastPosition, and later groups are shifted
                // down by its member count. Example: n = 2 and expanded = 1 with 3 members gives
                // titlePosition 5 and lastPosition 8, so position 9 maps to group 9 - 4 - 3 = 2.
                int titlePosition = notifications.size() + this.expandedGroup + 2;
                int lastPosition = ((NotificationGroup) groups.get(this.expandedGroup)).notifications.size() + titlePosition;
                // Rows before the title map to groups directly and get 11 for a
                // single-notification group, otherwise 2. Rows after lastPosition subtract the
                // member count and get 1111 or 22. The title itself is 4 and each member is 111.
                return i < titlePosition ? ((NotificationGroup) groups.get(i - 1 - notifications.size() - 1)).notifications.size() == 1 ? 11 : 2 : (i < titlePosition || i > lastPosition) ? ((NotificationGroup) groups.get(i - 1 - notifications.size() - 1 - ((NotificationGroup) groups.get(this.expandedGroup)).notifications.size())).notifications.size() == 1 ? 1111 : 22 : i == titlePosition ? 4 : 111;
            }
            // A group with exactly one notification is shown as a plain notification row (11); any
            // other size gets a group row (2).
            if (((NotificationGroup) groups.get(i - 1 - notifications.size() - 1)).notifications.size() != 1) {
                viewType = 2;
            }
            if (viewType == 2) {
                NotificationGroup group = (NotificationGroup) groups.get(i - 1 - notifications.size() - 1);
                int flag = NotificationCenterView.DEFAULT_FLAG;
                String key = group.key;
            }
            return viewType;
        }
        return 3;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        StatusBarNotification statusBarNotification;
        int itemViewType = viewHolder.getItemViewType();
        Context context = this.context;
        ArrayList notifications = this.notifications;
        ArrayList groups = this.groups;
        // For the expanded group's title, the group key is resolved as a package and its app label
        // is shown in upper case; if that lookup throws, the row keeps whatever text it had.
        if (itemViewType == 4) {
            try {
                PackageManager packageManager = context.getPackageManager();
                ((NotificationHolder) viewHolder).appNameView.setText(packageManager.getApplicationLabel(packageManager.getApplicationInfo(((NotificationGroup) groups.get(this.expandedGroup)).key, 128)).toString().toUpperCase());
                ((NotificationHolder) viewHolder).appNameView.setTextColor(getTextColor());
                return;
            } catch (Exception ignored) {
                return;
            }
        }
        if (itemViewType != 0) {
            if (itemViewType != 2 && itemViewType != 22) {
                if (itemViewType == 3) {
                    ((NotificationTitleHolder) viewHolder).deleteIcon.setColorFilter(this.nightMode ? -1862270976 : 1358954495);
                    return;
                }
                // Picks the notification for the plain-row types: a standalone one at i - 1, the
                // only member of a single group, a member of the expanded group, or the only
                // member of a single group after the expansion.
                if (itemViewType == 1) {
                    statusBarNotification = (StatusBarNotification) notifications.get(i - 1);
                } else if (itemViewType == 11) {
                    statusBarNotification = (StatusBarNotification) ((NotificationGroup) groups.get(i - 1 - notifications.size() - 1)).notifications.get(0);
                } else if (itemViewType == 111) {
                    // The member index works out to i - n - expandedGroup - 3, so with n = 2 and
                    // expanded = 1, position 6 gives member 0.
                    statusBarNotification = (StatusBarNotification) ((NotificationGroup) groups.get(this.expandedGroup)).notifications.get(i - 1 - notifications.size() - 1 - this.expandedGroup - 1);
                } else {
                    statusBarNotification = (StatusBarNotification) ((NotificationGroup) groups.get(i - 1 - notifications.size() - 1 - ((NotificationGroup) groups.get(this.expandedGroup)).notifications.size())).notifications.get(0);
                }
                // Notification.extras exists from API 19; below that the row is left unbound.
                if (Build.VERSION.SDK_INT >= 19) {
                    Bundle bundle = statusBarNotification.getNotification().extras;
                    // Icon and label have their own try, so an unresolvable package still lets the
                    // time and texts be filled below.
                    try {
                        PackageManager packageManager = context.getPackageManager();
                        ((NotificationViewHolder) viewHolder).iconView.setImageDrawable(packageManager.getApplicationIcon(statusBarNotification.getPackageName()));
                        ((NotificationViewHolder) viewHolder).nameView.setText(packageManager.getApplicationLabel(packageManager.getApplicationInfo(statusBarNotification.getPackageName(), 128)).toString().toUpperCase());
                        ((NotificationViewHolder) viewHolder).nameView.setTextColor(getTextColor());
                    } catch (Exception ignored) {
                    }
                    try {
                        long postTime = statusBarNotification.getPostTime();
                        // Post time is shown on a 12-hour clock with an AM/PM marker; the calendar
                        // uses English names and the default time zone.
                        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
                        calendar.setTimeInMillis(postTime);
                        ((NotificationViewHolder) viewHolder).timeView.setText(DateFormat.format("hh:mm a", calendar).toString());
                        ((NotificationViewHolder) viewHolder).timeView.setTextColor(getTextColor());
                        String string = bundle.getString("android.title");
                        // Falls back to the big-title extra when the normal title is absent or
                        // empty.
                        if (TextUtils.isEmpty(string)) {
                            string = bundle.getString("android.title.big");
                        }
                        // Hiding an empty view matters because holders are recycled and would
                        // otherwise keep an earlier row's title.
                        if (TextUtils.isEmpty(string)) {
                            ((NotificationViewHolder) viewHolder).titleView.setVisibility(View.GONE);
                        } else {
                            ((NotificationViewHolder) viewHolder).titleView.setVisibility(View.VISIBLE);
                            ((NotificationViewHolder) viewHolder).titleView.setText(string);
                            ((NotificationViewHolder) viewHolder).titleView.setTextColor(getTextColor());
                        }
                        String text = bundle.getString("android.text");
                        // The big-text fallback is only consulted on API 21 and up.
                        if (TextUtils.isEmpty(text) && Build.VERSION.SDK_INT >= 21) {
                            text = bundle.getString("android.bigText");
                        }
                        if (TextUtils.isEmpty(text)) {
                            ((NotificationViewHolder) viewHolder).messageView.setVisibility(View.GONE);
                            return;
                        }
                        ((NotificationViewHolder) viewHolder).messageView.setVisibility(View.VISIBLE);
                        ((NotificationViewHolder) viewHolder).messageView.setText(text);
                        ((NotificationViewHolder) viewHolder).messageView.setTextColor(getTextColor());
                        return;
                    } catch (Exception ignored) {
                        return;
                    }
                }
                return;
            }
            int groupIndex;
            StatusBarNotification groupNotification;
            Bundle groupBundle;
            try {
                // Group rows before the expansion use i - n - 2; rows after it also subtract the
                // expanded group's member count.
                if (itemViewType == 2) {
                    groupIndex = i - 1 - notifications.size() - 1;
                } else {
                    groupIndex = i - 1 - notifications.size() - 1 - ((NotificationGroup) groups.get(this.expandedGroup)).notifications.size();
                }
                // The group's first notification supplies the icon, name, time and texts shown for
                // the whole group.
                groupNotification = (StatusBarNotification) ((NotificationGroup) groups.get(groupIndex)).notifications.get(0);
                // Before KitKat only the count line and the name color are set, because the extras
                // are read only from KitKat on.
                if (!Utilities.ATLEAST_KITKAT) {
                    ((GroupViewHolder) viewHolder).numberText.setText(((NotificationGroup) groups.get(groupIndex)).notifications.size() - 1 + " " + context.getString(R.string.lock_screen_notification_group_more));
                    ((GroupViewHolder) viewHolder).nameText.setTextColor(getTextColor());
                    return;
                }
                groupBundle = groupNotification.getNotification().extras;
            } catch (Exception ignored) {
                return;
            }
            try {
                PackageManager packageManager = context.getPackageManager();
                ((GroupViewHolder) viewHolder).iconView.setImageDrawable(packageManager.getApplicationIcon(groupNotification.getPackageName()));
                ((GroupViewHolder) viewHolder).nameText.setText(packageManager.getApplicationLabel(packageManager.getApplicationInfo(groupNotification.getPackageName(), 128)).toString().toUpperCase());
                ((GroupViewHolder) viewHolder).nameText.setTextColor(getTextColor());
            } catch (Exception ignored) {
            }
            int flag = NotificationCenterView.DEFAULT_FLAG;
            String.valueOf(((GroupViewHolder) viewHolder).nameText.getText());
            try {
                // This try fills the time, title and message, then the count line, which shows
                // size - 1 followed by the "more" string (3 for a group of 4). An exception stops
                // every field after it from being updated.
                long postTime = groupNotification.getPostTime();
                Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
                calendar.setTimeInMillis(postTime);
                ((GroupViewHolder) viewHolder).timeText.setText(DateFormat.format("hh:mm a", calendar).toString());
                ((GroupViewHolder) viewHolder).timeText.setTextColor(getTextColor());
                String title = groupBundle.getString("android.title");
                if (TextUtils.isEmpty(title)) {
                    title = groupBundle.getString("android.title.big");
                }
                if (TextUtils.isEmpty(title)) {
                    ((GroupViewHolder) viewHolder).titleText.setVisibility(View.GONE);
                } else {
                    ((GroupViewHolder) viewHolder).titleText.setVisibility(View.VISIBLE);
                    ((GroupViewHolder) viewHolder).titleText.setText(title);
                    ((GroupViewHolder) viewHolder).titleText.setTextColor(getTextColor());
                }
                String text = groupBundle.getString("android.text");
                if (TextUtils.isEmpty(text) && Utilities.ATLEAST_LOLLIPOP) {
                    text = groupBundle.getString("android.bigText");
                }
                if (TextUtils.isEmpty(text)) {
                    ((GroupViewHolder) viewHolder).messageText.setVisibility(View.GONE);
                } else {
                    ((GroupViewHolder) viewHolder).messageText.setVisibility(View.VISIBLE);
                    ((GroupViewHolder) viewHolder).messageText.setText(text);
                    ((GroupViewHolder) viewHolder).messageText.setTextColor(getTextColor());
                }
                ((GroupViewHolder) viewHolder).numberText.setText(((NotificationGroup) groups.get(groupIndex)).notifications.size() - 1 + " " + context.getString(R.string.lock_screen_notification_group_more));
                ((GroupViewHolder) viewHolder).numberText.setTextColor(getTextColor());
            } catch (Exception ignored) {
            }
            return;
        }
        // For the header row, the adapter keeps references to its time and date views, then fills
        // them with the current time and date.
        try {
            this.timeView = ((NotificationServiceState) viewHolder).timeView;
            this.dateView = ((NotificationServiceState) viewHolder).dateView;
            long currentTimeMillis = System.currentTimeMillis();
            Calendar now = Calendar.getInstance(Locale.ENGLISH);
            now.setTimeInMillis(currentTimeMillis);
            // The kk pattern gives a 24-hour hour.
            String time = DateFormat.format("kk:mm", now).toString();
            Calendar today = Calendar.getInstance();
            // Fields 7, 2 and 5 are Calendar.DAY_OF_WEEK, MONTH and DAY_OF_MONTH, and style 2 is
            // LONG. The result is the full weekday name, the full month name and the day number in
            // the default locale.
            String date = today.getDisplayName(7, 2, Locale.getDefault()) + ", " + today.getDisplayName(2, 2, Locale.getDefault()) + " " + today.get(5);
            TextView timeText = this.timeView;
            if (timeText != null) {
                timeText.setText(time);
            }
            TextView dateText = this.dateView;
            if (dateText != null) {
                dateText.setText(date);
            }
            (this.useHeader ? (NotificationServiceState) viewHolder : (NotificationServiceState) viewHolder).lockIcon.setImageResource(R.drawable.control_center_ic_unlock);
            this.headerLayout = ((NotificationServiceState) viewHolder).mediaPanel;
            // The media controller is only requested on API 21 and up, and only while the listener
            // service instance exists.
            if (Build.VERSION.SDK_INT >= 21 && ShowBadgeListenerService.myService != null) {
                ShowBadgeListenerService.getMediaController();
            }
        } catch (Exception ignored) {
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Types 1, 11, 111 and 1111 share the notification item layout; every other type not
        // matched above, meaning 2 and 22, gets the group layout.
        if (viewType == 0) {
            return new NotificationServiceState(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notification_header, viewGroup, false));
        }
        if (viewType == 3) {
            return new NotificationTitleHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notification_title, viewGroup, false));
        }
        if (viewType == 4) {
            return new NotificationHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notification_group_title, viewGroup, false));
        }
        if (viewType == 1 || viewType == 11 || viewType == 111 || viewType == 1111) {
            return new NotificationViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notification_item, viewGroup, false));
        }
        return new GroupViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notification_group, viewGroup, false));
    }
}
