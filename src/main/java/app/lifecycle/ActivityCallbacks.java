/*
 * Callbacks invoked with an activity when it starts, pauses or resumes.
 */
package app.lifecycle;

import android.app.Activity;

public interface ActivityCallbacks {

    void onActivityStarted(Activity activity);

    void onActivityPaused(Activity activity);

    void onResume(Activity activity);
}
