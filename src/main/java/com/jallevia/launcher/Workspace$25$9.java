/*
 * Gives Gson the full generic type ArrayList<App>, so that JSON parses into a list of App objects.
 */
package com.jallevia.launcher;

import com.google.gson.reflect.TypeToken;
import com.jallevia.launcher.hideapps.App;

import java.util.ArrayList;

class Workspace$25$9 extends TypeToken<ArrayList<App>> {
    public Workspace$25$9() {
    }
}
