package com.jallevia.launcher;

/** The activity that hosts launcher views such as {@link Folder} and {@link Hotseat}. */
public interface ActivityContext {
    /**
     * Its layout params place floating frames, such as the widget resize frame.
     */
    DragLayer getDragLayer();
}
