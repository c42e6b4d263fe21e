/*
 * Binds the twenty-eight required child views of R.layout.quec_smart_config_activity_hand_config
 * to public final fields. The inflate overloads create the layout and hand its root to bind, and
 * bind can also be given an existing view tree. bind looks up each id in a fixed order and stops
 * at the first that is not found. It then throws an exception naming that id, so an instance
 * exists only when every view is present. The object keeps no state other than these references.
 * It sets up no listeners, adapters or visibility, so callers must configure the views themselves.
 */
package com.galrenex.business.smart.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.basic.ui.titlebar.QuecTitleBar;
import com.galrenex.business.smart.config.R;

/**
 * 手动配网页面绑定类
 */
public final class QuecSmartConfigActivityHandConfigBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot. It is the view bind was given, so it must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ImageView ivBigRadar;

  @NonNull
  public final ImageView ivBleLoadingIcon;

  @NonNull
  public final LinearLayout layoutHand;

  @NonNull
  public final LinearLayout layoutNoConfig;

  /**
   * Declared as RelativeLayout, so the view under R.id.layoutSearch must be that class or a
   * subclass, or bind fails with a ClassCastException.
   */
  @NonNull
  public final RelativeLayout layoutSearch;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final LinearLayout llBleGoAdd;

  @NonNull
  public final LinearLayout llMoreHelp;

  @NonNull
  public final LinearLayout llSmartConfigOpenBle;

  @NonNull
  public final LinearLayout llSmartConfigSearch;

  @NonNull
  public final LinearLayout llSmartConfigSearchTimeout;

  /**
   * Typed as RelativeLayout although its neighbours of similar name are LinearLayout. bind casts
   * the found view to this type, so the layout must match it.
   */
  @NonNull
  public final RelativeLayout llSmartConfigWifiTip;

  /**
   * recyclerLeft, recyclerRight, recyclerSecond and rvDevices are only located by bind. Their
   * adapters and layout managers must be set by the caller before they show anything.
   */
  @NonNull
  public final RecyclerView recyclerLeft;

  @NonNull
  public final RecyclerView recyclerRight;

  @NonNull
  public final RecyclerView recyclerSecond;

  @NonNull
  public final RecyclerView rvDevices;

  /**
   * A NestedScrollView rather than a plain ScrollView. A layout that uses another scroll class
   * under R.id.scrollView makes bind fail on the cast.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final QuecTitleBar titleView;

  @NonNull
  public final TextView tvBleSearchTip;

  @NonNull
  public final TextView tvBleSearchTipContent;

  @NonNull
  public final TextView tvByHand;

  @NonNull
  public final TextView tvLeftSelect;

  @NonNull
  public final TextView tvOpenBle;

  @NonNull
  public final TextView tvOpenBlePermissionTip;

  @NonNull
  public final TextView tvOpenWifi;

  @NonNull
  public final TextView tvRescan;

  @NonNull
  public final TextView tvWifiTipContent;

  /**
   * Declared as plain View, so any view class under R.id.viewReassured satisfies bind. Callers
   * that need a subclass method must cast it themselves.
   */
  @NonNull
  public final View viewReassured;

  /**
   * Private so that objects are only made by bind, after all twenty-eight lookups have returned
   * non-null. The constructor stores the arguments without checking them.
   */
  private QuecSmartConfigActivityHandConfigBinding(@NonNull LinearLayout rootLayout,
      @NonNull ImageView ivBigRadar, @NonNull ImageView ivBleLoadingIcon,
      @NonNull LinearLayout layoutHand, @NonNull LinearLayout layoutNoConfig,
      @NonNull RelativeLayout layoutSearch, @NonNull LinearLayout layoutTop,
      @NonNull LinearLayout llBleGoAdd, @NonNull LinearLayout llMoreHelp,
      @NonNull LinearLayout llSmartConfigOpenBle, @NonNull LinearLayout llSmartConfigSearch,
      @NonNull LinearLayout llSmartConfigSearchTimeout,
      @NonNull RelativeLayout llSmartConfigWifiTip, @NonNull RecyclerView recyclerLeft,
      @NonNull RecyclerView recyclerRight, @NonNull RecyclerView recyclerSecond,
      @NonNull RecyclerView rvDevices, @NonNull NestedScrollView scrollView,
      @NonNull QuecTitleBar titleView, @NonNull TextView tvBleSearchTip,
      @NonNull TextView tvBleSearchTipContent, @NonNull TextView tvByHand,
      @NonNull TextView tvLeftSelect, @NonNull TextView tvOpenBle,
      @NonNull TextView tvOpenBlePermissionTip, @NonNull TextView tvOpenWifi,
      @NonNull TextView tvRescan, @NonNull TextView tvWifiTipContent,
      @NonNull View viewReassured) {
    this.rootLayout = rootLayout;
    this.ivBigRadar = ivBigRadar;
    this.ivBleLoadingIcon = ivBleLoadingIcon;
    this.layoutHand = layoutHand;
    this.layoutNoConfig = layoutNoConfig;
    this.layoutSearch = layoutSearch;
    this.layoutTop = layoutTop;
    this.llBleGoAdd = llBleGoAdd;
    this.llMoreHelp = llMoreHelp;
    this.llSmartConfigOpenBle = llSmartConfigOpenBle;
    this.llSmartConfigSearch = llSmartConfigSearch;
    this.llSmartConfigSearchTimeout = llSmartConfigSearchTimeout;
    this.llSmartConfigWifiTip = llSmartConfigWifiTip;
    this.recyclerLeft = recyclerLeft;
    this.recyclerRight = recyclerRight;
    this.recyclerSecond = recyclerSecond;
    this.rvDevices = rvDevices;
    this.scrollView = scrollView;
    this.titleView = titleView;
    this.tvBleSearchTip = tvBleSearchTip;
    this.tvBleSearchTipContent = tvBleSearchTipContent;
    this.tvByHand = tvByHand;
    this.tvLeftSelect = tvLeftSelect;
    this.tvOpenBle = tvOpenBle;
    this.tvOpenBlePermissionTip = tvOpenBlePermissionTip;
    this.tvOpenWifi = tvOpenWifi;
    this.tvRescan = tvRescan;
    this.tvWifiTipContent = tvWifiTipContent;
    this.viewReassured = viewReassured;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static QuecSmartConfigActivityHandConfigBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets default layout params until
    // the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecSmartConfigActivityHandConfigBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, and parent is passed only so that layout params can be
    // generated from it. Attaching by hand below keeps the returned root equal to the inflated
    // layout.
    View root = inflater.inflate(R.layout.quec_smart_config_activity_hand_config, parent, false);
    // A true attachToParent with a null parent would fail on addView, so callers must supply a
    // parent in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecSmartConfigActivityHandConfigBinding bind(@NonNull View rootView) {
    // Each lookup assigns id first. A break out of the labelled block therefore leaves id holding
    // the failed id for the error message.
    int id;
    missingId: {
      id = R.id.iv_big_radar;
      // findChildViewById searches below rootView, and its result is cast to ImageView here. A
      // view of a different class under this id throws ClassCastException, not the missing-view
      // exception.
      ImageView ivBigRadar = ViewBindings.findChildViewById(rootView, id);
      if (ivBigRadar == null) {
        break missingId;
      }

      id = R.id.ivBleLoadingIcon;
      ImageView ivBleLoadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBleLoadingIcon == null) {
        break missingId;
      }

      id = R.id.layoutHand;
      LinearLayout layoutHand = ViewBindings.findChildViewById(rootView, id);
      if (layoutHand == null) {
        break missingId;
      }

      id = R.id.layoutNoConfig;
      LinearLayout layoutNoConfig = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoConfig == null) {
        break missingId;
      }

      id = R.id.layoutSearch;
      RelativeLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      // From here many ids are snake_case, such as ll_ble_go_add, while the fields are camelCase.
      // Renaming an id in the layout means changing the matching R.id reference here.
      id = R.id.ll_ble_go_add;
      LinearLayout llBleGoAdd = ViewBindings.findChildViewById(rootView, id);
      if (llBleGoAdd == null) {
        break missingId;
      }

      id = R.id.ll_more_help;
      LinearLayout llMoreHelp = ViewBindings.findChildViewById(rootView, id);
      if (llMoreHelp == null) {
        break missingId;
      }

      id = R.id.ll_smart_config_open_ble;
      LinearLayout llSmartConfigOpenBle = ViewBindings.findChildViewById(rootView, id);
      if (llSmartConfigOpenBle == null) {
        break missingId;
      }

      id = R.id.ll_smart_config_search;
      LinearLayout llSmartConfigSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSmartConfigSearch == null) {
        break missingId;
      }

      id = R.id.ll_smart_config_search_timeout;
      LinearLayout llSmartConfigSearchTimeout = ViewBindings.findChildViewById(rootView, id);
      if (llSmartConfigSearchTimeout == null) {
        break missingId;
      }

      id = R.id.ll_smart_config_wifi_tip;
      // Fetched as RelativeLayout to match the field type, even though the earlier ll_ ids in this
      // method resolve to LinearLayout.
      RelativeLayout llSmartConfigWifiTip = ViewBindings.findChildViewById(rootView, id);
      if (llSmartConfigWifiTip == null) {
        break missingId;
      }

      id = R.id.recyclerLeft;
      RecyclerView recyclerLeft = ViewBindings.findChildViewById(rootView, id);
      if (recyclerLeft == null) {
        break missingId;
      }

      id = R.id.recyclerRight;
      RecyclerView recyclerRight = ViewBindings.findChildViewById(rootView, id);
      if (recyclerRight == null) {
        break missingId;
      }

      id = R.id.recyclerSecond;
      RecyclerView recyclerSecond = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSecond == null) {
        break missingId;
      }

      id = R.id.rvDevices;
      RecyclerView rvDevices = ViewBindings.findChildViewById(rootView, id);
      if (rvDevices == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.titleView;
      QuecTitleBar titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tvBleSearchTip;
      TextView tvBleSearchTip = ViewBindings.findChildViewById(rootView, id);
      if (tvBleSearchTip == null) {
        break missingId;
      }

      id = R.id.tvBleSearchTipContent;
      TextView tvBleSearchTipContent = ViewBindings.findChildViewById(rootView, id);
      if (tvBleSearchTipContent == null) {
        break missingId;
      }

      id = R.id.tvByHand;
      TextView tvByHand = ViewBindings.findChildViewById(rootView, id);
      if (tvByHand == null) {
        break missingId;
      }

      id = R.id.tvLeftSelect;
      TextView tvLeftSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftSelect == null) {
        break missingId;
      }

      id = R.id.tv_open_ble;
      TextView tvOpenBle = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenBle == null) {
        break missingId;
      }

      id = R.id.tv_open_ble_permission_tip;
      TextView tvOpenBlePermissionTip = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenBlePermissionTip == null) {
        break missingId;
      }

      id = R.id.tv_open_wifi;
      TextView tvOpenWifi = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenWifi == null) {
        break missingId;
      }

      id = R.id.tv_rescan;
      TextView tvRescan = ViewBindings.findChildViewById(rootView, id);
      if (tvRescan == null) {
        break missingId;
      }

      id = R.id.tv_wifi_tip_content;
      TextView tvWifiTipContent = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiTipContent == null) {
        break missingId;
      }

      id = R.id.viewReassured;
      // The last of the twenty-eight lookups. Because the type is View, only a missing id can fail
      // here.
      View viewReassured = ViewBindings.findChildViewById(rootView, id);
      if (viewReassured == null) {
        break missingId;
      }

      // Runs only after every lookup succeeded. The root cast needs the layout's top element to be
      // a LinearLayout, or this line throws ClassCastException.
      return new QuecSmartConfigActivityHandConfigBinding((LinearLayout) rootView, ivBigRadar,
          ivBleLoadingIcon, layoutHand, layoutNoConfig, layoutSearch, layoutTop, llBleGoAdd,
          llMoreHelp, llSmartConfigOpenBle, llSmartConfigSearch, llSmartConfigSearchTimeout,
          llSmartConfigWifiTip, recyclerLeft, recyclerRight, recyclerSecond, rvDevices, scrollView,
          titleView, tvBleSearchTip, tvBleSearchTipContent, tvByHand, tvLeftSelect, tvOpenBle,
          tvOpenBlePermissionTip, tvOpenWifi, tvRescan, tvWifiTipContent, viewReassured);
    }
    // Converts the numeric id into its resource name. For example, if tvRescan is the first view
    // that is absent, the message ends with the resource name for tv_rescan.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order is reported, even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
