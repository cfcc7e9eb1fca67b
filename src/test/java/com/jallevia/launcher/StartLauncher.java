package com.jallevia.launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The program's start (README): the phone starts the home app and this prints its home screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartLauncher {
    @Test
    public void start() throws Exception {
        HomeScreenHost.installApps();
        System.out.println(HomeScreenHost.describe(HomeScreenHost.startHome()));
    }
}
