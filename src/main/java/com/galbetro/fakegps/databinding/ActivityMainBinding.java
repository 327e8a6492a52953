/*
 * Declares the main layout's fields and the static entry points for its binding. Overloads without
 * a component supply DataBindingUtil's default and defer to the deprecated ones. Those pass
 * R.layout.activity_main to ViewDataBinding, so the runtime builds the concrete subclass through
 * the registered mapper. Unlike the other fields, contentMain is itself a binding of the included
 * layout, so map views are reached through it rather than directly.
 */
package com.galbetro.fakegps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.galbetro.fakegps.R;

/**
 * Abstract data-binding type for R.layout.activity_main: the drawer, the included map content
 * (a view binding of R.layout.content_main), the banner container and the drawer items.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final TextView addCoordinates;

  @NonNull
  public final FrameLayout adslay;

  /**
   * Built from slot 1 by ContentMainBinding.bind; the subclass passes null when that slot is
   * empty.
   */
  @NonNull
  public final ContentMainBinding contentMain;

  /**
   * The layout root itself, filled from slot 0, so it is also the view root of this binding.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView favourites;

  @NonNull
  public final TextView histories;

  /**
   * mapType, openMap, settings and upgraded are drawer entries filled from slots 5, 4, 8 and 9.
   */
  @NonNull
  public final TextView mapType;

  @NonNull
  public final TextView openMap;

  @NonNull
  public final TextView settings;

  @NonNull
  public final TextView upgraded;

  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addCoordinates, FrameLayout adslay, ContentMainBinding contentMain,
      DrawerLayout drawerLayout, TextView favourites, TextView histories, TextView mapType,
      TextView openMap, TextView settings, TextView upgraded) {
    // contentMain is the view binding of the included content_main layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.addCoordinates = addCoordinates;
    this.adslay = adslay;
    this.contentMain = contentMain;
    this.drawerLayout = drawerLayout;
    this.favourites = favourites;
    this.histories = histories;
    this.mapType = mapType;
    this.openMap = openMap;
    this.settings = settings;
    this.upgraded = upgraded;
  }

  /**
   * attachToRoot true adds the drawer to root; false lets root supply only layout params.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passing R.layout.activity_main lets the mapper choose this binding; the cast assumes view came
   * from that layout.
   */
  @Deprecated
  @Nullable
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    return ((ActivityMainBinding)bind(component, view, R.layout.activity_main));
  }
}
