/*
 * Handles a choice in a theme dialog. Item 0 applies the theme at index action through the tab
 * view, item 1 opens a share chooser with a text message, and item 2 opens the store page. The
 * dialog is dismissed after any choice, including indices that have no action.
 */
package app.store.feed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.welrovan.theme.store.MineThemeTabView;
import com.model.x.launcher.R;
import com.jallevia.launcher.util.AppUtil;

public final class ThemeShareDialogListener implements DialogInterface.OnClickListener {
    public final MineThemeTabView activity;
    public final int action;
    public final String themeName;

    public ThemeShareDialogListener(MineThemeTabView activity, int action, String themeName) {
        this.activity = activity;
        this.action = action;
        this.themeName = themeName;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        String themeNameStr = themeName;
        MineThemeTabView activity = this.activity;
        if (i == 0) {
            activity.applyTheme(action);
        } else if (i == 1) {
            String packageNameStr = activity.context.getPackageName();
            try {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // The message is formatted with the theme name and the host app's package name;
                // failures such as a missing share target are ignored.
                String shareBody = activity.context.getString(R.string.theme_share_message, themeNameStr, packageNameStr);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, activity.context.getString(R.string.theme_share_subjuct));
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                activity.context.startActivity(Intent.createChooser(sharingIntent, activity.context.getString(R.string.btn_share)));
            } catch (Exception e) {
            }
        } else {
            Context _context = activity.context;
            if (i == 2) {
                // Opens the store page for the host app's own package, not the theme's.
                AppUtil.gotoGooglePlay(_context, _context.getPackageName());
            }
        }
        dialog.dismiss();
    }
}
