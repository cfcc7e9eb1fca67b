/*
 * Swipe-to-dismiss for the notification list. Rows whose view type is not 0, 3 or 4 can be swiped
 * either way, and no row can be dragged. A swipe maps the adapter position back onto the adapter's
 * single notifications, its groups or the expanded group's children, and removes that entry from
 * the adapter's lists. It then asks the listener service to cancel the matching system
 * notifications and refreshes the whole list.
 */
package app.notificationtoolbar;

import android.os.Build;
import android.service.notification.StatusBarNotification;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.jallevia.launcher.notificationbadge.ShowBadgeListenerService;

import java.util.ArrayList;

public final class NotificationSwipeCallback extends ItemTouchHelper.Callback {

    public final NotificationAdapter adapter;

    public NotificationSwipeCallback(NotificationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // View types 0, 3 and 4 get no swipe directions, every other type may swipe toward start
        // or end, and the drag flags are always 0.
        return makeMovementFlags(0, viewHolder.getItemViewType() != 0
                && viewHolder.getItemViewType() != 3
                && viewHolder.getItemViewType() != 4 ? ItemTouchHelper.START | ItemTouchHelper.END : 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        //Do not move
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    /**
     * With n single notifications, rows run as follows: position 0 is the header, 1..n are the
     * singles, n+1 is another row, and groups start at n+2. When group e is expanded, its k
     * children occupy n+3+e..n+2+e+k and later groups shift down by k. Positions 0, n+1 and the
     * expanded group's own row are ignored. notifyDataSetChanged runs on every path that does not
     * throw, which also redraws an ignored row. An exception is printed, and anything already
     * removed stays removed.
     */
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        if (adapter != null) {

            int removePosition;
            ArrayList<StatusBarNotification> dataSource = adapter.notifications;
            try {
                // Example: n = 2 and group 0 is expanded with k = 3 children. Positions 1 and 2
                // are singles, 4 is the group row, 5 to 7 are its children and 8 is group 1.
                int position = viewHolder.getAdapterPosition();
                if (position == 0 || position == dataSource.size() + 1 || (adapter.expandedGroup != -1 && position == dataSource.size() + 2 + adapter.expandedGroup)) {
                   //Unaccepted swipe
                } else if (position <= dataSource.size()) {
                    // Singles start at position 1, so position p maps to index p - 1.
                    removePosition = position - 1;
                    StatusBarNotification removeStatusBarNotification = dataSource.remove(removePosition);
                    // Lollipop and later cancel by key and KitKat by package, tag and id. Below
                    // KitKat, or with no service, the row is only removed locally.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        if (ShowBadgeListenerService.myService != null) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                ShowBadgeListenerService.myService.cancelNotification(removeStatusBarNotification.getKey());
                            } else {
                                ShowBadgeListenerService.myService.cancelNotification(removeStatusBarNotification.getPackageName(), removeStatusBarNotification.getTag(), removeStatusBarNotification.getId());
                            }
                        }
                    }
                } else {
                    int expandedGroup = adapter.expandedGroup;
                    ArrayList<NotificationGroup> groups = adapter.groups;
                    // With no usable expanded group, group rows follow row n+1, so the group index
                    // is p - n - 2. For example, n = 2 and p = 5 gives group 1.
                    if (expandedGroup == -1 || groups.size() <= adapter.expandedGroup) {
                        removePosition = position - 1;
                        NotificationGroup removeNotificationGroup = groups.remove(removePosition - dataSource.size() - 1);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            if (ShowBadgeListenerService.myService != null) {
                                // Removing a group row cancels every notification the group holds.
                                for (StatusBarNotification sbn : removeNotificationGroup.notifications) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        ShowBadgeListenerService.myService.cancelNotification(sbn.getKey());
                                    } else {
                                        ShowBadgeListenerService.myService.cancelNotification(sbn.getPackageName(), sbn.getTag(), sbn.getId());
                                    }
                                }
                            }
                        }
                    } else {
                        // expandPosition is the expanded group's own row and indentPosition is its
                        // last child's row.
                        int expandPosition = dataSource.size() + 2 + expandedGroup;
                        int indentPosition = expandPosition + groups.get(expandedGroup).notifications.size();
                        // A group above the expanded one sits at p - n - 2. Removing it moves the
                        // expanded group down one index, so expandedGroup is decremented to keep
                        // pointing at the same group.
                        if (position < expandPosition) {
                            removePosition = position - 1;
                            NotificationGroup removeNotificationGroup = groups.remove(removePosition - dataSource.size() - 1);
                            adapter.expandedGroup--;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                if (ShowBadgeListenerService.myService != null) {
                                    for (StatusBarNotification sbn : removeNotificationGroup.notifications) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            ShowBadgeListenerService.myService.cancelNotification(sbn.getKey());
                                        } else {
                                            ShowBadgeListenerService.myService.cancelNotification(sbn.getPackageName(), sbn.getTag(), sbn.getId());
                                        }
                                    }
                                }
                            }
                        } else if (position < expandPosition || position > indentPosition) {
                            // Rows after the last child are pushed down by the k children, giving
                            // group index p - n - 2 - k. In the example, p = 8 gives 8 - 2 - 2 - 3
                            // = 1.
                            removePosition = position - 1;
                            NotificationGroup removeNotificationGroup = groups.remove(removePosition - dataSource.size() - 1 - groups.get(expandedGroup).notifications.size());
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                if (ShowBadgeListenerService.myService != null) {
                                    for (StatusBarNotification sbn : removeNotificationGroup.notifications) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            ShowBadgeListenerService.myService.cancelNotification(sbn.getKey());
                                        } else {
                                            ShowBadgeListenerService.myService.cancelNotification(sbn.getPackageName(), sbn.getTag(), sbn.getId());
                                        }
                                    }
                                }
                            }
                        } else {
                            // The remaining positions are the expanded group's children, at index
                            // p - n - 3 - e. In the example, p = 5 gives child 0. Only that
                            // notification is removed from the group and cancelled.
                            removePosition = position - 1;
                            StatusBarNotification removeStatusBarNotification = groups.get(expandedGroup).notifications.remove(removePosition - dataSource.size() - 1 - expandedGroup - 1);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                if (ShowBadgeListenerService.myService != null) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        ShowBadgeListenerService.myService.cancelNotification(removeStatusBarNotification.getKey());
                                    } else {
                                        ShowBadgeListenerService.myService.cancelNotification(removeStatusBarNotification.getPackageName(), removeStatusBarNotification.getTag(), removeStatusBarNotification.getId());
                                    }
                                }
                            }
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
