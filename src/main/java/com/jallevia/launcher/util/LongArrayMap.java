/*
 * Adds map-style checks, a copy and value iteration to LongSparseArray. The iterator walks values
 * in key order by index over the live map.
 */
package com.jallevia.launcher.util;

import android.util.LongSparseArray;

import java.util.Iterator;

/**
 * A map from long ids to items that can be iterated over its values.
 */
public class LongArrayMap<E> extends LongSparseArray<E> implements Iterable<E> {

    public boolean containsKey(long key) {
        return indexOfKey(key) >= 0;
    }

    public boolean isEmpty() {
        return size() <= 0;
    }

    @Override
    public LongArrayMap<E> clone() {
        LongArrayMap<E> copy = new LongArrayMap<>();
        for (int i = 0; i < size(); i++) {
            // Entries are put one by one, so the copy holds the same value objects as this map.
            copy.put(keyAt(i), valueAt(i));
        }
        return copy;
    }

    @Override
    public Iterator<E> iterator() {
        return new Iterator<E>() {
            private int mNextIndex = 0;

            @Override
            public boolean hasNext() {
                return mNextIndex < size();
            }

            @Override
            public E next() {
                return valueAt(mNextIndex++);
            }

            @Override
            public void remove() {
                // Steps back to the value next() just returned and removes it, so the following
                // next() reads the entry that slid into its place.
                removeAt(--mNextIndex);
            }
        };
    }
}
