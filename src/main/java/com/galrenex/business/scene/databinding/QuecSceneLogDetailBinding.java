/*
 * Holds typed references to the views of the scene log detail layout, so callers reach the title
 * bar, error view, recycler, scroll view and text fields without repeated id lookups. Either
 * inflate overload builds the view tree from R.layout.quec_scene_log_detail and hands it to bind.
 * bind looks up every required child by id, wraps the included no-data layout in its own binding,
 * and passes them all to the private constructor. A missing child stops bind with an exception
 * that names the absent id, so an instance only exists when every field is filled.
 */
package com.galrenex.business.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.basic.ui.titlebar.QuecTitleBar;
import com.galrenex.basic.ui.views.QuecErrorView;
import com.galrenex.business.scene.R;

public final class QuecSceneLogDetailBinding implements ViewBinding {
  /**
   * Top-level view of the layout; getRoot returns it, and bind obtains it by casting the view it
   * was given.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final QuecErrorView deviceErrorView;

  @NonNull
  public final ImageView headImage;

  /**
   * Binding for the included no-data layout rather than a plain view; its own children are reached
   * through this object.
   */
  @NonNull
  public final QuecSceneLayoutNoLogBinding layoutNoData;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final QuecTitleBar titleBar;

  @NonNull
  public final TextView resultText;

  @NonNull
  public final TextView sceneNameText;

  @NonNull
  public final TextView timeText;

  private QuecSceneLogDetailBinding(@NonNull LinearLayout rootLayout,
      @NonNull ConstraintLayout constraintLayout, @NonNull QuecErrorView deviceErrorView,
      @NonNull ImageView headImage, @NonNull QuecSceneLayoutNoLogBinding layoutNoData,
      @NonNull RecyclerView recycler, @NonNull ScrollView scrollView,
      @NonNull QuecTitleBar titleBar, @NonNull TextView resultText,
      @NonNull TextView sceneNameText, @NonNull TextView timeText) {
    this.rootLayout = rootLayout;
    this.constraintLayout = constraintLayout;
    this.deviceErrorView = deviceErrorView;
    this.headImage = headImage;
    this.layoutNoData = layoutNoData;
    this.recycler = recycler;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
    this.resultText = resultText;
    this.sceneNameText = sceneNameText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static QuecSceneLogDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the new view tree gets no layout params from a container and
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecSceneLogDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false so that the returned view is the
    // layout's own root, which bind needs; the parent, if given, still supplies layout params.
    // Attaching afterwards by hand keeps that root. When attachToParent is true, parent must be
    // non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.quec_scene_log_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecSceneLogDetailBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id in 'id' so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block to the code below it, so reaching the return
    // means all lookups succeeded. Lookups run in field order, so if two children are missing only
    // the first is reported.
    missingId: {
      id = R.id.constraint;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.device_error_view;
      QuecErrorView deviceErrorView = ViewBindings.findChildViewById(rootView, id);
      if (deviceErrorView == null) {
        break missingId;
      }

      id = R.id.ivHead;
      ImageView headImage = ViewBindings.findChildViewById(rootView, id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.layoutNoData;
      View layoutNoData = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoData == null) {
        break missingId;
      }
      // Binding the included layout runs its own lookups, which can throw their own missing-view
      // exception.
      QuecSceneLayoutNoLogBinding binding_layoutNoData = QuecSceneLayoutNoLogBinding.bind(layoutNoData);

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      QuecTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvResult;
      TextView resultText = ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      id = R.id.tvSceneName;
      TextView sceneNameText = ViewBindings.findChildViewById(rootView, id);
      if (sceneNameText == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a LinearLayout; any other root type fails
      // here with ClassCastException.
      return new QuecSceneLogDetailBinding((LinearLayout) rootView, constraintLayout,
          deviceErrorView, headImage, binding_layoutNoData, recycler, scrollView, titleBar,
          resultText, sceneNameText, timeText);
    }
    // getResourceName turns the numeric id left by the failed lookup into its package:type/entry
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
