package com.jallevia.launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/**
 * The program's start (README): the stand-in server answers the app's servers, the phone starts the
 * home app, and this prints its home screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartLauncher {
    @Test
    public void start() throws Exception {
        StandInServer.start();
        HomeScreenHost.installApps();
        System.out.println(HomeScreenHost.describe(HomeScreenHost.startHome()));
    }
}
