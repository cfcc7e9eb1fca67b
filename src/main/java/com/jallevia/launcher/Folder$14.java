/*
 * Serves several callback interfaces from one object, with each method casting target to its own
 * type. An icon choice from an EditItemInfo$6 listener either resets the icon or opens the icon
 * picker. A filter matches items by package. An alarm completes a Folder's drag exit. Ripple
 * completions open a calendar view or finish the first-run welcome. A preference hook shows the
 * current theme's icon in LauncherSetting. Only onComplete reads kind, and value 2 selects the
 * calendar case.
 */
package com.jallevia.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.jallevia.ripple.layout.RippleView;
import com.welrovan.editlib.ChangeIconSelectActivity;
import com.model.x.launcher.R;
import com.jallevia.launcher.guide.QuickSettingActivity;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.setting.sub.CustomPreference$OnPreferenceVisibleListener;

import app.event.PrimeEventDispatcher;
import ripple.RippleCompleteListener;
import app.theme.IconTextItem;
import app.theme.ItemSelectedCallback;

final class Folder$14 implements ItemSelectedCallback, OnAlarmListener, RippleCompleteListener, LauncherModel$ItemInfoFilter, CustomPreference$OnPreferenceVisibleListener {
    public final int kind;
    final Object target;

    public Folder$14(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void event(Object obj) {
        IconTextItem iconTextItem = (IconTextItem) obj;
        // A subtitle equal to "com.model.x.launcher" resets the item's icon type. Any other
        // subtitle opens ChangeIconSelectActivity with that package and label, using request code
        // 16.
        boolean equals = iconTextItem.subtitle.equals("com.model.x.launcher");
        EditItemInfo$6 editListener = (EditItemInfo$6) this.target;
        if (equals) {
            EditItemInfo.resetItemIconType(editListener.this$0);
        } else {
            Intent intent = new Intent(EditItemInfo.getLauncher(editListener.this$0), ChangeIconSelectActivity.class);
            intent.putExtra("package_name", iconTextItem.subtitle);
            intent.putExtra("app_name", iconTextItem.label);
            EditItemInfo editItemInfo = editListener.this$0;
            // The picker starts only when the held activity is a Launcher, and otherwise the
            // choice is dropped.
            if (EditItemInfo.getLauncher(editItemInfo) instanceof Launcher) {
                EditItemInfo.getLauncher(editItemInfo).startActivityForResult(intent, 16);
            }
        }
    }

    @Override // com.jallevia.launcher.LauncherModel$ItemInfoFilter
    public boolean filterItem(FolderInfo folderInfo, ItemInfo itemInfo, ComponentName componentName) {
        // Matches every component in the package name held by target, not one exact component.
        return componentName.getPackageName().equals((String) this.target);
    }

    @Override // com.jallevia.launcher.OnAlarmListener
    public void onAlarm() {
        ((Folder) this.target).completeDragExit();
    }

    @Override
    public void onComplete(RippleView rippleView) {
        Object obj = this.target;
        if (this.kind == 2) {
            // Any exception, such as no activity handling the VIEW intent, is printed and ignored,
            // so the tap has no further effect.
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.parse("content://com.android.calendar/"), "time/epoch");
                ((Launcher) obj).startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // For any kind other than 2, target is a LauncherLoadingTermsView. The steps run in this
        // order: dispatch DispatchAction, run the flag-specific setup, post Cling$1 kind 11 with
        // zero delay so it runs on a later message, clear the first-run welcome flag, and dispatch
        // DragView$4.
        PrimeEventDispatcher.dispatch(new DispatchAction(this, 1));
        boolean z = Utilities.IS_IOS_LAUNCHER;
        LauncherLoadingTermsView launcherLoadingTermsView = (LauncherLoadingTermsView) obj;
        // IS_IOS_LAUNCHER binds the common apps. Otherwise, IS_XDROID_LAUNCHER opens
        // QuickSettingActivity, and with neither flag this step does nothing.
        if (z) {
            ((Launcher) LauncherLoadingTermsView.getLauncher(launcherLoadingTermsView)).bindIOSCommonApps();
        } else {
            if (Utilities.IS_XDROID_LAUNCHER) {
                Activity launcher3 = LauncherLoadingTermsView.getLauncher(launcherLoadingTermsView);
                int noValue = QuickSettingActivity.NO_VALUE;
                launcher3.startActivity(new Intent(launcher3, QuickSettingActivity.class));
            }
        }
        new Handler().postDelayed(new Cling$1(this, 11), 0L);
        SettingData.setIsFirstRunWelcome(launcherLoadingTermsView.getContext(), false);
        PrimeEventDispatcher.dispatch(new DragView$4(this, 4));
    }

    @Override // com.jallevia.launcher.setting.sub.CustomPreference$OnPreferenceVisibleListener
    public void onPreferenceVisible() {
        LauncherSetting launcherSetting = (LauncherSetting) this.target;
        ImageView imageView = new ImageView(launcherSetting);
        String themePackageName = SettingData.getThemePackageName(launcherSetting);
        // Four built-in theme names use the bundled home icon. Any other name is looked up as an
        // installed package, and if it is not found the image stays empty but is still set as the
        // widget layout.
        if (TextUtils.equals(themePackageName, "com.model.x.launcher.androidL") || TextUtils.equals(themePackageName, "native") || TextUtils.equals(themePackageName, "com.model.x.launcher.colortheme") || TextUtils.equals(themePackageName, "com.model.x.launcher")) {
            imageView.setImageResource(R.mipmap.ic_launcher_home);
        } else {
            try {
                imageView.setImageDrawable(launcherSetting.getPackageManager().getApplicationIcon(themePackageName));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        LauncherSetting.getPrefIconTheme(launcherSetting).setWidgetLayout(imageView);
    }
}
