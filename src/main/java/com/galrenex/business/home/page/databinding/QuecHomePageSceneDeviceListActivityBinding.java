/*
 * Binds the scene device selection screen: a toolbar, a selection text and a container frame under
 * a LinearLayout root. inflate creates the layout detached, adds it to the parent only on request
 * and calls bind. bind looks up container, toolbar and tv_seleted in that order and throws a
 * NullPointerException naming the first one missing. A returned binding therefore holds all three
 * views.
 */
package com.galrenex.business.home.page.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.galrenex.business.home.page.R;

/**
 * 场景设备选择页的视图绑定
 */
public final class QuecHomePageSceneDeviceListActivityBinding implements ViewBinding {
  /**
   * Screen root, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvSeleted;

  /**
   * Private; bind supplies the arguments only after all three were found non-null.
   */
  private QuecHomePageSceneDeviceListActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout container, @NonNull MaterialToolbar toolbar, @NonNull TextView tvSeleted) {
    this.rootView = rootView;
    this.container = container;
    this.toolbar = toolbar;
    this.tvSeleted = tvSeleted;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecHomePageSceneDeviceListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root stays detached; an activity would typically pass getRoot to
    // setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecHomePageSceneDeviceListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the layout's own root is returned; when the caller asks to attach,
    // addView does it below and parent must not be null.
    View root = inflater.inflate(R.layout.quec_home_page_scene_device_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecHomePageSceneDeviceListActivityBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks here with id set to that view, and the code after the block reports
    // it.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The field is named after this id, misspelling included, so renaming either side means
      // changing both.
      id = R.id.tv_seleted;
      TextView tvSeleted = ViewBindings.findChildViewById(rootView, id);
      if (tvSeleted == null) {
        break missingId;
      }

      // Cast to LinearLayout; a different top element in the layout fails here.
      return new QuecHomePageSceneDeviceListActivityBinding((LinearLayout) rootView, container, toolbar, tvSeleted);
    }
    // Turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
