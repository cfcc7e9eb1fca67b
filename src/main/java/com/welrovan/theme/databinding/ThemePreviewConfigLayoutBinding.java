package com.welrovan.theme.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.model.x.launcher.R;

/**
 * Binding of theme_preview_config_layout.xml: icon shape settings of the theme preview.
 */
public class ThemePreviewConfigLayoutBinding extends StoreBinding {
    public final View contentLayout;
    public final View cancelButton;
    public final View doneButton;
    public final ViewPager2 shapePager;
    public final LinearLayout pageIndicator;
    public final RecyclerView shapeGrid;
    public final RadioGroup scopeGroup;
    public final RadioButton allAppsRadio;
    public final RadioButton coverByThemeRadio;
    public final TextView scaleLabel;
    public final SeekBar scaleSeekBar;
    public final TextView strokeLabel;
    public final RadioGroup strokeGroup;
    public final RadioButton strokeAutoFit;
    public final RadioButton strokeNone;
    public final RadioButton strokeTranslucent;
    public final RadioButton strokeWhite;
    public final View okButton;

    public ThemePreviewConfigLayoutBinding(View root, DataBindingComponent component) {
        super(component, root);
        contentLayout = root.findViewById(R.id.content_layout);
        cancelButton = root.findViewById(R.id.cancel_button);
        doneButton = root.findViewById(R.id.done_button);
        shapePager = root.findViewById(R.id.shape_pager);
        pageIndicator = root.findViewById(R.id.page_indicator);
        shapeGrid = root.findViewById(R.id.shape_grid);
        scopeGroup = root.findViewById(R.id.scope_group);
        allAppsRadio = root.findViewById(R.id.all_apps);
        coverByThemeRadio = root.findViewById(R.id.cover_by_theme);
        scaleLabel = root.findViewById(R.id.scale_label);
        scaleSeekBar = root.findViewById(R.id.scale_seek_bar);
        strokeLabel = root.findViewById(R.id.stroke_label);
        strokeGroup = root.findViewById(R.id.stroke_group);
        strokeAutoFit = root.findViewById(R.id.stroke_auto_fit);
        strokeNone = root.findViewById(R.id.none);
        strokeTranslucent = root.findViewById(R.id.translucent);
        strokeWhite = root.findViewById(R.id.white);
        okButton = root.findViewById(R.id.ok_button);
    }
}
