/*
 * Runnable that does one of two jobs for a Launcher. Which job runs depends on the constructor
 * used, which sets branchKind. The string constructor (kind 0) splits its string with
 * UIUtil.initStringData. When at least two parts come back, it walks the workspace and then the
 * apps view, each twice, handing the first part and the count to the Workspace$27 and Workspace$28
 * visitors. The runnable constructor (kind 1) snaps the workspace to the page given by the count,
 * except on the IOS-style launcher, and then posts the runnable to run 500 ms later.
 */
package com.jallevia.launcher;

import com.jallevia.launcher.notificationbadge.badge.PackageKey;
import com.jallevia.launcher.util.UIUtil;

import java.util.HashSet;

final class Launcher$56 implements Runnable {
    /**
     * Set to 0 by the string constructor and to 1 by the runnable constructor; run() sends any
     * value other than 0 to the default branch.
     */
    public final int branchKind;
    final Launcher this$0;
    final int val$missCount;
    /**
     * Holds a String for kind 0 and a Runnable for kind 1; run() casts it according to branchKind.
     */
    final Object val$flag;

    public Launcher$56(Launcher launcher, int i, Runnable runnable) {
        this.branchKind = 1;
        this.this$0 = launcher;
        this.val$missCount = i;
        this.val$flag = runnable;
    }

    public Launcher$56(Launcher launcher, String str, int i) {
        this.branchKind = 0;
        this.this$0 = launcher;
        this.val$flag = str;
        this.val$missCount = i;
    }

    @Override
    public final void run() {

        Object target = this.val$flag;
        Launcher launcher = this.this$0;
        switch (branchKind) {
            case 0:
                Workspace mWorkspace = launcher.mWorkspace;
                String str = (String) target;
                // A null workspace or a null string skips only the workspace pass; control still
                // falls through to the apps view pass below.
                if (mWorkspace != null && str != null) {
                    String[] parts = UIUtil.initStringData(str);
                    // Fewer than two parts means nothing is visited, so the string must split into
                    // at least a package part and one more.
                    if (parts.length >= 2) {
                        String packageName = parts[0];
                        PackageKey key = new PackageKey(null);
                        HashSet set = new HashSet<>();
                        // Both passes over one view share the same key and set, so whatever the
                        // first visitor puts in the set is there for the second; 0 is passed here
                        // for the workspace and 1 below for the apps view.
                        mWorkspace.mapOverItems(true,
                                new Workspace$27(val$missCount, 0, mWorkspace, key, packageName, set));
                        mWorkspace.mapOverItems(false,
                                new Workspace$28(val$missCount, 0, mWorkspace, key, packageName, set));
                    }
                }
                AppsCustomizePagedView mAppsCustomizeContent = launcher.mAppsCustomizeContent;
                if (mAppsCustomizeContent != null) {
                    if (str != null) {
                        String[] appsParts = UIUtil.initStringData(str);
                        if (appsParts.length >= 2) {
                            String appsPackageName = appsParts[0];
                            PackageKey appsKey = new PackageKey(null);
                            HashSet appsSet = new HashSet<>();
                            mAppsCustomizeContent.mapOverItems(true,
                                    new Workspace$27(val$missCount, 1, mAppsCustomizeContent, appsKey, appsPackageName, appsSet));
                            mAppsCustomizeContent.mapOverItems(false,
                                    new Workspace$28(val$missCount, 1, mAppsCustomizeContent, appsKey, appsPackageName, appsSet));
                        }
                    }
                    return;
                }
                return;
            default:
                SmoothPagedView mWorkspace2 = launcher.mWorkspace;
                if (mWorkspace2 != null) {
                    if (!Utilities.IS_IOS_LAUNCHER) {
                        mWorkspace2.snapToPage(val$missCount);
                    }
                    // The runnable is posted 500 ms later on both paths, including the IOS-style
                    // one where no snap is requested.
                    launcher.mWorkspace.postDelayed((Runnable) target, 500);
                    return;
                }
                return;
        }

    }
}
