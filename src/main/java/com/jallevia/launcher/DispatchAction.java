package com.jallevia.launcher;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Background work of the first-run screen. Kind 1: once the terms are accepted, the acceptance
 * is reported to analytics.
 */
public final class DispatchAction implements Runnable {
    final Object target;
    final int kind;

    public DispatchAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // kind is not checked. The target must be a Folder$14 holding a terms view.
        LauncherLoadingTermsView terms = (LauncherLoadingTermsView) ((Folder$14) target).target;
        // The application context is passed, not the view's own context.
        Context context = terms.getContext().getApplicationContext();
        MobclickAgent.onEvent(context, "terms_accepted");
    }
}
