/*
 * Adds the search bar widget to the desktop, opens its Edit row from the quick menu, and picks the
 * third style in SearchStyleActivity. The widget already on the desktop must then hold
 * backgroundStyle 5. It must also hide its search box and show its no-background content instead.
 */
package com.jallevia.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import com.model.x.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.search3.ClockWidget;

/** The search bar widget is added, and its Edit menu row changes its style. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchBarWidgetTest {
    @Test
    public void theSearchBarIsAddedAndItsStyleIsEdited() throws Exception {
        Launcher launcher = DesktopWidgets.startHome();
        ClockWidget bar = (ClockWidget) DesktopWidgets.add(launcher, 8081);
        assertEquals(View.VISIBLE, bar.searchWidget.getVisibility());

        DesktopWidgets.quickAction(bar, R.string.quickmenu_edit);
        // The Edit row starts the style activity rather than changing the widget itself, and the
        // activity is then built from that intent.
        Intent edit = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SearchStyleActivity.class.getName(), edit.getComponent().getClassName());
        SearchStyleActivity style = Robolectric.buildActivity(SearchStyleActivity.class, edit).setup().get();
        RadioGroup choices = style.findViewById(R.id.search_style_group);
        // No background: the bar shows its logo and voice button on their own.
        choices.check(choices.getChildAt(2).getId());
        // Runs pending main-thread work so the style change has reached the widget before its
        // fields are read.
        DesktopWidgets.idle(1);
        assertEquals(5, bar.backgroundStyle);
        assertEquals(View.GONE, bar.searchWidget.getVisibility());
        assertEquals(View.VISIBLE, bar.noBgContent.getVisibility());
    }
}
