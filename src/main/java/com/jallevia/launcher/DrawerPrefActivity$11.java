/*
 * Seek bar listener for the drawer icon size dialog that copies the bar position into the dialog's
 * percent label. It keeps the dialog's decor view so each change can find the label. A progress of
 * 0 leaves the label as it was; any other value shows progress plus 40, so progress 60 reads
 * "100%".
 */
package com.jallevia.launcher;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.model.x.launcher.R;

final class DrawerPrefActivity$11 implements SeekBar.OnSeekBarChangeListener {
    final DrawerPrefActivity this$0;
    final View val$decorView;

    public DrawerPrefActivity$11(DrawerPrefActivity activity, View view) {
        this$0 = activity;
        this.val$decorView = view;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        TextView iconSizetextView = (TextView) this.val$decorView.findViewById(R.id.drawerIconSizetextView);
        int mode = DrawerPrefActivity.DEFAULT_MODE;
        if(progress != 0) {
            seekBar.setProgress(progress);
            // The bar starts at 40 percent
            iconSizetextView.setText(progress + 40 + "%");
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
