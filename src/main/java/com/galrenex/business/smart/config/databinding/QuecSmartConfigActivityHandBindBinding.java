/*
 * Binds the views of R.layout.quec_smart_config_activity_hand_bind to typed fields so callers
 * reach them without repeated lookups. The inflate overloads build the layout and pass its root to
 * bind; bind can also be called on a view tree that already exists. bind looks up thirteen child
 * ids in a fixed order. It creates the object only when all thirteen are found, and otherwise
 * throws, naming the first id that is absent.
 */
package com.galrenex.business.smart.config.databinding;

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
import com.galrenex.business.smart.config.R;
import com.galrenex.business.smart.config.customView.SmartConfigPairingProgressView;

public final class QuecSmartConfigActivityHandBindBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It holds the same object bind received, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout layoutBinding;

  @NonNull
  public final LinearLayout layoutFail;

  @NonNull
  public final SmartConfigPairingProgressView pairingProgressView;

  @NonNull
  public final RecyclerView rvGuideStrategies;

  @NonNull
  public final QuecTitleBar titleView;

  @NonNull
  public final TextView tvFailReason;

  @NonNull
  public final TextView tvFailTitle;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvGoResetDevice;

  @NonNull
  public final TextView tvResetGuide;

  @NonNull
  public final TextView tvRetry;

  @NonNull
  public final TextView tvUploadLog;

  @NonNull
  public final TextView tvUploadLogTip;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; the constructor itself only stores them.
   */
  private QuecSmartConfigActivityHandBindBinding(@NonNull LinearLayout rootLayout,
      @NonNull LinearLayout layoutBinding, @NonNull LinearLayout layoutFail,
      @NonNull SmartConfigPairingProgressView pairingProgressView,
      @NonNull RecyclerView rvGuideStrategies, @NonNull QuecTitleBar titleView,
      @NonNull TextView tvFailReason, @NonNull TextView tvFailTitle, @NonNull TextView tvFeedback,
      @NonNull TextView tvGoResetDevice, @NonNull TextView tvResetGuide, @NonNull TextView tvRetry,
      @NonNull TextView tvUploadLog, @NonNull TextView tvUploadLogTip) {
    this.rootLayout = rootLayout;
    this.layoutBinding = layoutBinding;
    this.layoutFail = layoutFail;
    this.pairingProgressView = pairingProgressView;
    this.rvGuideStrategies = rvGuideStrategies;
    this.titleView = titleView;
    this.tvFailReason = tvFailReason;
    this.tvFailTitle = tvFailTitle;
    this.tvFeedback = tvFeedback;
    this.tvGoResetDevice = tvGoResetDevice;
    this.tvResetGuide = tvResetGuide;
    this.tvRetry = tvRetry;
    this.tvUploadLog = tvUploadLog;
    this.tvUploadLogTip = tvUploadLogTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static QuecSmartConfigActivityHandBindBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and is not attached; the
    // caller adds or sets it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuecSmartConfigActivityHandBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and passes parent only so the root's layout params can come from
    // it. Attaching is done below so the returned root is the inflated layout itself, not the
    // parent.
    View root = inflater.inflate(R.layout.quec_smart_config_activity_hand_bind, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuecSmartConfigActivityHandBindBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when the labelled block is left early, id still holds the
    // id that failed.
    int id;
    missingId: {
      id = R.id.layoutBinding;
      // The result is cast to the declared type, so a view of another class under this id throws
      // ClassCastException instead of the missing-view error.
      LinearLayout layoutBinding = ViewBindings.findChildViewById(rootView, id);
      if (layoutBinding == null) {
        break missingId;
      }

      id = R.id.layoutFail;
      LinearLayout layoutFail = ViewBindings.findChildViewById(rootView, id);
      if (layoutFail == null) {
        break missingId;
      }

      id = R.id.pairingProgressView;
      SmartConfigPairingProgressView pairingProgressView = ViewBindings.findChildViewById(rootView, id);
      if (pairingProgressView == null) {
        break missingId;
      }

      id = R.id.rvGuideStrategies;
      RecyclerView rvGuideStrategies = ViewBindings.findChildViewById(rootView, id);
      if (rvGuideStrategies == null) {
        break missingId;
      }

      id = R.id.titleView;
      QuecTitleBar titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tvFailReason;
      TextView tvFailReason = ViewBindings.findChildViewById(rootView, id);
      if (tvFailReason == null) {
        break missingId;
      }

      id = R.id.tvFailTitle;
      TextView tvFailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFailTitle == null) {
        break missingId;
      }

      // This id is tv_feedback while the field is tvFeedback; the upload-log ids below follow the
      // same snake_case pattern.
      id = R.id.tv_feedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tvGoResetDevice;
      TextView tvGoResetDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvGoResetDevice == null) {
        break missingId;
      }

      id = R.id.tvResetGuide;
      TextView tvResetGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvResetGuide == null) {
        break missingId;
      }

      id = R.id.tvRetry;
      TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      id = R.id.tv_upload_log;
      TextView tvUploadLog = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadLog == null) {
        break missingId;
      }

      id = R.id.tv_upload_log_tip;
      TextView tvUploadLogTip = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadLogTip == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed; a root of any type other than LinearLayout
      // fails this cast.
      return new QuecSmartConfigActivityHandBindBinding((LinearLayout) rootView, layoutBinding,
          layoutFail, pairingProgressView, rvGuideStrategies, titleView, tvFailReason, tvFailTitle,
          tvFeedback, tvGoResetDevice, tvResetGuide, tvRetry, tvUploadLog, tvUploadLogTip);
    }
    // Example: if only tvRetry is absent, the first ten lookups pass, id equals R.id.tvRetry, and
    // the message ends with the resource name for tvRetry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
