package com.welrovan.theme.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.model.x.launcher.R;
import com.welrovan.theme.store.util.FlowLayout;

/**
 * Binding of theme_lib_search_layout.xml: theme and wallpaper search: query box, label filters and results.
 */
public class ThemeLibSearchLayoutBinding extends StoreBinding {
    public final ImageView backButton;
    public final EditText editText;
    public final ImageView clearButton;
    public final View searchLabelLayout;
    public final TextView popFilterStyleTitle;
    public final FlowLayout popFilterStyleFl;
    public final TextView popFilterShapeTitle;
    public final FlowLayout popFilterShapeFl;
    public final TextView popFilterColorTitle;
    public final FlowLayout popFilterColorFl;
    public final TextView popFilterLifeTitle;
    public final FlowLayout popFilterLifeFl;
    public final TextView popFilterOtherTitle;
    public final FlowLayout popFilterOtherFl;
    public final RecyclerView recyclerView;

    public ThemeLibSearchLayoutBinding(View root, DataBindingComponent component) {
        super(component, root);
        backButton = root.findViewById(R.id.back_button);
        editText = root.findViewById(R.id.edit_text);
        clearButton = root.findViewById(R.id.clear_button);
        searchLabelLayout = root.findViewById(R.id.search_label_layout);
        popFilterStyleTitle = root.findViewById(R.id.pop_filter_style_title);
        popFilterStyleFl = root.findViewById(R.id.pop_filter_style_fl);
        popFilterShapeTitle = root.findViewById(R.id.pop_filter_shape_title);
        popFilterShapeFl = root.findViewById(R.id.pop_filter_shape_fl);
        popFilterColorTitle = root.findViewById(R.id.pop_filter_color_title);
        popFilterColorFl = root.findViewById(R.id.pop_filter_color_fl);
        popFilterLifeTitle = root.findViewById(R.id.pop_filter_life_title);
        popFilterLifeFl = root.findViewById(R.id.pop_filter_life_fl);
        popFilterOtherTitle = root.findViewById(R.id.pop_filter_other_title);
        popFilterOtherFl = root.findViewById(R.id.pop_filter_other_fl);
        recyclerView = root.findViewById(R.id.recycler_view);
    }
}
