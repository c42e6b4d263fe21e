/*
 * Binds the children of the quec_family_activity_home_edit layout, whose root is a
 * ConstraintLayout, to typed final fields. Both inflate overloads inflate that layout, optionally
 * add it to a parent, and hand the root to bind; bind can also be called directly on a root
 * inflated elsewhere. bind looks up each required child by id and either returns a binding holding
 * all of them or throws a NullPointerException naming the absent id.
 */
package com.galrenex.business.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.basic.ui.titlebar.QuecTitleBar;
import com.galrenex.business.family.R;

public final class QuecFamilyActivityHomeEditBinding implements ViewBinding {
  /**
   * The root of the inflated layout, returned by getRoot; bind stores the very view it was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTheme;

  @NonNull
  public final ConstraintLayout clWeather;

  @NonNull
  public final ImageView ivTheme;

  @NonNull
  public final ImageView ivWeatherSwitch;

  /**
   * The same object as rootView: bind casts the root itself instead of looking up a child, so this
   * field gets no id check.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final QuecTitleBar titleBar;

  @NonNull
  public final TextView tvComponentManager;

  @NonNull
  public final TextView tvTheme;

  @NonNull
  public final TextView tvThemeTitle;

  @NonNull
  public final TextView tvWeather;

  private QuecFamilyActivityHomeEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTheme, @NonNull ConstraintLayout clWeather,
      @NonNull ImageView ivTheme, @NonNull ImageView ivWeatherSwitch,
      @NonNull ConstraintLayout rootLayout, @NonNull QuecTitleBar titleBar,
      @NonNull TextView tvComponentManager, @NonNull TextView tvTheme,
      @NonNull TextView tvThemeTitle, @NonNull TextView tvWeather) {
    this.rootView = rootView;
    this.clTheme = clTheme;
    this.clWeather = clWeather;
    this.ivTheme = ivTheme;
    this.ivWeatherSwitch = ivWeatherSwitch;
    this.rootLayout = rootLayout;
    this.titleBar = titleBar;
    this.tvComponentManager = tvComponentManager;
    this.tvTheme = tvTheme;
    this.tvThemeTitle = tvThemeTitle;
    this.tvWeather = tvWeather;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecFamilyActivityHomeEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecFamilyActivityHomeEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while telling the inflater not to attach lets it build layout parameters from
    // parent without adding the view; the add happens below only on request, and then parent must
    // be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.quec_family_activity_home_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecFamilyActivityHomeEditBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id to report it.
    int id;
    // id is set before each lookup, so when several views are absent only the earliest in this
    // sequence is named and the later lookups never run.
    missingId: {
      id = R.id.cl_theme;
      ConstraintLayout clTheme = ViewBindings.findChildViewById(rootView, id);
      if (clTheme == null) {
        break missingId;
      }

      id = R.id.cl_weather;
      ConstraintLayout clWeather = ViewBindings.findChildViewById(rootView, id);
      if (clWeather == null) {
        break missingId;
      }

      id = R.id.iv_theme;
      ImageView ivTheme = ViewBindings.findChildViewById(rootView, id);
      if (ivTheme == null) {
        break missingId;
      }

      id = R.id.iv_weather_switch;
      ImageView ivWeatherSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivWeatherSwitch == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here instead of the
      // missing-view exception below.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.titleBar;
      QuecTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_component_manager;
      TextView tvComponentManager = ViewBindings.findChildViewById(rootView, id);
      if (tvComponentManager == null) {
        break missingId;
      }

      id = R.id.tv_theme;
      TextView tvTheme = ViewBindings.findChildViewById(rootView, id);
      if (tvTheme == null) {
        break missingId;
      }

      id = R.id.tv_theme_title;
      TextView tvThemeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvThemeTitle == null) {
        break missingId;
      }

      id = R.id.tv_weather;
      TextView tvWeather = ViewBindings.findChildViewById(rootView, id);
      if (tvWeather == null) {
        break missingId;
      }

      return new QuecFamilyActivityHomeEditBinding((ConstraintLayout) rootView, clTheme, clWeather,
          ivTheme, ivWeatherSwitch, rootLayout, titleBar, tvComponentManager, tvTheme,
          tvThemeTitle, tvWeather);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
