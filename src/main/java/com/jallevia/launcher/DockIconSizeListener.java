package com.jallevia.launcher;

import android.content.DialogInterface;

/**
 * Confirm button of the drawer's size dialogs. Kind 0: the portrait grid size dialog saves the
 * two pickers' values (DrawerPrefActivity.savePortraitGridSize).
 */
public final class DockIconSizeListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final DrawerPrefActivity owner;
    public final DrawerPrefActivity activity;

    public DockIconSizeListener(int kind, DrawerPrefActivity owner, DrawerPrefActivity activity) {
        this.kind = kind;
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any kind, not only 0, saves the portrait grid size.
        switch (kind) {
            case 0:
            default:
                DrawerPrefActivity.savePortraitGridSize(owner, activity, dialog);
                break;
        }
    }
}
