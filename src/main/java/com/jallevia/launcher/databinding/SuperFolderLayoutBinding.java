/*
 * Exposes the eight views of the super folder layout and gives callers two ways to obtain a
 * binding. inflate creates the view tree from super_folder_layout and binds it in one step, while
 * bind wraps a view that has already been inflated. Both routes use the library's default binding
 * component when none is supplied, and the concrete subclass fills the view fields.
 */
package com.jallevia.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jallevia.launcher.folder.FolderSuperLayout;
import com.model.x.launcher.R;

public abstract class SuperFolderLayoutBinding extends ViewDataBinding {
  public static final int EMPTY_FLAGS;

  static {
    EMPTY_FLAGS = 0;
  }

  @NonNull
  public final ImageView superFolderBg;

  @NonNull
  public final ImageView superFolderBgLb;

  @NonNull
  public final ImageView superFolderBgLt;

  @NonNull
  public final ImageView superFolderBgRb;

  @NonNull
  public final ImageView superFolderBgRt;

  @NonNull
  public final CardView superFolderCardView;

  @NonNull
  public final FolderSuperLayout superFolderContent;

  @NonNull
  public final RecyclerView superFolderRv;

  public SuperFolderLayoutBinding(Object _bindingComponent, View _root, ImageView superFolderBg,
      ImageView superFolderBgLb, ImageView superFolderBgLt, ImageView superFolderBgRb,
      ImageView superFolderBgRt, CardView superFolderCardView,
      FolderSuperLayout superFolderContent, RecyclerView superFolderRv) {
    // The 0 means no observable fields are tracked for this layout.
    super(_bindingComponent, _root, 0);
    this.superFolderBg = superFolderBg;
    this.superFolderBgLb = superFolderBgLb;
    this.superFolderBgLt = superFolderBgLt;
    this.superFolderBgRb = superFolderBgRb;
    this.superFolderBgRt = superFolderBgRt;
    this.superFolderCardView = superFolderCardView;
    this.superFolderContent = superFolderContent;
    this.superFolderRv = superFolderRv;
  }

  @NonNull
  public static SuperFolderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the new tree is not added
    // to it; root may also be null.
    return ViewDataBinding.<SuperFolderLayoutBinding>inflateInternal(inflater,
        R.layout.super_folder_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static SuperFolderLayoutBinding bind(@NonNull View view) {
    // Uses the default component, which is null unless one was set through DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SuperFolderLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library choose the binding class for this view, and the result is
    // cast to this type.
    return (SuperFolderLayoutBinding) bind(component, view, R.layout.super_folder_layout);
  }
}
