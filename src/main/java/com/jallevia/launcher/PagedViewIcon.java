/*
 * Drawer app icon that takes the bubble text view's binding from an app entry, then recolors the
 * label from the user's drawer label color setting and turns text shadows off.
 */
package com.jallevia.launcher;

import android.content.Context;
import android.util.AttributeSet;

import com.jallevia.launcher.setting.data.SettingData;

/** An app icon of the drawer. */
public class PagedViewIcon extends BubbleTextView {
    public PagedViewIcon(Context context) {
        super(context);
    }

    public PagedViewIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagedViewIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void applyFromApplicationInfo(AppInfo info) {
        super.applyFromApplicationInfo(info);
        // Runs after super, so this color wins over any label color the parent applied.
        setTextColor(SettingData.getDrawerIconLabelColor(getContext()));
        setShadowsEnabled(false);
    }
}
