/*
 * Opens SearchActivity as the launcher's gesture does and checks its states. These are hot words
 * loaded from the server, the empty view when that load fails, app results matched by name, and
 * the default cards back for a blank query. Enter opens an address or a web search with the
 * selected engine, and the search widget's voice button starts a voice search. The server address
 * comes from the StandInServer system property, which a test can point at an address expected to
 * fail.
 */
package com.example.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.View;

import app.search.model.AppInfo2;

import com.jallevia.launcher.HomeScreenHost;
import com.jallevia.launcher.Launcher;
import com.jallevia.launcher.LauncherKKWidgetHost;
import com.model.x.launcher.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/** The search page from the launcher's gesture: hot words, apps by name, web search; the widget's voice search. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTest {
    @Test
    public void searchGestureOpensThePageWithHotWordsAndFindsAppsByName() throws Exception {
        StandInServer.start();
        HomeScreenHost.installApps();
        Launcher launcher = HomeScreenHost.startHome();
        launcher.doGestureAction(2, 0);
        // The intent the gesture started is reused to build the page, so its extras reach
        // SearchActivity as they would in the app.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, open).setup().get();

        // Hot words load in the background; the loading view turning GONE marks the answer as
        // handled.
        waitFor(() -> search.binding.loadingView.getVisibility() == View.GONE);
        // The phone's country (US) gets its own hot words.
        assertEquals("nba scores", ((com.example.search.model.HotWordInfo) search.hotWords.get(0)).keyword);
        assertEquals(View.GONE, search.binding.emptyView.getVisibility());

        // Setting the text filters the apps at once. "CAL" matches Calculator and Calendar
        // regardless of case, and titles sorts them so the check does not depend on result order.
        search.searchInput.setText("CAL");
        assertEquals(List.of("Calculator", "Calendar"), titles(search.results));
    }

    @Test
    public void anEmptyQueryShowsTheCardsAgainAndAFailedHotWordAnswerShowsTheEmptyView() throws Exception {
        System.setProperty(StandInServer.SETTING, "http://127.0.0.1:9/");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        waitFor(() -> search.binding.loadingView.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, search.binding.emptyView.getVisibility());

        search.searchInput.setText("notes");
        assertEquals(View.GONE, search.binding.defaultContent.getVisibility());
        // A query of one space counts as empty: the results clear and the default cards return.
        search.searchInput.setText(" ");
        assertTrue(search.results.isEmpty());
        assertEquals(View.VISIBLE, search.binding.defaultContent.getVisibility());
    }

    @Test
    public void anAddressIsOpenedAndOtherTextSearchedWithTheChosenEngine() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.binding.engineGroup.check(R.id.rb_2);
        search.searchInput.setText("example.org/news");
        search.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("http://example.org/news", web(search).getData().toString());

        search.searchInput.setText("red fox");
        search.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertTrue(web(search).getData().toString().startsWith("https://www.bing.com/search?q=red%20fox"));
    }

    @Test
    public void searchWidgetsVoiceButtonStartsAWebVoiceSearch() throws Exception {
        HomeScreenHost.installApps();
        Launcher launcher = HomeScreenHost.startHome();
        View widget = new LauncherKKWidgetHost(launcher).createView(launcher, LauncherKKWidgetHost.TYPE_SEARCH, null, 1);
        widget.findViewById(R.id.voice_widget_button_container).performClick();
        Intent voice = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_WEB_SEARCH, voice.getAction());
        assertTrue((voice.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** The web page the search opened, directly or through a chooser. */
    private static Intent web(SearchActivity search) {
        Intent started = shadowOf(search).getNextStartedActivity();
        // Unwraps a chooser's EXTRA_INTENT, so a direct start and a chooser both yield the page
        // intent whose data is checked.
        return Intent.ACTION_CHOOSER.equals(started.getAction()) ? started.getParcelableExtra(Intent.EXTRA_INTENT) : started;
    }

    private static List<String> titles(ArrayList<AppInfo2> apps) {
        List<String> out = new ArrayList<>();
        for (AppInfo2 app : apps) {
            out.add(app.title.toString());
        }
        java.util.Collections.sort(out);
        return out;
    }

    /**
     * Polls up to 200 times at 50 ms, idling the main looper between checks, then asserts the
     * condition so a timeout fails.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
