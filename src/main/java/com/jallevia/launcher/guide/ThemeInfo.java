/*
 * One selectable theme: a title string resource, a wallpaper drawable resource, a theme package
 * name, and an icon drawable name looked up at bind time.
 */
package com.jallevia.launcher.guide;

final class ThemeInfo {
    final int titleId;
    final int wallpaperId;
    final String themePkg;
    final String iconId;
    public ThemeInfo(int title, int id, String pkg, String iconId) {
        this.themePkg = pkg;
        this.titleId = title;
        this.iconId = iconId;
        this.wallpaperId = id;
    }
}
