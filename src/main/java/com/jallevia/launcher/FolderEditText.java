/*
 * Text field for a folder's name that ties the soft keyboard to focus. showSoftInputFromWindow
 * stores the activity, makes the field focusable and asks for an always-visible keyboard, and
 * losing focus later switches that activity to always-hidden. The Back key ends folder-name
 * editing, so setFolder must be called before a Back key reaches onKeyPreIme.
 */
package com.jallevia.launcher;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class FolderEditText extends EditText {
    private Activity activity;
    private Folder mFolder;

    public FolderEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void showSoftInputFromWindow(Launcher activity) {
        this.activity = activity;
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        // Soft input mode 5 is SOFT_INPUT_STATE_ALWAYS_VISIBLE.
        activity.getWindow().setSoftInputMode(5);
    }

    public FolderEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void onFocusChanged(boolean hasFocus, int direction, Rect previouslyFocusedRect) {
        if (!hasFocus) {
            Activity activity = this.activity;
            // Nothing changes if showSoftInputFromWindow was never called, because activity is
            // still null; mode 3 is SOFT_INPUT_STATE_ALWAYS_HIDDEN.
            if (activity != null) {activity.getWindow().setSoftInputMode(3);}
        }
        super.onFocusChanged(hasFocus, direction, previouslyFocusedRect);
    }

    @Override
    public final boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK, and editing ends before the event goes on to the default
        // pre-IME handling.
        if (event.getKeyCode() == 4) {this.mFolder.doneEditingFolderName();}
        return super.onKeyPreIme(keyCode, event);
    }

    public final void setFolder(Folder mFolder) {
        this.mFolder = mFolder;
    }

}
