/*
 * Declares the confirm sheet's three text views and the static calls that yield its binding.
 * Overloads without a component fill in DataBindingUtil's default and defer to the deprecated
 * ones. Those pass R.layout.bottom_sheet_confirm_dialog to ViewDataBinding, and the runtime builds
 * the concrete subclass through the registered mapper. That subclass's constructor fills these
 * fields once.
 */
package com.galbetro.fakegps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galbetro.fakegps.R;

/**
 * Abstract data-binding type for R.layout.bottom_sheet_confirm_dialog: a message and two actions
 * whose labels the caller sets.
 */
public abstract class BottomSheetConfirmDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView message;

  /**
   * message, negative and positive come from slots 1, 2 and 3 of the array mapBindings builds.
   */
  @NonNull
  public final TextView negative;

  @NonNull
  public final TextView positive;

  protected BottomSheetConfirmDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView message, TextView negative, TextView positive) {
    // The three views are assigned once and never change.
    super(_bindingComponent, _root, _localFieldCount);
    this.message = message;
    this.negative = negative;
    this.positive = positive;
  }

  /**
   * With attachToRoot false, root still provides layout params but the sheet view is not added to
   * it.
   */
  @NonNull
  public static BottomSheetConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomSheetConfirmDialogBinding>inflateInternal(inflater, R.layout.bottom_sheet_confirm_dialog, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent; the returned binding's getRoot is the view to place.
   */
  @NonNull
  public static BottomSheetConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BottomSheetConfirmDialogBinding>inflateInternal(inflater, R.layout.bottom_sheet_confirm_dialog, null, false, component);
  }

  @NonNull
  public static BottomSheetConfirmDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked Nullable because it returns whatever the mapper yields for this view and layout id.
   */
  @Deprecated
  @Nullable
  public static BottomSheetConfirmDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return ((BottomSheetConfirmDialogBinding)bind(component, view, R.layout.bottom_sheet_confirm_dialog));
  }
}
