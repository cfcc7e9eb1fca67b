/*
 * An empty marker type for the listener a SetDefaultLauncherDialog holds.
 */
package com.jallevia.launcher;
public interface SetDefaultLauncherDialog$OnGoButtonOnclickListener {}
