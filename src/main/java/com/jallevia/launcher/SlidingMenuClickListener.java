/*
 * View click listener that, in mode 0, moves the launcher's sliding menu back to item 0, and in
 * any other mode finishes a PrimeSubsectionActivity.
 */
package com.jallevia.launcher;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

public final class SlidingMenuClickListener implements View.OnClickListener {
    public final int mode;
    public final FragmentActivity activity;


    public SlidingMenuClickListener(FragmentActivity launcher, int mode) {
        this.mode = mode;
        activity = launcher;
    }
    @Override
    public void onClick(View v) {
        switch (mode){
            // Mode 0 needs the activity to be a Launcher, and other modes need a
            // PrimeSubsectionActivity; a mismatched type throws ClassCastException on click.
            case 0:
                BitmapDrawable background = Launcher.sBackgroundIconBelow;
                ((Launcher) activity).getSlidingMenu().viewAbove.setCurrentItemInternal(0,true,false,0);
                break;
            default:
                PrimeSubsectionActivity activity1 = (PrimeSubsectionActivity) activity;
                activity1.finish();
                break;
        }
    }
}
