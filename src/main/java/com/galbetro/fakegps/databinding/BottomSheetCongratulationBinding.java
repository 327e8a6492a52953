/*
 * Declares the congratulation sheet's close view and the static calls that produce its binding.
 * Overloads without a component pass DataBindingUtil's default to the deprecated component-taking
 * ones. Those give R.layout.bottom_sheet_congratulation to ViewDataBinding, and the runtime
 * creates the concrete subclass through the mapper registered in DataBinderMapperImpl. That
 * subclass's constructor sets close once.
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
 * Abstract data-binding type for R.layout.bottom_sheet_congratulation; only the close action
 * has an id.
 */
public abstract class BottomSheetCongratulationBinding extends ViewDataBinding {
  /**
   * This is the only view reachable through the binding; any other view has to be looked up from
   * getRoot.
   */
  @NonNull
  public final TextView close;

  protected BottomSheetCongratulationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView close) {
    // close is assigned once and never changes.
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
  }

  /**
   * root gives layout params, and the view is added to it only when attachToRoot is true.
   */
  @NonNull
  public static BottomSheetCongratulationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetCongratulationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomSheetCongratulationBinding>inflateInternal(inflater, R.layout.bottom_sheet_congratulation, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetCongratulationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetCongratulationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BottomSheetCongratulationBinding>inflateInternal(inflater, R.layout.bottom_sheet_congratulation, null, false, component);
  }

  /**
   * view must be the root of a bottom_sheet_congratulation layout, since that layout id selects
   * the binding.
   */
  @NonNull
  public static BottomSheetCongratulationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @Nullable
  public static BottomSheetCongratulationBinding bind(@NonNull View view, @Nullable Object component) {
    return ((BottomSheetCongratulationBinding)bind(component, view, R.layout.bottom_sheet_congratulation));
  }
}
