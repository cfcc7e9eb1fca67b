/*
 * fetch and read share the store_config folder inside the app's files directory, found through
 * file(). fetch skips fresh copies and names already in flight, downloads on its own thread,
 * writes a temporary file and renames it over the old one. Only after a successful rename does it
 * broadcast the done action to this package. read returns the stored text as UTF-8, or null.
 */
package com.welrovan.theme.store.config;

import android.content.Context;
import android.content.Intent;

import com.jallevia.launcher.LauncherApplication;

import app.util3.ServerSetting;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a store catalogue into the app's files folder and reads it back. A copy younger than
 * the refresh interval is kept; a failed download keeps the old copy.
 */
final class ConfigDownloader {
    /**
     * Six hours in milliseconds: 21,600,000.
     */
    static final long REFRESH_INTERVAL = 6 * 60 * 60 * 1000L;
    /**
     * Set by fetch; before any fetch, file() falls back to LauncherApplication.getContext().
     */
    static Context appContext;
    /**
     * Names of files being downloaded now, used only inside synchronized blocks.
     */
    private static final HashSet<String> running = new HashSet<>();
    private static OkHttpClient client;

    private ConfigDownloader() {
    }

    static File file(String name) {
        Context context = appContext != null ? appContext : LauncherApplication.getContext();
        File dir = new File(context.getFilesDir(), "store_config");
        dir.mkdirs();
        return new File(dir, name);
    }

    static String read(String name) {
        File f = file(name);
        // A missing and an empty file both give null.
        if (!f.exists() || f.length() == 0) {
            return null;
        }
        try (RandomAccessFile in = new RandomAccessFile(f, "r")) {
            byte[] data = new byte[(int) in.length()];
            in.readFully(data);
            return new String(data, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fetches url into the named file on a background thread unless a fresh copy exists or the
     * same file is already being fetched, then sends doneAction to this package.
     */
    static void fetch(Context context, final String url, final String name, final String doneAction, boolean force) {
        final Context app = context.getApplicationContext();
        appContext = app;
        File f = file(name);
        // A copy written 5 hours ago is kept; one written 7 hours ago is fetched again. force
        // skips this age check.
        if (!force && f.exists() && System.currentTimeMillis() - f.lastModified() < REFRESH_INTERVAL) {
            return;
        }
        synchronized (running) {
            // A second call for a name already in flight returns at once, and its own doneAction
            // is not sent.
            if (!running.add(name)) {
                return;
            }
        }
        new Thread(() -> {
            try {
                if (client == null) {
                    client = new OkHttpClient();
                }
                try (Response response = client.newCall(new Request.Builder().url(ServerSetting.resolve(url)).build()).execute()) {
                    // A failed or empty response leaves the stored copy as it was.
                    if (response.isSuccessful() && response.body() != null) {
                        byte[] body = response.body().bytes();
                        // Writing to a temporary file and renaming it means read sees either the
                        // old copy or the whole new one.
                        File tmp = new File(f.getPath() + ".tmp");
                        try (FileOutputStream out = new FileOutputStream(tmp)) {
                            out.write(body);
                        }
                        if (tmp.renameTo(f) && doneAction != null) {
                            app.sendBroadcast(new Intent(doneAction).setPackage(app.getPackageName()));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                synchronized (running) {
                    // Runs on failure too, so a later fetch for this name can try again.
                    running.remove(name);
                }
            }
        }, "store-config").start();
    }
}
