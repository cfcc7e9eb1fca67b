/*
 * Works in two stages: doInBackground downloads the catalogue and overwrites the stored copy only
 * on a successful response, then always parses the stored copy, so a failed download still yields
 * the last good catalogue or an empty list. onPostExecute hands the list to the listener, then
 * broadcasts ACTION_CHANGED limited to this app's package, even when the list is empty.
 * loadThemeJson and parseThemeList are static and read only the stored file.
 */
package livewallpaper;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.liveeffectlib.wallpaper.WallpaperItem;

import app.util3.ServerSetting;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the online live wallpaper catalogue into the app's files and parses it. The listener
 * gets the wallpapers, and the live wallpaper lists are told to reload.
 */
public final class WallpaperLoadTask extends AsyncTask<Void, Void, ArrayList<WallpaperItem>> {
    /**
     * The address passes through ServerSetting.resolve before each request.
     */
    public static String CONFIG_URL = "https://api.example/livewallpaper/live_wallpaper_config.json";
    public static final String ACTION_CHANGED = "action_changed_live_wallpaper_items";

    /** Gets the parsed catalogue on the main thread. */
    public interface Listener {
        void onWallpapersLoaded(ArrayList<WallpaperItem> items);
    }

    public final Context context;
    public Listener listener;

    public WallpaperLoadTask(Context context) {
        // The application context is kept so a task outliving its activity does not hold on to
        // that activity.
        this.context = context.getApplicationContext();
    }

    static File configFile(Context context) {
        File dir = new File(context.getFilesDir(), "store_config");
        // The directory is created on each call, so both the reader and the writer can use the
        // path directly.
        dir.mkdirs();
        return new File(dir, "live_wallpaper_config.json");
    }

    /** The catalogue stored by the last download, or "{}" when there is none yet. */
    public static String loadThemeJson(Context context) {
        File file = configFile(context);
        if (!file.exists()) {
            // A missing or unreadable file gives an empty JSON object, which parses to no
            // wallpapers.
            return "{}";
        }
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] data = new byte[(int) in.length()];
            in.readFully(data);
            return new String(data, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "{}";
        }
    }

    /**
     * Adds every wallpaper of the catalogue to items; the ones still to be downloaded also go to
     * pending.
     */
    public static void parseThemeList(JSONObject json, ArrayList items, ArrayList pending) {
        JSONArray array = json.optJSONArray("wallpapers");
        // A missing wallpapers array adds nothing and non-object entries are skipped; an item
        // without sort_order takes its array index, so the third entry gets 2.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            if (obj == null) {
                continue;
            }
            WallpaperItem item = new WallpaperItem(obj.optString("name"), obj.optInt("type"));
            item.version = obj.optInt("version");
            item.thumbnailUrl = obj.optString("thumbnail_url");
            item.url = obj.optString("url");
            item.loveCount = obj.optInt("love_count");
            item.needReward = obj.optInt("prime_tag") == 1;
            item.sortOrder = obj.optInt("sort_order", i);
            items.add(item);
            // pending is optional; doInBackground passes null and collects only items.
            if (pending != null && !item.downloaded) {
                pending.add(item);
            }
        }
    }

    @Override
    protected ArrayList<WallpaperItem> doInBackground(Void... voids) {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(ServerSetting.resolve(CONFIG_URL)).build()).execute()) {
            if (response.isSuccessful() && response.body() != null) {
                byte[] body = response.body().bytes();
                // The whole body is read into memory before the file is opened, so an error while
                // reading the response leaves the old copy untouched.
                try (FileOutputStream out = new FileOutputStream(configFile(context))) {
                    out.write(body);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ArrayList<WallpaperItem> items = new ArrayList<>();
        try {
            parseThemeList(new JSONObject(loadThemeJson(context)), items, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    @Override
    protected void onPostExecute(ArrayList<WallpaperItem> items) {
        if (listener != null) {
            listener.onWallpapersLoaded(items);
        }
        context.sendBroadcast(new Intent(ACTION_CHANGED).setPackage(context.getPackageName()));
    }
}
