package com.jallevia.launcher;

import android.content.res.Resources;

/** A launcher screen whose prime event runs on the prime event thread. */
public interface LauncherScreen extends Runnable {
    Resources getResources();
}
