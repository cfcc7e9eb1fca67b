/*
 * Keeps one SharedPreferences and one shared Editor per file name, caching both on first use. Puts
 * from any caller build up on that shared editor until a commit path writes them. On a worker
 * thread, the commit paths call commit() inline. On the main thread, they post a task to a handler
 * on a private background thread. The commit* methods also reset the file's entry in pendingCounts
 * to 0.
 */
package prefs;

import app.animation.ClockHandsTask;
import app.animation.SecondHandTask;
import app.clicks.DispatchTask;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.HandlerThread;
import android.os.Looper;


import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class PrefsManager {
    /**
     * Built in the constructor on the looper of a HandlerThread that is started and kept for the
     * life of this object; every posted write runs on that one thread in posting order.
     */
    public final MessageHandler handler; // single thread for SharedPreferences
    public final HashMap<String, SharedPreferences> preferencesCache = new HashMap<>();
    /**
     * Holds one editor per file name, so separate put calls on the same file stage into the same
     * editor until something commits it.
     */
    public final HashMap<String, SharedPreferences.Editor> editorsByName = new HashMap<>();
    /**
     * Set to 0 per file by removeAsync and the commit* methods.
     */
    public final HashMap<String, Integer> pendingCounts = new HashMap<>();
    public final Context context;
    /**
     * Created lazily by getInstance; the constructor does not set it.
     */
    public static PrefsManager instance;

    public PrefsManager(Context ctx) {
        // Stores the application context, so this long-lived object does not hold on to an
        // activity.
        context = ctx.getApplicationContext();
        HandlerThread t = new HandlerThread("prefs_thread");
        t.start();
        handler = new MessageHandler(t.getLooper(), 0);
    }
    public static PrefsManager getInstance(Context context){
        // Builds a new instance only while instance is null; later calls return the first one and
        // ignore their argument.
        if(instance==null)instance = new PrefsManager(context.getApplicationContext());
        return instance;
    }
    public static String getPreferencesName(Context context){
        // For example, package a.b gives the file name a.b_preferences.
        return context.getPackageName() + "_preferences";
    }
    /** The same file as getPreferencesName: the app's default preferences. */
    public static String getPrefsName(Context context) {
        return getPreferencesName(context);
    }
    public static String getDefaultPrefsName(Context context) {
        return getPreferencesName(context);
    }
    public static void putFloat(SharedPreferences.Editor editor, String key, float value) {
        putValue(editor, key, value);
    }

    /**
     * Chooses the editor method by runtime type: Integer, String, Long, Float, Set or Boolean. Any
     * other type, such as a Double, stages nothing. A Set is cast to Set<String> without checking
     * its elements.
     */
    public static void putValue(SharedPreferences.Editor editor, String key, Object values) {
        if (values instanceof Integer) {
            editor.putInt(key, (Integer) values);
        } else if (values instanceof String) {
            editor.putString(key, (String) values);
        } else if (values instanceof Long) {
            editor.putLong(key, (Long) values);
        } else if (values instanceof Float) {
            editor.putFloat(key, (Float) values);
        } else if (values instanceof Set) {
            editor.putStringSet(key, (Set<String>) values);
        } else if (values instanceof Boolean) {
            editor.putBoolean(key, (Boolean) values);
        }
    }

    /**
     * Creates the editor if none exists yet, so calling this on an unused name still makes and
     * caches one.
     */
    public final void applyChanges(String type) {
        SharedPreferences.Editor editor = getEditor(type);
        // Compares against the main looper's thread: worker threads write synchronously, and the
        // main thread hands the editor to the prefs thread instead.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            editor.commit();
        } else {
            handler.post(new ClockHandsTask(editor, 16));
        }
    }

    /**
     * Opens each file once in MODE_PRIVATE and reuses the cached instance afterwards.
     */
    private SharedPreferences getPrefs(String name) {
        SharedPreferences pref = preferencesCache.get(name);
        if (pref == null) {
            pref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            preferencesCache.put(name, pref);
        }
        return pref;
    }
    /**
     * Callers share the returned editor, so a commit through it also writes every other value
     * staged on it.
     */
    public final SharedPreferences.Editor getEditor(String name) {
        SharedPreferences.Editor editor = editorsByName.get(name);
        if (editor == null) {
            SharedPreferences pref = getPrefs(name);
            editor = pref.edit();
            editorsByName.put(name, editor);
        }
        return editor;
    }
    public final boolean getBoolean(String name, String key, boolean defaultValue) {
        SharedPreferences pref = getPrefs(name);
        return pref.getBoolean(key, defaultValue);
    }
    /**
     * Returns true until the file holds key_new_install, because true is the default.
     */
    public final boolean isNewInstall(String name) {
        return getBoolean(name ,"key_new_install", true);
    }

    public final String getString2(String name, String key, String defaultValue) {
        SharedPreferences pref = getPrefs(name);
        return pref.getString(key, defaultValue);
    }
    /**
     * Returns a new empty HashSet when mutli_user_pref has no id_set.
     */
    public final Set<String> getUserIds() {
        return getPrefs("mutli_user_pref").getStringSet("id_set",new HashSet<>());
    }
    /**
     * Resolves the resource string every time, even when the key is present; an invalid id throws
     * from getResources before the preferences are read.
     */
    public final String getStringOrResource(int defaultResId, String name, String key) {
        Resources res = context.getResources();
        return getString2(name,key,res.getString(defaultResId));
    }
    /**
     * Stages the value on the given editor first. It then either commits inline, ignoring any
     * exception, or posts to the prefs thread when called on the main thread.
     */
    public final void putAndCommit(SharedPreferences.Editor editor, String key, Object val) {
        putValue(editor, key, val);
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            try {
                editor.commit();
            } catch (Exception e) {
            }
        } else {
            handler.post(new SecondHandTask(editor,14));
        }
    }

    /**
     * Always posts, even when called off the main thread. Both the remove and the commit run on
     * the prefs thread. The commit also writes anything else already staged on this file's editor.
     */
    public final void removeAsync(String name, String key) {
        SharedPreferences.Editor editor = getEditor(name);
        // reset the pending counter of this file
        pendingCounts.put(name, 0);
        handler.post(() -> {
            editor.remove(key);
            editor.commit();
        });
    }
    /**
     * Only stages the removal; nothing is written until a commit path runs for this name.
     */
    public final void remove2(String name, String key) {
        SharedPreferences.Editor editor = getEditor(name);
        editor.remove(key);
    }
    public final void flushPending() {
        handler.post(new DispatchTask(this,13));
    }
    public final void putBoolean(String name, String key, boolean value) {
        SharedPreferences.Editor editor = getEditor(name);
        putValue(editor,key, value);
    }
    public final void commitBoolean(String name, String key, boolean value) {
        SharedPreferences.Editor editor = getEditor(name);
        // reset the pending counter of this file
        pendingCounts.put(name, 0);
        putAndCommit(editor, key, value);
    }
    /**
     * The value comes before the key here, unlike commitBoolean and commitFloat.
     */
    public final void commitLong(String name, long value,String key) {
        SharedPreferences.Editor editor = getEditor(name);
        pendingCounts.put(name, 0);
        putAndCommit(editor, key, value);
    }

    /**
     * The parameter order is value, name, key; setInt forwards in the same order.
     */
    public final void commitInt(int value,String name,String key) {
        SharedPreferences.Editor editor = getEditor(name);
        pendingCounts.put(name, 0);
        putAndCommit(editor, key, value);
    }
    public final void setInt(int value, String name, String key) {
        commitInt(value, name, key);
    }
    /**
     * Commits every file's pending puts, on the prefs thread when called from the main thread.
     */
    public final void commit() {
        // Visits every file that has ever had an editor created, including files with nothing
        // staged.
        for (String name : editorsByName.keySet()) {
            applyChanges(name);
        }
    }
    public final void commitFloat(String name, String key, float value) {
        SharedPreferences.Editor editor = getEditor(name);
        // reset the pending counter of this file
        pendingCounts.put(name, 0);
        putAndCommit(editor, key, value);
    }
    public final void commitString(String name, String key, String value) {
        SharedPreferences.Editor editor = getEditor(name);
        // reset the pending counter of this file
        pendingCounts.put(name, 0);
        putAndCommit(editor, key, value);
    }
    public final void putString(String name, String key, String value) {
        SharedPreferences.Editor editor = getEditor(name);
        putValue(editor, key, value);
    }
    public final void putInt(int value,String name, String key) {
        SharedPreferences.Editor editor = getEditor(name);
        putValue(editor, key, value);
    }

    /**
     * Stages the value under key_current_version_install_time without committing it.
     */
    public final void putInstallTime(String name, long value) {
        SharedPreferences.Editor editor = getEditor(name);
        putValue(editor, "key_current_version_install_time", value);
    }

}
