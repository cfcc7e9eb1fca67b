/*
 * Fills a list of apps for the notification toolbar settings screen. Each row shows an app's icon
 * and title, plus a radio button checked when the app matches the activity's tagMap entry for the
 * parent list's tag. Rows are reused through convertView, and the first four positions get a
 * shaped icon background.
 */
package app.notificationtoolbar;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.model.x.launcher.R;
import com.jallevia.launcher.AppInfo;
import com.jallevia.notificationtoolbar.NotificationToolbarMoreActivity;

import java.util.ArrayList;

public final class NotificationAppListAdapter extends BaseAdapter {
    /**
     * The AppInfo entries, read by position; the row count is the size of this list.
     */
    public final ArrayList items;
    public final NotificationToolbarMoreActivity activity;

    public NotificationAppListAdapter(NotificationToolbarMoreActivity appListActivity, ArrayList list2) {
        this.activity = appListActivity;
        this.items = list2;
    }


    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        NotificationToolbarMoreActivity appListActivity = this.activity;
        // A new row is inflated only when there is no recycled view to reuse.
        if (view == null) {
            view = appListActivity.getLayoutInflater().inflate(R.layout.notification_app_list_item, viewGroup, false);
        }
        ArrayList arrayList = this.items;
        // With no list the row is returned unbound, showing an empty or previously bound layout.
        if (arrayList == null) {
            return view;
        }
        AppInfo appInfo = (AppInfo) arrayList.get(position);
        // The row's tag holds its AppInfo, so click handlers can read the app from the view.
        view.setTag(appInfo);
        ImageView imageView = (ImageView) view.findViewById(R.id.iconNotification);
        RadioButton radioButton = (RadioButton) view.findViewById(R.id.markNotification);
        ((TextView) view.findViewById(R.id.appNameNotification)).setText(appInfo.title);
        // A recycled or missing bitmap is skipped, and the row keeps whatever icon the reused view
        // had.
        if (appInfo.iconBitmap != null && !appInfo.iconBitmap.isRecycled()) {
            imageView.setImageBitmap(appInfo.iconBitmap);
        }
        // Positions 0 to 3 get the shaped background and 15 px of padding. Later rows reset both
        // to none, because a reused row may carry the styling of an earlier position.
        if (position < 4) {
            view.findViewById(R.id.notification_icon_parent).setBackgroundResource(R.drawable.notification_icon_shape);
            imageView.setPadding(15, 15, 15, 15);
        } else {
            view.findViewById(R.id.notification_icon_parent).setBackgroundResource(0);
            imageView.setPadding(0, 0, 0, 0);
        }
        // The parent list's tag is the key into tagMap, so one adapter can mark different
        // selections in different lists.
        String indexStr = (String) appListActivity.tagMap.get(viewGroup.getTag());
        // A row is checked when the stored value equals either the app's toolbarTag or its
        // flattened short component name. TextUtils.equals counts two nulls as equal, so with no
        // tagMap entry an app with a null toolbarTag is checked.
        boolean isChecked = (TextUtils.equals(indexStr, appInfo.toolbarTag) || (appInfo.componentName != null && TextUtils.equals(indexStr, appInfo.componentName.flattenToShortString())));
        radioButton.setChecked(isChecked);
        return view;
    }
}
