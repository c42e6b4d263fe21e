/*
 * Gives typed access to a ConstraintLayout-rooted layout holding a plain View named gap and the
 * TextViews tvTitle, tvContent and tvSure. bind is the only factory: it looks up gap, tvContent,
 * tvSure and tvTitle in that order and throws an exception naming the first one missing.
 */
package com.galrenex.business.automate.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.automate.R;

public final class QuecAutoWarnPopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so callers get no widget-specific methods; the lookup just requires some
   * view with id gap.
   */
  @NonNull
  public final View gap;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTitle;

  private QuecAutoWarnPopBinding(@NonNull ConstraintLayout rootView, @NonNull View gap,
      @NonNull TextView tvContent, @NonNull TextView tvSure, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.gap = gap;
    this.tvContent = tvContent;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecAutoWarnPopBinding bind(@NonNull View rootView) {
    int id;
    // A missing child view breaks out to the exception below.
    missingId: {
      // id tracks the current lookup. For example, with gap and tvContent found but tvSure absent,
      // the thrown message names tvSure and tvTitle is never checked.
      id = R.id.gap;
      View gap = ViewBindings.findChildViewById(rootView, id);
      if (gap == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvSure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all four lookups succeed, so a root of another
      // type fails with a ClassCastException rather than the missing-view exception.
      return new QuecAutoWarnPopBinding((ConstraintLayout) rootView, gap, tvContent, tvSure,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
