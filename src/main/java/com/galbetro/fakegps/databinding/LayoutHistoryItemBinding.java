/*
 * Data-binding class for the history list item: address, creation time and location text views
 * inside a LinearLayout named main. The class is abstract. Each inflate and bind overload funnels
 * into ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.layout_history_item,
 * and those produce the concrete instance. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.galbetro.fakegps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galbetro.fakegps.R;

public abstract class LayoutHistoryItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView address;

  @NonNull
  public final TextView createAt;

  @NonNull
  public final TextView location;

  @NonNull
  public final LinearLayout main;

  /**
   * Initialises ViewDataBinding with the component, root and local field count before storing the
   * four view references.
   */
  protected LayoutHistoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView address, TextView createAt, TextView location, LinearLayout main) {
    super(_bindingComponent, _root, _localFieldCount);
    this.address = address;
    this.createAt = createAt;
    this.location = location;
    this.main = main;
  }

  /**
   * Fills in the default component. If attachToRoot is true, root must be non-null for the view to
   * be attached.
   */
  @NonNull
  public static LayoutHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.layout_history_item through ViewDataBinding and returns the typed binding.
   */
  @NonNull
  @Deprecated
  public static LayoutHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutHistoryItemBinding>inflateInternal(inflater, R.layout.layout_history_item, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, using the default component, so the returned root is detached.
   */
  @NonNull
  public static LayoutHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutHistoryItemBinding>inflateInternal(inflater, R.layout.layout_history_item, null, false, component);
  }

  /**
   * view must come from R.layout.layout_history_item; the default component is supplied.
   */
  @NonNull
  public static LayoutHistoryItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @Nullable
  public static LayoutHistoryItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts ViewDataBinding's result to this type; the method is marked Nullable, so a null result
    // has to be handled by the caller.
    return ((LayoutHistoryItemBinding)bind(component, view, R.layout.layout_history_item));
  }
}
