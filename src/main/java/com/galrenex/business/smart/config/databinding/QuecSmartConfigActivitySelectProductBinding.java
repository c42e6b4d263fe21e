/*
 * Binds the select-product layout: a confirm button, a RecyclerView for products, a
 * SmartRefreshLayout and a title bar. Callers inflate through either overload, which leads to
 * bind, or call bind on an existing root. bind checks the four ids in order and builds the binding
 * only when all are present, so its fields are never null.
 */
package com.galrenex.business.smart.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.basic.ui.titlebar.QuecTitleBar;
import com.galrenex.business.smart.config.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class QuecSmartConfigActivitySelectProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final RecyclerView productList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final QuecTitleBar titleBar;

  private QuecSmartConfigActivitySelectProductBinding(@NonNull LinearLayout rootView,
      @NonNull Button confirmButton, @NonNull RecyclerView productList,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull QuecTitleBar titleBar) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.productList = productList;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecSmartConfigActivitySelectProductBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecSmartConfigActivitySelectProductBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind receives the layout root. Attaching is done only by the
    // addView below, and only when a non-null parent is given, since a null one throws a
    // NullPointerException there.
    View root = inflater.inflate(R.layout.quec_smart_config_activity_select_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecSmartConfigActivitySelectProductBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnConfirm;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The ids rvProducts, srl_product_list and titleView map to productList, refreshLayout and
      // titleBar, so the field names do not match the layout ids.
      id = R.id.rvProducts;
      RecyclerView productList = ViewBindings.findChildViewById(rootView, id);
      if (productList == null) {
        break missingId;
      }

      id = R.id.srl_product_list;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.titleView;
      QuecTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four lookups pass. A different root type
      // throws ClassCastException.
      return new QuecSmartConfigActivitySelectProductBinding((LinearLayout) rootView, confirmButton,
          productList, refreshLayout, titleBar);
    }
    // id holds the first id whose lookup returned null, and it is turned into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
