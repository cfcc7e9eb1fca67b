package com.jallevia.launcher;

import android.content.Intent;
import android.net.Uri;

/**
 * The action of a ripple button, run once its ripple has played. Kind 0: the "go" button of the
 * dual-app tips dialog opens the store on a dual-app tool and closes the dialog.
 */
public final class DelayedRippleAction implements Runnable {
    final int kind;
    final Object target;
    final Object view;

    public DelayedRippleAction(int kind, Object target, Object view) {
        this.kind = kind;
        this.target = target;
        this.view = view;
    }

    @Override
    public void run() {
        // kind is never checked. Every instance runs the kind-0 action and needs target to be a
        // Folder$12.
        ParallelSpaceTipsDialog dialog = (ParallelSpaceTipsDialog) ((Folder$12) target).target;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=parallel%20space"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            dialog.getContext().startActivity(intent);
        } catch (RuntimeException e) {
            android.widget.Toast.makeText(dialog.getContext(), com.model.x.launcher.R.string.parallel_space_no_market,
                    android.widget.Toast.LENGTH_SHORT).show();
        }
        // The dialog closes whether or not the store opened.
        dialog.dismiss();
    }
}
