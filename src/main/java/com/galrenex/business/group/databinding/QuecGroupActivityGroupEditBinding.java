/*
 * Binds the group edit screen's layout to typed fields for the root and its eight required
 * children. The inflate methods create the layout without attaching it, add it to a parent only
 * when asked, and pass the root to bind. bind looks up each child by id in a fixed order and stops
 * at the first one not found, throwing a NullPointerException that names that id. A binding that
 * is returned therefore holds a non-null view in every field, and the layout's top element must be
 * a LinearLayout.
 */
package com.galrenex.business.group.databinding;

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
import com.galrenex.business.group.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * A view binding class for the layout {@code quec_group_activity_group_edit.xml}.
 */
public final class QuecGroupActivityGroupEditBinding implements ViewBinding {
  /**
   * Top view of the layout, handed out by getRoot; set only through the private constructor.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field {@code R.id.contentLayout}.
   */
  @NonNull
  public final LinearLayout contentLayout;

  /**
   * The field {@code R.id.tvBack}.
   */
  @NonNull
  public final ImageView tvBack;

  /**
   * The field {@code R.id.tvCancel}.
   */
  @NonNull
  public final TextView tvCancel;

  /**
   * The field {@code R.id.tvTitle}.
   */
  @NonNull
  public final TextView tvTitle;

  /**
   * The field {@code R.id.tvSave}.
   */
  @NonNull
  public final TextView tvSave;

  /**
   * The field {@code R.id.limitTip}.
   */
  @NonNull
  public final TextView limitTip;

  /**
   * The field {@code R.id.refreshLayout}.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * The field {@code R.id.recyclerView}.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private so that the only way in is bind, which has already checked every argument for null.
   */
  private QuecGroupActivityGroupEditBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout, @NonNull ImageView tvBack, @NonNull TextView tvCancel, @NonNull TextView tvTitle, @NonNull TextView tvSave, @NonNull TextView limitTip, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.tvBack = tvBack;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
    this.tvSave = tvSave;
    this.limitTip = limitTip;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecGroupActivityGroupEditBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given a container's layout params;
    // the caller places it, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecGroupActivityGroupEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attach false even when attachToParent is true, then adds the view by hand.
    // This way inflate returns the layout's own root rather than the parent, which is the view
    // bind needs. When attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.quec_group_activity_group_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecGroupActivityGroupEditBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block sends every failed lookup to one error path, and id still holds the id
    // that was not found.
    missingId: {
      // Each step sets id before its lookup so a break reports exactly that view. If contentLayout
      // and tvBack are found but tvCancel is not, the message names tvCancel.
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.tvBack;
      ImageView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.limitTip;
      TextView limitTip = ViewBindings.findChildViewById(rootView, id);
      if (limitTip == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; a root that is not a LinearLayout fails here
      // with ClassCastException.
      return new QuecGroupActivityGroupEditBinding((LinearLayout) rootView, contentLayout, tvBack, tvCancel, tvTitle, tvSave, limitTip, refreshLayout, recyclerView);
    }
    // Turns the numeric id into its resource name so the exception is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
