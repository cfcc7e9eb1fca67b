/*
 * A single dialog click handler routed by kind. Kinds 0 to 2 hand the dialog to grid-size,
 * edit-mode and dock-icon-size handlers. Kind 3 applies a picked color, and any other kind starts
 * a billing purchase. owner and target are cast to the types their kind expects.
 */
package com.jallevia.launcher;

import android.app.Activity;
import android.content.DialogInterface;

import com.liveeffectlib.colorpicker.ColorPickerLayout;
import com.extra.preferencelib.preferences.colorpicker.ui.ColorPickerPalette;
import app.billing.BillingManager;
import app.colorpicker.ColorPickerHost;

public final class PrimeRetryClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object owner;
    public final Object target;

    public PrimeRetryClickListener(int kind, Object owner, Object target) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                // owner must be a DrawerPrefActivity and target an Activity.
                DrawerPrefActivity.savePortraitGridSize((DrawerPrefActivity) owner, (Activity) target, dialog);
                break;
            case 1:
                // target is the Runnable handed to the edit-mode confirmation.
                EditModePagedView.onConfirmDialogClick((EditModePagedView) owner, (Runnable) target, dialog);
                break;
            case 2:
                LauncherSetting.onDockIconSizeDialogDismiss((LauncherSetting) owner, (Activity) target, dialog);
                break;
            case 3: {
                // Applies the picked color unless it is unchanged
                ColorPickerHost host = (ColorPickerHost) owner;
                ColorPickerLayout layout = (ColorPickerLayout) target;
                // An unchanged color closes both the dialog and the host without notifying anyone.
                // For example, if the host holds 0xffff0000 and the picker still shows 0xffff0000,
                // nothing is applied.
                if (layout.colorPicker.getColor() == host.selectedColor) {
                    dialog.dismiss();
                    host.dismiss();
                } else {
                    int color = layout.colorPicker.getColor();
                    if (host.selectedColor != color) {
                        // Stores the new color and redraws the palette to mark it, but only when
                        // the host has both a palette and a color list.
                        host.selectedColor = color;
                        ColorPickerPalette palette = host.palette;
                        if (palette != null) {
                            int[] colors = host.colors;
                            if (colors != null) {
                                palette.drawPalette(color, colors);
                            }
                        }
                    }
                    // The host is told about the color read fresh from the picker. Only the dialog
                    // is dismissed here, not the host.
                    host.onColorSelected(layout.colorPicker.getColor());
                    dialog.dismiss();
                }
                break;
            }
            default:
                // owner is a BillingManager, or null, and target is the String handed to
                // startPurchase.
                final BillingManager bm = ((BillingManager) owner);
                // A null manager skips the purchase, but the dialog is still dismissed.
                if (bm != null) {
                    bm.startPurchase((String) target);
                }
                dialog.dismiss();
                break;
        }
    }
}
