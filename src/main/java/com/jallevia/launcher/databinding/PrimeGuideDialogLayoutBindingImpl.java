/*
 * Builds the prime guide dialog binding from an already inflated view tree. The static table maps
 * view ids to slots, mapBindings fills an eight-slot array from the tree, and the private
 * constructor hands those slots to the parent fields. The layout has no variables, so the dirty
 * flag only records whether the pending bind pass has run, and executeBindings clears it without
 * writing to any view.
 */
package com.jallevia.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.model.x.launcher.R;

public final class PrimeGuideDialogLayoutBindingImpl extends PrimeGuideDialogLayoutBinding {
  /**
   * Slot numbers must stay below the array size of 8 passed to mapBindings, and slot 0 is reserved
   * for the root, so the ids start at 1.
   */
  private static final SparseIntArray sViewsWithIds;

  /**
   * Starts with all bits set, so hasPendingBindings already reports true before the constructor's
   * invalidateAll runs.
   */
  private  long mDirtyFlags = -1L;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.watch_video, 1);
    sViewsWithIds.put(R.id.watch_video_msg, 2);
    sViewsWithIds.put(R.id.watch_video_count, 3);
    sViewsWithIds.put(R.id.watch_button, 4);
    sViewsWithIds.put(R.id.watch_button_got, 5);
    sViewsWithIds.put(R.id.get_vip, 6);
    sViewsWithIds.put(R.id.prime_msg, 7);
  }

public PrimeGuideDialogLayoutBindingImpl(@NonNull View root,
      @Nullable DataBindingComponent bindingComponent) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }
  private PrimeGuideDialogLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
                                               Object[] bindings) {
    // Slots are read by the numbers in sViewsWithIds. For example, get_vip was put at 6, so
    // bindings[6] becomes getVip, and the root at slot 0 becomes primeGuideContainer.
    super(bindingComponent, root
            , (android.widget.FrameLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
    );
    // views without a field are only cast to check their type
    TextView primeMsg = (TextView) bindings[7];
    TextView watchVideoMsg = (TextView) bindings[2];
    // Clears the tag on the slot-0 view; setRootTag then records this binding on root so it can
    // later be found from that view.
    this.primeGuideContainer.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1l;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
