/*
 * Chains transformations so each one's output becomes the next one's input, recycling intermediate
 * results along the way. Its cache key digests every member in list order, and equality compares
 * the ordered lists, so the same transformations in another order form a different key.
 */
package app.cache;

import resource.Item;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

/**
 * Applies multiple {@link Transformation}s in order to transform resources.
 */
public final class MultiTransform implements Transformation {
    public final List transformations;

    public MultiTransform(Transformation... transformations) {
        // An empty chain is rejected, so transform always runs at least one step.
        if (transformations.length == 0) {
            throw new IllegalArgumentException(
                    "MultiTransformation must contain at least one Transformation");
        }
        // Arrays.asList gives a fixed-size list backed by the varargs array.
        this.transformations = (List) Arrays.asList(transformations);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Digest order follows list order, matching the order in which transform applies them.
        for (Object transformation : transformations) {
            ((Transformation) transformation).updateDiskCacheKey(messageDigest);
        }
    }

    @Override
    public Item transform(
            com.bumptech.glide.c_2 context,
            Item resource,
            int outWidth,
            int outHeight) {
        Item previous = resource;
        // On the first pass previous is the input resource, so nothing is recycled yet.
        for (Object transform : transformations) {
            Item transformed =
                    ((Transformation) transform).transform(context, previous, outWidth, outHeight);
            // Recycles only intermediates. Example with A then B: A turns resource into r1; at B,
            // previous is r1, and B returns r2. r1 is neither the input nor r2, so it is recycled.
            // The caller's input is never recycled, and a step that returns its input unchanged
            // keeps that result alive.
            if (previous != null && !previous.equals(resource) && !previous.equals(transformed)) {
                previous.recycle();
            }
            previous = transformed;
        }
        return previous;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof MultiTransform) {
            MultiTransform other = (MultiTransform) o;
            return transformations.equals(other.transformations);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return transformations.hashCode();
    }
}
