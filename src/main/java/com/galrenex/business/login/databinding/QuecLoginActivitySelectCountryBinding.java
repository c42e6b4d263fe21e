/*
 * Binds the country-selection layout. inflate hands the inflated tree to bind, which resolves
 * seven child views in turn and throws on the first id it cannot find. The root is cast to
 * RelativeLayout and stored twice: privately for getRoot and publicly as rootView.
 */
package com.galrenex.business.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.login.R;
import com.galrenex.business.login.custom.SideBar;

public final class QuecLoginActivitySelectCountryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final RecyclerView rvCountry;

  @NonNull
  public final SideBar sideBar;

  @NonNull
  public final ImageView tvIcon;

  @NonNull
  public final TextView tvTitle;

  private QuecLoginActivitySelectCountryBinding(@NonNull RelativeLayout rootLayout,
      @NonNull EditText etSearch, @NonNull ImageView ivClose, @NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlSearch, @NonNull RecyclerView rvCountry, @NonNull SideBar sideBar,
      @NonNull ImageView tvIcon, @NonNull TextView tvTitle) {
    this.rootLayout = rootLayout;
    this.etSearch = etSearch;
    this.ivClose = ivClose;
    this.rootView = rootView;
    this.rlSearch = rlSearch;
    this.rvCountry = rvCountry;
    this.sideBar = sideBar;
    this.tvIcon = tvIcon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static QuecLoginActivitySelectCountryBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent with attachToParent false, which is the only combination of the
    // three-argument form that accepts a missing parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecLoginActivitySelectCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so root is the layout's own top view. When attachToParent is true,
    // the explicit addView needs parent to be non-null.
    View root = inflater.inflate(R.layout.quec_login_activity_select_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecLoginActivitySelectCountryBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // This cast sits between the ivClose and rlSearch lookups and does not touch id. A root that
      // is not a RelativeLayout throws ClassCastException here, after etSearch and ivClose have
      // already been found.
      RelativeLayout rootView2 = (RelativeLayout) rootView;

      id = R.id.rlSearch;
      RelativeLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlSearch == null) {
        break missingId;
      }

      id = R.id.rv_country;
      RecyclerView rvCountry = ViewBindings.findChildViewById(rootView, id);
      if (rvCountry == null) {
        break missingId;
      }

      id = R.id.sideBar;
      SideBar sideBar = ViewBindings.findChildViewById(rootView, id);
      if (sideBar == null) {
        break missingId;
      }

      id = R.id.tvIcon;
      ImageView tvIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvIcon == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new QuecLoginActivitySelectCountryBinding((RelativeLayout) rootView, etSearch, ivClose,
          rootView2, rlSearch, rvCountry, sideBar, tvIcon, tvTitle);
    }
    // Example: if sideBar is absent, id still holds R.id.sideBar. The message then ends with that
    // id's "package:id/sideBar" resource name, and the lookups for tvIcon and tvTitle never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
