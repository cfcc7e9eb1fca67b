package com.jallevia.launcher;

import android.view.View;

/** The "exit" button of the first-run terms screen: declining the terms closes the launcher. */
public final class ExitClickListener implements View.OnClickListener {
    final LauncherLoadingTermsView termsView;
    final int kind;

    public ExitClickListener(LauncherLoadingTermsView termsView, int kind) {
        this.termsView = termsView;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Finishing the launcher's activity is all a click does.
        LauncherLoadingTermsView.getLauncher(termsView).finish();
    }
}
