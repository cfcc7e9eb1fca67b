/*
 * Routes a dialog click by kind. Kind 0 saves the drawer text size through DrawerPrefActivity; any
 * other kind passes the clicked index to IconListPreference.onIconItemClick.
 */
package com.jallevia.launcher;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.BaseAdapter;

import com.jallevia.launcher.setting.sub.IconListPreference;

public final class DrawerClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    /**
     * owner and context are untyped, so their runtime types must match kind or the casts in
     * onClick throw ClassCastException.
     */
    public final Object owner;
    public final Object context;

    public DrawerClickListener(int kind, Object owner, Object context) {
        this.kind = kind;
        this.owner = owner;
        this.context = context;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                DrawerPrefActivity.saveTextSize((DrawerPrefActivity) owner, (Activity) context, dialog);
                break;
            default:
                IconListPreference.onIconItemClick((IconListPreference) owner, (BaseAdapter) context, dialog, which);
                break;
        }
    }
}
