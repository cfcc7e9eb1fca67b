/*
 * Dialog whose layout is built in code when it is created: a message naming the app, then a row
 * aligned to the end with a cancel button and a ripple view wrapping the go text. The go listener
 * is made once in the constructor and kept in a final field. It is set as the ripple view's
 * completion callback, and getListener hands the same instance to other code. Because the field is
 * assigned before onCreate can run, it is never null when the layout is built.
 */
package com.jallevia.launcher;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallevia.ripple.layout.RippleView;
import com.model.x.launcher.R;

/**
 * Explains how to run a second copy of an app with a dual-app tool, and offers to get one.
 */
public class ParallelSpaceTipsDialog extends Dialog {
    private final String mAppName;
    private final ParallelSpaceTipsDialog$OnGoButtonOnclickListener mListener;

    public ParallelSpaceTipsDialog(Context context, String appName) {
        super(context);
        mAppName = appName;
        mListener = new Folder$12(this);
    }

    static ParallelSpaceTipsDialog$OnGoButtonOnclickListener getListener(ParallelSpaceTipsDialog dialog) {
        return dialog.mListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // 20 dp converted to pixels for this screen; used as the outer padding and, halved, as the
        // go text's top and bottom padding.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView message = new TextView(context);
        // The app name fills the placeholder of the tips string.
        message.setText(context.getString(R.string.parallel_space_tips, mAppName));
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        root.addView(message);
        LinearLayout buttons = new LinearLayout(context);
        // END keeps both buttons at the trailing side, which is the right side in left-to-right
        // layouts.
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(new Workspace$7(this, 5));
        RippleView go = new RippleView(context);
        TextView goText = new TextView(context);
        goText.setText(R.string.parallel_space_go);
        goText.setPadding(pad, pad / 2, pad, pad / 2);
        go.addView(goText);
        // Forwards the ripple view's completion to mListener, the same instance that getListener
        // returns.
        go.onRippleCompleteListener = mListener::onComplete;
        buttons.addView(cancel);
        buttons.addView(go);
        root.addView(buttons);
        setContentView(root);
    }
}
