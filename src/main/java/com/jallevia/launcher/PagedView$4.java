package com.jallevia.launcher;


/**
 * Deferred task of two overview buttons. Kind 6: the add button opens the add menu. Kind 7: the
 * theme button opens the theme store.
 */
final class PagedView$4 implements Runnable {
    final Object target;
    public final int kind;

    public PagedView$4(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // target must be a Launcher$42. Any other object throws ClassCastException.
        Launcher launcher = ((Launcher$42) target).this$0;
        // Any kind other than 6 opens the theme store.
        if (kind == 6) {
            launcher.onClickAddButton(null);
        } else {
            launcher.onClickThemeButton(null);
        }
    }
}
