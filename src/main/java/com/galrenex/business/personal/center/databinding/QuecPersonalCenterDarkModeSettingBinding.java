/*
 * Maps the quec_personal_center_dark_mode_setting layout onto typed fields for three selectable
 * rows and their images and labels, plus a title bar. Inflation goes through inflate, which always
 * defers to bind; bind can also be called on a view tree that was inflated elsewhere. bind looks
 * up thirteen children one at a time and, only when all are present, passes them with the
 * LinearLayout root into the private constructor. A missing child stops the lookups at once and
 * produces an exception that names its id. The fields are final and public, and callers work with
 * the views through them directly.
 */
package com.galrenex.business.personal.center.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.basic.ui.titlebar.QuecTitleBar;
import com.galrenex.business.personal.center.R;

public final class QuecPersonalCenterDarkModeSettingBinding implements ViewBinding {
  /**
   * The layout root, exposed through getRoot. It must be a LinearLayout or bind fails with a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three RelativeLayout rows are bound to layoutDarkMode, layoutDefaultMode and
   * layoutFlowSystem. Each must exist as a descendant of the root.
   */
  @NonNull
  public final RelativeLayout darkModeLayout;

  @NonNull
  public final TextView darkModeText;

  /**
   * Four images share a prefix of ivDarkMode and differ in their Dark or Normal and Default or
   * Select suffixes. Each is a separate required view.
   */
  @NonNull
  public final ImageView darkDefaultImage;

  @NonNull
  public final ImageView darkSelectImage;

  @NonNull
  public final RelativeLayout defaultModeLayout;

  @NonNull
  public final TextView defaultModeText;

  @NonNull
  public final RelativeLayout flowSystemLayout;

  @NonNull
  public final TextView flowSystemText;

  @NonNull
  public final ImageView flowSystemImage;

  @NonNull
  public final TextView flowSystemTipText;

  @NonNull
  public final ImageView normalDefaultImage;

  @NonNull
  public final ImageView normalSelectImage;

  @NonNull
  public final QuecTitleBar titleBar;

  /**
   * Private, so the only way to obtain an instance is bind, which rejects null views before
   * calling here. The parameter order groups views by row, while bind fetches them in alphabetical
   * id order.
   */
  private QuecPersonalCenterDarkModeSettingBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout darkModeLayout, @NonNull TextView darkModeText,
      @NonNull ImageView darkDefaultImage, @NonNull ImageView darkSelectImage,
      @NonNull RelativeLayout defaultModeLayout, @NonNull TextView defaultModeText,
      @NonNull RelativeLayout flowSystemLayout, @NonNull TextView flowSystemText,
      @NonNull ImageView flowSystemImage, @NonNull TextView flowSystemTipText,
      @NonNull ImageView normalDefaultImage, @NonNull ImageView normalSelectImage,
      @NonNull QuecTitleBar titleBar) {
    this.rootView = rootView;
    this.darkModeLayout = darkModeLayout;
    this.darkModeText = darkModeText;
    this.darkDefaultImage = darkDefaultImage;
    this.darkSelectImage = darkSelectImage;
    this.defaultModeLayout = defaultModeLayout;
    this.defaultModeText = defaultModeText;
    this.flowSystemLayout = flowSystemLayout;
    this.flowSystemText = flowSystemText;
    this.flowSystemImage = flowSystemImage;
    this.flowSystemTipText = flowSystemTipText;
    this.normalDefaultImage = normalDefaultImage;
    this.normalSelectImage = normalSelectImage;
    this.titleBar = titleBar;
  }

  /**
   * Covariant override of ViewBinding.getRoot, so callers get the LinearLayout type without
   * casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecPersonalCenterDarkModeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, which produces a detached root without
    // parent-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecPersonalCenterDarkModeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater create matching layout params. Keeping attachToRoot
    // false means the result is the new root, which bind expects, rather than the parent.
    View root = inflater.inflate(R.layout.quec_personal_center_dark_mode_setting, parent, false);
    // When true, parent must be non-null, because addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecPersonalCenterDarkModeSettingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Every lookup first stores its id in the shared variable. Any break therefore exits with id
    // naming the view that was not found, and the code after the block can report it.
    missingId: {
      id = R.id.ivDarkModeDarkDefault;
      // findChildViewById returns null rather than throwing when nothing matches, and it does not
      // test the root view itself.
      ImageView darkDefaultImage = ViewBindings.findChildViewById(rootView, id);
      if (darkDefaultImage == null) {
        break missingId;
      }

      id = R.id.ivDarkModeDarkSelect;
      ImageView darkSelectImage = ViewBindings.findChildViewById(rootView, id);
      if (darkSelectImage == null) {
        break missingId;
      }

      id = R.id.ivDarkModeNormalDefault;
      ImageView normalDefaultImage = ViewBindings.findChildViewById(rootView, id);
      if (normalDefaultImage == null) {
        break missingId;
      }

      id = R.id.ivDarkModeNormalSelect;
      ImageView normalSelectImage = ViewBindings.findChildViewById(rootView, id);
      if (normalSelectImage == null) {
        break missingId;
      }

      // Lookups run in id name order: the five images, then the three layouts, the title bar and
      // the four texts. When several views are missing, the message names the earliest one in this
      // sequence. For example, if ivFlowSystem and tvDarkMode are both absent, it reports
      // ivFlowSystem.
      id = R.id.ivFlowSystem;
      ImageView flowSystemImage = ViewBindings.findChildViewById(rootView, id);
      if (flowSystemImage == null) {
        break missingId;
      }

      id = R.id.layoutDarkMode;
      RelativeLayout darkModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (darkModeLayout == null) {
        break missingId;
      }

      id = R.id.layoutDefaultMode;
      RelativeLayout defaultModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (defaultModeLayout == null) {
        break missingId;
      }

      id = R.id.layoutFlowSystem;
      RelativeLayout flowSystemLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowSystemLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      QuecTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvDarkMode;
      TextView darkModeText = ViewBindings.findChildViewById(rootView, id);
      if (darkModeText == null) {
        break missingId;
      }

      id = R.id.tvTipFlowSystem;
      TextView flowSystemTipText = ViewBindings.findChildViewById(rootView, id);
      if (flowSystemTipText == null) {
        break missingId;
      }

      id = R.id.tvTitleDefaultMode;
      TextView defaultModeText = ViewBindings.findChildViewById(rootView, id);
      if (defaultModeText == null) {
        break missingId;
      }

      id = R.id.tvTitleFlowSystem;
      TextView flowSystemText = ViewBindings.findChildViewById(rootView, id);
      if (flowSystemText == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null. The local names are reordered
      // here into the constructor's parameter order.
      return new QuecPersonalCenterDarkModeSettingBinding((LinearLayout) rootView,
          darkModeLayout, darkModeText, darkDefaultImage, darkSelectImage, defaultModeLayout,
          defaultModeText, flowSystemLayout, flowSystemText, flowSystemImage, flowSystemTipText,
          normalDefaultImage, normalSelectImage, titleBar);
    }
    // Converts the numeric id into its full resource name for the message. The exception type is
    // NullPointerException even though the cause is a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
