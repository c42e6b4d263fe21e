/*
 * Holds typed references to the child views of the single-upgrade layout, so callers can reach
 * them without looking each one up. The inflate overloads turn the layout resource into a view
 * tree and hand its root to bind. bind resolves twenty-one child ids and only then builds the
 * instance through the private constructor. Every field is final and set once, so a binding always
 * reflects the tree it was bound to, and a new tree needs a new call to bind. If any id is missing
 * from the tree, bind throws a NullPointerException that names it, so no instance ever holds a
 * null view.
 */
package com.galrenex.business.ota.upgrade.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;
import com.galrenex.basic.ui.titlebar.QuecTitleBar;
import com.galrenex.basic.ui.views.QuecErrorView;
import com.galrenex.business.ota.upgrade.R;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot. The constructor is
 * private, so bind is the only way to get an instance.
 */
public final class QuecOtaUpgradeActivitySingleUpgradeBinding implements ViewBinding {
  /**
   * The inflated layout's top view, returned by getRoot. bind fills it by casting the supplied
   * root to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field below, this is set once from the view that bind found for the matching
   * id and is never reassigned.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clInfo;

  @NonNull
  public final QuecErrorView errorView;

  @NonNull
  public final ImageView imgAutoUpgrade;

  @NonNull
  public final ImageView imgUpgradeTick;

  @NonNull
  public final NestedScrollView nsvContent;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlProgress;

  @NonNull
  public final QuecTitleBar titleBar;

  @NonNull
  public final TextView tvAutoTips;

  @NonNull
  public final TextView tvAutoWarn;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvUpgradeContent;

  @NonNull
  public final ShapeTextView tvUpgradedContent;

  @NonNull
  public final TextView tvUpgradedTips;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvVersionTips;

  @NonNull
  public final View viewAutoUpgrade;

  @NonNull
  public final View viewGradedBottom;

  @NonNull
  public final View viewTopLine;

  @NonNull
  public final View viewUpgraded;

  private QuecOtaUpgradeActivitySingleUpgradeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clInfo,
      @NonNull QuecErrorView errorView, @NonNull ImageView imgAutoUpgrade,
      @NonNull ImageView imgUpgradeTick, @NonNull NestedScrollView nsvContent,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout rlProgress,
      @NonNull QuecTitleBar titleBar, @NonNull TextView tvAutoTips, @NonNull TextView tvAutoWarn,
      @NonNull TextView tvProgress, @NonNull TextView tvUpgradeContent,
      @NonNull ShapeTextView tvUpgradedContent, @NonNull TextView tvUpgradedTips,
      @NonNull TextView tvVersion, @NonNull TextView tvVersionTips, @NonNull View viewAutoUpgrade,
      @NonNull View viewGradedBottom, @NonNull View viewTopLine, @NonNull View viewUpgraded) {
    // Only bind calls this, and only after checking each argument for null, so the @NonNull
    // markers on these fields hold.
    this.rootView = rootView;
    this.clContent = clContent;
    this.clInfo = clInfo;
    this.errorView = errorView;
    this.imgAutoUpgrade = imgAutoUpgrade;
    this.imgUpgradeTick = imgUpgradeTick;
    this.nsvContent = nsvContent;
    this.progressBar = progressBar;
    this.rlProgress = rlProgress;
    this.titleBar = titleBar;
    this.tvAutoTips = tvAutoTips;
    this.tvAutoWarn = tvAutoWarn;
    this.tvProgress = tvProgress;
    this.tvUpgradeContent = tvUpgradeContent;
    this.tvUpgradedContent = tvUpgradedContent;
    this.tvUpgradedTips = tvUpgradedTips;
    this.tvVersion = tvVersion;
    this.tvVersionTips = tvVersionTips;
    this.viewAutoUpgrade = viewAutoUpgrade;
    this.viewGradedBottom = viewGradedBottom;
    this.viewTopLine = viewTopLine;
    this.viewUpgraded = viewUpgraded;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecOtaUpgradeActivitySingleUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays detached, so the
    // caller must place getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecOtaUpgradeActivitySingleUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params for the root
    // from parent without adding it. The call then returns the layout root itself rather than
    // parent, which is what bind needs.
    View root = inflater.inflate(R.layout.quec_ota_upgrade_activity_single_upgrade, parent, false);
    // When attachToParent is true, parent must be non-null, or addView runs on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child makes bind throw here, after the root may already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static QuecOtaUpgradeActivitySingleUpgradeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // A break skips the return and falls through to the error path, with id still holding the last
    // id tried. Lookups run in field order, so if cl_info and tv_version are both absent, the
    // search stops at cl_info and that is the name reported.
    missingId: {
      id = R.id.cl_content;
      // findChildViewById searches below rootView. Its result is cast to the declared type on
      // assignment, so a view with this id but of another class throws ClassCastException instead
      // of taking the null path.
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.cl_info;
      ConstraintLayout clInfo = ViewBindings.findChildViewById(rootView, id);
      if (clInfo == null) {
        break missingId;
      }

      id = R.id.error_view;
      QuecErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.img_auto_upgrade;
      ImageView imgAutoUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (imgAutoUpgrade == null) {
        break missingId;
      }

      id = R.id.img_upgrade_tick;
      ImageView imgUpgradeTick = ViewBindings.findChildViewById(rootView, id);
      if (imgUpgradeTick == null) {
        break missingId;
      }

      id = R.id.nsv_content;
      NestedScrollView nsvContent = ViewBindings.findChildViewById(rootView, id);
      if (nsvContent == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rl_progress;
      RelativeLayout rlProgress = ViewBindings.findChildViewById(rootView, id);
      if (rlProgress == null) {
        break missingId;
      }

      id = R.id.title_bar;
      QuecTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_auto_tips;
      TextView tvAutoTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoTips == null) {
        break missingId;
      }

      id = R.id.tv_auto_warn;
      TextView tvAutoWarn = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoWarn == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_content;
      TextView tvUpgradeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeContent == null) {
        break missingId;
      }

      id = R.id.tv_upgraded_content;
      // Unlike its plain TextView siblings this one is typed ShapeTextView, so the layout must use
      // that class for tv_upgraded_content or the assignment's cast fails.
      ShapeTextView tvUpgradedContent = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradedContent == null) {
        break missingId;
      }

      id = R.id.tv_upgraded_tips;
      TextView tvUpgradedTips = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradedTips == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_version_tips;
      TextView tvVersionTips = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionTips == null) {
        break missingId;
      }

      id = R.id.view_auto_upgrade;
      View viewAutoUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (viewAutoUpgrade == null) {
        break missingId;
      }

      id = R.id.view_graded_bottom;
      View viewGradedBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewGradedBottom == null) {
        break missingId;
      }

      id = R.id.view_top_line;
      View viewTopLine = ViewBindings.findChildViewById(rootView, id);
      if (viewTopLine == null) {
        break missingId;
      }

      id = R.id.view_upgraded;
      View viewUpgraded = ViewBindings.findChildViewById(rootView, id);
      if (viewUpgraded == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded. The cast requires the layout's top
      // element to be a ConstraintLayout, otherwise ClassCastException is thrown rather than the
      // missing-view error.
      return new QuecOtaUpgradeActivitySingleUpgradeBinding((ConstraintLayout) rootView,
          clContent, clInfo, errorView, imgAutoUpgrade, imgUpgradeTick, nsvContent, progressBar,
          rlProgress, titleBar, tvAutoTips, tvAutoWarn, tvProgress, tvUpgradeContent,
          tvUpgradedContent, tvUpgradedTips, tvVersion, tvVersionTips, viewAutoUpgrade,
          viewGradedBottom, viewTopLine, viewUpgraded);
    }
    // getResourceName gives the full package:type/entry form, ending for example in id/cl_content.
    // It throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception leaves no partly built binding behind, since the constructor is only reached
    // after every lookup passes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
