/*
 * Lets animators drive a View's translationY: set casts the animated value to float and applies
 * it.
 */
package com.jallevia.launcher;

import android.util.Property;
import android.view.View;

final class Workspace$Direction$1 extends Property {
    public Workspace$Direction$1() {
        super(null, null);
    }

    @Override
    public final void set(final Object o, final Object o2) {
        ((View)o).setTranslationY((float)o2);
    }

    @Override
    public final Object get(final Object o) {
        return null;
    }
}
