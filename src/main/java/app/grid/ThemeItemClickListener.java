/*
 * Opens ThemeDownloadActivity from the clicked view's context, passing the ThemeInfo captured when
 * the listener was built under the theme_data extra.
 */
package app.grid;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.welrovan.theme.store.ThemeDownloadActivity;

import app.store.feed.ThemeAdapter;
import app.theme2.ThemeInfo;

/**
 * A tap on an online theme's preview opens its download page.
 */
public final class ThemeItemClickListener implements View.OnClickListener {
    public final ThemeAdapter adapter;
    public final ThemeInfo item;
    public final int position;

    public ThemeItemClickListener(ThemeAdapter adapter, ThemeInfo item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        Intent intent = new Intent(context, ThemeDownloadActivity.class);
        // putExtra compiles here only because ThemeInfo is Parcelable or Serializable.
        intent.putExtra("theme_data", item);
        context.startActivity(intent);
    }
}
