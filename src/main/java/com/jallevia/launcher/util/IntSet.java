/*
 * Keeps distinct ints in ascending order in the first mSize slots of an array, so add and contains
 * can use binary search; adding a duplicate changes nothing.
 */
package com.jallevia.launcher.util;

import java.util.Arrays;

/**
 * A set of ints kept sorted in a growing array.
 */
public class IntSet {
    private int[] mValues = new int[4];
    private int mSize;

    public void add(int value) {
        int index = Arrays.binarySearch(mValues, 0, mSize, value);
        if (index >= 0) {
            return;
        }
        // A miss returns -(insertion point) - 1; for example -3 gives index 2, where the value
        // keeps the order.
        index = -index - 1;
        if (mSize == mValues.length) {
            // Doubling grows the array from 4 to 8, then 16 slots.
            mValues = Arrays.copyOf(mValues, mSize * 2);
        }
        System.arraycopy(mValues, index, mValues, index + 1, mSize - index);
        mValues[index] = value;
        mSize++;
    }

    public boolean contains(int value) {
        return Arrays.binarySearch(mValues, 0, mSize, value) >= 0;
    }

    public boolean isEmpty() {
        return mSize == 0;
    }

    public int size() {
        return mSize;
    }

    public int[] toArray() {
        return Arrays.copyOf(mValues, mSize);
    }
}
