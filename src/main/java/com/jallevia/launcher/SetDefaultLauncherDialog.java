/*
 * Shows a title-less dialog with a transparent window around its layout. The go button gets a
 * handler built with this dialog, and cancel only dismisses it. The go listener is stored by
 * setListener and read through the static getListener.
 */
package com.jallevia.launcher;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.model.x.launcher.R;

/**
 * Invites the user to make this launcher the default home app. "Go" is handled by the listener,
 * which closes the dialog and opens the system choice.
 */
public class SetDefaultLauncherDialog extends Dialog {
    private SetDefaultLauncherDialog$OnGoButtonOnclickListener mListener;

    public SetDefaultLauncherDialog(Context context) {
        super(context);
    }

    public void setListener(SetDefaultLauncherDialog$OnGoButtonOnclickListener listener) {
        mListener = listener;
    }

    /**
     * Static access to mListener for code that holds only the dialog.
     */
    public static SetDefaultLauncherDialog$OnGoButtonOnclickListener getListener(SetDefaultLauncherDialog dialog) {
        return dialog.mListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this call
        // must come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.set_default_launcher_dialog);
        if (getWindow() != null) {
            // A transparent window background lets only the layout's own drawing show.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        findViewById(R.id.set_default_launcher_dialog_go).setOnClickListener(new Launcher$44(this, 6));
        findViewById(R.id.set_default_launcher_dialog_cancel).setOnClickListener(v -> dismiss());
    }
}
