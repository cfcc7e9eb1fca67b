/*
 * Checks Request.Companion.fetchNodes against the server from StandInServer. A first fetch hands
 * the parsed nodes to onUpgrade and stores their version in shared preferences. A second fetch
 * hands the stored list to onResult at once, and the server's answer, having nothing newer, adds
 * no second upgrade. The callback records into synchronized lists because results may arrive off
 * the test thread.
 */
package app.util3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dalnorio.lib.framewidget.FrameWidgetBean;
import com.lib.request.NodeBean;
import com.lib.request.PrefUtils;
import com.lib.request.Request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * The node lists that the code fetches and keeps (Request.fetchNodes): a stored list is handed on at
 * once, and only a newer version replaces it.
 */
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
                // Any reported failure fails the test, whichever thread runs the callback.
                throw new AssertionError(throwable);
            }
        };
        Request.Companion.fetchNodes(context, "https://cdn.widgetstore.example/widgets/", "frame_cfg", "frame_widget",
                callback, FrameWidgetBean.class);
        // The nodes are handed on, then stored with their version.
        waitFor(() -> context.getSharedPreferences(PrefUtils.PREF_NAME, 0).getInt("frame_cfg" + PrefUtils.VERSION_KEY, 0) == 1);
        // The expected download_url starts with the server's own address, not with the base URL
        // passed to fetchNodes.
        FrameWidgetBean frame = upgrades.get(0).get(0).getResources();
        assertEquals("heart_01", frame.frame_name);
        assertEquals(server.address() + "files.example/frames/heart_01.zip", frame.download_url);
        assertEquals(1f, frame.size.get(0).width, 0f);

        // The stored copy is shown at once; the server has nothing newer than its version.
        Request.Companion.fetchNodes(context, "https://cdn.widgetstore.example/widgets/", "frame_cfg", "frame_widget",
                callback, FrameWidgetBean.class);
        // The stored copy is delivered within the second fetchNodes call itself, so the count is
        // already 1 before any waiting.
        assertEquals(1, cached.size());
        // Gives the background request time to answer and then runs posted main-thread work. The
        // upgrade count staying at 1 shows that the same version brought no second onUpgrade.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, upgrades.size());
    }

    /**
     * Polls every 50 ms and runs pending main-looper tasks between checks so posted callbacks can
     * run. It fails once 10 seconds pass without the condition holding.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
