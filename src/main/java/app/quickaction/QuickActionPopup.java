package app.quickaction;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.model.x.launcher.R;

import app.popup.PopupActionListener;

/**
 * The long-press action popup of an app on the search page: a small window beside the pressed
 * view with one row per action; tapping a row hands its id to the listener and closes the popup.
 */
public final class QuickActionPopup {
    public final Context context;
    public final Rect anchorRect;
    public final View anchor;
    public final PopupActionListener listener;
    public final Dialog dialog;
    public final LinearLayout actionList;

    public QuickActionPopup(Context context, Rect anchorRect, View anchor, PopupActionListener listener) {
        this.context = context;
        // Copied, so later changes to the caller's Rect do not move the popup.
        this.anchorRect = new Rect(anchorRect);
        this.anchor = anchor;
        this.listener = listener;
        this.dialog = new Dialog(context, R.style.QuickActionPopup);
        // Inflated without a parent; setContentView below places it in the dialog's window.
        View content = LayoutInflater.from(context).inflate(R.layout.quick_action_popup, null);
        this.actionList = content.findViewById(R.id.quick_action_list);
        dialog.setContentView(content);
        // A tap outside closes the popup without calling the listener.
        dialog.setCanceledOnTouchOutside(true);
    }

    public void addAction(int id, int iconRes, int titleRes) {
        // Inflated against actionList with attachToRoot false so it gets the list's layout params;
        // addView below attaches it.
        View row = LayoutInflater.from(context).inflate(R.layout.quick_action_item, actionList, false);
        ((ImageView) row.findViewById(R.id.quick_action_icon)).setImageResource(iconRes);
        ((TextView) row.findViewById(R.id.quick_action_title)).setText(titleRes);
        row.setOnClickListener(v -> {
            // The popup closes before the listener runs; with a null listener a tap only closes
            // it.
            dialog.dismiss();
            if (listener != null) {
                listener.onAction(id);
            }
        });
        actionList.addView(row);
    }

    /** Shows the popup just below the pressed view, or above it when it sits low on the screen. */
    public void show() {
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // With this gravity, x and y are offsets from the window's top-left corner.
            lp.gravity = Gravity.TOP | Gravity.START;
            lp.x = anchorRect.left;
            int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
            // Below the anchor when its bottom is in the upper two thirds, else above it, one 48
            // dp row per action, never above the top. Example: height 1800, bottom 1300, top 1100,
            // three rows at density 3 gives y = 668.
            lp.y = anchorRect.bottom < screenHeight * 2 / 3 ? anchorRect.bottom : Math.max(0, anchorRect.top - actionList.getChildCount() * dp(48));
            window.setAttributes(lp);
        }
        dialog.show();
    }

    private int dp(int value) {
        // Rounded, so 48 dp at density 2.75 gives 132 px.
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
