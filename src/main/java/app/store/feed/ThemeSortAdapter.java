/*
 * Supplies the rows of a single-choice sort list: each row shows labels[position] and is checked
 * when values[position] equals the selected sort value.
 */
package app.store.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.welrovan.theme.store.ThemeTabActivity;
import com.model.x.launcher.R;

public final class ThemeSortAdapter extends BaseAdapter {
    public final ThemeTabActivity activity;
    public final int [] values;
    public final int selected;
    public final String [] labels;

    public ThemeSortAdapter(ThemeTabActivity context, int[] values, int selected, String[] labels) {
        this.activity = context;
        this.values = values;
        this.selected = selected;
        this.labels = labels;
    }

    @Override
    public final int getCount() {
        // The row count follows values, so labels must be at least as long as values.
        return values.length;
    }

    @Override
    public final Object getItem(int position) {
        return labels[position];
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and only their text and check state are rewritten.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).
                    inflate(R.layout.theme_sort_item_layout, parent, false);
        }

        TextView titleTv = (TextView) convertView.findViewById(R.id.titleId);
        CheckedTextView checkBox = (CheckedTextView) convertView.findViewById(R.id.checkboxId);

        titleTv.setText(labels[position]);

        // Example: values {1, 2, 3} with selected 2 checks only the second row; a selected value
        // that is not in values leaves every row unchecked.
        checkBox.setChecked(values[position] == selected);

        return convertView;
    }
}
