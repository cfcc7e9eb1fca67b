/*
 * Plays one of two roles, chosen by the constructor argument. With 1, started is a weak set of
 * LifecycleListener objects: start() marks the dispatcher started and notifies a snapshot of them,
 * and addListener tells each new listener the current state. Any other argument makes started an
 * AnimatorContainer, and release() takes its spin lock, sets finish, and wakes a waiter on this
 * object if parse is set. The Set methods only work in the first role and release() only in the
 * second; in the other role the cast throws ClassCastException.
 */
package ui;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.util.Util;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicReference;


public final class LifecycleDispatcher implements Lifecycle {
    /** The spin lock release() takes: lockRef holds its owner while taken. */
    public static final class AnimatorContainer {
        /**
         * Null means free; release() puts the container itself here with compareAndSet to take the
         * lock.
         */
        public final AtomicReference lockRef = new AtomicReference();

        public void unlock() {
            lockRef.set(null);
        }
    }

    /**
     * Holds either the listener set or the AnimatorContainer, depending on the constructor
     * argument.
     */
    public final Object started;
    /**
     * Set only by start(); addListener treats it as "started", and release() only notifies while
     * it is true.
     */
    public boolean parse;
    /**
     * Set by release(); addListener then sends onDestroy before checking parse.
     */
    public boolean finish;

    public LifecycleDispatcher( int i) {
        switch (i) {
            case 1:
                // Uses weak keys, so this set does not keep a listener alive once nothing else
                // refers to it.
                this.started = Collections.newSetFromMap(new WeakHashMap());
                return;
            default:
                this.parse = false;
                this.finish = false;
                this.started = new AnimatorContainer();
                new Throwable();
                return;
        }
    }

    /**
     * Holds the lock while it sets finish and notifies, so those two steps are not interleaved
     * with another release on the same container.
     */
    public void release() {
        AtomicReference atomicReference;
        boolean compareAndSet;
        AnimatorContainer animatorContainer = (AnimatorContainer) this.started;
        // spin until the lock reference can be taken
        while (true) {
            do {
                atomicReference = (AtomicReference) animatorContainer.lockRef;
                // Succeeds only while lockRef is null; the finally block sets it back to null
                // before the method returns.
                compareAndSet = atomicReference.compareAndSet(null, animatorContainer);
                if (compareAndSet) {
                    try {
                        this.finish = true;
                        // Calls notify only while parse is true; it wakes one thread waiting in
                        // this object's monitor.
                        if (this.parse) {
                            synchronized (this) {
                                notify();
                            }
                        }
                        return;
                    } finally {
                        ((AnimatorContainer) this.started).unlock();
                    }
                }
            } while (atomicReference.get() == null);
        }
    }

    public void start() {
        this.parse = true;
        // Iterates over a snapshot copy, so a listener may add or remove listeners from inside
        // onStart without disturbing the loop.
        Iterator it = Util.getSnapshot((Set) this.started).iterator();
        while (it.hasNext()) {
            ((LifecycleListener) it.next()).onStart();
        }
    }


    @Override
    public void removeListener(LifecycleListener dVar) {
        ((Set) this.started).remove(dVar);
    }

    @Override
    public void addListener(LifecycleListener dVar) {
        ((Set) this.started).add(dVar);
        // Replays the current state to the new listener at once: onDestroy after release, onStart
        // after start, otherwise onStop.
        if (this.finish) {
            dVar.onDestroy();
        } else if (this.parse) {
            dVar.onStart();
        } else {
            dVar.onStop();
        }
    }
}
