/*
 * Finds the wallpaper setting screen's views by id once in the constructor: the large image,
 * preview layers, navigation, bottom controls and progress bar. It keeps them in final fields
 * after StoreBinding gets the root and component.
 */
package com.welrovan.theme.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;
import com.model.x.launcher.R;
import com.welrovan.theme.store.SlideButton;
import com.welrovan.theme.store.TransformSetImageView;
import com.welrovan.theme.store.progress.MyProgressBar;

/**
 * Binding of set_wallpaper_activity.xml: preview and set one wallpaper.
 */
public class SetWallpaperActivityBinding extends StoreBinding {
    public final TransformSetImageView image;
    public final ImageView previewBackground;
    public final ImageView preview;
    public final View backNavigation;
    public final ImageView back;
    public final ImageView edit;
    public final View bottomContainer;
    public final SlideButton slideButton;
    public final Button setButton;
    public final MyProgressBar progressBar;

    public SetWallpaperActivityBinding(View root, DataBindingComponent component) {
        super(component, root);
        // The image comes from the id set_wallpaper_largeImageview and must be a
        // TransformSetImageView, or the assignment cast throws.
        image = root.findViewById(R.id.set_wallpaper_largeImageview);
        previewBackground = root.findViewById(R.id.preview_bg);
        preview = root.findViewById(R.id.preview);
        backNavigation = root.findViewById(R.id.back_navigation);
        back = root.findViewById(R.id.back);
        edit = root.findViewById(R.id.edit);
        bottomContainer = root.findViewById(R.id.bottom_container);
        slideButton = root.findViewById(R.id.slide_button);
        // The set button's id is wallpaperset.
        setButton = root.findViewById(R.id.wallpaperset);
        // The progress bar's id is progressBar1.
        progressBar = root.findViewById(R.id.progressBar1);
    }
}
