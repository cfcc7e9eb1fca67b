/*
 * Serves several listener interfaces from one object, with each method casting target to the type
 * it needs, so each instance must be built with the matching object. The alarm re-reads the
 * temporary position before and after computePosition. When a ripple finishes, the object starts a
 * search on a Launcher. onComplete() toggles a drop-down list on the object that kind selects. The
 * filter matches one exact component.
 */
package com.jallevia.launcher;

import android.content.ComponentName;

import com.jallevia.ripple.layout.RippleView;

import callbacks.OnCompleteCallback;
import ripple.RippleCompleteListener;

final class Folder$1 implements OnAlarmListener, OnCompleteCallback, CryptoObjectCreator$ICryptoObjectCreateListener, RippleCompleteListener, LauncherModel$ItemInfoFilter {
    /**
     * Selects the branch in onComplete(): 0 means target is a Folder, and any other value means an
     * AppsCustomizeTabHost.
     */
    public final int kind;
    final Object target;

    public Folder$1(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // com.jallevia.launcher.LauncherModel$ItemInfoFilter
    public boolean filterItem(FolderInfo folderInfo, ItemInfo itemInfo, ComponentName componentName) {
        // Matches only a component equal to target in both package and class name. Target must be
        // a ComponentName, and a null componentName argument throws.
        return componentName.equals((ComponentName) this.target);
    }

    @Override // com.jallevia.launcher.OnAlarmListener
    public void onAlarm() {
        AppsCustomizePagedView appsCustomizePagedView = (AppsCustomizePagedView) this.target;
        int oldX = AppsCustomizePagedView.getTempPosition(appsCustomizePagedView)[0];
        int oldY = AppsCustomizePagedView.getTempPosition(appsCustomizePagedView)[1];
        AppsCustomizePagedView.computePosition(appsCustomizePagedView, AppsCustomizePagedView.getTempPosition(appsCustomizePagedView), AppsCustomizePagedView.getPositionSource(appsCustomizePagedView));
        int newX = AppsCustomizePagedView.getTempPosition(appsCustomizePagedView)[0];
        int newY = AppsCustomizePagedView.getTempPosition(appsCustomizePagedView)[1];
    }

    @Override
    public void onComplete() {
        AppsCustomizeTabHost appsCustomizeTabHost;
        int i = this.kind;
        if (i == 0) {
            Folder folder = (Folder) this.target;
            // A Folder may have no drop-down view, and then nothing is toggled.
            if (Folder.getDropDownView(folder) != null) {
                Folder.getDropDownView(folder).toggleDropDownList(Folder.getDropDownView(folder));
                return;
            }
            return;
        }
        appsCustomizeTabHost = (AppsCustomizeTabHost) this.target;
        AppsCustomizeTabHost.getDropDownView(appsCustomizeTabHost).toggleDropDownList(AppsCustomizeTabHost.getDropDownView(appsCustomizeTabHost));
    }

    @Override
    public void onComplete(RippleView rippleView) {
        ((Launcher) this.target).onSearchRequested();
    }
}
