/*
 * Base data binding for the location menu sheet: it holds the nine TextViews and offers static
 * ways to create a binding. The inflate overloads inflate R.layout.bottom_sheet_location_menu
 * through ViewDataBinding.inflateInternal. The bind overloads wrap a view already inflated from
 * that layout. The overloads without a component fill in DataBindingUtil.getDefaultComponent() and
 * call the deprecated ones. A concrete subclass such as BottomSheetLocationMenuBindingImpl
 * supplies the views in this constructor's parameter order.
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
 * Abstract data-binding type for R.layout.bottom_sheet_location_menu: three header lines and
 * the rows of actions for one location.
 */
public abstract class BottomSheetLocationMenuBinding extends ViewDataBinding {
  @NonNull
  public final TextView close;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView edit;

  @NonNull
  public final TextView openMap;

  @NonNull
  public final TextView share;

  @NonNull
  public final TextView start;

  @NonNull
  public final TextView subTitle1;

  @NonNull
  public final TextView subTitle2;

  @NonNull
  public final TextView title;

  /**
   * The view parameters come in alphabetical order of their names, which is why the subclass
   * passes its slots out of order (close is slot 9, yet comes first).
   */
  protected BottomSheetLocationMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView close, TextView delete, TextView edit, TextView openMap, TextView share,
      TextView start, TextView subTitle1, TextView subTitle2, TextView title) {
    // The nine views are assigned once and never change.
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.delete = delete;
    this.edit = edit;
    this.openMap = openMap;
    this.share = share;
    this.start = start;
    this.subTitle1 = subTitle1;
    this.subTitle2 = subTitle2;
    this.title = title;
  }

  @NonNull
  public static BottomSheetLocationMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetLocationMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent and attachToRoot go straight to inflation, so with attachToRoot false the parent
    // only shapes the root's layout params.
    return ViewDataBinding.<BottomSheetLocationMenuBinding>inflateInternal(inflater, R.layout.bottom_sheet_location_menu, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetLocationMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetLocationMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the caller must add the returned root to a
    // container itself.
    return ViewDataBinding.<BottomSheetLocationMenuBinding>inflateInternal(inflater, R.layout.bottom_sheet_location_menu, null, false, component);
  }

  @NonNull
  public static BottomSheetLocationMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @Nullable
  public static BottomSheetLocationMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of ViewDataBinding.bind for this layout id; the result is marked @Nullable,
    // so callers handle a null binding.
    return ((BottomSheetLocationMenuBinding)bind(component, view, R.layout.bottom_sheet_location_menu));
  }
}
