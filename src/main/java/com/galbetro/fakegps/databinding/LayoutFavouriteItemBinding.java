/*
 * Data-binding class for the favourite list item: address, creation time, location and name text
 * views inside a LinearLayout named main. The class is abstract. Every inflate and bind overload
 * ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.layout_favourite_item, which return the concrete instance. Overloads without a
 * component argument fill it in from DataBindingUtil.getDefaultComponent().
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

public abstract class LayoutFavouriteItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView address;

  @NonNull
  public final TextView createAt;

  @NonNull
  public final TextView location;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView name;

  /**
   * Passes the binding component, root and local field count to ViewDataBinding first, then stores
   * the child views it receives.
   */
  protected LayoutFavouriteItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView address, TextView createAt, TextView location, LinearLayout main, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.address = address;
    this.createAt = createAt;
    this.location = location;
    this.main = main;
    this.name = name;
  }

  /**
   * Delegates with the default component; attachToRoot has the usual LayoutInflater meaning and
   * needs a non-null root when true.
   */
  @NonNull
  public static LayoutFavouriteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.layout_favourite_item through ViewDataBinding and returns the typed binding
   * for the given component.
   */
  @NonNull
  @Deprecated
  public static LayoutFavouriteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutFavouriteItemBinding>inflateInternal(inflater, R.layout.layout_favourite_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and the default component, so the result is detached.
   */
  @NonNull
  public static LayoutFavouriteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFavouriteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutFavouriteItemBinding>inflateInternal(inflater, R.layout.layout_favourite_item, null, false, component);
  }

  /**
   * Uses the default component. view must already be inflated from R.layout.layout_favourite_item.
   */
  @NonNull
  public static LayoutFavouriteItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @Nullable
  public static LayoutFavouriteItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The ViewDataBinding result is cast to this type; the method is marked Nullable, so callers
    // should expect a null result.
    return ((LayoutFavouriteItemBinding)bind(component, view, R.layout.layout_favourite_item));
  }
}
