/*
 * Drives icon editing through the real activities: renaming one icon in the editor, choosing an
 * icon pack from the settings, toggling icon shapes, and picking a shape that changes a desktop
 * icon's bitmap. Each test starts the launcher through the private startHome, which clears
 * PrefsManager.instance and installs the host's apps. It then follows each activity that a step
 * starts by taking its intent from the application's started-activity queue with nextStarted and
 * building it with Robolectric. HomeScreenHost.waitForLoader or HomeScreenTouches.settle lets the
 * launcher's threads finish before every assert.
 */
package com.jallevia.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.preference.Preference;
import android.graphics.Color;
import android.preference.PreferenceScreen;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.extra.iconshape.activity.IconShapeSettingActivity;
import com.model.x.launcher.R;
import com.welrovan.editlib.EditInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import app.util2.PrimeHelper;

/** Icon editing: one icon's title, icon packs and the icon shape. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconEditJobsTest {
    @Test
    public void editedTitleShowsOnTheIconAtOnce() throws Exception {
        Launcher launcher = startHome();
        // The loop keeps the last page-0 view tagged Settings; if there is none, settings stays
        // null and the lines after it throw a NullPointerException.
        ViewGroup items = ((CellLayout) launcher.getWorkspace().getChildAt(0)).getShortcutsAndWidgets();
        BubbleTextView settings = null;
        for (int i = 0; i < items.getChildCount(); i++) {
            if (items.getChildAt(i).getTag() instanceof ItemInfo
                    && "Settings".contentEquals(((ItemInfo) items.getChildAt(i).getTag()).title)) {
                settings = (BubbleTextView) items.getChildAt(i);
            }
        }
        // The drag object carries the icon's tag as dragInfo; onActionClick with the value 105 is
        // expected to start the editor, which nextStarted then picks up.
        DropTarget$DragObject drag = new DropTarget$DragObject();
        drag.dragInfo = settings.getTag();
        new Workspace$25(launcher.getWorkspace(), (ItemInfo) settings.getTag(), settings, drag).onActionClick(settings, 105, drag);

        // The editor is built from the intent the launcher started, so it receives whatever extras
        // the launcher put there.
        EditInfoActivity editor = Robolectric.buildActivity(EditInfoActivity.class, nextStarted()).setup().get();
        ((EditText) editor.findViewById(R.id.edit_info_title)).setText("Setup");
        // After saving, the wait lets the change go through the worker and bind back; the checks
        // cover both the view's text and its tag's title.
        editor.findViewById(R.id.edit_info_save).performClick();
        HomeScreenHost.waitForLoader();
        assertEquals("Setup", settings.getText().toString());
        assertEquals("Setup", String.valueOf(((ItemInfo) settings.getTag()).title));
    }

    @Test
    public void pickedIconPackBecomesTheLaunchersIconTheme() throws Exception {
        // A package with an activity answering "org.adw.launcher.THEMES" is installed before the
        // launcher starts, so it is present when the launcher lists icon packs.
        PackageInfo pack = new PackageInfo();
        pack.packageName = "com.example.iconpack";
        pack.applicationInfo = new ApplicationInfo();
        pack.applicationInfo.packageName = pack.packageName;
        pack.applicationInfo.nonLocalizedLabel = "Round Icons";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pack);
        ComponentName theme = new ComponentName(pack.packageName, pack.packageName + ".Theme");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(theme);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForActivity(theme, new IntentFilter("org.adw.launcher.THEMES"));
        Launcher launcher = startHome();

        // Settings > Theme > Icon packs.
        LauncherSetting.startLauncherSetting(launcher, "theme", false);
        LauncherSetting settings = Robolectric.buildActivity(LauncherSetting.class, nextStarted()).setup().get();
        nextStarted(); // the Prime offer that the settings show a free user
        // Preference.performClick is not public, so it is called by reflection with the theme
        // screen as its argument.
        ReflectionHelpers.callInstanceMethod(settings.findPreference("pref_icon_packs"), "performClick",
                ReflectionHelpers.ClassParameter.from(PreferenceScreen.class, (PreferenceScreen) settings.findPreference("theme")));
        IconPackStoreActivity packs = SettingsSteps.startedActivity(IconPackStoreActivity.class);
        ListView list = packs.findViewById(R.id.icon_pack_list);
        // Clicks position 1 with id 1 and no view; the assert expects that row to apply
        // com.example.iconpack.
        list.performItemClick(null, 1, 1);
        HomeScreenHost.waitForLoader();
        assertEquals("com.example.iconpack", Launcher.getIconCache(launcher).getThemePackage());
    }

    @Test
    public void iconShapeIsReachedFromTheThemeSettings() throws Exception {
        Launcher launcher = startHome();
        LauncherSetting.startLauncherSetting(launcher, "theme", false);
        LauncherSetting settings = Robolectric.buildActivity(LauncherSetting.class, nextStarted()).setup().get();
        // This preference is clicked with the root screen as argument, not the theme screen used
        // for icon packs.
        Preference shape = settings.findPreference("pref_icon_shape");
        ReflectionHelpers.callInstanceMethod(shape, "performClick",
                ReflectionHelpers.ClassParameter.from(PreferenceScreen.class, settings.getPreferenceScreen()));

        IconShapeSettingActivity screen = Robolectric.buildActivity(IconShapeSettingActivity.class, nextStarted()).setup().get();
        // The state is compared with its value before the click, so the test holds whichever way
        // the preference started.
        boolean was = PrimeHelper.isIconShapeEnabled(screen);
        ((CompoundButton) screen.binding.switchView).performClick();
        HomeScreenHost.waitForLoader();
        assertEquals(!was, PrimeHelper.isIconShapeEnabled(screen));
    }

    @Test
    public void chosenShapeReachesTheDesktopIcons() throws Exception {
        Launcher launcher = startHome();
        // A pixel at the icon texture's horizontal middle, 4 rows from the top; it must be opaque
        // before any shape is chosen.
        int middle = Utilities.sIconTextureWidth / 2;
        assertEquals(0xff, Color.alpha(((ShortcutInfo) notesIcon(launcher).getTag()).mIcon.getPixel(middle, 4)));

        // Built without an intent; the heart option is found by its text among the decor view's
        // radio buttons.
        ActivityController<IconShapeSettingActivity> screen = Robolectric.buildActivity(IconShapeSettingActivity.class).setup();
        DesktopWidgets.find(screen.get().getWindow().getDecorView(),
                v -> v instanceof RadioButton && "heart".contentEquals(((RadioButton) v).getText())).performClick();
        // Ending the screen, then settle, idles the preferences writer's looper and the launcher's
        // threads so the new shape reaches the icon.
        screen.pause().stop().destroy();
        HomeScreenTouches.settle();
        // The heart's notch at the top middle of the icon.
        assertEquals(0, Color.alpha(((ShortcutInfo) notesIcon(launcher).getTag()).mIcon.getPixel(middle, 4)));
    }

    /**
     * Looked up afresh on each call, so the view and tag in use at that moment are read.
     */
    private static View notesIcon(Launcher launcher) {
        return HomeScreenTouches.item(HomeScreenTouches.page(launcher, 0), "Notes");
    }

    /**
     * Unlike HomeScreenTouches.start, it neither clears the first-run welcome flag nor adds extra
     * apps.
     */
    private static Launcher startHome() throws InterruptedException {
        // A fresh process: the preferences helper must not keep an earlier test's application.
        prefs.PrefsManager.instance = null;
        HomeScreenHost.installApps();
        return HomeScreenHost.startHome();
    }

    /**
     * Each call takes the next started intent off the application's queue, so calls consume them
     * in order, and it gives null when the queue is empty.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
