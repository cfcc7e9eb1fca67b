/*
 * Finds the store's tab group and its four AppCompatRadioButton tabs by id once, after
 * StoreBinding gets the root and component.
 */
package com.welrovan.theme.databinding;

import android.view.View;
import android.widget.RadioGroup;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingComponent;
import com.model.x.launcher.R;

/**
 * Binding of simple_store_layout.xml: the new store: tab content and the bottom tab bar.
 */
public class SimpleStoreLayoutBinding extends StoreBinding {
    /**
     * A missing id leaves its field null, because each lookup is a plain findViewById.
     */
    public final RadioGroup tabGroup;
    public final AppCompatRadioButton themeTab;
    public final AppCompatRadioButton wallpaperTab;
    public final AppCompatRadioButton liveWallpaperTab;
    public final AppCompatRadioButton mineTab;

    public SimpleStoreLayoutBinding(View root, DataBindingComponent component) {
        super(component, root);
        tabGroup = root.findViewById(R.id.tab_group);
        themeTab = root.findViewById(R.id.theme_tab);
        wallpaperTab = root.findViewById(R.id.wallpaper_tab);
        liveWallpaperTab = root.findViewById(R.id.live_wallpaper_tab);
        mineTab = root.findViewById(R.id.mine_tab);
    }
}
