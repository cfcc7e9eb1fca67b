package app.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.example.feedback_client.MainActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.liveeffectlib.wallpaper.WallpaperItem;
import com.model.x.launcher.R;
import com.welrovan.theme.store.ThemePreviewActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import app.feedback.model.ChatMessage;
import app.theme2.ThemeInfo;

/**
 * App helpers that screens of several areas share: making the launcher the default home, the
 * feedback chat's storage format, the files of downloaded live wallpapers and their favourites,
 * GL textures of the particle effects, and applying or previewing a theme.
 */
public final class DefaultLauncherHelper {
    public static final String ACTION_LIVE_WALLPAPER_CHANGED = "com.model.x.launcher.ACTION_LIVE_WALLPAPER_CHANGED";

    private DefaultLauncherHelper() {
    }

    // ---- Default launcher -----------------------------------------------------------------

    /** Opens the system's home-app setting, or the home chooser where there is none. */
    public static void setDefaultLauncher(Context context) {
        // Both intents carry a new-task flag, since the context need not be an activity.
        Intent intent = new Intent(Settings.ACTION_HOME_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(Intent.createChooser(home, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** The dialog asking the user to make this launcher the default home app. */
    public static Dialog createDialog(Activity activity) {
        return new MaterialAlertDialogBuilder(activity)
                .setTitle(R.string.set_default_launcher_title)
                .setMessage(R.string.set_default_launcher_msg)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> setDefaultLauncher(activity))
                .create();
    }

    public static void show(Activity activity) {
        createDialog(activity).show();
    }

    /** The dialog shown where purchases need Google Play and it is missing. */
    public static Dialog createNoGooglePlayDialog(Context context) {
        return new MaterialAlertDialogBuilder(context)
                .setTitle(R.string.notice)
                .setMessage(R.string.no_google_play_toast)
                .setPositiveButton(R.string.ok, null)
                .create();
    }

    /** Opens the feedback chat. */
    public static void sendFeedback(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * On Android 7.x a toast whose window token went away kills the app; its handler is wrapped so
     * that such a show is dropped instead.
     */
    public static void fixToast(Toast toast) {
        try {
            // Reaches into private Toast fields by name. If a field or type differs, the catch
            // below leaves the toast untouched.
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);
            Field handlerField = tn.getClass().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            Handler original = (Handler) handlerField.get(tn);
            // The wrapper runs on the original handler's looper, so the toast's messages stay on
            // the same thread.
            handlerField.set(tn, new Handler(original.getLooper()) {
                @Override
                public void dispatchMessage(Message msg) {
                    try {
                        original.dispatchMessage(msg);
                    } catch (RuntimeException e) {
                        // The window is gone; the toast is not shown.
                    }
                }
            });
        } catch (ReflectiveOperationException | RuntimeException e) {
            // Another platform layout: the toast is shown as it is.
        }
    }

    // ---- Feedback chat ----------------------------------------------------------------------

    /** A stable id of this install, kept in the preferences once made; made by one caller at a time. */
    public static synchronized String getUniqueId(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String id = prefs.getString("feedback_unique_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("feedback_unique_id", id).apply();
        }
        return id;
    }

    /** The messages of the stored chat (CHATDATA.txt), a JSON array. */
    public static ArrayList parseChatMessages(String chatData) {
        ArrayList list = new ArrayList();
        try {
            JSONArray array = new JSONArray(chatData);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                ChatMessage message = new ChatMessage();
                message.type = o.optInt("type");
                message.content = o.optString("content");
                message.time = o.optString("time");
                // An entry without a read flag counts as read.
                message.isRead = o.optBoolean("read", true);
                list.add(message);
            }
        } catch (JSONException | RuntimeException e) {
            // A damaged store reads as an empty chat.
        }
        return list;
    }

    /** The replies in the feedback server's answer: {"data": [{"content", "time"}...]}. */
    public static ArrayList parseServerMessages(String response) {
        ArrayList list = new ArrayList();
        if (TextUtils.isEmpty(response)) {
            return list;
        }
        try {
            JSONArray array = new JSONObject(response).optJSONArray("data");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                ChatMessage message = new ChatMessage();
                // Type 1 marks a reply from the server. Replies arrive unread so they can be
                // flagged as new.
                message.type = 1;
                message.content = o.optString("content");
                message.time = o.optString("time");
                message.isRead = false;
                list.add(message);
            }
        } catch (JSONException e) {
            // Not an answer with replies.
        }
        return list;
    }

    /** The chat as it is stored, the form parseChatMessages reads. */
    public static JSONArray buildChatJson(List messages) {
        // Every item must be a ChatMessage. The keys must match those parseChatMessages reads, or
        // stored messages lose fields.
        JSONArray array = new JSONArray();
        for (Object item : messages) {
            ChatMessage message = (ChatMessage) item;
            JSONObject o = new JSONObject();
            try {
                o.put("type", message.type);
                o.put("content", message.content);
                o.put("time", message.time);
                o.put("read", message.isRead);
            } catch (JSONException e) {
                continue;
            }
            array.put(o);
        }
        return array;
    }

    // ---- Live wallpapers --------------------------------------------------------------------

    /** The folder the wallpaper's files and preview are kept in. */
    public static String getEffectPath(Context context, String name) {
        File dir = new File(context.getFilesDir(), "live_wallpaper/" + name);
        // Creates the folder on every call, so callers can write into the path at once.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getPreviewPath(Context context, String name) {
        return getEffectPath(context, name) + "/preview.png";
    }

    /**
     * The downloaded files of a wallpaper that are still on the device, from the list its download
     * stored; null when it was never downloaded.
     */
    public static ArrayList getWallpaperFiles(Context context, int type, String name) {
        String stored = DataParser.getPreferences(context).getString("pref_wallpaper_file_list_" + name, null);
        if (stored == null) {
            return null;
        }
        ArrayList files = new ArrayList();
        // Stored as paths separated by ";". Deleted files are left out, so a downloaded wallpaper
        // whose files are all gone gives an empty list, not null.
        for (String path : stored.split(";")) {
            if (!path.isEmpty() && new File(path).exists()) {
                files.add(path);
            }
        }
        return files;
    }

    /** The picture files among a wallpaper's downloaded files. */
    public static ArrayList getPictureEffects(Context context, int type, String name) {
        // Never null; a wallpaper never downloaded gives an empty list.
        ArrayList pictures = new ArrayList();
        ArrayList files = getWallpaperFiles(context, type, name);
        if (files != null) {
            for (Object file : files) {
                if (isPicture((String) file)) {
                    pictures.add(file);
                }
            }
        }
        return pictures;
    }

    private static boolean isPicture(String path) {
        // Extensions are matched case-insensitively.
        String p = path.toLowerCase(Locale.ROOT);
        return p.endsWith(".png") || p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".webp");
    }

    private static boolean isVideo(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        return p.endsWith(".mp4") || p.endsWith(".3gp") || p.endsWith(".webm") || p.endsWith(".mkv");
    }

    /** True when the files are all pictures (a picture effect). */
    public static boolean isPictureList(ArrayList files) {
        // An empty or null list is not a picture effect.
        if (files == null || files.isEmpty()) {
            return false;
        }
        for (Object file : files) {
            if (!isPicture(String.valueOf(file))) {
                return false;
            }
        }
        return true;
    }

    /** True when the files describe effects rather than a video. */
    public static boolean isEffectList(ArrayList files) {
        if (files == null || files.isEmpty()) {
            return false;
        }
        for (Object file : files) {
            // A single video file makes the whole list a video.
            if (isVideo(String.valueOf(file))) {
                return false;
            }
        }
        return true;
    }

    public static void saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return;
        }
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Keeps what the device knows of a wallpaper: its preview, effects folder and download. */
    public static void saveWallpaperItem(Context context, WallpaperItem item) {
        // Each value is keyed by the wallpaper's name, so two items with one name share these
        // entries.
        DataParser.getPreferences(context).edit()
                .putString("pref_wallpaper_preview_" + item.name, item.previewPath)
                .putString("pref_wallpaper_effect_" + item.name, item.effectPath)
                .putBoolean("pref_wallpaper_downloaded_" + item.name, item.downloaded)
                .apply();
    }

    /** Tells the wallpaper lists and the running live wallpaper that the item changed. */
    public static void notifyWallpaperItem(Context context, WallpaperItem item) {
        // Limiting the broadcast to this package keeps it inside the app.
        Intent intent = new Intent(ACTION_LIVE_WALLPAPER_CHANGED).setPackage(context.getPackageName());
        intent.putExtra("extra_wallpaper_item", item);
        context.sendBroadcast(intent);
    }

    public static void updateWallpaper(Context context, WallpaperItem item) {
        saveWallpaperItem(context, item);
        notifyWallpaperItem(context, item);
    }

    /** The stored favourite entry of a wallpaper, or null. */
    public static String loadFavoriteData(Context context, String name) {
        try {
            // All favourites live in one JSON object keyed by wallpaper name.
            JSONObject favorites = new JSONObject(DataParser.getPreferences(context).getString("pref_favorite_wallpapers", "{}"));
            JSONObject entry = favorites.optJSONObject(name);
            return entry == null ? null : entry.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    public static void addFavorite(Context context, WallpaperItem item) {
        editFavorites(context, item, true);
    }

    public static void removeFavorite(Context context, WallpaperItem item) {
        editFavorites(context, item, false);
    }

    private static void editFavorites(Context context, WallpaperItem item, boolean add) {
        SharedPreferences prefs = DataParser.getPreferences(context);
        try {
            JSONObject favorites = new JSONObject(prefs.getString("pref_favorite_wallpapers", "{}"));
            if (add) {
                JSONObject entry = new JSONObject();
                entry.put("type", item.type);
                entry.put("thumbnail", item.thumbnailUrl);
                entry.put("url", item.url);
                entry.put("time", System.currentTimeMillis());
                // Adding a name again replaces its entry and renews its time.
                favorites.put(item.name, entry);
            } else {
                favorites.remove(item.name);
            }
            prefs.edit().putString("pref_favorite_wallpapers", favorites.toString()).apply();
        } catch (JSONException e) {
            // A store that no longer parses is cleared, which drops every favourite.
            prefs.edit().remove("pref_favorite_wallpapers").apply();
        }
    }

    /**
     * Uploads the bitmap as a GL texture of the current context and returns its id; size, when
     * given, receives its width and height. A null bitmap gives 0.
     */
    public static int loadTexture(Bitmap bitmap, int[] size) {
        // Must run on a thread with a current GL context. 0 never names a generated texture, so
        // callers can take it as none.
        if (bitmap == null) {
            return 0;
        }
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
        // Linear filtering with no mipmaps, and edges clamped so sampling never wraps round to the
        // opposite side.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // The texture stays bound afterwards. The caller owns the id and must delete it in the
        // same context.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        if (size != null && size.length >= 2) {
            size[0] = bitmap.getWidth();
            size[1] = bitmap.getHeight();
        }
        return ids[0];
    }

    // ---- Themes -------------------------------------------------------------------------------

    /**
     * The detail page's button on a downloaded theme, labelled "Preview": the theme is applied from
     * its preview, with its wallpaper and icon shape.
     */
    public static void applyTheme(Context context, ThemeInfo theme) {
        // Applying goes through the preview screen; nothing is applied directly here.
        openThemePreview(context, theme);
    }

    /** Opens the preview screen of a new-style theme. */
    public static void openThemePreview(Context context, ThemeInfo theme) {
        Intent intent = new Intent(context, ThemePreviewActivity.class).putExtra("theme_data", theme);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
