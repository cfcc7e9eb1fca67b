/*
 * Called by HomePageGestureGuide when its close button is tapped.
 */
package com.jallevia.launcher.guide;
public interface HomePageGestureGuide$OnCloseListener { void onClose(); }
