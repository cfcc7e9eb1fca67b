package com.jallevia.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Seek bar whose thumb cannot pass a limit below its maximum, used where a bigger icon would no
 * longer fit the desktop grid.
 */
public class IconScaleSeekBar extends SeekBar {
    private int mProgressAvailable = -1;

    public IconScaleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The highest progress the user can reach; -1, the default, means the full range. */
    public void setProgressAvailable(int available) {
        mProgressAvailable = available;
        // Lowering the limit also pulls the current progress down to it.
        if (available >= 0 && getProgress() > available) {
            setProgress(available);
        }
    }

    @Override
    public synchronized void setProgress(int progress) {
        // Values above the limit become the limit; -1 turns the limit off.
        if (mProgressAvailable >= 0 && progress > mProgressAvailable) {
            progress = mProgressAvailable;
        }
        super.setProgress(progress);
    }
}
