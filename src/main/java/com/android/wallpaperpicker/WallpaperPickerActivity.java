/*
 * Builds the wallpaper picker on top of WallpaperCropActivity. setContentView looks up the
 * picker's views once, and every later method uses those fields, so it must run before them. With
 * no image, onNoImage shows the strip with a gallery tile that starts a content picker. The picked
 * image comes back through onActivityResult as a new tile, which is selected at once. selectTile
 * moves the selection, hands the tile's Uri to the crop view and shows the preview bar with the
 * apply button enabled.
 */
package com.android.wallpaperpicker;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.model.x.launcher.R;

import sidebar.LayoutInitializer;

/**
 * Wallpaper picker: a strip of tiles under a preview. The first tile picks an image from the
 * gallery; a selected tile is previewed and applied with the apply button.
 */
public class WallpaperPickerActivity extends WallpaperCropActivity {
    /**
     * Request code that onActivityResult matches to tell the gallery pick apart; results with
     * other codes only reach the superclass.
     */
    private static final int REQUEST_PICK_IMAGE = 5;

    /** One tile of the strip. */
    public static class PickerTile {
        /**
         * The tile's view, whose tag points back to this object, so each can be reached from the
         * other.
         */
        public View tileView;
        public Uri uri;
    }

    public View titleBar;
    public ViewGroup previewLayout;
    public View previewBar;
    public View progressView;
    public View applyButton;
    public View cancelButton;
    public HorizontalScrollView wallpaperScrollContainer;
    /** The same scroll view as {@link #wallpaperScrollContainer}. */
    public HorizontalScrollView wallpaperScroller;
    public LinearLayout wallpaperStrip;
    /** Holds the picked-image tiles, newest first. */
    public LinearLayout previewContainer;
    public boolean isPreviewMode;
    public View selectedTile;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        titleBar = findViewById(R.id.picker_title_bar);
        previewLayout = findViewById(R.id.picker_preview_layout);
        previewBar = findViewById(R.id.picker_preview_bar);
        progressView = findViewById(R.id.picker_progress);
        applyButton = findViewById(R.id.picker_apply);
        cancelButton = findViewById(R.id.picker_cancel);
        wallpaperScrollContainer = findViewById(R.id.wallpaper_scroll_container);
        wallpaperScroller = wallpaperScrollContainer;
        wallpaperStrip = findViewById(R.id.wallpaper_strip);
        // Picked-image tiles go into this container, not into wallpaperStrip: index 0 holds the
        // gallery tile, and onActivityResult inserts new tiles at index 1.
        previewContainer = findViewById(R.id.master_wallpaper_list);
    }

    /** Without an image to show, the strip of tiles is shown, starting with the gallery tile. */
    @Override
    protected void onNoImage() {
        findViewById(R.id.picker_preview_bar).setVisibility(View.GONE);
        wallpaperScrollContainer.setVisibility(View.VISIBLE);
        ImageView pickTile = new ImageView(this);
        pickTile.setImageResource(android.R.drawable.ic_menu_gallery);
        pickTile.setScaleType(ImageView.ScaleType.CENTER);
        pickTile.setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_IMAGE));
        // Tile width is twice the system app-icon size, so 48 px icons give 96 px tiles, and the
        // height fills the strip; onActivityResult uses the same size.
        previewContainer.addView(pickTile, new LinearLayout.LayoutParams(
                getResources().getDimensionPixelSize(android.R.dimen.app_icon_size) * 2,
                ViewGroup.LayoutParams.MATCH_PARENT));
        wallpaperScrollContainer.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutInitializer(this, 1));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that carries a content Uri makes a tile; a cancelled pick or one
        // without data adds nothing and leaves the selection as it was.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            PickerTile tile = new PickerTile();
            tile.uri = data.getData();
            ImageView view = new ImageView(this);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setImageURI(tile.uri);
            view.setOnClickListener(v -> selectTile(v));
            // selectTile finds the Uri through this tag; a view without a PickerTile tag is
            // selected without changing the preview.
            view.setTag(tile);
            tile.tileView = view;
            // Index 1 places the newest image right after the gallery tile, so tiles run newest
            // first; this needs onNoImage to have added the gallery tile at index 0.
            previewContainer.addView(view, 1, new LinearLayout.LayoutParams(
                    getResources().getDimensionPixelSize(android.R.dimen.app_icon_size) * 2,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            selectTile(view);
        }
    }

    /** Marks a tile selected, previews its image and shows the apply bar. */
    public void selectTile(View tile) {
        // Only one tile is marked at a time: the previous one is cleared before the new one is
        // set.
        if (selectedTile != null) {
            selectedTile.setSelected(false);
        }
        selectedTile = tile;
        tile.setSelected(true);
        Object tag = tile.getTag();
        if (tag instanceof PickerTile) {
            setCropViewTileSource(((PickerTile) tag).uri, null, false);
        }
        // Preview mode, the preview bar and the enabled apply button stay on after any selection;
        // nothing in this class turns them off.
        isPreviewMode = true;
        previewBar.setVisibility(View.VISIBLE);
        setWallpaperButtonEnabled(true);
    }

    public void setWallpaperButtonEnabled(boolean enabled) {
        applyButton.setEnabled(enabled);
    }
}
