/*
 * Wraps an inflated layout with a LinearLayoutCompat root and exposes its container, list, clear
 * and title views, plus a nested submit-and-cancel binding, as final fields. Instances come only
 * from bind, which looks up each child by id in a fixed order and either returns a fully populated
 * object or throws.
 */
package com.galrenex.business.automate.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.automate.R;

public final class QuecAutomatePopBoolBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat llContainer;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final QuecAutomateLayoutSubmitAndCancelBinding submitCancel;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvTitle;

  private QuecAutomatePopBoolBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat llContainer, @NonNull RecyclerView recycler,
      @NonNull QuecAutomateLayoutSubmitAndCancelBinding submitCancel, @NonNull TextView tvClear,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.recycler = recycler;
    this.submitCancel = submitCancel;
    this.tvClear = tvClear;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecAutomatePopBoolBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id just tried, so the
    // code after it names the first missing view. For example, if recycler is absent, the message
    // names R.id.recycler even though ll_container was found.
    missingId: {
      id = R.id.ll_container;
      LinearLayoutCompat llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.submit_cancel;
      View submitCancel = ViewBindings.findChildViewById(rootView, id);
      if (submitCancel == null) {
        break missingId;
      }
      // The included layout is found as a plain View and handed to the nested binding, which
      // resolves its own children.
      QuecAutomateLayoutSubmitAndCancelBinding binding_submitCancel = QuecAutomateLayoutSubmitAndCancelBinding.bind(submitCancel);

      id = R.id.tvClear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a LinearLayoutCompat throws
      // ClassCastException here, after every child lookup has passed.
      return new QuecAutomatePopBoolBinding((LinearLayoutCompat) rootView, llContainer, recycler,
          binding_submitCancel, tvClear, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
