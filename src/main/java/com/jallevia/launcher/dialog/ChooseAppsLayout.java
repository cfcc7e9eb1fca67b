/*
 * A dock button's app chooser panel. After inflation it looks up its list, checkbox and title.
 * setup fills the list through an inner adapter and forwards each pick to the caller's listener,
 * and the caller reads isSetDefault to learn the checkbox state. Touches that reach the panel
 * itself remove it from its parent when the finger lifts.
 */
package com.jallevia.launcher.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jallevia.launcher.AppInfo;
import com.jallevia.launcher.Launcher;
import com.model.x.launcher.R;

import java.util.ArrayList;

/**
 * The app chooser of a dock button (phone, messages, browser, camera): lists the apps to start,
 * and can make the chosen one the button's app. A tap outside the panel closes it.
 */
public class ChooseAppsLayout extends FrameLayout {
    private ListView mList;
    private CheckBox mSetDefault;
    private TextView mTitle;

    public ChooseAppsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children exist only once inflation finishes, so setup must not be called before this
        // runs.
        mList = (ListView) findViewById(R.id.choose_apps_list);
        mSetDefault = (CheckBox) findViewById(R.id.choose_apps_set_default);
        mTitle = (TextView) findViewById(R.id.choose_apps_title);
    }

    /** Shows apps for the dock button of kind; a pick goes to listener. */
    public void setup(Launcher launcher, String kind, final ArrayList<AppInfo> apps, AdapterView.OnItemClickListener listener) {
        mTitle.setText(launcher.getString(R.string.choose_apps_title));
        mList.setAdapter(new AppsAdapter(apps));
        mList.setOnItemClickListener(listener);
    }

    public boolean isSetDefault() {
        // Returns false instead of failing when the layout has no such checkbox.
        return mSetDefault != null && mSetDefault.isChecked();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // Consuming every event, ACTION_DOWN included, is what lets this view receive the later
        // ACTION_UP; it also keeps touches from reaching views beneath the panel.
        return true;
    }

    /** One row per app: its icon and name. */
    private final class AppsAdapter extends BaseAdapter {
        private final ArrayList<AppInfo> mApps;

        AppsAdapter(ArrayList<AppInfo> apps) {
            mApps = apps;
        }

        @Override
        public int getCount() {
            return mApps.size();
        }

        @Override
        public Object getItem(int position) {
            return mApps.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row's position doubles as its id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row only when it is a TextView; otherwise it builds a new one.
            TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
            AppInfo app = mApps.get(position);
            // Twelve density-independent pixels: at density 2.0 this is 24 px of padding and a 72
            // px square icon.
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            tv.setPadding(pad, pad, pad, pad);
            tv.setCompoundDrawablePadding(pad);
            tv.setTextColor(0xff202020);
            tv.setText(app.title);
            if (app.iconBitmap != null) {
                android.graphics.drawable.BitmapDrawable d = new android.graphics.drawable.BitmapDrawable(getResources(), app.iconBitmap);
                d.setBounds(0, 0, pad * 3, pad * 3);
                tv.setCompoundDrawables(d, null, null, null);
            }
            return tv;
        }
    }
}
