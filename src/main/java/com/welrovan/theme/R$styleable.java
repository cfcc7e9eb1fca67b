/*
 * Holds arrays of attribute resource ids that are passed to obtainStyledAttributes; the position
 * of an id in its array is the index a TypedArray uses for it.
 */
package com.welrovan.theme;

// Attribute id arrays used to read the custom views' styled attributes.
public final class R$styleable {
  public static final int[] fiveAttrIds = {
    2130968657, 2130968658, 2130969168, 2130969236, 2130969280
  };
  /**
   * DownLoadButton reads this array, so its attr checks against 0 to 3 refer to positions here.
   * Reordering the ids changes which drawable or colour each XML attribute sets.
   */
  public static final int[] fourAttrIds = {
    2130969042, 2130969043, 2130969603, 2130970060
  };
  public static final int[] sixAttrIds = { 2130969473,
    2130969474,
    2130969475,
    2130969476,
    2130969477,
    2130969478
  };
  public static final int[] fourteenAttrIds = {
    2130969752, 2130969763, 2130969803, 2130969804, 2130969805, 2130969806, 2130969807, 2130969809,
    2130969810, 2130969811, 2130969813, 2130969815, 2130969816, 2130969817
  };
  public static final int[] singleAttrId = { 2130969801 };

  public static final int[] threeAttrIds = { 16842964, 2130969608, 2130969609 };
  public static final int[] twoAttrIds = { 2130968576, 2130969607 };
  public static final int[] sixAltAttrIds = {
    2130969610, 2130969611, 2130969612, 2130969613, 2130969614, 2130969615
  };
}
