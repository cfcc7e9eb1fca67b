/*
 * Downloads one wallpaper on a new background thread. fetch streams the URL into the wallpaper's
 * folder, unpacks the file if it starts with the zip signature, then lists the folder's files.
 * Progress percentages and the final result are posted to the main looper, so callbacks run on the
 * UI thread in the order they were posted. A null or empty result, whether from a bad URL, a
 * failed response or any exception, is reported through onError.
 */
package com.liveeffectlib.wallpaper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.preview.WallpaperLoadCallback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches a store live wallpaper into files/live_wallpaper/NAME: a zip is unpacked there, any
 * other file is kept as it is. The callback hears the progress, then the wallpaper's file paths
 * (onSuccess) or the failure (onError), on the main thread.
 */
public final class WallpaperDownloader {
    /**
     * One client is shared by all downloads, so OkHttp can pool its connections and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private WallpaperDownloader() {
    }

    public static File getWallpaperDir(Context context, String name) {
        return new File(context.getFilesDir(), "live_wallpaper/" + name);
    }

    public static void download(Context context, String url, String name, WallpaperLoadCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        File dir = getWallpaperDir(context, name);
        new Thread(() -> {
            ArrayList<String> files = null;
            try {
                // Each progress value is posted from the download thread, so every onProgress
                // reaches the main thread before the final result.
                files = fetch(url, dir, percent -> main.post(() -> callback.onProgress(percent)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            final ArrayList<String> result = files;
            main.post(() -> {
                // An empty folder listing counts as a failure, not as a wallpaper with no files.
                if (result == null || result.isEmpty()) {
                    callback.onError();
                } else {
                    callback.onSuccess(result);
                }
            });
        }, "LiveWallpaperDownload").start();
    }

    private interface Progress {
        void onProgress(int percent);
    }

    private static ArrayList<String> fetch(String url, File dir, Progress progress) throws Exception {
        if (url == null || url.isEmpty()) {
            return null;
        }
        dir.mkdirs();
        // The file name is the last URL segment without its query. For example, a URL ending
        // /a/fire.zip?v=2 gives fire.zip, and a URL ending in '/' falls back to "wallpaper".
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        int query = fileName.indexOf('?');
        if (query >= 0) {
            fileName = fileName.substring(0, query);
        }
        if (fileName.isEmpty()) {
            fileName = "wallpaper";
        }
        File target = new File(dir, fileName);
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return null;
            }
            // contentLength is -1 when the size is unknown, and progress is then not reported.
            long length = body.contentLength();
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                long read = 0;
                int lastPercent = -1;
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    read += n;
                    if (length > 0) {
                        // A report is made only when the whole percent changes, for example 25
                        // after 512 KB of 2 MB. A large file therefore posts one update per
                        // percent, not one per 8 KB chunk.
                        int percent = (int) (read * 100 / length);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            progress.onProgress(percent);
                        }
                    }
                }
            }
        }
        // Zips are detected by their PK signature, not by the file name. The archive is deleted
        // after unpacking so it is not listed as a wallpaper file.
        if (isZip(target)) {
            unzip(target, dir);
            target.delete();
        }
        ArrayList<String> paths = new ArrayList<>();
        // Lists every file in the folder, including any left there by earlier downloads under the
        // same name. Sorting gives a stable order, and preview.png is left out.
        File[] list = dir.listFiles();
        if (list != null) {
            Arrays.sort(list);
            for (File file : list) {
                if (file.isFile() && !file.getName().equals("preview.png")) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        return paths;
    }

    private static boolean isZip(File file) {
        try (InputStream in = new FileInputStream(file)) {
            // Files shorter than two bytes, or files that cannot be read, are not treated as zips.
            return in.read() == 'P' && in.read() == 'K';
        } catch (Exception e) {
            return false;
        }
    }

    private static void unzip(File zip, File dir) throws Exception {
        // The trailing separator stops a sibling folder such as NAME2 from matching NAME as a
        // prefix.
        String root = dir.getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                if (entry.isDirectory()) {
                    continue;
                }
                // Entries are flattened into the wallpaper's folder.
                File out = new File(dir, new File(entry.getName()).getName());
                // Any entry whose path resolves outside the folder is skipped. Because entries are
                // flattened, entries with the same file name in different zip folders write to the
                // same file, and the later one is kept.
                if (!out.getCanonicalPath().startsWith(root)) {
                    continue;
                }
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    // ZipInputStream.read returns -1 at the end of the current entry, so this loop
                    // copies only that entry.
                    while ((n = in.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}
