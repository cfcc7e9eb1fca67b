package app.search.model;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/** An app as the search page and the control-center lists show it: title, icon and launch intent. */
public class AppInfo2 {
    public CharSequence title;
    public Drawable icon;
    public Intent intent;
    public String packageName;

    /**
     * All fields start null; callers fill them in after construction.
     */
    public AppInfo2() {
    }
}
