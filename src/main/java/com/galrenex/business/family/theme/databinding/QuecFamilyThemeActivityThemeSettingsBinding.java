/*
 * Binds the theme settings screen layout to typed view fields. inflate inflates the layout,
 * attaches it to a parent if asked, and passes the root to bind. bind looks up each required child
 * by id and builds the binding. The root view is returned by getRoot and also stored in main. If
 * any required child is not found, bind throws a NullPointerException that names the missing
 * resource.
 */
package com.galrenex.business.family.theme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.basic.ui.titlebar.QuecTitleBar;
import com.galrenex.business.family.theme.R;

/** 主题切换 */
public final class QuecFamilyThemeActivityThemeSettingsBinding implements ViewBinding {
  /**
   * The same object as main; getRoot returns it.
   */
  @NonNull private final ConstraintLayout rootView;

  /** 保存主题 */
  @NonNull public final Button btnSaveTheme;

  /** 根容器 */
  @NonNull public final ConstraintLayout main;

  /** 主题列表 */
  @NonNull public final RecyclerView rvTheme;

  /** 标题栏 */
  @NonNull public final QuecTitleBar titleBar;

  /**
   * Private, so the only way to get an instance is through bind, which has checked every child
   * first.
   */
  private QuecFamilyThemeActivityThemeSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSaveTheme, @NonNull ConstraintLayout main, @NonNull RecyclerView rvTheme,
      @NonNull QuecTitleBar titleBar) {
    this.rootView = rootView;
    this.btnSaveTheme = btnSaveTheme;
    this.main = main;
    this.rvTheme = rvTheme;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecFamilyThemeActivityThemeSettingsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent with false returns the root unattached, and its layout params are not resolved
    // against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecFamilyThemeActivityThemeSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching. LayoutInflater returns the parent when it attaches, but
    // bind needs the layout's own root, so attaching is done by hand below.
    View root = inflater.inflate(R.layout.quec_family_theme_activity_theme_settings, parent, false);
    // Passing true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecFamilyThemeActivityThemeSettingsBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so the code after the block can name whichever view
    // was not found.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below; only a complete set
    // of views returns from inside it.
    missingId: {
      id = R.id.btn_save_theme;
      Button btnSaveTheme = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveTheme == null) {
        break missingId;
      }

      // A plain cast with no lookup; a root that is not a ConstraintLayout fails here with
      // ClassCastException, not the missing-view error.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.rv_theme;
      RecyclerView rvTheme = ViewBindings.findChildViewById(rootView, id);
      if (rvTheme == null) {
        break missingId;
      }

      id = R.id.titleBar;
      QuecTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new QuecFamilyThemeActivityThemeSettingsBinding((ConstraintLayout) rootView,
          btnSaveTheme, main, rvTheme, titleBar);
    }
    // getResourceName turns the id into its "package:type/entry" name so the exception says which
    // view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
