/*
 * Supplies the six theme category tiles. Each position pairs a fixed icon with the name at the
 * same index of a string resource array. getView inflates a tile only when no view is recycled,
 * sets its icon and name, and tags the view with the name.
 */
package app.store.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.model.x.launcher.R;

public final class ThemeCategoryAdapter extends BaseAdapter {

    public final Context context;

    /**
     * Icon order must match the order of the names array, because both are read with the same
     * position.
     */
    public final int[] categoryIcons = {
            R.drawable.theme_categories_cool,
            R.drawable.theme_categories_cartoon,
            R.drawable.theme_categories_simple,
            R.drawable.theme_categories_fresh_and_natural,
            R.drawable.theme_categories_realism,
            R.drawable.theme_categories_more
    };

    public String[] categoryNames = new String[6];

    public final LayoutInflater inflater;

    public ThemeCategoryAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        context.getResources().getInteger(R.integer.theme_grid_columns_latest);
        // The resource array replaces the six-slot default and must have at least as many entries
        // as there are icons, or getView goes out of bounds.
        categoryNames = context.getResources().getStringArray(R.array.theme_categories_name);
    }

    @Override
    public int getCount() {
        if (categoryIcons != null) {
            // The count follows the icon array, giving six items.
            return categoryIcons.length;
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // The item is the drawable resource id of the category icon.
        return categoryIcons[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertview, ViewGroup parent) {
        if (convertview == null) {
            convertview = inflater.inflate(R.layout.theme_category_view_item, parent, false);
        }

        ImageView categoryPic = convertview.findViewById(R.id.theme_category_pic);
        TextView categoryName = convertview.findViewById(R.id.theme_category_name);

        categoryPic.setImageResource(categoryIcons[position]);

        categoryName.setText(categoryNames[position]);
        convertview.setTag(categoryNames[position]);

        return convertview;
    }
}
