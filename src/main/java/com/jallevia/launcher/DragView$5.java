package com.jallevia.launcher;

/** Deferred task of the overview's widget button: kind 5 opens the widget list. */
final class DragView$5 implements Runnable {
    final Object target;
    public final int kind;

    public DragView$5(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((Launcher$41) target).this$0.onClickAddWidgetButton(null);
    }
}
