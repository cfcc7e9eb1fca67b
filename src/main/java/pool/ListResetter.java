/*
 * Resetter that clears a List; non-List objects fail the cast.
 */
package pool;

import java.util.List;

public final class ListResetter implements Resetter {

    @Override
    public final void reset(Object obj) {
        ((List) obj).clear();
    }
}
