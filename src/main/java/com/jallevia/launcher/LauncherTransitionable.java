package com.jallevia.launcher;

/**
 * A view that takes part in the launcher's state transitions (desktop, drawer, widgets): it is told
 * when a transition starts, how far it has got (0 to 1) and when it has ended.
 */
public interface LauncherTransitionable {
    void onLauncherTransitionStart(Launcher l, boolean animated, boolean toWorkspace);

    /**
     * t runs from 0 at the start of the transition to 1 at its end.
     */
    void onLauncherTransitionStep(Launcher l, float t);

    void onLauncherTransitionEnd(Launcher l, boolean animated, boolean toWorkspace);
}
