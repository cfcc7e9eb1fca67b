package com.jallevia.launcher;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Represents a folder containing shortcuts or apps.
 */
public class FolderInfo extends ItemInfo {

    /** Called by the folder's info when its contents or title change. */
    public interface FolderListener {
        void onAdd(ShortcutInfo item);

        void onRemove(ShortcutInfo item);

        void onTitleChanged(CharSequence title);

        void onItemsChanged();
    }

    /** Whether this folder has been opened. */
    public boolean opened;

    /** The apps and shortcuts in the folder. */
    public ArrayList<ShortcutInfo> contents = new ArrayList<ShortcutInfo>();

    /**
     * Listeners are called in the order they were added, and all of them are dropped on unbind.
     */
    public final ArrayList<FolderListener> listeners = new ArrayList<FolderListener>();

    /** Whether the user gave the folder its own icon (saved as icon type 2), and that icon. */
    public boolean customIcon;
    public Bitmap bitmapIcon;

    /** Whether this is the toolbox folder of the default layout. */
    public boolean isToolboxfolder;

    public FolderInfo() {
        // Every folder starts with item type 2.
        itemType = 2;
    }

    /** Adds an app or shortcut. */
    public void add(ShortcutInfo item) {
        contents.add(item);
        // Each listener hears onAdd for the item before any listener hears onItemsChanged.
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onAdd(item);
        }
        itemsChanged();
    }

    public void remove(ShortcutInfo item) {
        remove(item, true);
    }

    /**
     * Removes an app or shortcut; the listeners hear of it only when notify is set.
     */
    public void remove(ShortcutInfo item, boolean notify) {
        // Only the first matching entry is removed, and an item not in the folder leaves contents
        // unchanged. With notify off, the caller must tell the listeners itself.
        contents.remove(item);
        if (notify) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onRemove(item);
            }
            itemsChanged();
        }
    }

    public void setTitle(CharSequence title) {
        // A title change fires only onTitleChanged, never onItemsChanged.
        this.title = title;
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onTitleChanged(title);
        }
    }

    @Override
    public void onAddToDatabase(Context context, ContentValues values) {
        super.onAddToDatabase(context, values);
        values.put("title", title != null ? title.toString() : null);
        // The icon type and bitmap are written only when the flag is set and a bitmap exists.
        // Otherwise the values set by the superclass stand.
        if (customIcon && bitmapIcon != null) {
            values.put("iconType", 2);
            writeBitmap(values, bitmapIcon);
        }
    }

    public void addListener(FolderListener listener) {
        listeners.add(listener);
    }

    public void removeListener(FolderListener listener) {
        listeners.remove(listener);
    }

    public void itemsChanged() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onItemsChanged();
        }
    }

    @Override
    public void unbind() {
        super.unbind();
        listeners.clear();
    }

    /** Marks the folder as the toolbox folder of the default layout. */
    public static void addToolboxFolderKey(Context context, long folderId) {
        addFolderKey(context, "pref_toolbox_folder_ids", folderId);
    }

    /** Marks the folder as the most-used apps folder of the default layout. */
    public static void addMostUseFolderKey(Context context, long folderId) {
        addFolderKey(context, "pref_most_use_folder_ids", folderId);
    }

    public static boolean isToolboxFolder(Context context, long folderId) {
        return hasFolderKey(context, "pref_toolbox_folder_ids", folderId);
    }

    public static boolean isMostUseFolder(Context context, long folderId) {
        return hasFolderKey(context, "pref_most_use_folder_ids", folderId);
    }

    /** Forgets the folder in both lists, once it is deleted. */
    public static void removeFolderKey(Context context, long folderId) {
        for (String key : new String[]{"pref_toolbox_folder_ids", "pref_most_use_folder_ids"}) {
            String ids = PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
            // Each id is stored with a comma after it, as in "5,12,". The added leading comma
            // makes ",12," match whole ids only. Removing 12 turns ",5,12," into ",5,", and
            // substring(1) gives "5,". An empty list stays empty.
            String updated = ("," + ids).replace("," + folderId + ",", ",");
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString(key, updated.substring(1)).commit();
        }
    }

    private static void addFolderKey(Context context, String key, long folderId) {
        // An id already in the list is not added a second time.
        if (hasFolderKey(context, key, folderId)) {
            return;
        }
        String ids = PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, ids + folderId + ",").commit();
    }

    private static boolean hasFolderKey(Context context, String key, long folderId) {
        String ids = PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
        // The leading comma keeps id 5 from matching inside "15,".
        return !TextUtils.isEmpty(ids) && ("," + ids).contains("," + folderId + ",");
    }
}
