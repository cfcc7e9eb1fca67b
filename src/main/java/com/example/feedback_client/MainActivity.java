/*
 * onCreate sets up the chat list with an adapter over the messages list, starts ChatLoadThread to
 * read the stored chat, and binds GetFeedBackService until onDestroy. send appends the user's
 * message, rebuilds chatJson from messages, saves it on TaskExecutor and queues the text in
 * pendingFeedback before starting MessageCheckThread. Results reach the main thread through
 * handler, whose codes show a toast or reload the list from chatData. The static helpers build the
 * JSON body and post it to the feedback server; GetFeedBackService also uses post.
 */
package com.example.feedback_client;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.model.x.launcher.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.controlcenter.toggle.TouchHandler;
import app.feedback.CharCountWatcher;
import app.feedback.ChatLoadThread;
import app.feedback.ChatSaveRunnable;
import app.feedback.EmptyServiceConnection;
import app.feedback.FeedbackMessageAdapter;
import com.jallevia.launcher.LauncherApplication;

import app.feedback.MessageCheckThread;
import app.util3.ServerSetting;
import app.feedback.model.ChatMessage;
import app.listeners.DefaultLauncherHelper;
import app.listeners.TaskExecutor;
import app.ui.OkClickListener;

/**
 * The feedback chat: the user's messages and the support team's replies, kept in CHATDATA.txt.
 * A sent message goes to the feedback server (FEEDBACK_URL); GetFeedBackService polls it for
 * replies while the chat is open.
 */
public class MainActivity extends AppCompatActivity {
    public static final String TAG = "FeedbackClient";
    /** Which product's folder and requests the chat belongs to. */
    public static String productName = "x_launcher";
    /**
     * Not final, and passed through ServerSetting.resolve on every post, so the address is decided
     * at request time.
     */
    public static String FEEDBACK_URL = "https://api.example/feedback/feedback.php";

    public TextView charCountView;
    public EditText inputView;
    public ListView listView;
    public String chatData;
    public JSONArray chatJson;
    /**
     * Shared with the adapter, so each change must be followed by notifyDataSetChanged on the main
     * thread.
     */
    public final ArrayList messages = new ArrayList();
    public FeedbackMessageAdapter adapter;
    /** The messages waiting to be sent. */
    public final ArrayList<String> pendingFeedback = new ArrayList<>();
    /**
     * The binding keeps the service alive while the chat is open, and the service's onBind starts
     * its polling.
     */
    public final EmptyServiceConnection serviceConnection = new EmptyServiceConnection();

    /** 100: sent, 200: not sent, 300: the stored chat was read. */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    Toast.makeText(MainActivity.this, R.string.feedback_send_success, Toast.LENGTH_SHORT).show();
                    break;
                case 200:
                    Toast.makeText(MainActivity.this, R.string.feedback_send_fail, Toast.LENGTH_SHORT).show();
                    break;
                case 300:
                    // The list is rebuilt from chatData rather than appended to, so reading the
                    // stored chat again does not duplicate messages; a null or empty chatData
                    // leaves it empty.
                    messages.clear();
                    if (!TextUtils.isEmpty(chatData)) {
                        messages.addAll(DefaultLauncherHelper.parseChatMessages(chatData));
                    }
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_main);
        charCountView = findViewById(R.id.feedback_char_count);
        inputView = findViewById(R.id.feedback_input);
        listView = findViewById(R.id.feedback_list);
        adapter = new FeedbackMessageAdapter(this, messages);
        listView.setAdapter(adapter);
        listView.setOnTouchListener(new TouchHandler(this, 2));
        inputView.addTextChangedListener(new CharCountWatcher(this));
        findViewById(R.id.feedback_send).setOnClickListener(v -> send());
        findViewById(R.id.feedback_faq).setOnClickListener(new OkClickListener(this, 9));
        findViewById(R.id.feedback_back).setOnClickListener(v -> finish());
        new ChatLoadThread(this).start();
        bindService(new Intent(this, GetFeedBackService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    /** Adds the typed message to the chat, stores the chat and sends the message. */
    public void send() {
        String text = inputView.getText().toString().trim();
        // Input that is empty or longer than 1000 characters after trimming is dropped silently,
        // and the text stays in the field.
        if (text.isEmpty() || text.length() > 1000) {
            return;
        }
        ChatMessage message = new ChatMessage();
        // Type 0 marks a message the user wrote.
        message.type = 0;
        message.content = text;
        // Minute precision; Locale.US keeps the digits ASCII whatever the device language.
        message.time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
        messages.add(message);
        adapter.notifyDataSetChanged();
        inputView.setText("");
        // chatJson is rebuilt from the whole list before the save is queued, so the saver sees the
        // new message.
        chatJson = DefaultLauncherHelper.buildChatJson(messages);
        TaskExecutor.execute(new ChatSaveRunnable(this));
        pendingFeedback.add(text);
        // Each send starts its own thread.
        new MessageCheckThread(this).start();
    }

    /** The request body for the pending messages, with the sender's id that the reply poll asks by. */
    public static String buildFeedbackRequest(List<String> pending) throws JSONException {
        JSONObject request = new JSONObject();
        request.put("uid", DefaultLauncherHelper.getUniqueId(LauncherApplication.getContext()));
        request.put("product_name", productName);
        request.put("content", new JSONArray(pending));
        // Sending time in milliseconds since the epoch.
        request.put("time", System.currentTimeMillis());
        return request.toString();
    }

    /** Posts a request to the feedback server; true when it answered 200. */
    public static boolean sendFeedback(String request) throws IOException {
        // True only when post got a 200; an IOException goes to the caller.
        return post(request) != null;
    }

    /** Posts a JSON request and returns the answer, or null when the server did not take it. */
    public static String post(String request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(ServerSetting.resolve(FEEDBACK_URL)).openConnection();
        try {
            // Connecting and reading may each take up to 15 seconds before an IOException.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200 gives null without reading the body.
            if (connection.getResponseCode() != 200) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                // The whole body is collected before decoding, so a UTF-8 character split across
                // two 4 KB reads is not broken.
                java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    body.write(buffer, 0, n);
                }
                return new String(body.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            // The finally block disconnects on every path, including the early null and any
            // exception.
            connection.disconnect();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the bindService in onCreate.
        unbindService(serviceConnection);
    }
}
