/*
 * Handles a tap on one sidebar shortcut row by launching what its ShortcutItem points to. onClick
 * reports the intent to LaunchHelper.onLaunch and routes this launcher's own settings and theme
 * entries to their screens. Otherwise it starts the stored intent, and as a last resort it
 * rebuilds a launch intent from the component name string. Every failure is caught, so a tap that
 * cannot launch anything only prints a stack trace.
 */
package app.sidebar.widget;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.jallevia.launcher.LaunchHelper;
import com.jallevia.launcher.LauncherSetting;
import com.jallevia.launcher.ShortcutInfo;

public final class ShortcutClickListener implements View.OnClickListener {
    /**
     * Adapter index fixed at bind time; if items changes before the tap, it reads whatever now
     * sits there, and an out-of-range index ends in the outer catch.
     */
    public final int position;
    public final SuggestionAdapter adapter;

    public ShortcutClickListener(SuggestionAdapter suggestionAdapter, int i) {
        this.adapter = suggestionAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        int i = this.position;
        SuggestionAdapter suggestionAdapter = this.adapter;
        try {
            ShortcutInfo shortcutInfo = ((ShortcutItem) suggestionAdapter.items.get(i)).info;
            String str = ((ShortcutItem) suggestionAdapter.items.get(i)).componentName;
            Intent intent = shortcutInfo.intent;
            LaunchHelper.onLaunch(intent);
            if (TextUtils.equals(str, "com.model.x.launcher") && intent != null) {
                String intent2 = intent.toString();
                // Matched on the intent's text form; "launcher_setting" is tested first, so an
                // intent mentioning both goes to settings.
                if (intent2.contains("launcher_setting")) {
                    LauncherSetting.startLauncherSetting(suggestionAdapter.context);
                    return;
                } else if (intent2.contains("theme")) {
                    KKStoreTabHostActivity.launchTab(null, suggestionAdapter.context, false, 0);
                    return;
                }
            }
            try {
                Intent intent3 = ((ShortcutItem) suggestionAdapter.items.get(i)).info.intent;
                if (intent3 != null) {
                    suggestionAdapter.context.startActivity(intent3);
                    return;
                }
            } catch (Exception e) {
            }
            // Reached when the intent is null or startActivity threw; the string must have the
            // "package/class" form, otherwise unflattenFromString yields null and nothing starts.
            ComponentName unflattenFromString = ComponentName.unflattenFromString(str);
            if (unflattenFromString != null) {
                Intent makeRestartActivityTask = Intent.makeRestartActivityTask(unflattenFromString);
                if (makeRestartActivityTask != null) {
                    try {
                        makeRestartActivityTask.setPackage(makeRestartActivityTask.getComponent().getPackageName());
                        suggestionAdapter.context.startActivity(makeRestartActivityTask);
                    } catch (Exception e2) {
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
