/*
 * Animator end listener that does one of two jobs, chosen by branchIndex. With 0 it reports the
 * end of a transition to both the source and target views. With any other value it removes a
 * folder icon from its cell layout and deletes that folder's contents from the database.
 */
package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class Launcher$66
    extends AnimatorListenerAdapter
{
    final Launcher launcher;
    final Object toView;
    final View fromView;
    /**
     * Chooses the end behaviour. The folder branch casts fromView to FolderIcon and toView to
     * FolderInfo, so the constructor must receive objects of those types when the value is not 0.
     */
    public final int branchIndex;

    public Launcher$66(Launcher launcher, ViewGroup viewgroup, Object toView, int i)
    {
        super();
        branchIndex = i;
        this.launcher = launcher;
        fromView = viewgroup;
        this.toView = toView;
    }

public final void onAnimationEnd(Animator animator) {
		switch(branchIndex) {
		case 0:
		{
	        Launcher launcher = this.launcher;
	        launcher.dispatchOnLauncherTransitionEnd(fromView, true, false);
	        launcher.dispatchOnLauncherTransitionEnd((View) toView, true, false);
	        break;
		}
			
		default:
		{
	        Launcher launcher1 = launcher;
	        // The icon is removed through the cell layout that the workspace reports as its
	        // parent.
	        launcher1.mWorkspace.getParentCellLayoutForView((FolderIcon) fromView).removeView((FolderIcon) fromView);
	        LauncherModel.deleteFolderContentsFromDatabase(launcher1, (FolderInfo) toView);
	        break;
		}
		}
	}
}
