/*
 * List adapter for sort options: row count comes from valueIds, row text from labels at the same
 * position, and a row is checked when its value id equals selectedValue. labels must be at least
 * as long as valueIds, or getItem and getView throw for the extra positions.
 */
package app.store.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.welrovan.theme.store.LiveWallpaperActivity;
import com.model.x.launcher.R;

public final class LiveSortAdapter extends BaseAdapter {
	public final LiveWallpaperActivity activity;
	public final int[] valueIds;
	public final int selectedValue;
	public final String[] labels;

	public LiveSortAdapter(LiveWallpaperActivity activity, int[] valueIds, int selectedValue, String[] labels) {
		this.activity = activity;
		this.valueIds = valueIds;
		this.selectedValue = selectedValue;
		this.labels = labels;
	}

	@Override
	public final int getCount() {
		return this.valueIds.length;
	}

	@Override
	public final Object getItem(int position) {
		return this.labels[position];
	}

	@Override
	public final long getItemId(int position) {
		return (long)position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Only a missing row is inflated; a recycled one is reused, and its title and check state
		// are reset below so old content never shows.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.activity).inflate(R.layout.theme_sort_item_layout, parent, false);
		}

		TextView titleView = (TextView)convertView.findViewById(R.id.titleId);
		CheckedTextView checkView = (CheckedTextView)convertView.findViewById(R.id.checkboxId);
		titleView.setText((CharSequence)this.labels[position]);
		// For valueIds {0,1,2} and selectedValue 1, only the row at position 1 is checked.
		checkView.setChecked(this.valueIds[position] == this.selectedValue);
		return convertView;
	}
}
