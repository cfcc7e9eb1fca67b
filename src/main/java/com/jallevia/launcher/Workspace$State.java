/*
 * Modes the workspace switches between in setState and its touch handling.
 */
package com.jallevia.launcher;


public enum Workspace$State {
    NORMAL, NORMAL_HIDDEN, SPRING_LOADED, SMALL, OVERVIEW
}
