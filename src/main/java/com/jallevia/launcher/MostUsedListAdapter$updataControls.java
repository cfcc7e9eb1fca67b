package com.jallevia.launcher;

/** The screen that picks the most used apps; it updates its counts when the picks change. */
public interface MostUsedListAdapter$updataControls {
}
