/*
 * Checks that the sidebar's edit button opens SidebarEditActivity and that the list saved there is
 * applied. The launcher opens with the first-run welcome turned off and its menu shown; the tapped
 * edit button's started intent is built into the editor. Removing "recent" and pressing done
 * writes the list to the sidebar_pref_name preferences. Telling the decor view it is visible again
 * makes the launcher rebuild the sidebar, where the suggestion view no longer exists.
 */
package sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jallevia.launcher.HomeScreenHost;
import com.jallevia.launcher.Launcher;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.slidingmenu.custom.SidebarEditActivity;
import com.model.x.launcher.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The sidebar's edit screen chooses and orders its widgets. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SidebarEditTest {
    @Test
    public void theSidebarsEditButtonOpensTheEditorWhoseChoiceTheSidebarShowsOnReturn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingData.setIsFirstRunWelcome(app, false);
        HomeScreenHost.installApps();
        Launcher launcher = HomeScreenHost.startHome();
        launcher.showMenu();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The suggestion view is there before editing, so its absence at the end shows that the
        // new list was applied.
        assertNotNull(launcher.findViewById(R.id.suggest_content));

        launcher.findViewById(R.id.sidebar_edit).performClick();
        Intent edit = shadowOf(app).getNextStartedActivity();
        assertEquals(SidebarEditActivity.class.getName(), edit.getComponent().getClassName());
        SidebarEditActivity editor = Robolectric.buildActivity(SidebarEditActivity.class, edit).setup().get();
        // The suggestions are taken off the sidebar.
        RecyclerView selected = editor.findViewById(R.id.selected_recyclerview);
        // The row is found by its key in editor.selectedItems, so the test does not rely on where
        // "recent" sits in the list.
        int recent = editor.selectedItems.indexOf("recent");
        // The controls_operation button on that row takes the entry out of the selected list.
        selected.findViewHolderForAdapterPosition(recent).itemView.findViewById(R.id.controls_operation).performClick();
        editor.findViewById(R.id.select_used_done).performClick();
        // Each entry is followed by a semicolon, and the five that remain keep their order without
        // "recent".
        assertEquals("text_clock;weather;calendar;clock;news;",
                app.getSharedPreferences("sidebar_pref_name", 0).getString("sidebar_list_cfg", null));

        // Back on the launcher, the sidebar is built again from the new list.
        launcher.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        // The rebuild runs on the main looper after the visibility change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(launcher.findViewById(R.id.suggest_content));
    }
}
