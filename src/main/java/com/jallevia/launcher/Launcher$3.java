/*
 * Runnable that walks the child views of one shortcut-and-widget container and attaches first-run
 * tip views into a cell layout. When addIconTip is set, a shortcut whose intent data has scheme
 * com.model.x.launcher and host add_app_icon gets the add-icon tip above it. When finalToolboxTip
 * is set, an item titled with the tool box widget title gets the toolbox tip below it. Each tip
 * view is inflated once, stored on the launcher, and added only while it has no parent, so
 * repeated runs do not add it twice.
 */
package com.jallevia.launcher;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.model.x.launcher.R;

final class Launcher$3 implements Runnable {
    final boolean addIconTip;
    final boolean finalToolboxTip;
    final Launcher launcher;
    final CellLayout layoutParent;
    final ViewGroup shortcutAndWidgetContainer;

    public Launcher$3(Launcher launcher, ShortcutAndWidgetContainer shortcutAndWidgetContainer, boolean addIconTip, CellLayout layoutParent, boolean finalToolboxTip) {
        this.launcher = launcher;
        this.shortcutAndWidgetContainer = shortcutAndWidgetContainer;
        this.addIconTip = addIconTip;
        this.layoutParent = layoutParent;
        this.finalToolboxTip = finalToolboxTip;
    }

    @Override
    public final void run() {
        ViewGroup container = this.shortcutAndWidgetContainer;
        // The count is read once, so views added while the loop runs are not visited.
        int childCount = this.shortcutAndWidgetContainer.getChildCount();

        for(int i = 0; i < childCount; ++i) {
            View child = container.getChildAt(i);
            Object tag = child.getTag();
            CellLayout.LayoutParams params;
            if(tag instanceof ShortcutInfo && this.addIconTip) {
                ShortcutInfo shortcutInfo = (ShortcutInfo)tag;
                if(shortcutInfo.intent != null && shortcutInfo.intent.getData() != null) {
                    Uri data = shortcutInfo.intent.getData();
                    String host = data.getHost();
                    String scheme = data.getScheme();
                    if(host != null && scheme != null) {
                        // Scheme and host are both lowercased before comparing, so matching
                        // ignores case.
                        scheme = scheme.toLowerCase();
                        BitmapDrawable backgroundIconBelow = Launcher.sBackgroundIconBelow;
                        if(TextUtils.equals(scheme, "com.model.x.launcher") && TextUtils.equals(host.toLowerCase(), "add_app_icon")) {
                            if(Launcher.getAddIconTipView(this.launcher) == null) {
                                Launcher.setAddIconTipView(this.launcher, LayoutInflater.from(this.launcher).inflate(R.layout.desktop_add_icon_tip_view, null));
                            }

                            // The click listener is set on every match, even when the tip view
                            // already exists.
                            Launcher.getAddIconTipView(this.launcher).setOnClickListener(new Workspace$7(this, 2));
                            if(Launcher.getAddIconTipView(this.launcher).getParent() == null) {
                                View tipView = Launcher.getAddIconTipView(this.launcher);
                                // The add-icon tip covers 3 × 2 cells starting one row above the
                                // shortcut, e.g. a shortcut at (1, 2) puts it at (1, 1).
                                params = new CellLayout.LayoutParams(shortcutInfo.cellX, shortcutInfo.cellY - 1, 3, 2);
                                this.layoutParent.addViewToCellLayout(tipView, -1, -1, params, false);
                                // After the tip is placed, first_show_add_icon_tip is saved as
                                // false.
                                Launcher.getSharedPrefs(this.launcher).edit().putBoolean("first_show_add_icon_tip", false).apply();
                            }
                        }
                    }
                }
            } else if(tag instanceof ItemInfo && this.finalToolboxTip) {
                // Reached only when the tag is not a ShortcutInfo or addIconTip is false.
                ItemInfo itemInfo = (ItemInfo)tag;
                if(TextUtils.equals(this.launcher.getResources().getString(R.string.tool_box_widget_title), itemInfo.title)) {
                    if(Launcher.getToolboxTipView(this.launcher) == null) {
                        Launcher.setToolboxTipView(this.launcher, LayoutInflater.from(this.launcher).inflate(R.layout.desktop_add_toolbox_tip_view, null));
                    }

                    Launcher.getToolboxTipView(this.launcher).setOnClickListener(new Launcher$112(3, this, child));
                    if(Launcher.getToolboxTipView(this.launcher).getParent() == null) {
                        View toolboxTipView = Launcher.getToolboxTipView(this.launcher);
                        // The toolbox tip spans 3 × 1 cells, two columns left of and one row below
                        // the item, e.g. an item at (3, 0) gives (1, 1).
                        params = new CellLayout.LayoutParams(itemInfo.cellX - 2, itemInfo.cellY + 1, 3, 1);
                        this.layoutParent.addViewToCellLayout(toolboxTipView, -1, R.id.desktop_toolbox_tip, params, false);
                    }
                }
            }
        }

    }
}
