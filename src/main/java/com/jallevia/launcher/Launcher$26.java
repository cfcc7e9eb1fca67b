/*
 * Cancel listener that shows a toast saying the list is sorted A-Z when the dialog is cancelled
 * while the shared flag is set.
 */
package com.jallevia.launcher;

import android.content.DialogInterface;
import android.widget.Toast;

final class Launcher$26 implements DialogInterface.OnCancelListener {
        final Launcher launcher;
        /**
         * One-element array, so a flag set by other code after construction is still seen here.
         */
        final boolean[] noClassify;


        public Launcher$26(Launcher mLauncher, boolean[] mNoClassify) {
            super();
            this.launcher = mLauncher;
            this.noClassify = mNoClassify;
        }

        @Override
        public final void onCancel(DialogInterface dialog) {
            if (this.noClassify[0]) {
                Toast.makeText(this.launcher, "Now it's A-Z sort.", Toast.LENGTH_LONG).show();
            }
        }

    }
