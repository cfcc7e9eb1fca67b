package com.jallevia.launcher;

/**
 * The drawer background colour choice of the drawer menu: remembers the tab host and the
 * background style that was set before, for the shared change listener LauncherSetting$66.
 */
final class AppsCustomizeTabHost$10 {
    final AppsCustomizeTabHost owner;
    final AppsCustomizeTabHost this$0;
    final String styleBefore;

    AppsCustomizeTabHost$10(AppsCustomizeTabHost owner, String styleBefore) {
        this.owner = owner;
        this.this$0 = owner;
        this.styleBefore = styleBefore;
    }
}
