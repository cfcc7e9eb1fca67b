/*
 * Key listener that never consumes a key: returning false passes every event on to normal
 * handling.
 */
package app.notificationtoolbar;

import android.view.KeyEvent;
import android.view.View;

public final class NullKeyListener implements View.OnKeyListener {

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        return false;
    }

}
