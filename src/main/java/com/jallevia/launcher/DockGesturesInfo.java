/*
 * Builds and shows the dialog that lets the user assign swipe-up and swipe-down actions to one
 * dock item. showDockGesturesDialog inflates the layout and titles it from the item. It then loads
 * the saved "pref_dock_app_up_and_down" string from the default shared preferences and fills the
 * public up/down fields and button labels from the groups that match the item id. The confirm
 * handler DockGesturesInfo$3 later reads those same fields back to write the string. The static
 * accessors expose the item and launcher to those helper classes. Calling setRestartDockUporDonw
 * before reopening skips the reload once, so choices held in the fields survive a dialog rebuild.
 */
package com.jallevia.launcher;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.model.x.launcher.R;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.util.UIUtil;

import java.net.URISyntaxException;

public final class DockGesturesInfo {
    AlertDialog mAlertDialog;
    public Button dockSwipeDownSpinner;
    public Button dockSwipeUpSpinner;
    private ArrayAdapter<CharSequence> adapter;
    /**
     * Index into the gesture action entries for each direction; 0 is the default when nothing is
     * saved or the stored action is not recognised.
     */
    public int upSpinnerSwitch = 0;
    public int downSpinnerSwitch = 0;

    /**
     * App and shortcut payloads for each direction; showDockGesturesDialog resets them to
     * "null_string" and a launcher intent URI unless a restart is pending.
     */
    public String upLauncherApp = null;
    public String downLauncherApp = null;
    public String upShortcutIntent = null;
    public String downShortcutIntent = null;
    private final ItemInfo mInfo;
    private final Launcher mLauncher;
    private final LayoutInflater layoutInflater;
    /**
     * When true, the next showDockGesturesDialog keeps the current fields instead of reloading
     * them; that call then clears it.
     */
    private boolean isRestartDockUporDonw = false;

    /**
     * Clears the launcher's reference to this helper before dismissing, as the confirm handler
     * also does.
     */
    public static void dismissDialog(DockGesturesInfo dockGesturesInfo, DialogInterface dialogInterface) {
        Launcher launcher = dockGesturesInfo.mLauncher;
        if (launcher.dockGesturesInfo != null) {
            launcher.dockGesturesInfo = null;
        }
        dialogInterface.dismiss();
    }

    /**
     * Builds the label for action index i. Index 6 shows the third element that
     * UIUtil.initStringData returns for the app payload. Index 7 shows the shortcut_extra_name
     * extra of the parsed intent URI. Every other index, and a missing app label or extra, uses
     * the adapter entry.
     */
    private CharSequence getUpOrDownText(int i, boolean isUp) {
        String launcherApp;
        String shortIntent;
        if (isUp) {
            launcherApp = upLauncherApp;
            shortIntent = upShortcutIntent;
        } else {
            launcherApp = downLauncherApp;
            shortIntent = downShortcutIntent;
        }
        if (i == 6) {
            String[] initStringData = UIUtil.initStringData(launcherApp);
            if (initStringData != null && initStringData.length > 2) {
                return initStringData[2];
            }
        } else if (i == 7) {
            String stringExtra = null;
            try {
                stringExtra = Intent.parseUri(shortIntent, 0).getStringExtra("shortcut_extra_name");
                if(stringExtra == null){
                    return adapter.getItem(i);
                }
            } catch (URISyntaxException e) {
                // If the adapter has no entry at index 7 this yields null, and
                // setDockSwipeUpSpinner treats null as a cue to fall back to index 0.
                try {
                    return adapter.getItem(i);
                } catch (IndexOutOfBoundsException outOfRange) {
                    // falls through and returns null
                }
            }
            return stringExtra;
        }
        return this.adapter.getItem(i);
    }

    public static ItemInfo getInfo(DockGesturesInfo dockGesturesInfo) {
        return dockGesturesInfo.mInfo;
    }

    public static android.app.Activity getActivity(DockGesturesInfo dockGesturesInfo) {
        return dockGesturesInfo.mLauncher;
    }

    public static Launcher getLauncher(DockGesturesInfo dockGesturesInfo) {
        return dockGesturesInfo.mLauncher;
    }

    /**
     * Does nothing until showDockGesturesDialog has created the adapter, because the labels come
     * from it.
     */
    public final void setDockSwipeDownSpinner(int i) {
        if (this.adapter != null) {
            this.dockSwipeDownSpinner.setText(getUpOrDownText(i, false));
        }
    }

    public final void setDockSwipeUpSpinner(int i) {
        if (this.adapter != null) {
            CharSequence upOrDownText = getUpOrDownText(i, true);
            if (upOrDownText != null) {
                this.dockSwipeUpSpinner.setText(upOrDownText);
            } else {
                // Uses the first action's label when the chosen index produced no text.
                setDockSwipeUpSpinner(0);
            }
        }
    }

    public final void showDockGesturesDialog() {
        int i = R.string.dock_gestures;
        ViewGroup inflate = (ViewGroup) this.layoutInflater.inflate(R.layout.dialog_guestures_dock, null);
        TextView guestures_swipeup_text = inflate.findViewById( R.id.dockSwipeUpText);
        TextView guestures_swipedown_text = inflate.findViewById(R.id.dockSwipeDownText);
        Launcher launcher = this.mLauncher;
        // In night mode the swipe icons above both labels are replaced by the light drawables.
        if (SettingData.getNightModeEnable(launcher)) {
            Drawable mdrawable = launcher.getResources().getDrawable(R.drawable.destop_guest_ic_swipeup_light);
            Drawable mmdrawable = launcher.getResources().getDrawable(R.drawable.destop_guest_ic_swipedown_light);
            guestures_swipedown_text.setCompoundDrawablesWithIntrinsicBounds(null, mmdrawable, null, null);
            guestures_swipeup_text.setCompoundDrawablesWithIntrinsicBounds(null,mdrawable,null,null);
        }
        MaterialAlertDialogBuilder mderBuilder = Utilities.generateMDBuilder(this.mLauncher);
        mderBuilder.setView(inflate);
        // Uses the item's own title when it is set; otherwise folders get the folder gestures
        // title and other items the dock gestures title.
        if (this.mInfo instanceof FolderInfo) {
            if (this.mInfo.title == null || this.mInfo.title.equals("")) {
                mderBuilder.setTitle(R.string.folder_gestures);
            } else {
                mderBuilder.setTitle(this.mInfo.title);
            }
        } else {
            ItemInfo itemInfo = this.mInfo;
            if (itemInfo.title == null || itemInfo.title.equals("")) {
                mderBuilder.setTitle(i);
            } else {
                mderBuilder.setTitle(itemInfo.title);
            }
        }

        this.dockSwipeUpSpinner = (Button) inflate.findViewById(R.id.dockSwipeUpSpinner);
        this.dockSwipeDownSpinner = (Button) inflate.findViewById(R.id.dockSwipeDownSpinner);

        // Must be created before any setDock*Spinner call below, since those return early while
        // the adapter is null.
        this.adapter = ArrayAdapter.createFromResource(launcher, R.array.pref_guesture_action_entries, android.R.layout.simple_spinner_item);
        String savedGestures = PreferenceManager.getDefaultSharedPreferences(launcher).getString("pref_dock_app_up_and_down", null);
        // Saved entries come in groups of five: id, direction (3 up / 4 down), action, app, shortcut intent
        String[] split = savedGestures != null ? savedGestures.split("::") : null;
        // A pending restart keeps the user's in-progress choices; otherwise all fields are reset
        // to defaults and then overwritten from matching saved groups.
        if (!this.isRestartDockUporDonw) {
            this.upSpinnerSwitch = 0;
            this.downSpinnerSwitch = 0;
            this.upLauncherApp = "null_string";
            this.downLauncherApp = "null_string";
            this.upShortcutIntent = new Intent(this.mLauncher, Launcher.class).toURI();
            this.downShortcutIntent = new Intent(this.mLauncher, Launcher.class).toURI();
            if (split != null) {
                String itemId = this.mInfo.id + "";
                if (itemId != null) {
                    // Labels are reset first so that a direction with no saved group shows the
                    // index 0 label.
                    setDockSwipeUpSpinner(0);
                    setDockSwipeDownSpinner(0);
                    int i2 = 0;
                    // Walks group starts in steps of five. With 42::3::2::a::b::42::4::0::c::d::
                    // and item id 42, position 0 fills the up fields and position 5 fills the down
                    // fields.
                    while (i2 < split.length) {
                        if (split[i2].equals(itemId)) {
                            int switchGuestureStringToInt = UIUtil.switchGuestureStringToInt(split[i2 + 2]);
                            // An unrecognised action string maps to the default index 0.
                            if (switchGuestureStringToInt == -1) {
                                switchGuestureStringToInt = 0;
                            }
                            if (split[i2 + 1].equals("3")) {
                                this.upSpinnerSwitch = switchGuestureStringToInt;
                                this.upLauncherApp = split[i2 + 3];
                                this.upShortcutIntent = split[i2 + 4];
                                setDockSwipeUpSpinner(switchGuestureStringToInt);
                            } else if (split[i2 + 1].equals("4")) {
                                this.downSpinnerSwitch = switchGuestureStringToInt;
                                this.downLauncherApp = split[i2 + 3];
                                this.downShortcutIntent = split[i2 + 4];
                                setDockSwipeDownSpinner(switchGuestureStringToInt);
                            }
                        }
                        i2 += 5;
                    }
                }
            } else {
                setDockSwipeUpSpinner(0);
                setDockSwipeDownSpinner(0);
            }
        } else {
            setDockSwipeUpSpinner(this.upSpinnerSwitch);
            setDockSwipeDownSpinner(this.downSpinnerSwitch);
        }
        // Cleared so that keeping the current choices applies to exactly one rebuild.
        this.isRestartDockUporDonw = false;
        this.dockSwipeUpSpinner.setOnClickListener(new Folder$2(this, 2));
        this.dockSwipeDownSpinner.setOnClickListener(new Hotseat$3(this, 2));
        mderBuilder.setNegativeButton(R.string.cancel, new DefaultLauncherClickListener(this, 1));
        // The confirm handler gets the same split array so it can drop this item's old groups and
        // keep all others.
        mderBuilder.setPositiveButton(R.string.confirm, new DockGesturesInfo$3(this, split));
        this.mAlertDialog = mderBuilder.create();
        this.mAlertDialog.show();
    }


    public final void setRestartDockUporDonw() {
        this.isRestartDockUporDonw = true;
    }

    public DockGesturesInfo(Launcher launcher, ItemInfo iconInfo) {
        this.mLauncher = launcher;
        this.mInfo = iconInfo;
        // Inflater that showDockGesturesDialog uses to build the dialog layout.
        this.layoutInflater = (LayoutInflater) this.mLauncher.getSystemService("layout_inflater");
    }
}
