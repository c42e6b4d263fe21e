/*
 * Binds the device search layout: a LinearLayout root with a device RecyclerView, a
 * ConstraintLayout Flow helper, a nested ConstraintLayout, a title bar, a button, an icon and four
 * text views. inflate creates the tree from R.layout.quec_smart_config_activity_device_search and
 * sends it through bind. bind can also be called on an already inflated view. bind checks ten ids
 * one after another and throws on the first one that is absent. A returned instance therefore has
 * every field set, and the fields are public and final.
 */
package com.galrenex.business.smart.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.basic.ui.titlebar.QuecTitleBar;
import com.galrenex.business.smart.config.R;

public final class QuecSmartConfigActivityDeviceSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button completeButton;

  /**
   * Flow is a ConstraintLayout helper that arranges the views whose ids it references. It is
   * looked up by id like any other child.
   */
  @NonNull
  public final Flow deviceFlow;

  @NonNull
  public final ImageView searchIcon;

  /**
   * The declared type must match the element in the layout. findChildViewById returns a generic
   * type, so a mismatch shows up as a ClassCastException at the assignment in bind.
   */
  @NonNull
  public final ConstraintLayout rescanLayout;

  @NonNull
  public final RecyclerView deviceList;

  @NonNull
  public final QuecTitleBar titleBar;

  @NonNull
  public final TextView addText;

  @NonNull
  public final TextView rescanText;

  @NonNull
  public final TextView rescanTipText;

  @NonNull
  public final TextView searchTipText;

  /**
   * Private, so the only path to an instance is bind, after all ten views have passed their null
   * checks.
   */
  private QuecSmartConfigActivityDeviceSearchBinding(@NonNull LinearLayout rootView,
      @NonNull Button completeButton, @NonNull Flow deviceFlow, @NonNull ImageView searchIcon,
      @NonNull ConstraintLayout rescanLayout, @NonNull RecyclerView deviceList,
      @NonNull QuecTitleBar titleBar, @NonNull TextView addText, @NonNull TextView rescanText,
      @NonNull TextView rescanTipText, @NonNull TextView searchTipText) {
    this.rootView = rootView;
    this.completeButton = completeButton;
    this.deviceFlow = deviceFlow;
    this.searchIcon = searchIcon;
    this.rescanLayout = rescanLayout;
    this.deviceList = deviceList;
    this.titleBar = titleBar;
    this.addText = addText;
    this.rescanText = rescanText;
    this.rescanTipText = rescanTipText;
    this.searchTipText = searchTipText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecSmartConfigActivityDeviceSearchBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecSmartConfigActivityDeviceSearchBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is this layout's root, not the parent.
    // Attaching is handled separately just below.
    View root = inflater.inflate(R.layout.quec_smart_config_activity_device_search, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecSmartConfigActivityDeviceSearchBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // id is reassigned before every lookup, so the label break carries the failing id out of the
      // block. For example, if flow is present but iv_search is missing, id equals R.id.iv_search
      // when the break runs, and that is the name reported.
      id = R.id.btn_complete;
      Button completeButton = ViewBindings.findChildViewById(rootView, id);
      if (completeButton == null) {
        break missingId;
      }

      id = R.id.flow;
      Flow deviceFlow = ViewBindings.findChildViewById(rootView, id);
      if (deviceFlow == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.ll_rescan;
      ConstraintLayout rescanLayout = ViewBindings.findChildViewById(rootView, id);
      if (rescanLayout == null) {
        break missingId;
      }

      id = R.id.rv_devices;
      RecyclerView deviceList = ViewBindings.findChildViewById(rootView, id);
      if (deviceList == null) {
        break missingId;
      }

      id = R.id.titleView;
      QuecTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView addText = ViewBindings.findChildViewById(rootView, id);
      if (addText == null) {
        break missingId;
      }

      id = R.id.tv_rescan;
      TextView rescanText = ViewBindings.findChildViewById(rootView, id);
      if (rescanText == null) {
        break missingId;
      }

      id = R.id.tv_rescan_tip;
      TextView rescanTipText = ViewBindings.findChildViewById(rootView, id);
      if (rescanTipText == null) {
        break missingId;
      }

      id = R.id.tv_search_tip;
      TextView searchTipText = ViewBindings.findChildViewById(rootView, id);
      if (searchTipText == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the layout's root element to
      // be a LinearLayout.
      return new QuecSmartConfigActivityDeviceSearchBinding((LinearLayout) rootView, completeButton,
          deviceFlow, searchIcon, rescanLayout, deviceList, titleBar, addText, rescanText,
          rescanTipText, searchTipText);
    }
    // id is the one whose lookup returned null, converted to its package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
