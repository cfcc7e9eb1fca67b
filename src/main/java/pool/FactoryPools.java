/*
 * Creates factory-backed pools over a synchronized pool of the given capacity, all sharing one
 * static ItemResetter.
 */
package pool;

import app.util2.ItemResetter;

import androidx.core.util.Pools;

public abstract class FactoryPools {

    public static final ItemResetter resetter = new ItemResetter();

    public static FactoryPool createPool(int size, FolderTextSizeListener factory) {

        return new FactoryPool(
            new Pools.SynchronizedPool(size), factory, resetter);
    }
}
