/*
 * A builder-style wrapper around a platform Dialog. The constructor inflates the card layout once,
 * caches its title, message, content frame and buttons, and installs the card as the dialog's
 * content. Each setter edits those cached views and returns this for chaining. show, dismiss and
 * cancel go straight to the wrapped Dialog.
 */
package com.jallevia.launcher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.model.x.launcher.R;

/**
 * The launcher's simple card dialog: an optional title and message, an optional custom view
 * (setContentView puts it under the message, setView replaces the whole card) and up to two text
 * buttons. Button listeners decide themselves when to dismiss.
 */
public class MaterialDialog implements DialogInterface {
    private final Context mContext;
    private final Dialog mDialog;
    private final View mCard;
    private final TextView mTitleView;
    private final TextView mMessageView;
    private final FrameLayout mContentFrame;
    private final Button mPositiveButton;
    private final Button mNegativeButton;
    private final View mButtonBar;
    /**
     * Set only by setView; a non-null value means the card is no longer on screen.
     */
    private View mCustomView;

    public MaterialDialog(Context context) {
        mContext = context;
        mDialog = new Dialog(context, R.style.MaterialDialogTheme);
        // Must come before setContentView, because a window feature cannot be requested once
        // content has been set.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mCard = LayoutInflater.from(context).inflate(R.layout.material_dialog_layout, null);
        mTitleView = (TextView) mCard.findViewById(R.id.material_dialog_title);
        mMessageView = (TextView) mCard.findViewById(R.id.material_dialog_message);
        mContentFrame = (FrameLayout) mCard.findViewById(R.id.material_dialog_content);
        mPositiveButton = (Button) mCard.findViewById(R.id.material_dialog_positive);
        mNegativeButton = (Button) mCard.findViewById(R.id.material_dialog_negative);
        mButtonBar = mCard.findViewById(R.id.material_dialog_buttons);
        mDialog.setContentView(mCard);
        // Tapping outside cancels by default; callers can turn this off with
        // setCanceledOnTouchOutside.
        mDialog.setCanceledOnTouchOutside(true);
    }

    public MaterialDialog setTitle(int resId) {
        // getText keeps any styling in the resource string, which getString would drop.
        return setTitle(mContext.getText(resId));
    }

    public MaterialDialog setTitle(CharSequence title) {
        mTitleView.setText(title);
        // A null or empty title collapses the view to GONE, so the card leaves no gap above the
        // message.
        mTitleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
        return this;
    }

    public MaterialDialog setMessage(int resId) {
        return setMessage(mContext.getText(resId));
    }

    public MaterialDialog setMessage(CharSequence message) {
        mMessageView.setText(message);
        mMessageView.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);
        return this;
    }

    public MaterialDialog setPositiveButton(int resId, View.OnClickListener listener) {
        return setButton(mPositiveButton, mContext.getText(resId), listener);
    }

    public MaterialDialog setPositiveButton(CharSequence text, View.OnClickListener listener) {
        return setButton(mPositiveButton, text, listener);
    }

    public MaterialDialog setNegativeButton(int resId, View.OnClickListener listener) {
        return setButton(mNegativeButton, mContext.getText(resId), listener);
    }

    public MaterialDialog setNegativeButton(CharSequence text, View.OnClickListener listener) {
        return setButton(mNegativeButton, text, listener);
    }

    private MaterialDialog setButton(Button button, CharSequence text, View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(listener);
        // Showing one button also reveals the bar; the other button keeps whatever visibility the
        // layout gave it.
        button.setVisibility(View.VISIBLE);
        mButtonBar.setVisibility(View.VISIBLE);
        return this;
    }

    /** Puts view below the title and message, inside the card. */
    public MaterialDialog setContentView(View view) {
        // Clears earlier content, so a second call replaces views instead of stacking them.
        mContentFrame.removeAllViews();
        // A view may have only one parent; detaching it first avoids the exception addView throws
        // for a view that is still attached elsewhere.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        mContentFrame.addView(view);
        mContentFrame.setVisibility(View.VISIBLE);
        return this;
    }

    /** Shows view instead of the whole card. */
    public MaterialDialog setView(View view) {
        mCustomView = view;
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // Replaces the card entirely, so a title, message and buttons set on this dialog stop
        // showing.
        mDialog.setContentView(view);
        return this;
    }

    public MaterialDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public MaterialDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mDialog.setOnDismissListener(listener);
        return this;
    }

    /** Drops the window's own background, for custom views that draw their own card. */
    public void removeBackground() {
        Window window = mDialog.getWindow();
        if (window != null) {
            // A transparent window background lets the content's rounded corners show the screen
            // behind.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // With a custom view the card is not displayed, so only the default card's background is
        // cleared.
        if (mCustomView == null) {
            mCard.setBackground(null);
        }
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void show() {
        mDialog.show();
    }

    @Override
    public void dismiss() {
        mDialog.dismiss();
    }

    @Override
    public void cancel() {
        // Unlike dismiss, cancel also runs the dialog's cancel listener before dismissing.
        mDialog.cancel();
    }
}
