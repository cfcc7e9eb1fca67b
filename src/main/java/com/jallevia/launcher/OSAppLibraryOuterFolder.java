/*
 * Builds one App Library tile in code: a rounded translucent 2x2 grid of four image slots above a
 * one-line white title. bind attaches a Folder and registers this tile as the folder's listener,
 * so the folder can push its items back through updateAppLibraryFolder. A tap closes any open
 * folder, puts this tile's folder into the drag layer if it has no parent yet, and animates it
 * open.
 */
package com.jallevia.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One tile of the App Library: the title of a category folder over its first four icons; a tap
 * opens the folder.
 */
public class OSAppLibraryOuterFolder extends LinearLayout implements Folder$updateAppLibraryFolderListener,
        View.OnClickListener {
    /**
     * Together with the two-column grid, four slots give a 2x2 preview.
     */
    private static final int MAX_ICONS = 4;
    private final GridLayout mGrid;
    private final TextView mTitle;
    private final ImageView[] mIcons = new ImageView[MAX_ICONS];
    private Folder mFolder;

    public OSAppLibraryOuterFolder(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // 8dp of padding, converted with the screen density (16px at density 2), is used for the
        // tile, for the grid, and halved as each icon's margin.
        int pad = dp(8);
        setPadding(pad, pad, pad, pad);
        mGrid = new GridLayout(context);
        mGrid.setColumnCount(2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0x33ffffff);
        bg.setCornerRadius(dp(18));
        mGrid.setBackground(bg);
        mGrid.setPadding(pad, pad, pad, pad);
        // Icon slots have a fixed 48dp size, whatever the bitmap's size.
        int iconSize = dp(48);
        for (int i = 0; i < MAX_ICONS; i++) {
            ImageView iv = new ImageView(context);
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = iconSize;
            lp.height = iconSize;
            lp.setMargins(pad / 2, pad / 2, pad / 2, pad / 2);
            mGrid.addView(iv, lp);
            mIcons[i] = iv;
        }
        addView(mGrid, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setSingleLine(true);
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The whole tile is the click target; the icons and title set no listeners of their own.
        setOnClickListener(this);
    }

    /**
     * Converts dp to pixels and truncates toward zero.
     */
    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    /** Shows folder's title and first icons; the folder reports its new order back here. */
    public void bind(Folder folder) {
        mFolder = folder;
        // A null folder still clears mFolder, so onClick then does nothing; the title and icons
        // keep their earlier content.
        if (folder == null) {
            return;
        }
        // Registering first means that later changes to the folder's order also reach this tile,
        // not just this first draw.
        folder.updateAppLibraryFolderListener = this;
        mTitle.setText(folder.mInfo.title);
        updateAppLibraryFolder(folder.getItemsInReadingOrder());
    }

    @Override
    public void updateAppLibraryFolder(ArrayList<View> items) {
        // The icon cache is looked up again on each update rather than stored in the tile.
        IconCache cache = LauncherAppState.getInstance(getContext()).getIconCache();
        for (int i = 0; i < MAX_ICONS; i++) {
            Bitmap icon = null;
            // Slots past the end of items, or whose view is not tagged with a ShortcutInfo, are
            // given a null bitmap, which clears a stale icon from an earlier bind.
            if (i < items.size() && items.get(i).getTag() instanceof ShortcutInfo) {
                icon = ((ShortcutInfo) items.get(i).getTag()).getIcon(cache);
            }
            mIcons[i].setImageBitmap(icon);
        }
    }

    @Override
    public void onClick(View v) {
        // Only a Launcher context can open the folder; any other context, or a tile with no folder
        // bound, ignores the tap.
        if (mFolder == null || !(getContext() instanceof Launcher)) {
            return;
        }
        Launcher launcher = (Launcher) getContext();
        // Any folder already open is closed before this one opens.
        launcher.closeFolder();
        mFolder.mInfo.opened = true;
        // A view can have only one parent, so the folder is added to the drag layer only while it
        // has none.
        if (mFolder.getParent() == null) {
            launcher.getDragLayer().addView(mFolder);
        }
        mFolder.animateOpen();
    }
}
