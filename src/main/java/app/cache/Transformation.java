/*
 * Cache key that also maps an Item to another Item at a target width and height.
 */
package app.cache;

import resource.Item;

public interface Transformation extends Key {
    Item transform(
            com.bumptech.glide.c_2 context,
            Item resource,
            int outWidth,
            int outHeight);
}
