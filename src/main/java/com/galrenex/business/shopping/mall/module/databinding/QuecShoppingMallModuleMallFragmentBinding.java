/*
 * Gives the mall fragment typed access to its top background image, title text and list. inflate
 * builds quec_shopping_mall_module_mall_fragment and hands its root to bind. bind returns a holder
 * only when all three views are found; otherwise it throws NullPointerException naming the first
 * missing id.
 */
package com.galrenex.business.shopping.mall.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galrenex.business.shopping.mall.module.R;

public final class QuecShoppingMallModuleMallFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView topBackgroundView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final RecyclerView recyclerView;

  private QuecShoppingMallModuleMallFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView topBackgroundView, @NonNull TextView titleView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.topBackgroundView = topBackgroundView;
    this.titleView = titleView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecShoppingMallModuleMallFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater does not turn the root's layout_ attributes into layout params,
    // so whoever adds the root must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecShoppingMallModuleMallFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root rather than parent, while a
    // non-null parent still shapes its layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.quec_shopping_mall_module_mall_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecShoppingMallModuleMallFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so a break leaves it naming the missing view: if tv_title is
    // absent, the message carries the tv_title resource name.
    missingId: {
      id = R.id.iv_top_background;
      ImageView topBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (topBackgroundView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a LinearLayout.
      return new QuecShoppingMallModuleMallFragmentBinding((LinearLayout) rootView, topBackgroundView, titleView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
