package com.jallevia.launcher;


public enum Workspace$State {
    NORMAL, SPRING_LOADED, SMALL, OVERVIEW
}
