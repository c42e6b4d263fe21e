/*
 * Binds the share-manager activity layout to typed view references: a RecyclerView, a
 * SmartRefreshLayout, a share info text view and the title bar, with layoutContent standing for
 * the root LinearLayout. inflate expands the layout resource and passes the root to bind. bind
 * resolves the four children by id and throws, naming the first one absent.
 */
package com.galrenex.business.device.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.basic.ui.titlebar.QuecTitleBar;
import com.galrenex.business.device.share.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class QuecDeviceShareActivityShareManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView shareInfo;

  @NonNull
  public final QuecTitleBar titleBar;

  private QuecDeviceShareActivityShareManagerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutContent, @NonNull RecyclerView recyclerList,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView shareInfo,
      @NonNull QuecTitleBar titleBar) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.recyclerList = recyclerList;
    this.refreshLayout = refreshLayout;
    this.shareInfo = shareInfo;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecDeviceShareActivityShareManagerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller must add getRoot to a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecDeviceShareActivityShareManagerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater; the parent, when given, only shapes the root's
    // layout parameters. A true attachToParent requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.quec_device_share_activity_share_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecDeviceShareActivityShareManagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The first statement casts the root before id is ever assigned, so it must succeed or fail
      // with ClassCastException. The labeled-break path below covers only the four id lookups.
      LinearLayout layoutContent = (LinearLayout) rootView;

      id = R.id.recycler_list;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.share_info;
      TextView shareInfo = ViewBindings.findChildViewById(rootView, id);
      if (shareInfo == null) {
        break missingId;
      }

      id = R.id.titleBar;
      QuecTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new QuecDeviceShareActivityShareManagerBinding((LinearLayout) rootView, layoutContent,
          recyclerList, refreshLayout, shareInfo, titleBar);
    }
    // id holds the value set just before the failed lookup. For example, it names share_info when
    // the recycler and refresh layout were found but the text view was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
