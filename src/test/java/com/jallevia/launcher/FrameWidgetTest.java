/*
 * Adds frame widget type 8030, opens its editor through the Edit quick action and checks that the
 * editor's intent carries the widget's item id. The editor is built from that intent. The test
 * polls until the frame named heart_01 shows in the theme list, taps its row and checks that the
 * widget's bean takes that frame name.
 */
package com.jallevia.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dalnorio.lib.framewidget.FrameEditActivity;
import com.model.x.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import framewidget.FrameWidgetView;
import standin.StandInServer;

/** The photo frame widget's Edit row opens its editor, which lists the server's frames and applies one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameWidgetTest {
    @Test
    public void theEditorOfTheFrameListsTheServersFramesAndAppliesOne() throws Exception {
        StandInServer.start();
        Launcher launcher = DesktopWidgets.startHome();
        FrameWidgetView frame = (FrameWidgetView) DesktopWidgets.add(launcher, 8030);
        DesktopWidgets.quickAction(frame, R.string.quickmenu_edit);
        Intent edit = shadowOf(launcher).getNextStartedActivity();
        // The widget_id extra must equal the desktop item's id; -1 is the default when the extra
        // is missing.
        assertEquals(((ItemInfo) frame.getTag()).id, edit.getIntExtra("widget_id", -1));

        FrameEditActivity editor = Robolectric.buildActivity(FrameEditActivity.class, edit).setup().get();
        View heart = null;
        // Polls up to 100 rounds of 100 ms, about ten seconds; idle(0) runs the main-looper work
        // that is due in each round.
        for (int i = 0; i < 100 && heart == null; i++) {
            Thread.sleep(100);
            DesktopWidgets.idle(0);
            // text matches only a shown TextView, so the tap goes to its parent, the row view.
            heart = DesktopWidgets.text(editor.binding.themeRv, "heart_01");
        }
        ((View) heart.getParent()).performClick();
        assertEquals("heart_01", editor.widget.widgetBean.frame_name);
    }
}
