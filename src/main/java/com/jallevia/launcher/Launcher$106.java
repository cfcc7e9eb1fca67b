/*
 * Runnable that passes the captured package names, app infos and package-removed flag to the
 * launcher's bindComponentsRemoved, unchanged and in that order.
 */
package com.jallevia.launcher;

import java.util.ArrayList;

final class Launcher$106 implements Runnable {
    final Launcher this$0;
    final ArrayList val$packageNames;
    final ArrayList val$appInfos;
    final boolean val$packageRemoved;

    public Launcher$106(Launcher launcher, ArrayList arrayList, ArrayList arrayList2, boolean z) {
        this.this$0 = launcher;
        this.val$packageNames = arrayList;
        this.val$appInfos = arrayList2;
        this.val$packageRemoved = z;
    }

    @Override
    public final void run() {
        this.this$0.bindComponentsRemoved(this.val$packageNames, this.val$appInfos, this.val$packageRemoved);
    }

}
