package app.util3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import app.feedback.model.ChatMessage;
import app.listeners.AppUtils;
import app.listeners.DataParser;
import app.listeners.DefaultLauncherHelper;
import app.theme2.ThemeInfo;
import app.theme.ThemeUtils;

import com.dalnorio.lib.framewidget.FrameWidgetBean;
import com.example.feedback_client.GetFeedBackService;
import com.example.feedback_client.MainActivity;
import com.example.search.model.HotWordInfo;
import com.lib.request.NodeBean;
import com.lib.request.PrefUtils;
import com.lib.request.Request;
import com.weather.widget.WeatherData;
import com.weather.widget.WidgetWeatherActivity;
import com.welrovan.theme.store.config.ThemeConfigService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** The code's own requests to its servers, answered by the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ServerRequestsTest {
    private StandInServer server;
    private Context context;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void storeCatalogueIsStoredWithTheServersAddressesAndCountsVotes() throws Exception {
        ThemeConfigService.updateConfig(context);
        waitFor(() -> ThemeConfigService.getThemeConfig() != null && ThemeConfigService.getLabelConfig() != null);
        JSONObject sunset = new JSONObject(ThemeConfigService.getThemeConfig()).getJSONArray("themes").getJSONObject(0);
        assertEquals("Sunset", sunset.getString("theme_name"));
        assertEquals(server.address() + "files.example/themes/Sunset.zip", sunset.getString("zip_url"));
        assertEquals(12, sunset.getInt("theme_like"));

        ThemeInfo theme = new ThemeInfo();
        theme.themeId = 101;
        theme.themeName = "Sunset";
        ThemeUtils.voteUp(context, theme);
        ThemeUtils.voteUp(context, theme);
        ThemeUtils.voteDown(context, theme);
        waitFor(() -> {
            ThemeConfigService.updateConfig(context);
            String config = ThemeConfigService.getThemeConfig();
            return config.contains("\"theme_like\":13");
        });
    }

    @Test
    public void nodeListIsParsedAndAnUpToDateVersionGetsNoNodes() throws Exception {
        List<ArrayList<NodeBean<FrameWidgetBean>>> upgrades = Collections.synchronizedList(new ArrayList<>());
        List<ArrayList<NodeBean<FrameWidgetBean>>> cached = Collections.synchronizedList(new ArrayList<>());
        Request.Callback<FrameWidgetBean> callback = new Request.Callback<FrameWidgetBean>() {
            @Override
            public void onResult(ArrayList<NodeBean<FrameWidgetBean>> result) {
                cached.add(result);
            }

            @Override
            public void onUpgrade(ArrayList<NodeBean<FrameWidgetBean>> result) {
                upgrades.add(result);
            }

            @Override
            public void onFail(Throwable throwable) {
                throw new AssertionError(throwable);
            }
        };
        Request.Companion.fetchNodes(context, "https://cdn.widgetstore.example/widgets/", "frame_cfg", "frame_widget",
                callback, FrameWidgetBean.class);
        // The nodes are handed on, then stored with their version.
        waitFor(() -> context.getSharedPreferences(PrefUtils.PREF_NAME, 0).getInt("frame_cfg" + PrefUtils.VERSION_KEY, 0) == 1);
        FrameWidgetBean frame = upgrades.get(0).get(0).getResources();
        assertEquals("heart_01", frame.frame_name);
        assertEquals(server.address() + "files.example/frames/heart_01.zip", frame.download_url);
        assertEquals(1f, frame.size.get(0).width, 0f);

        // The stored copy is shown at once; the server has nothing newer than its version.
        Request.Companion.fetchNodes(context, "https://cdn.widgetstore.example/widgets/", "frame_cfg", "frame_widget",
                callback, FrameWidgetBean.class);
        assertEquals(1, cached.size());
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, upgrades.size());
    }

    @Test
    public void hotWordsAreCutToTheAskedCountOfTheCountry() throws Exception {
        Bundle params = new Bundle();
        params.putString("country", "US");
        params.putString("count", "2");
        AtomicReference<String> body = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        CommonUtils.request("https://api.example/hot/gethotword.php", params, answer -> {
            body.set(answer);
            done.countDown();
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        ArrayList<HotWordInfo> words = DataParser.parseHotWords(body.get());
        assertEquals(2, words.size());
        assertEquals("nba scores", words.get(0).keyword);
    }

    @Test
    public void feedbackIsKeptPerSenderAndOnlyItsRepliesComeBack() throws Exception {
        String uid = DefaultLauncherHelper.getUniqueId(context);
        assertTrue(MainActivity.sendFeedback(MainActivity.buildFeedbackRequest(Collections.singletonList("The dock is too small"))));
        assertEquals(Collections.singletonList("The dock is too small"), server.messagesFrom(uid));
        // A request without the sender's id is refused, and the code reports it as not sent.
        assertFalse(MainActivity.sendFeedback("{\"content\":[\"anonymous\"]}"));

        server.reply(uid, "Try the 5x6 grid");
        server.reply("someone-else", "Not for this sender");
        GetFeedBackService service = Robolectric.buildService(GetFeedBackService.class).create().get();
        service.onBind(new Intent(context, GetFeedBackService.class));
        String dir = AppUtils.getFeedbackFile(service, MainActivity.productName);
        waitFor(() -> String.valueOf(AppUtils.readFileInDir(dir, "CHATDATA.txt")).contains("Try the 5x6 grid"));
        service.isRunning = false;
        ArrayList<ChatMessage> chat = DefaultLauncherHelper.parseChatMessages(AppUtils.readFileInDir(dir, "CHATDATA.txt"));
        assertEquals(1, chat.size());
        assertEquals(1, chat.get(0).type);
    }

    @Test
    public void weatherIsLookedUpByCityOrNearestPlaceAndAnUnknownCityFails() {
        WeatherData paris = WidgetWeatherActivity.parseWeatherData(
                WidgetWeatherActivity.requestWeather(WidgetWeatherActivity.buildQueryKey("paris")));
        assertEquals("Paris", paris.cityName);
        assertEquals("64", paris.current.temperature);
        assertEquals("Oslo", WidgetWeatherActivity.parseWeatherData(
                WidgetWeatherActivity.requestWeather(WidgetWeatherActivity.buildQueryKey("59.9,10.7"))).cityName);
        assertNull(WidgetWeatherActivity.requestWeather(WidgetWeatherActivity.buildQueryKey("Atlantis")));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
