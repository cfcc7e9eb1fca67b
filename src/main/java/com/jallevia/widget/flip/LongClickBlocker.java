/*
 * Consumes every long click by returning true, so long-press handling stops here.
 */
package com.jallevia.widget.flip;

import android.view.View;

public final class LongClickBlocker implements View.OnLongClickListener {
    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
