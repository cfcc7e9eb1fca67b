/*
 * Keeps the wallpaper store's local state in three places: image files under wallpaperDir and its
 * thumb/ subfolder, a static copy of the catalogue parsed last, and two SharedPreferences records
 * of likes. init(), saveBitmap() and loadLocalWallpapers() do nothing on disk while wallpaperDir
 * is null. parseWallpapers() replaces cachedWallpapers on every call, under a lock on that list.
 * The per-name like flag and the liked list are stored apart: setFavorite() changes only the flag,
 * addFavorite() and removeFavorite() only the list, and only list changes send a broadcast.
 */
package app.io;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welrovan.theme.store.config.WpaperConfigService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.theme2.WallpaperData;
import io.StreamUtils;

/**
 * The wallpaper side of the stores: the downloaded wallpapers and their thumbnails on disk, the
 * parsed online catalogue, and the wallpapers the user has liked.
 */
public final class FavoriteSync {
    public static final String PREF_FILE = "wallpaper_favorite_pref";
    /**
     * Holds the liked wallpapers as one Gson JSON array; the per-name flags sit in the same
     * preferences file under "like_" keys.
     */
    public static final String FAVORITE_LIST_KEY = "favorite_wallpapers";

    /** Full-size wallpapers the user downloaded or picked; set by the store when it opens. */
    public static String wallpaperDir;
    /** The last parsed online catalogue, shared by the store pages. */
    public static final ArrayList<WallpaperData> cachedWallpapers = new ArrayList<>();

    private FavoriteSync() {
    }

    public static String getThumbnailDir() {
        // Plain concatenation, so wallpaperDir needs its trailing separator: "/sdcard/wp/" gives
        // "/sdcard/wp/thumb/", while "/sdcard/wp" would give "/sdcard/wpthumb/".
        return wallpaperDir + "thumb/";
    }

    /** Makes sure the wallpaper and thumbnail folders exist. */
    public static void init() {
        if (wallpaperDir == null) {
            return;
        }
        new File(wallpaperDir).mkdirs();
        new File(getThumbnailDir()).mkdirs();
    }

    public static String getWallpaperConfig() {
        return WpaperConfigService.getWallpaperConfig();
    }

    /**
     * Parses the wallpaper catalogue and keeps the result as the shared cached list. A malformed
     * entry is skipped.
     */
    public static List<WallpaperData> parseWallpapers(String json) {
        ArrayList<WallpaperData> result = new ArrayList<>();
        try {
            // A missing or non-array "wallpapers" key gives null, which the loop condition treats
            // as an empty catalogue rather than an error.
            JSONArray array = new JSONObject(json).optJSONArray("wallpapers");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                WallpaperData data = new WallpaperData();
                data.name = item.optString("wallpaper_name");
                data.uri = item.optString("wallpaper_url");
                data.thumbUri = item.optString("wallpaper_thumb");
                data.category = item.optString("wallpaper_category");
                data.categoryName = data.category;
                // The index is the position in the JSON array, skipped entries included: if entry
                // 0 is not an object, the first kept wallpaper still gets categoryIndex 1.
                data.categoryIndex = i;
                data.description = item.optString("description");
                data.likeNum = item.optInt("wallpaper_like");
                // optInt yields 0 for a missing or non-numeric value, so a missing like count
                // reads as 0 and each tag is true only when its field equals 1.
                data.isPrime = item.optInt("prime_tag") == 1;
                data.isLatest = item.optInt("latest_tag") == 1;
                data.isRecommended = item.optInt("recommend_tag") == 1;
                JSONArray tags = item.optJSONArray("tag_category");
                for (int j = 0; tags != null && j < tags.length(); j++) {
                    data.categoryTags.add(tags.optString(j));
                }
                result.add(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clearing and refilling in one synchronized block means a reader that also locks on
        // cachedWallpapers sees the old catalogue or the new one, never a half-filled list.
        synchronized (cachedWallpapers) {
            cachedWallpapers.clear();
            cachedWallpapers.addAll(result);
        }
        return result;
    }

    // ---- likes ----

    public static boolean isFavorite(Context context, String name) {
        // Reads only the per-name flag written by setFavorite; a wallpaper added to the liked list
        // through addFavorite is not reported here unless the flag was also set.
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).getBoolean("like_" + name, false);
    }

    public static void setFavorite(Context context, String name, boolean liked) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following isFavorite already sees the new value.
        context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).edit().putBoolean("like_" + name, liked).apply();
    }

    public static ArrayList<WallpaperData> getFavorites(Context context) {
        String json = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).getString(FAVORITE_LIST_KEY, null);
        ArrayList<WallpaperData> list = null;
        if (json != null) {
            try {
                list = new Gson().fromJson(json, new TypeToken<ArrayList<WallpaperData>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A missing key, JSON that fails to parse, or a literal "null" that Gson turns into null
        // all give an empty list, so callers never get null.
        return list != null ? list : new ArrayList<>();
    }

    /** Adds the wallpaper to the liked list shown in the MINE tab. */
    public static void addFavorite(Context context, WallpaperData data) {
        ArrayList<WallpaperData> list = getFavorites(context);
        for (WallpaperData item : list) {
            // Duplicates are found by name; a wallpaper with a null name never matches and is
            // added every time, and a new one goes to index 0 so the list stays newest first.
            if (item.name != null && item.name.equals(data.name)) {
                return;
            }
        }
        list.add(0, data);
        saveFavorites(context, list);
    }

    public static void removeFavorite(Context context, WallpaperData data) {
        ArrayList<WallpaperData> list = getFavorites(context);
        // Walking backwards lets remove(i) run without shifting entries not yet checked, and
        // removes every entry with that name, not just the first.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).name != null && list.get(i).name.equals(data.name)) {
                list.remove(i);
            }
        }
        // The list is saved and the change broadcast even when nothing was removed.
        saveFavorites(context, list);
    }

    private static void saveFavorites(Context context, ArrayList<WallpaperData> list) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        prefs.edit().putString(FAVORITE_LIST_KEY, new Gson().toJson(list)).apply();
        context.sendBroadcast(new Intent("action_favorite_data_change").setPackage(context.getPackageName()));
    }

    // ---- files ----

    public static boolean isFileReady(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // A file of zero bytes counts as not ready, the same as a missing one.
        return file.exists() && file.length() > 0;
    }

    /** Thumbnails of the local wallpapers, newest first. */
    public static ArrayList<String> loadLocalWallpapers() {
        ArrayList<String> result = new ArrayList<>();
        if (wallpaperDir == null) {
            return result;
        }
        File[] files = new File(getThumbnailDir()).listFiles();
        if (files == null) {
            return result;
        }
        List<File> list = new ArrayList<>(Arrays.asList(files));
        // Sorted by modification time, largest first, so the thumbnail saved most recently comes
        // first; folders and non-PNG files are dropped after sorting.
        Collections.sort(list, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File file : list) {
            if (file.isFile() && file.getName().endsWith(".png")) {
                result.add(file.getPath());
            }
        }
        return result;
    }

    public static boolean deleteWallpaper(String fileName) {
        return new File(wallpaperDir + fileName).delete();
    }

    public static boolean deleteThumbnail(String fileName) {
        return new File(getThumbnailDir() + fileName).delete();
    }

    public static void saveBitmap(Bitmap bitmap, String fileName) {
        saveBitmap(bitmap, fileName, false);
    }

    /** Writes a PNG thumbnail; recycle frees the bitmap once it is written. */
    public static void saveBitmap(Bitmap bitmap, String fileName, boolean recycle) {
        if (bitmap == null || wallpaperDir == null) {
            return;
        }
        // Creates the thumbnail folder if it is missing, since FileOutputStream cannot create
        // parent folders; an existing file of the same name is overwritten.
        init();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(getThumbnailDir(), fileName));
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            StreamUtils.closeOutputQuietly(out);
            // In finally, so the bitmap is recycled even when writing failed; a caller passing
            // recycle must not use it afterwards.
            if (recycle) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Opens the image behind uri: a content or file uri through the resolver, anything else over
     * HTTP. The connection is returned so the caller can disconnect it.
     */
    public static Pair<InputStream, HttpURLConnection> openUriStream(Context context, Uri uri) {
        try {
            String scheme = uri.getScheme();
            if ("http".equals(scheme) || "https".equals(scheme)) {
                HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                // Both limits are 30 seconds; getInputStream() below opens the connection, so a
                // timeout or HTTP error lands in the catch.
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                return new Pair<>(connection.getInputStream(), connection);
            }
            // For content and file uris the second element is null, so the caller has nothing to
            // disconnect.
            return new Pair<>(context.getContentResolver().openInputStream(uri), null);
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure both elements are null; callers must check the stream before reading.
            return new Pair<>(null, null);
        }
    }
}
