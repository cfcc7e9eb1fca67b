/*
 * Runnable with two paths chosen by mode. Mode 0 opens the system settings through the outer
 * launcher of a Launcher$45 listener. Any other value rebuilds the shared common-apps list. It
 * reads a ranked package list from assets and falls back to a fixed list when that is empty. It
 * keeps the first activity AllAppsList finds for each package, then swaps the results into
 * LauncherModel.sCommonAppsCN under its lock.
 */
package com.jallevia.launcher;

import android.content.ComponentName;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.jallevia.launcher.util.FileUtil;
import com.jallevia.launcher.util.UIUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LongClickActionTask implements Runnable {
    public final int mode;

    public final View.OnLongClickListener listener;

    public LongClickActionTask(android.view.View.OnLongClickListener listener, int mode) {
	this.mode = mode;
	this.listener = listener;
    }

    @Override
    public final void run() {
	switch (this.mode) {
	case 0:
	    UIUtil.startSystemSettings(((Launcher$45) this.listener).this$0);
	    return;
	default:
	    Launcher launcher = (Launcher) this.listener;
	    BitmapDrawable iconBg = Launcher.sBackgroundIconBelow;
	    launcher.getClass();
	    ArrayList mostUserApps = LauncherProvider.sMostUserApps;
	    ArrayList rankPkgs = FileUtil.readAssetsRankPkgFile(launcher);
	    // Fall back to a built-in list of common apps when the assets list is empty
	    if (rankPkgs.size() == 0) {
		rankPkgs.add("com.facebook.katana");
		rankPkgs.add("com.twitter.android");
		rankPkgs.add("com.whatsapp");
		rankPkgs.add("com.tencent.mm");
		rankPkgs.add("com.tencent.mobileqq");
		rankPkgs.add("jp.naver.line.android");
		rankPkgs.add("com.skype.rover");
		rankPkgs.add("com.kakao.talk");
		rankPkgs.add("com.instagram.android");
		rankPkgs.add("com.android.vending");
		rankPkgs.add("com.google.android.gm");
		rankPkgs.add("com.evernote");
	    }
	    ArrayList infos = new ArrayList();
	    // Iteration keeps the rank order, and packages for which no activity resolves are dropped
	    // from the result.
	    Iterator i = rankPkgs.iterator();
	    while (i.hasNext()) {
		String s = (String) i.next();
		// A failure for one package is swallowed, so the remaining packages are still resolved.
		try {
		    List<ResolveInfo> resolved = AllAppsList.findActivitiesForPackage(launcher, s);
		    if (resolved.size() > 0) {
			ComponentName cn = new ComponentName(resolved.get(0).activityInfo.packageName,
				resolved.get(0).activityInfo.name);
			infos.add(cn);
		    }
		} catch (Exception e) {
		}
	    }
	    ArrayList arrayList = LauncherModel.sCommonAppsCN;
	    // Clearing and refilling under the list's monitor keeps readers that also lock it from
	    // seeing a half-built list. The slower resolution work is done before the lock is taken.
	    synchronized (arrayList) {
		arrayList.clear();
		arrayList.addAll(infos);
	    }
	}
    }
}
