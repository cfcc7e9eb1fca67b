/*
 * Click listener whose type picks one of six actions, casting its two Object fields in each case,
 * so the values passed in must fit the type. The actions are: close the hide-app notice, open a
 * suggested app's store page, dismiss a popup, forward a click to the launcher, remove a setting
 * guide, or rate and close a dialog.
 */
package com.jallevia.launcher;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.util.AppUtil;

import prefs.PrefsManager;

final class Launcher$112 implements View.OnClickListener {
    // selects which click action this listener performs
    public final int type;
    final Object this$0;
    final Object val$checkBox;

    public Launcher$112(int type, Object owner, Object checkBox) {
        this.type = type;
        this.this$0 = owner;
        this.val$checkBox = checkBox;
    }

    @Override
    public final void onClick(View v) {
        Object owner = this.this$0;
        Object arg = this.val$checkBox;
        switch (this.type) {
            case 0: {
                Launcher launcher = (Launcher) owner;
                // If there is no drag layer, the notice view and its field are left as they are.
                if (Launcher.getDragLayer(launcher) != null) {
                    Launcher.getDragLayer(launcher).removeView(launcher.hideAppNotice);
                    launcher.hideAppNotice = null;
                }
                // Only a checked box changes the stored setting; an unchecked box leaves it
                // unchanged.
                if (((CheckBox) arg).isChecked()) {
                    Uri uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
                    PrefsManager.getInstance(launcher).commitBoolean(PrefsManager.getPreferencesName(launcher), "is_show_hide_app_notice", false);
                }
                return;
            }
            case 1:
                AppUtil.gotoGooglePlayByUrl(AppsCustomizePagedView.getLauncher((AppsCustomizePagedView) owner),
                        ((SuggestAppInfo) arg).mMarketUrl);
                return;
            case 2:
                ((boolean[]) arg)[0] = false;
                ((PopupWindow) owner).dismiss();
                return;
            case 3:
                ((Launcher$3) owner).launcher.onClick((View) arg);
                return;
            case 4:
                ((ViewGroup) arg).removeView((CenterSettingGuide) owner);
                return;
            default:
                LauncherSetting.rate((Context) arg);
                ((MaterialDialog) owner).dismiss();
                return;
        }
    }

    // same as above with the two objects passed in reverse order
    public Launcher$112(Object checkBox, Object owner, int type, boolean reversed) {
        this.type = type;
        this.val$checkBox = checkBox;
        this.this$0 = owner;
    }

}
