package com.jallevia.launcher;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;

/**
 * The paged list of the edit mode (wallpapers, widgets, effects). Its pages are rebuilt when the
 * prime state changes, since locked entries then open.
 */
public class EditModePagedView extends PagedViewWithDraggableItems {
    public EditModePagedView(Context context) {
        this(context, null);
    }

    public EditModePagedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditModePagedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Items in the edit mode pages are never dragged; every drag start is refused.
     */
    @Override
    protected boolean beginDragging(android.view.View v) {
        return false;
    }

    /** Rebuilds the pages, keeping the current one. */
    public static void updatePages(EditModePagedView view) {
        // Passing the current page keeps the rebuild from moving to another page.
        view.invalidatePageData(view.getCurrentPage(), false);
    }

    /** The confirm button of a locked entry's dialog: closes the dialog and goes on with action. */
    public static void onConfirmDialogClick(EditModePagedView view, Runnable action, DialogInterface dialog) {
        // The dialog is dismissed even when there is no action to run.
        dialog.dismiss();
        if (action != null) {
            action.run();
        }
    }
}
