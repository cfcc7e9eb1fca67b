/*
 * Gives an Iterable's size: the exact count for a Collection, otherwise the constant 10 without
 * iterating.
 */
package app.collection;

import java.util.Collection;

public abstract class CollectionSizes extends ThemeRetryRunnable
{
    public static int sizeOf(Iterable iterable)
    {
        if (iterable instanceof Collection)
        {
            return ((Collection)iterable).size();
        } else
        {
            return 10;
        }
    }
}
