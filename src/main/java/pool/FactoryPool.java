/*
 * Wraps a bounded pool so that acquire falls back to the factory when the pool is empty, and
 * release resets an object before offering it back. Poolable objects get their recycled flag
 * cleared on acquire and set on release.
 */
package pool;

import android.util.Log;

import androidx.core.util.Pools;

import com.bumptech.glide.util.pool.FactoryPools;

public final class FactoryPool implements Pools.Pool {
    public final Pools.Pool pool;
    public final FolderTextSizeListener factory;
    public final Resetter resetter;

    public FactoryPool(Pools.SynchronizedPool pool, FolderTextSizeListener factory, Resetter resetter) {

        this.pool = pool;
        this.factory = factory;
        this.resetter = resetter;
    }

    @Override
    public final Object acquire() {

        Object instance = pool.acquire();
        if (instance == null) {
            instance = factory.create();
            if (Log.isLoggable("FactoryPools", 2)) {
                Log.v("FactoryPools", "Created new " + instance.getClass());
            }
        }
        if (instance instanceof FactoryPools.Poolable) {
            ((FactoryPools.Poolable) instance).getVerifier().setRecycled(false);
        }
        return instance;
    }

    @Override
    public final boolean release(Object instance) {

        if (instance instanceof FactoryPools.Poolable) {
            ((FactoryPools.Poolable) instance).getVerifier().setRecycled(true);
        }
        resetter.reset(instance);
        // The reset runs even when the pool is full; the result is then false and the object is
        // not kept.
        return pool.release(instance);
    }
}
