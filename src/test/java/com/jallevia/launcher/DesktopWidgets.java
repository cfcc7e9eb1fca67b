package com.jallevia.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jallevia.launcher.mode.WidgetItem;
import com.jallevia.ripple.layout.RippleView;
import com.model.x.launcher.R;

import java.time.Duration;

import org.robolectric.RuntimeEnvironment;

/** What the widget tests do as a user: start the home screen and add a widget from the widget list. */
public final class DesktopWidgets {
    /**
     * Holds only static steps shared by the widget tests; it is never instantiated.
     */
    private DesktopWidgets() {
    }

    /** The home screen after the first start's welcome was accepted, with the desktop shown. */
    public static Launcher startHome() throws InterruptedException {
        HomeScreenHost.installApps();
        Launcher launcher = HomeScreenHost.startHome();
        RippleView go = launcher.findViewById(R.id.terms_go);
        go.onRippleClickListener.onComplete(go);
        // One second of main-looper time lets the accepted welcome start its next screen before
        // that screen is read below.
        idle(1);
        // The welcome asks for the most used apps; the user goes back from that screen.
        shadowOf(launcher).receiveResult(shadowOf(launcher).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        // Clears what start-up has launched so far, so a test's own getNextStartedActivity sees
        // only activities started after this point.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return launcher;
    }

    /** Overview, its widgets button, then a tap on the widget of that type; returns its view, or null. */
    public static View add(Launcher launcher, int type) throws InterruptedException {
        launcher.mWorkspace.enterOverviewMode(true);
        idle(1);
        launcher.findViewById(R.id.widget_button).performClick();
        idle(2);
        // Items without a launcherWidgetInfo are skipped. If no listed widget has that id, find
        // returns null and performClick throws a NullPointerException.
        find(launcher.findViewById(R.id.widgets_view), v -> v.getTag() instanceof WidgetItem
                && ((WidgetItem) v.getTag()).launcherWidgetInfo != null
                && ((WidgetItem) v.getTag()).launcherWidgetInfo.appWidgetId == type).performClick();
        idle(2);
        // The new widget appears only after the loader has run, so reading the desktop before this
        // could miss it.
        HomeScreenHost.waitForLoader();
        return onDesktop(launcher, type);
    }

    /** The view of the widget of that type on the current page, or null. */
    static View onDesktop(Launcher launcher, int type) {
        // Only the current page is searched, so a widget placed on another page gives null.
        ViewGroup page = ((CellLayout) launcher.mWorkspace.getChildAt(launcher.mWorkspace.getCurrentPage())).getShortcutsAndWidgets();
        // Only direct children of the page's container match, not nested views that carry the same
        // kind of tag.
        return find(page, v -> v.getTag() instanceof LauncherAppWidgetInfo && v.getParent() == page
                && ((LauncherAppWidgetInfo) v.getTag()).appWidgetId == type);
    }

    /** A long press on the item, then a tap on the row of its quick-action menu with that title. */
    static void quickAction(View item, int title) {
        // The item's context must be the Launcher itself, or this cast throws.
        HomeScreenTouches.longPress((Launcher) item.getContext(), item);
        idle(1);
        HomeScreenTouches.tap(item.getContext().getString(title));
        idle(1);
    }

    /** The first view under root that matches, or null. */
    static View find(View root, java.util.function.Predicate<View> match) {
        // The search is depth-first and checks the root before its children, in child order. The
        // first match in that order wins.
        if (match.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown text view under root with that text, or null. */
    static TextView text(View root, String text) {
        // isShown drops texts under a hidden ancestor. contentEquals compares characters only, so
        // styled text with the same characters still matches.
        return (TextView) find(root, v -> v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText()));
    }

    /**
     * Advances the main looper's clock and runs everything due within it. Zero seconds runs only
     * what is already due.
     */
    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
