/*
 * Declares the histories layout's view fields and the static calls that produce its binding.
 * Overloads that take no component pass DataBindingUtil's default to the deprecated
 * component-taking ones, which give the layout id to ViewDataBinding. The runtime then builds the
 * concrete subclass through the mapper added in DataBinderMapperImpl. That subclass's constructor
 * fills these final fields from the inflated views.
 */
package com.galbetro.fakegps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galbetro.fakegps.R;

/**
 * Abstract data-binding type for R.layout.activity_histories: the search field, the list, its
 * empty-state text and the banner container.
 */
public abstract class ActivityHistoriesBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adslay;

  /**
   * Filled from slot 1 of the array mapBindings builds; it is non-null as long as the layout keeps
   * the edit_search id.
   */
  @NonNull
  public final EditText editSearch;

  @NonNull
  public final TextView emptyBox;

  @NonNull
  public final RecyclerView list;

  protected ActivityHistoriesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adslay, EditText editSearch, TextView emptyBox, RecyclerView list) {
    // The four views are assigned once and never change.
    super(_bindingComponent, _root, _localFieldCount);
    this.adslay = adslay;
    this.editSearch = editSearch;
    this.emptyBox = emptyBox;
    this.list = list;
  }

  /**
   * With attachToRoot true the layout is added to root; with false, root only supplies layout
   * params.
   */
  @NonNull
  public static ActivityHistoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHistoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHistoriesBinding>inflateInternal(inflater, R.layout.activity_histories, root, attachToRoot, component);
  }

  /**
   * Inflates detached and without a parent.
   */
  @NonNull
  public static ActivityHistoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHistoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityHistoriesBinding>inflateInternal(inflater, R.layout.activity_histories, null, false, component);
  }

  /**
   * view must be the root of an inflated activity_histories layout, since that layout id selects
   * the binding class.
   */
  @NonNull
  public static ActivityHistoriesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @Nullable
  public static ActivityHistoriesBinding bind(@NonNull View view, @Nullable Object component) {
    return ((ActivityHistoriesBinding)bind(component, view, R.layout.activity_histories));
  }
}
