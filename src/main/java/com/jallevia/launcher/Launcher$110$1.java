/*
 * Writes true into the launcher's shared preferences under the key held in Launcher$110's flag
 * field; commit is synchronous, so this named thread takes the wait.
 */
package com.jallevia.launcher;

import android.content.SharedPreferences;

// stores the dismissed flag off the UI thread
final class Launcher$110$1 extends Thread {
    final Launcher$110 this$1;

    public Launcher$110$1(Launcher$110 outer) {
        super("dismissClingThread");
        this.this$1 = outer;
    }

    @Override
    public final void run() {
        Launcher$110 outer = this.this$1;
        SharedPreferences.Editor editor = Launcher.getSharedPrefs(outer.this$0).edit();
        editor.putBoolean(outer.val$flag, true);
        editor.commit();
    }

}
