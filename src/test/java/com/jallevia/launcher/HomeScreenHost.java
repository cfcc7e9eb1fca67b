package com.jallevia.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The host's part of the start: a simulated phone with a few installed apps, the real Launcher
 * started with the manifest's HOME intent, and a text picture of what the home screen shows.
 */
public final class HomeScreenHost {
    /** Package, activity and label of the apps the phone has installed. */
    public static final String[][] APPS = {
            {"com.android.settings", "com.android.settings.Settings", "Settings"},
            {"com.android.calendar", "com.android.calendar.AllInOneActivity", "Calendar"},
            {"com.android.deskclock", "com.android.deskclock.DeskClock", "Clock"},
            {"com.android.calculator2", "com.android.calculator2.Calculator", "Calculator"},
            {"com.android.dialer", "com.android.dialer.DialtactsActivity", "Phone"},
            {"com.example.notes", "com.example.notes.NotesActivity", "Notes"},
    };

    /** The last started home activity's lifecycle, for a test that ends it. */
    public static ActivityController<Launcher> home;

    /**
     * Only static helpers; the class is never instantiated.
     */
    private HomeScreenHost() {
    }

    /**
     * Registers every APPS entry as an enabled package whose activity answers MAIN with category
     * LAUNCHER, so a query for launchable apps finds all six. Call this before the launcher starts
     * so its first load sees them.
     */
    public static void installApps() {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        for (String[] app : APPS) {
            PackageInfo info = new PackageInfo();
            info.packageName = app[0];
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = app[0];
            info.applicationInfo.nonLocalizedLabel = app[2];
            info.applicationInfo.enabled = true;
            pm.installPackage(info);
            ComponentName component = new ComponentName(app[0], app[1]);
            pm.addActivityIfNotPresent(component);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(component, filter);
            // The package has exactly one activity, the one added just above, so index 0 is it. It
            // gets the same label as the application, so a lookup through either one yields
            // app[2].
            pm.getInternalMutablePackageInfo(app[0]).activities[0].nonLocalizedLabel = app[2];
        }
    }

    /** Starts the activity that the manifest gives the HOME intent and waits for its items. */
    public static Launcher startHome() throws InterruptedException {
        // setPackage limits resolution to this app, so another HOME handler on the phone is never
        // picked.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ComponentName homeActivity = home.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
        // The explicit component keeps the manifest's choice in the intent that the activity is
        // built with.
        home.setComponent(homeActivity);
        // setup() runs create, start, postCreate, resume and visible. The controller is kept so a
        // test can finish the lifecycle.
        HomeScreenHost.home = Robolectric.buildActivity(Launcher.class, home).setup();
        waitForLoader();
        return HomeScreenHost.home.get();
    }

    /** Lets the model's worker thread and the main thread run until both are idle. */
    public static void waitForLoader() throws InterruptedException {
        // There is a fixed five rounds because work drained in one round may post more to either
        // thread. Work still chained after the fifth round is not waited for.
        for (int round = 0; round < 5; round++) {
            CountDownLatch latch = new CountDownLatch(1);
            // The countdown runs only after every task already queued on the worker has finished.
            LauncherModel.sWorker.post(latch::countDown);
            // The main looper is idled between 10 ms waits, so results the worker posts there run
            // while the worker is still busy.
            while (!latch.await(10, TimeUnit.MILLISECONDS)) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Runs main-thread work that the worker's last tasks posted.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Pages, each item's title and cell, and the dock, as the home screen shows them. */
    public static String describe(Launcher launcher) {
        StringBuilder out = new StringBuilder();
        Workspace workspace = launcher.getWorkspace();
        for (int i = 0; i < workspace.getChildCount(); i++) {
            CellLayout page = (CellLayout) workspace.getChildAt(i);
            // Pages are numbered from 1. For example: "Page 1:\n  [2,0] Clock\n  [0,1] Tools
            // (folder: Notes Phone)\n".
            out.append("Page ").append(i + 1).append(":\n");
            appendItems(out, page.getShortcutsAndWidgets());
        }
        out.append("Dock:\n");
        appendItems(out, launcher.getHotseat().getLayout().getShortcutsAndWidgets());
        return out.toString();
    }

    private static void appendItems(StringBuilder out, ViewGroup items) {
        for (int j = 0; j < items.getChildCount(); j++) {
            View view = items.getChildAt(j);
            // Children without an ItemInfo tag are left out of the picture.
            if (!(view.getTag() instanceof ItemInfo)) {
                continue;
            }
            ItemInfo info = (ItemInfo) view.getTag();
            // A null title is written as "null".
            out.append("  [").append(info.cellX).append(',').append(info.cellY).append("] ").append(info.title);
            if (info instanceof FolderInfo) {
                out.append(" (folder:");
                for (ShortcutInfo item : ((FolderInfo) info).contents) {
                    out.append(' ').append(item.title);
                }
                out.append(')');
            }
            out.append('\n');
        }
    }
}
