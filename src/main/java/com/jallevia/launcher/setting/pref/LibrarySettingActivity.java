/*
 * Settings page for the app-library mode. It inflates a preference XML and wires three entries,
 * styling the action bars, status bar and lists by the inherited model string and night mode. The
 * drawer entry starts another activity with request code 1717, and onActivityResult relaunches
 * this page when that request returns. The app_library entry restyles its nested screen's dialog
 * on every click. The pref_app_library switch reads its state from the default shared preferences
 * and writes changes through PrefsManager, while pause and resume are reported to the Umeng
 * analytics agent.
 */
package com.jallevia.launcher.setting.pref;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.TwoStatePreference;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.model.x.launcher.R;
import com.umeng.analytics.MobclickAgent;
import com.jallevia.launcher.DrawerPrefActivity;
import com.jallevia.launcher.LauncherSetting;
import com.jallevia.launcher.Utilities;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.theme.ThemeUtil;

import prefs.PrefsManager;

public class LibrarySettingActivity extends BaseSettingActivity {

    /**
     * Night mode as read once in onCreate; only the non-iOS styling of the main list uses it,
     * while other branches read the setting again.
     */
    private boolean mNightMode = false;
    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come after super.onCreate so the activity context is ready for reading settings.
        mNightMode = SettingData.getNightModeEnable(this);
        addPreferencesFromResource(R.xml.launcher_settings_library_mode);
        TextUtils.equals("com.model.x.launcher", "com.welrovan.os.launcher");
        // Up arrow shown without the app icon; the Up click itself is wired near the end of
        // onCreate.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }

        // The cast assumes the XML declares drawer as a PreferenceScreen; a null result, when the
        // key is absent, skips the wiring.
        final PreferenceScreen drawer = (PreferenceScreen) findPreference("drawer");
        if (drawer != null) {
            drawer.setOnPreferenceClickListener( new PreferenceScreen.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    try {
                        Intent i = new Intent(LibrarySettingActivity.this, DrawerPrefActivity.class);
                        int tab = LibrarySettingActivity.DEFAULT_INDEX;
                        // Request code 1717 must match the check in onActivityResult, which
                        // relaunches this page when the drawer screen returns.
                        startActivityForResult(i, 1717);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returning true consumes the click, so the PreferenceScreen does not also
                    // open its own nested dialog.
                    return true;
                }
            });
        }

        PreferenceScreen appLibraryPerferenceScreen = (PreferenceScreen) findPreference("app_library");
        if (appLibraryPerferenceScreen != null) {
            appLibraryPerferenceScreen.setOnPreferenceClickListener(new PreferenceScreen.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // The nested screen shows as a dialog with its own action bar, set up here the
                    // same way as the activity's bar in onCreate.
                    ActionBar actionBar = appLibraryPerferenceScreen.getDialog().getActionBar();
                    Context context = appLibraryPerferenceScreen.getDialog().getContext();
                    if (actionBar != null) {
                        actionBar.setHomeButtonEnabled(true);
                        actionBar.setDisplayHomeAsUpEnabled(true);
                        actionBar.setDisplayShowHomeEnabled(false);
                    }
                    int colorPrimary = ThemeUtil.getColorPrimary(LibrarySettingActivity.this);
                    if (actionBar != null) {
                        // Night mode uses the theme primary color; otherwise the model picks the
                        // color, and any model not listed leaves the background unchanged because
                        // the switch has no default.
                        if (isNightMode) {
                            actionBar.setBackgroundDrawable(new ColorDrawable(colorPrimary));
                        } else {
                            switch (mModel) {
                                case "launcher_model_s10":
                                    actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_primary_s)));
                                    break;
                                case "launcher_model_ios":
                                case "launcher_model_normal":
                                    // The same literal is used for the dialog status bar and the
                                    // iOS day list background, so bar and list match.
                                    actionBar.setBackgroundDrawable(new ColorDrawable(0xfff2eff6));
                                    break;
                            }
                        }
                    }
                    // Status bar coloring needs API 21 (Lollipop) or later; below that only the
                    // action bar is colored.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        colorPrimary = ThemeUtil.getColorPrimary(LibrarySettingActivity.this);
                        switch (mModel) {
                            case "launcher_model_s10":
                                LauncherSetting.setDialogStatusBarColor(appLibraryPerferenceScreen, isNightMode ? colorPrimary : getResources().getColor(R.color.color_primary_s));
                                break;
                            case "launcher_model_ios":
                            case "launcher_model_normal":
                                LauncherSetting.setDialogStatusBarColor(appLibraryPerferenceScreen, isNightMode ? colorPrimary : 0xfff2eff6);
                                break;
                        }
                    }
                    // A light status bar draws dark icons, used only in day mode for the normal
                    // and iOS models, whose bar color is the light literal above.
                    if (!isNightMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && (mModel.equals("launcher_model_normal") || mModel.equals("launcher_model_ios"))) {
                        final Dialog dialog = appLibraryPerferenceScreen.getDialog();
                        Window window = dialog.getWindow();
                        //获取当前的 system ui
                        int sysUi = window.getDecorView().getWindowSystemUiVisibility();
                        //添加、更新新标记
                        sysUi |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                        //设置 system ui
                        window.getDecorView().setSystemUiVisibility(sysUi);
                    }
                    // The dialog is fetched again because the earlier variable lives only inside
                    // the if block.
                    final Dialog dialog = appLibraryPerferenceScreen.getDialog();
                    ListView listView = (ListView) dialog.findViewById(android.R.id.list);
                    if (listView != null) {
                        // Models other than iOS lose all horizontal list padding; top and bottom
                        // padding stay as they were.
                        if (!mModel.equals("launcher_model_ios")) {
                            listView.setPadding(0, listView.getPaddingTop(), 0, listView.getPaddingBottom());
                        }
                        if (Utilities.IS_IOS_LAUNCHER) {
                            final boolean nightMode = SettingData.getNightModeEnable(LibrarySettingActivity.this);
                            boolean isContentAd = appLibraryPerferenceScreen.getKey().equals("gesture");
                            if (nightMode){
                                listView.setDivider(getResources().getDrawable(isContentAd ? R.drawable.launcher_setting_list_divider_line_dark : R.drawable.launcher_setting_inner_list_divider_line_dark));
                                listView.setBackgroundColor(0xff171717);
                            }else {
                                listView.setDivider(getResources().getDrawable(isContentAd ? R.drawable.launcher_setting_list_divider_line : R.drawable.launcher_setting_inner_list_divider_line));
                                listView.setBackgroundColor(0xfff2eff6);
                            }
                            listView.setDividerHeight(1);
                        } else {
                            // Night mode is checked through the dialog's context; in day mode the
                            // list keeps its default divider and background.
                            if (SettingData.getNightModeEnable(context)) {
                                listView.setDivider(new ColorDrawable(ContextCompat.getColor(context,R.color.setting_line_color)));
                                listView.setDividerHeight(1);
                                listView.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context,R.color.setting_item_color)));
                            }
                        }
                    }

                    // Walks up from the Up icon to the widest clickable container: the grandparent
                    // if it is a LinearLayout, else the FrameLayout parent, else the icon itself.
                    // A click there dismisses the dialog, so Up leaves the nested screen.
                    View activityRoot = dialog.findViewById(android.R.id.home);
                    if (activityRoot != null) {
                        final View.OnClickListener dismissListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        };
                        ViewParent parent = activityRoot.getParent();
                        if (parent instanceof FrameLayout) {
                            ViewGroup actionHomeContainer = (ViewGroup) parent.getParent();
                            if (actionHomeContainer instanceof LinearLayout) {
                                actionHomeContainer.setOnClickListener(dismissListener);
                            } else {
                                ((FrameLayout) parent).setOnClickListener(dismissListener);
                            }
                        } else {
                            activityRoot.setOnClickListener(dismissListener);
                        }
                    }
                    // Returning false consumes no key, so Back still closes the dialog through its
                    // default handling.
                    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            return false;
                        }
                    });
                    // Returning false leaves the click to the screen's default handling.
                    return false;
                }
            });
        }

        TwoStatePreference appLibraryPreference = (TwoStatePreference) findPreference("pref_app_library");
        if (appLibraryPreference != null) {
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            // The switch reads the default shared preferences and counts as on when the key has
            // never been written.
            appLibraryPreference.setChecked(sharedPrefs.getBoolean("pref_app_library_enable", true));
            appLibraryPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // Preference.performClick runs the preference's own onClick before this
                    // listener, so isChecked already holds the toggled state that gets stored.
                    if(((TwoStatePreference) preference).isChecked()) {
                        Uri uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
                        // The value is committed to the PrefsManager preferences file named by
                        // getPreferencesName.
                        PrefsManager.getInstance(LibrarySettingActivity.this).commitBoolean(PrefsManager.getPreferencesName(LibrarySettingActivity.this), "pref_app_library_enable", true);
                    } else {
                        Uri uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
                        PrefsManager.getInstance(LibrarySettingActivity.this).commitBoolean(PrefsManager.getPreferencesName(LibrarySettingActivity.this), "pref_app_library_enable", false);
                    }
                    return false;
                }
            });
        }

        ListView listView = getListView();
        if (listView != null) {
            // The main list gets the same zero side padding rule as the nested screen, while the
            // iOS model gets left and right padding from dimension resources, cast to whole
            // pixels.
            if (!mModel.equals("launcher_model_ios")) {
                listView.setPadding(0, listView.getPaddingTop(), 0, listView.getPaddingBottom());
            } else {
                listView.setPadding(
                        (int) getResources().getDimension(R.dimen.app_widget_preview_padding_left),
                        listView.getPaddingTop(),
                        (int) getResources().getDimension(R.dimen.app_widget_preview_padding_right),
                        listView.getPaddingBottom());
            }
            if (Utilities.IS_IOS_LAUNCHER) {
                final boolean nightMode = SettingData.getNightModeEnable(this);
                if (nightMode){
                    listView.setDivider(getResources().getDrawable(R.drawable.launcher_setting_inner_list_divider_line_dark));
                    // Night background of the main list; the nested screen's iOS night list uses a
                    // different literal.
                    listView.setBackgroundColor(0xff222222);
                }else {
                    listView.setDivider(getResources().getDrawable(R.drawable.launcher_setting_inner_list_divider_line));
                    listView.setBackgroundColor(0xfff2eff6);
                }
                listView.setDividerHeight(1);
            } else {
                if (mNightMode) {
                    listView.setDivider(new ColorDrawable(ContextCompat.getColor(this,R.color.setting_line_color)));
                    listView.setDividerHeight(1);
                    listView.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this,R.color.setting_item_color)));
                }
            }
        }

        Resources resources = getResources();
        Resources mResources = Resources.getSystem();
        // Looks up the platform's id named up by name; the view found with it is the Up image in
        // the action bar.
        int idLeft = mResources.getIdentifier("up", "id", "android");
        if (getString(idLeft) != null) {
            ImageView iv = (ImageView) findViewById(idLeft);
            // The image's grandparent is the home container; clicking it finishes the activity, so
            // Up acts like Back.
            if (iv != null && iv.getParent().getParent() != null) {
                ((View) iv.getParent().getParent()).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result code, so even backing out of the drawer screen relaunches this
        // page.
        if (requestCode == 1717) {
            // 从抽屉设置返回后重启本页面
            finish();
            // The same intent reopens this page, and zero transitions hide the swap between the
            // finishing and the new instance.
            startActivity(getIntent());
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Reports leaving the page to the analytics agent, paired with the call in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
