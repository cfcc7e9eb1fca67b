/*
 * Maps binding variable ids 0 to 3 to their names in a static block; convertBrIdToString reads it.
 */
package com.jallevia.launcher;

import android.util.SparseArray;

abstract class DataBinderMapperImpl$InnerBrLookup  {
  static final SparseArray<String> sKeys = new SparseArray<String>(4);

  static {
    sKeys.put(0, "_all");
    sKeys.put(1, "icon_shape");
    sKeys.put(2, "live_wallpaper");
    sKeys.put(3, "pic_motion");
  }

}
