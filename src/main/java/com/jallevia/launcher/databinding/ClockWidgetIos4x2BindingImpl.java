/*
 * Builds a ClockWidgetIos4x2Binding from an inflated clock_widget_ios_4x2 tree. mapBindings
 * collects the root and every id listed in the table into a 25-entry array, and the private
 * constructor casts each entry into the matching parent field. No binding expressions exist, so
 * executeBindings only clears the dirty flag. invalidateAll, hasPendingBindings and
 * executeBindings all touch that flag inside synchronized (this).
 */
package com.jallevia.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.model.x.launcher.R;

/** Binds clock_widget_ios_4x2: 25 slots (the root and its views), no expressions. */
public class ClockWidgetIos4x2BindingImpl extends ClockWidgetIos4x2Binding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Six slots per clock: clock n's container is slot 6n-5 and its offset label 6n. For clock 3
    // that gives container 13, dial 14, hour 15, minute 16, second 17 and offset 18.
    sViewsWithIds.put(R.id.ios_clock_container1, 1);
    sViewsWithIds.put(R.id.clock_dial1, 2);
    sViewsWithIds.put(R.id.clock_hour1, 3);
    sViewsWithIds.put(R.id.clock_minute1, 4);
    sViewsWithIds.put(R.id.clock_second1, 5);
    sViewsWithIds.put(R.id.ios_clock_offset_tv1, 6);
    sViewsWithIds.put(R.id.ios_clock_container2, 7);
    sViewsWithIds.put(R.id.clock_dial2, 8);
    sViewsWithIds.put(R.id.clock_hour2, 9);
    sViewsWithIds.put(R.id.clock_minute2, 10);
    sViewsWithIds.put(R.id.clock_second2, 11);
    sViewsWithIds.put(R.id.ios_clock_offset_tv2, 12);
    sViewsWithIds.put(R.id.ios_clock_container3, 13);
    sViewsWithIds.put(R.id.clock_dial3, 14);
    sViewsWithIds.put(R.id.clock_hour3, 15);
    sViewsWithIds.put(R.id.clock_minute3, 16);
    sViewsWithIds.put(R.id.clock_second3, 17);
    sViewsWithIds.put(R.id.ios_clock_offset_tv3, 18);
    sViewsWithIds.put(R.id.ios_clock_container4, 19);
    sViewsWithIds.put(R.id.clock_dial4, 20);
    sViewsWithIds.put(R.id.clock_hour4, 21);
    sViewsWithIds.put(R.id.clock_minute4, 22);
    sViewsWithIds.put(R.id.clock_second4, 23);
    sViewsWithIds.put(R.id.ios_clock_offset_tv4, 24);
  }

  /**
   * Starts at -1, so the binding counts as pending before the constructor's invalidateAll sets it
   * to 1.
   */
  private long mDirtyFlags = -1L;

  public ClockWidgetIos4x2BindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
    // 25 is the 24 ids in the table plus slot 0 for the root. Adding a view needs both a new table
    // entry and a larger count.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
  }

  private ClockWidgetIos4x2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts follow the parent constructor's kind-grouped order. Clock 2, for example, uses
    // bindings[8] as dial, [9] as hour, [10] as minute, [11] as second, [7] as container and [12]
    // as offset.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.ImageView) bindings[20]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.ImageView) bindings[15]
        , (android.widget.ImageView) bindings[21]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.ImageView) bindings[16]
        , (android.widget.ImageView) bindings[22]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.ImageView) bindings[17]
        , (android.widget.ImageView) bindings[23]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.LinearLayout) bindings[19]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[24]
        , (android.widget.LinearLayout) bindings[0]);
    // Clears the root's plain tag, which mapBindings has already read. setRootTag then records
    // this binding on the root so later bind calls on that view can find it.
    this.iosClockParent.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    // Schedules executeBindings rather than running it now. hasPendingBindings stays true until
    // that run clears the flag.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true for every id and stores nothing, because this binding has no variables to set.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false because the local field count is 0, so no observable field is being watched.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // No expressions to evaluate; clearing the flag is the whole rebind.
      mDirtyFlags = 0;
    }
  }
}
