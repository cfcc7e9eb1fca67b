package com.jallevia.launcher;

import com.jallevia.ripple.layout.RippleView;

/** Told when the "go" button of a {@link ParallelSpaceTipsDialog} has been tapped. */
public interface ParallelSpaceTipsDialog$OnGoButtonOnclickListener {
    /**
     * Wired to the go button's onRippleCompleteListener in ParallelSpaceTipsDialog.
     */
    void onComplete(RippleView goButton);
}
