/*
 * Holds typed references to the main screen layout's views. inflate builds the view tree and hands
 * it to bind, which looks up each required child by ID and throws with the missing ID's resource
 * name if any is absent. The root LinearLayout doubles as the tab container.
 */
package com.galrenex.business.quecMain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.quecMain.R;

public final class QuecMainActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final LinearLayout tabContainer;

  @NonNull
  public final RecyclerView tabList;

  private QuecMainActivityMainBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flContent, @NonNull FrameLayout frame,
      @NonNull LinearLayout tabContainer, @NonNull RecyclerView tabList) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.frame = frame;
    this.tabContainer = tabContainer;
    this.tabList = tabList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecMainActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecMainActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout params without attaching
    // the view, and the root is then added explicitly only when requested, so it is added once.
    View root = inflater.inflate(R.layout.quec_main_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecMainActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID just tried; for
    // example, if fl_content is found but frame is not, the exception names frame.
    missingId: {
      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      // No lookup here: the root itself serves as the tab container, so the cast needs a
      // LinearLayout root.
      LinearLayout tabContainer = (LinearLayout) rootView;

      id = R.id.ry_tab;
      RecyclerView tabList = ViewBindings.findChildViewById(rootView, id);
      if (tabList == null) {
        break missingId;
      }

      return new QuecMainActivityMainBinding((LinearLayout) rootView, flContent, frame,
          tabContainer, tabList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
