/*
 * Renders a caller-owned list of entries as rows for a drop-down. The list is held by reference,
 * so the caller's later edits show once the list view rebinds. Each row reports its entry's own id
 * rather than its position.
 */
package com.jallevia.launcher.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/** The entries of a {@link SimpleSpinner}'s drop-down list: an icon and a title each. */
public class SimpleDropDownAdapter extends BaseAdapter {
    /** One entry; id is what the listener receives. */
    public static class DropDownItem {
        public final int id;
        public final String title;
        public final int iconRes;

        public DropDownItem(int id, String title, int iconRes) {
            this.id = id;
            this.title = title;
            this.iconRes = iconRes;
        }
    }

    private final Context mContext;
    private final ArrayList<DropDownItem> mItems;

    public SimpleDropDownAdapter(Context context, ArrayList<DropDownItem> items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public DropDownItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the entry's id, not its position, so the id an AdapterView passes on a click is
        // the one the entry carries.
        return mItems.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled TextView and resets every property below, so it keeps nothing from the
        // entry it showed before.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        DropDownItem item = mItems.get(position);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, mContext.getResources().getDisplayMetrics());
        tv.setPadding(pad, pad, pad * 2, pad);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setTextColor(0xff202020);
        tv.setText(item.title);
        tv.setCompoundDrawablePadding(pad);
        // An iconRes of 0 leaves the row without an icon.
        tv.setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, 0, 0);
        return tv;
    }
}
