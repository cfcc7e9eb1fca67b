/*
 * Gson TypeToken that keeps ArrayList<App> at runtime for parsing JSON lists.
 */
package com.jallevia.launcher;

import com.google.gson.reflect.TypeToken;
import com.jallevia.launcher.hideapps.App;

import java.util.ArrayList;

class Workspace$25$1 extends TypeToken<ArrayList<App>> {

    public Workspace$25$1() {
    }
}
