/*
 * Describes a user video wallpaper with one file path and a playback speed, and carries both
 * through a Parcel, with speed after the base fields. init reads the speed from the JSON file at
 * getConfigPath, under the app's external files directory. Without init, speed stays at 1.0.
 */
package com.liveeffectlib.video;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.liveeffectlib.JalraRoItem;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * A video wallpaper: its one video file in filePaths, and the playback speed the preview saved
 * for it as {"speed": x} in its config file.
 */
public class VideoItem extends JalraRoItem {
    public static final Parcelable.Creator<VideoItem> CREATOR = new Parcelable.Creator<VideoItem>() {
        @Override
        public VideoItem createFromParcel(Parcel in) {
            return new VideoItem(in);
        }

        @Override
        public VideoItem[] newArray(int size) {
            return new VideoItem[size];
        }
    };

    public float speed = 1.0f;

    public VideoItem(String name, String videoPath) {
        // The item is built with icon resource 0 and title -1, and builtIn is cleared.
        super(name, 0, -1);
        this.filePaths = new String[]{videoPath};
        this.builtIn = false;
    }

    public VideoItem(Parcel in) {
        super(in);
        speed = in.readFloat();
    }

    public static String getConfigPath(Context context, String name) {
        // Configs live under .data/video_config in the app's external files directory. mkdirs runs
        // on every lookup, so the folder exists whenever the path is used.
        File dir = new File(context.getExternalFilesDir(null), ".data/video_config");
        dir.mkdirs();
        // There is one file per item name; for example, the name sea gives sea.json.
        return new File(dir, name + ".json").getPath();
    }

    /** Reads the saved speed; a missing or unreadable config keeps the current one. */
    public void init(Context context) {
        File file = new File(getConfigPath(context, name));
        if (!file.exists()) {
            return;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The whole file is read with one read call, and only the bytes that call returns are
            // parsed. A read of -1 becomes an empty string, which fails as JSON and is caught
            // below.
            byte[] data = new byte[(int) file.length()];
            int read = in.read(data);
            JSONObject json = new JSONObject(new String(data, 0, Math.max(read, 0), StandardCharsets.UTF_8));
            // A config without speed keeps the current value.
            speed = (float) json.optDouble("speed", speed);
        } catch (IOException | org.json.JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the base fields, matching the Parcel constructor's read order.
        dest.writeFloat(speed);
    }
}
