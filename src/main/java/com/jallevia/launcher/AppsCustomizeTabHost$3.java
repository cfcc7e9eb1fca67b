package com.jallevia.launcher;

/**
 * The drawer's own sort choice: hands the tab host to the shared change listener,
 * new DrawerPrefActivity$1(new AppsCustomizeTabHost$3(tabHost), 2), whose default branch stores
 * the sort mode and updates the drawer.
 */
final class AppsCustomizeTabHost$3 {
    final AppsCustomizeTabHost this$0;

    AppsCustomizeTabHost$3(AppsCustomizeTabHost tabHost) {
        this$0 = tabHost;
    }
}
