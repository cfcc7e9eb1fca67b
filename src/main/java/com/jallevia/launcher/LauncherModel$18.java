/*
 * Comparator with two modes. Mode 0 sorts any ItemInfo by a key built from its trimmed title,
 * compared with the supplied Collator. A title not starting with an ASCII letter is replaced by
 * WordLocaleUtils' first-letter form. Any other mode treats the field as a ChoseAppsActivity and
 * sorts AppInfo so that selected apps come before unselected ones, then by the same title key and
 * component name.
 */
package com.jallevia.launcher;

import android.content.ComponentName;

import com.jallevia.launcher.util.WordLocaleUtils;

import java.text.Collator;
import java.util.Comparator;

final class LauncherModel$18 implements Comparator {
    public final int mode;
    final Object collator;

    public LauncherModel$18(Object collator, int i) {
        mode = i;
        this.collator = collator;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (mode) {
            case 0:
                ItemInfo first = (ItemInfo) a;
                ItemInfo second = (ItemInfo) b;
                // An empty or missing title keeps the empty key. Example: "  Maps " trims to
                // "Maps", whose first character is a letter, so it is used as is. A title starting
                // with a digit or a non-Latin character is replaced by getFirstLetter's result.
                String key1 = "";
                if (!(first.title == null)) {
                    key1 = first.title.toString().trim();
                }
                if (key1.length() == 0) {
                    key1 = "";
                } else if (!key1.substring(0, 1).matches("[a-zA-Z]+")) {
                    key1 = WordLocaleUtils.getIntance().getFirstLetter(key1);
                }
                String key2 = "";
                if (!(second.title == null)) {
                    key2 = second.title.toString().trim();
                }
                if (key2.length() == 0) {
                    key2 = "";
                } else if (!key2.substring(0, 1).matches("[a-zA-Z]+")) {
                    key2 = WordLocaleUtils.getIntance().getFirstLetter(key2);
                }
                int ret = ((Collator) collator).compare(key1, key2);
                if (ret == 0) {
                    // Ties are broken by component name so equal keys still order consistently; items
                    // without one (folders) tie with each other and come before those with one.
                    return Comparator.<ComponentName>nullsFirst(Comparator.naturalOrder()).compare(first.componentName, second.componentName);
                }
                return ret;
            default:
                AppInfo firstAppInfo = (AppInfo) a;
                AppInfo secondAppInfo = (AppInfo) b;
                int result = 0;
                // If either app is null the result stays 0, so null entries compare equal to
                // everything.
                if (!(firstAppInfo == null || secondAppInfo == null)) {
                    boolean firstSelected;
                    boolean secondSelected;
                    // A fresh Collator for the default locale is used here, because in this mode
                    // the stored object is the activity.
                    Collator comparator = Collator.getInstance();
                    ChoseAppsActivity mContext = (ChoseAppsActivity) collator;
                    // Selection is read from mSelectApps when it has entries, otherwise from
                    // mSelectAppsWithUser via indexOfApp. With both empty or null, no app counts
                    // as selected and only the title order applies.
                    if (mContext.mSelectApps == null || mContext.mSelectApps.isEmpty()) {
                        if (mContext.mSelectAppsWithUser == null || mContext.mSelectAppsWithUser.isEmpty()) {
                            secondSelected = false;
                            firstSelected = false;
                        } else {
                            boolean selected;
                            if (ChoseAppsActivity.indexOfApp(mContext.mSelectAppsWithUser, firstAppInfo.componentName) > -1) {
                                selected = true;
                            } else {
                                selected = false;
                            }
                            firstSelected = selected;
                            if (ChoseAppsActivity.indexOfApp(mContext.mSelectAppsWithUser, secondAppInfo.componentName) > -1) {
                                selected = true;
                            } else {
                                selected = false;
                            }
                            secondSelected = selected;
                        }
                    } else {
                        boolean selected;
                        if (mContext.mSelectApps.indexOf(firstAppInfo.componentName) > -1) {
                            selected = true;
                        } else {
                            selected = false;
                        }
                        firstSelected = selected;
                        if (mContext.mSelectApps.indexOf(secondAppInfo.componentName) > -1) {
                            selected = true;
                        } else {
                            selected = false;
                        }
                        secondSelected = selected;
                    }
                    // Example: a selected app against an unselected one gives -1, putting the
                    // selected app first regardless of titles.
                    if (firstSelected && !secondSelected) {
                        result = -1;
                    } else if (secondSelected && !firstSelected) {
                        result = 1;
                    } else {
                        String key3 = "";
                        if (!(firstAppInfo.title == null)) {
                            key3 = firstAppInfo.title.toString().trim();
                        }
                        if (key3.length() == 0) {
                            key3 = "";
                        } else if (!key3.substring(0, 1).matches("[a-zA-Z]+")) {
                            key3 = WordLocaleUtils.getIntance().getFirstLetter(key3);
                        }
                        String key4 = "";
                        if (!(secondAppInfo.title == null)) {
                            key4 = secondAppInfo.title.toString().trim();
                        }
                        if (key4.length() == 0) {
                            key4 = "";
                        } else if (!key4.substring(0, 1).matches("[a-zA-Z]+")) {
                            key4 = WordLocaleUtils.getIntance().getFirstLetter(key4);
                        }
                        result = comparator.compare(key3, key4);
                        if (result == 0) {
                            // Unlike mode 0, the tie-break calls compareTo directly on the first
                            // app's component name.
                            result = firstAppInfo.componentName.compareTo(secondAppInfo.componentName);
                        }
                    }
                }
                return result;
        }
    }
}
