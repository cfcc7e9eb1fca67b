/*
 * Hosts a search field above a scrolling list of apps and shows only those whose titles contain
 * the typed text. setApps keeps the caller's list and sorts it in place. Each text edit, and each
 * call to show, rebuilds the filtered mShown list from that full list and rebinds the adapter,
 * which reads only mShown. onFinishInflate must run before refresh or show, because both use the
 * views it looks up. Tapping a row launches that app and, once a library layout is set, hides the
 * keyboard and closes search.
 */
package com.jallevia.launcher.allapps;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.model.x.launcher.R;
import com.jallevia.launcher.AppInfo;
import com.jallevia.launcher.LauncherModel;
import com.jallevia.launcher.OSAppLibraryLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * The App Library's search: every app in name order, filtered by what is typed. A tap starts the
 * app and closes the search.
 */
public class AppListContainerView extends FrameLayout {
    private OSAppLibraryLayout mLibraryLayout;
    /**
     * Full app list; setApps swaps in the caller's own list object rather than a copy.
     */
    private ArrayList<AppInfo> mApps = new ArrayList<>();
    /**
     * Filtered rows backing the adapter, cleared and refilled on each refresh.
     */
    private final ArrayList<AppInfo> mShown = new ArrayList<>();
    private EditText mSearchInput;
    private RecyclerView mList;

    public AppListContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater.from(getContext()).inflate(R.layout.app_list_container_content, this, true);
        mSearchInput = (EditText) findViewById(R.id.app_list_search_input);
        mList = (RecyclerView) findViewById(R.id.app_list_recycler);
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setAdapter(new AppAdapter());
        mSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refresh(mApps);
            }
        });
    }

    public void setOsAppLibraryLayout(OSAppLibraryLayout layout) {
        mLibraryLayout = layout;
    }

    public void setApps(ArrayList<AppInfo> apps) {
        // Neither storing nor sorting updates the visible rows; a text edit or show must follow.
        mApps = apps;
        Collections.sort(mApps, LauncherModel.getAppNameComparator());
    }

    public ArrayList<AppInfo> getApps() {
        return mApps;
    }

    /** Shows the apps whose name contains the typed text. */
    public void refresh(ArrayList<AppInfo> apps) {
        // Typing " CLO " becomes "clo", which matches titles "Clock" and "Cloud Notes" because
        // titles are lowercased the same way below.
        String query = mSearchInput.getText().toString().trim().toLowerCase(Locale.getDefault());
        mShown.clear();
        for (AppInfo info : apps) {
            // An empty query keeps every app; String.valueOf turns a null title into the text
            // "null" instead of throwing.
            if (query.isEmpty() || String.valueOf(info.title).toLowerCase(Locale.getDefault()).contains(query)) {
                mShown.add(info);
            }
        }
        // The whole list is rebound, since any number of rows may appear or vanish.
        mList.getAdapter().notifyDataSetChanged();
    }

    public void show() {
        mSearchInput.setText("");
        mSearchInput.requestFocus();
        // With the query now empty, this shows every app in sorted order.
        refresh(mApps);
    }

    private final class AppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_list_item, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Position indexes mShown, which getItemCount sizes the list by.
            AppInfo info = mShown.get(position);
            TextView label = (TextView) holder.itemView.findViewById(R.id.app_list_item_title);
            label.setText(info.title);
            if (info.iconBitmap != null) {
                BitmapDrawable icon = new BitmapDrawable(getResources(), info.iconBitmap);
                int size = getResources().getDimensionPixelSize(R.dimen.app_icon_size);
                // Bounds are required for setCompoundDrawables, which draws the icon square to the
                // left of the title.
                icon.setBounds(0, 0, size, size);
                label.setCompoundDrawables(icon, null, null, null);
            }
            // Rows are recycled, so the listener is set on every bind to launch the app now in
            // this row.
            holder.itemView.setOnClickListener(v -> {
                try {
                    // The new-task flag lets a non-activity context start the app; a launch
                    // failure is only printed, and search still closes.
                    getContext().startActivity(new Intent(info.intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mLibraryLayout != null) {
                    mLibraryLayout.hideSoftInput();
                    mLibraryLayout.showSearch(false);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mShown.size();
        }
    }
}
