/*
 * Provides typed fields for the views in the quec_personal_center_feedback layout: a text input,
 * add and delete images, an upload image row, a tips label, a confirm button and a title bar.
 * inflate creates the tree and then calls bind, which is the only path to the private constructor.
 * bind stops at the first required view it cannot find and throws with that view's resource name.
 * On success, every field holds a non-null reference that never changes.
 */
package com.galrenex.business.personal.center.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.basic.ui.titlebar.QuecTitleBar;
import com.galrenex.business.personal.center.R;

public final class QuecPersonalCenterFeedbackBinding implements ViewBinding {
  /**
   * Must be a LinearLayout, because bind casts the given view to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addImage;

  @NonNull
  public final Button sureButton;

  @NonNull
  public final EditText contentEdit;

  @NonNull
  public final ImageView deleteImage;

  /**
   * Also a LinearLayout, but found by id among the root's descendants, so it is a different view
   * from rootView.
   */
  @NonNull
  public final LinearLayout uploadImageLayout;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final QuecTitleBar titleBar;

  /**
   * Receives views already checked for null by bind. The argument order differs from the order in
   * which bind looks them up.
   */
  private QuecPersonalCenterFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull Button sureButton, @NonNull EditText contentEdit, @NonNull ImageView addImage,
      @NonNull ImageView deleteImage, @NonNull LinearLayout uploadImageLayout,
      @NonNull QuecTitleBar titleBar, @NonNull TextView tipsText) {
    this.rootView = rootView;
    this.sureButton = sureButton;
    this.contentEdit = contentEdit;
    this.addImage = addImage;
    this.deleteImage = deleteImage;
    this.uploadImageLayout = uploadImageLayout;
    this.titleBar = titleBar;
    this.tipsText = tipsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecPersonalCenterFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach. The caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecPersonalCenterFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the method returns the inflated root, not the parent. Attaching,
    // when requested, happens just below.
    View root = inflater.inflate(R.layout.quec_personal_center_feedback, parent, false);
    // Requires parent to be non-null when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecPersonalCenterFeedbackBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // id is updated before each lookup, so on a break it identifies the view that failed. For
    // example, if only ivDelete is missing, the three lookups before it succeed and id ends as
    // R.id.ivDelete.
    missingId: {
      id = R.id.btSure;
      // Searches below the root only, returning null when no descendant has the id.
      Button sureButton = ViewBindings.findChildViewById(rootView, id);
      if (sureButton == null) {
        break missingId;
      }

      id = R.id.edit_content;
      EditText contentEdit = ViewBindings.findChildViewById(rootView, id);
      if (contentEdit == null) {
        break missingId;
      }

      id = R.id.ivAdd;
      ImageView addImage = ViewBindings.findChildViewById(rootView, id);
      if (addImage == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView deleteImage = ViewBindings.findChildViewById(rootView, id);
      if (deleteImage == null) {
        break missingId;
      }

      id = R.id.llUploadImage;
      LinearLayout uploadImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (uploadImageLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      QuecTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      // Reached only when all seven views were found. The root cast relies on the layout declaring
      // a LinearLayout at its top.
      return new QuecPersonalCenterFeedbackBinding((LinearLayout) rootView, sureButton, contentEdit,
          addImage, deleteImage, uploadImageLayout, titleBar, tipsText);
    }
    // Resolves the integer id to its resource name, so the exception text identifies the missing
    // view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
