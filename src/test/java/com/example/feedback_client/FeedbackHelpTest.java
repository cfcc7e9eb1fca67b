/*
 * Exercises the feedback chat reached from the settings footer's rate dialog, a send that fails,
 * the FAQ page, and the help pages under the about screen. Messages go to the server from
 * StandInServer, keyed by the device's unique id. The chat is kept in CHATDATA.txt in the
 * product's feedback folder, and a newly built MainActivity reads it back. waitFor polls because
 * sends and reply polls finish on background threads.
 */
package com.example.feedback_client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.View;
import android.widget.TextView;

import app.feedback.model.ChatMessage;
import app.listeners.AppUtils;
import app.listeners.DefaultLauncherHelper;

import com.jallevia.launcher.LauncherSetting;
import com.jallevia.launcher.util.HelpActivity;
import com.jallevia.ripple.layout.RippleView;
import com.model.x.launcher.R;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/** Feedback chat and FAQ, and the help pages, from the launcher's settings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackHelpTest {
    @Test
    public void settingsFeedbackSendsTheMessageAndShowsTheSupportReply() throws Exception {
        StandInServer server = StandInServer.start();
        LauncherSetting setting = openSettings();
        Preference foot = setting.findPreference("pref_foot_menu");
        View row = foot.getView(null, setting.getListView());
        ((RippleView) row.findViewById(R.id.rate_layout)).onCompleteCallback.onComplete();
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.setting_rate_feedback).performClick();
        Intent chat = shadowOf(setting).getNextStartedActivity();

        MainActivity feedback = Robolectric.buildActivity(MainActivity.class, chat).setup().get();
        // The sender id the chat's requests carry.
        String uid = DefaultLauncherHelper.getUniqueId(feedback);
        feedback.inputView.setText("The icons are too small");
        feedback.findViewById(R.id.feedback_send).performClick();
        String chatFolder = AppUtils.getFeedbackFile(feedback, MainActivity.productName);
        // Both sides must hold the text: the server has it from this uid, and the local chat file
        // has recorded it.
        waitFor(() -> server.messagesFrom(uid).contains("The icons are too small")
                && String.valueOf(AppUtils.readFileInDir(chatFolder, "CHATDATA.txt")).contains("The icons are too small"));

        // Support answers; the reply service's next poll stores it in the chat.
        server.reply(uid, "Try the icon size setting");
        Robolectric.buildService(GetFeedBackService.class).create().get().onBind(new Intent());
        waitFor(() -> String.valueOf(AppUtils.readFileInDir(chatFolder, "CHATDATA.txt")).contains("Try the icon size setting"));
        // A second MainActivity built from the same intent reloads the chat from the file. Its
        // list holds the newest message first, so the reply is at index 0 and the sent text at
        // index 1.
        MainActivity shown = Robolectric.buildActivity(MainActivity.class, chat).setup().get();
        waitFor(() -> shown.messages.size() == 2);
        assertEquals("Try the icon size setting", ((ChatMessage) shown.messages.get(0)).content);
        assertEquals("The icons are too small", ((ChatMessage) shown.messages.get(1)).content);

        shown.findViewById(R.id.feedback_faq).performClick();
        FeedbackFAQActivity faq = Robolectric.buildActivity(FeedbackFAQActivity.class, shadowOf(shown).getNextStartedActivity()).setup().get();
        // The FAQ URL is built on the server's address, so the WebView's last load identifies the
        // page.
        assertEquals(server.address() + "api.example/feedback/faq.html", shadowOf(faq.webView).getLastLoadedUrl());
    }

    @Test
    public void aMessageTheServerDoesNotTakeIsReportedAsNotSent() throws Exception {
        // Points the server setting at an address the test expects to refuse the message. It must
        // be set before the activity is built.
        System.setProperty(StandInServer.SETTING, "http://127.0.0.1:9/");
        MainActivity feedback = Robolectric.buildActivity(MainActivity.class).setup().get();
        feedback.inputView.setText("Hello");
        feedback.findViewById(R.id.feedback_send).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(feedback.getString(R.string.feedback_send_fail), ShadowToast.getTextOfLatestToast());
        // The unsent message still stays in the chat list.
        assertEquals(1, feedback.messages.size());
    }

    @Test
    public void settingsHelpOpensTheUserGuide() throws Exception {
        LauncherSetting setting = openSettings();
        PreferenceScreen about = (PreferenceScreen) setting.findPreference("about");
        // The help preference sits on the about subscreen, so that screen is opened first. Its
        // performClick taking that screen is then called through reflection.
        setting.onPreferenceTreeClick(setting.getPreferenceScreen(), about);
        Preference help = setting.findPreference("pref_help");
        ReflectionHelpers.callInstanceMethod(help, "performClick",
                ReflectionHelpers.ClassParameter.from(PreferenceScreen.class, about));
        HelpActivity page = Robolectric.buildActivity(HelpActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();
        assertEquals(setting.getString(R.string.help_user_guide_title), ((TextView) page.findViewById(R.id.help_title)).getText().toString());
    }

    /** The launcher's settings, as its settings gesture opens them. */
    private static LauncherSetting openSettings() {
        return Robolectric.buildActivity(LauncherSetting.class).setup().get();
    }

    /**
     * Polls up to 200 times at 50 ms, about 10 seconds, idling the main looper between checks. It
     * then asserts the condition, so a timeout fails.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
