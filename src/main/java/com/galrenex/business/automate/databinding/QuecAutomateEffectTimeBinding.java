/*
 * Holds typed references to the views of the quec_automate_effect_time layout so callers can reach
 * them without repeated lookups. A caller either inflates the layout through one of the inflate
 * methods or passes an already inflated tree to bind, and both paths end in bind. bind looks up 30
 * child views by resource ID in a fixed order and hands them, with the root cast to LinearLayout,
 * to the private constructor. The first ID that cannot be found stops the lookup and raises a
 * NullPointerException naming that ID, so a returned binding has every field pointing at a view
 * found in the tree.
 */
package com.galrenex.business.automate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.automate.R;

/**
 * Instances come only from bind, and every field is final, so the references are fixed once the
 * binding exists; reaching the views of another copy of the layout needs a new inflate or bind
 * call.
 */
public final class QuecAutomateEffectTimeBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind stores the same object it was given, so that
   * object must be a LinearLayout or the cast in bind throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView centerText;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivArrowEffectTimeTypeDay;

  @NonNull
  public final ImageView ivArrowEffectTimeTypeNight;

  @NonNull
  public final ImageView ivArrowEndTime;

  @NonNull
  public final ImageView ivArrowStartTime;

  @NonNull
  public final ImageView ivEffectTimeTypeAll;

  @NonNull
  public final ImageView ivEffectTimeTypeDay;

  @NonNull
  public final ImageView ivEffectTimeTypeNight;

  @NonNull
  public final ImageView ivEffectTimeTypeSpecial;

  /**
   * These containers and the image and text fields are plain references; this class sets no
   * listeners, text or visibility on them, so any behaviour comes from the code that holds the
   * binding.
   */
  @NonNull
  public final RelativeLayout layEffectTimeTypeAll;

  @NonNull
  public final RelativeLayout layEffectTimeTypeDay;

  @NonNull
  public final RelativeLayout layEffectTimeTypeNight;

  @NonNull
  public final RelativeLayout layEffectTimeTypeSpecial;

  @NonNull
  public final RelativeLayout layEndTime;

  @NonNull
  public final RelativeLayout laySelectDate;

  @NonNull
  public final RelativeLayout layStartTime;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final TextView textEffectTimeTypeDay;

  @NonNull
  public final TextView textEffectTimeTypeNight;

  @NonNull
  public final TextView tip1EffectTimeTypeDay;

  @NonNull
  public final TextView tip1EffectTimeTypeNight;

  @NonNull
  public final TextView tip2EffectTimeTypeDay;

  @NonNull
  public final TextView tip2EffectTimeTypeNight;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvEffectTimeTypeSpecial;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvStartTime;

  /**
   * Private so that bind is the only way to build an instance; it copies each argument into the
   * field of the same name and does no checks of its own, relying on bind to have already rejected
   * missing views.
   */
  private QuecAutomateEffectTimeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView centerText, @NonNull ConstraintLayout clTitle, @NonNull ImageView ivArrow,
      @NonNull ImageView ivArrowEffectTimeTypeDay, @NonNull ImageView ivArrowEffectTimeTypeNight,
      @NonNull ImageView ivArrowEndTime, @NonNull ImageView ivArrowStartTime,
      @NonNull ImageView ivEffectTimeTypeAll, @NonNull ImageView ivEffectTimeTypeDay,
      @NonNull ImageView ivEffectTimeTypeNight, @NonNull ImageView ivEffectTimeTypeSpecial,
      @NonNull RelativeLayout layEffectTimeTypeAll,
      @NonNull RelativeLayout layEffectTimeTypeDay,
      @NonNull RelativeLayout layEffectTimeTypeNight,
      @NonNull RelativeLayout layEffectTimeTypeSpecial, @NonNull RelativeLayout layEndTime,
      @NonNull RelativeLayout laySelectDate, @NonNull RelativeLayout layStartTime,
      @NonNull TextView leftText, @NonNull TextView rightText,
      @NonNull TextView textEffectTimeTypeDay, @NonNull TextView textEffectTimeTypeNight,
      @NonNull TextView tip1EffectTimeTypeDay, @NonNull TextView tip1EffectTimeTypeNight,
      @NonNull TextView tip2EffectTimeTypeDay, @NonNull TextView tip2EffectTimeTypeNight,
      @NonNull TextView tvDate, @NonNull TextView tvEffectTimeTypeSpecial,
      @NonNull TextView tvEndTime, @NonNull TextView tvStartTime) {
    this.rootView = rootView;
    this.centerText = centerText;
    this.clTitle = clTitle;
    this.ivArrow = ivArrow;
    this.ivArrowEffectTimeTypeDay = ivArrowEffectTimeTypeDay;
    this.ivArrowEffectTimeTypeNight = ivArrowEffectTimeTypeNight;
    this.ivArrowEndTime = ivArrowEndTime;
    this.ivArrowStartTime = ivArrowStartTime;
    this.ivEffectTimeTypeAll = ivEffectTimeTypeAll;
    this.ivEffectTimeTypeDay = ivEffectTimeTypeDay;
    this.ivEffectTimeTypeNight = ivEffectTimeTypeNight;
    this.ivEffectTimeTypeSpecial = ivEffectTimeTypeSpecial;
    this.layEffectTimeTypeAll = layEffectTimeTypeAll;
    this.layEffectTimeTypeDay = layEffectTimeTypeDay;
    this.layEffectTimeTypeNight = layEffectTimeTypeNight;
    this.layEffectTimeTypeSpecial = layEffectTimeTypeSpecial;
    this.layEndTime = layEndTime;
    this.laySelectDate = laySelectDate;
    this.layStartTime = layStartTime;
    this.leftText = leftText;
    this.rightText = rightText;
    this.textEffectTimeTypeDay = textEffectTimeTypeDay;
    this.textEffectTimeTypeNight = textEffectTimeTypeNight;
    this.tip1EffectTimeTypeDay = tip1EffectTimeTypeDay;
    this.tip1EffectTimeTypeNight = tip1EffectTimeTypeNight;
    this.tip2EffectTimeTypeDay = tip2EffectTimeTypeDay;
    this.tip2EffectTimeTypeNight = tip2EffectTimeTypeNight;
    this.tvDate = tvDate;
    this.tvEffectTimeTypeSpecial = tvEffectTimeTypeSpecial;
    this.tvEndTime = tvEndTime;
    this.tvStartTime = tvStartTime;
  }

  /**
   * Satisfies ViewBinding with a covariant LinearLayout return type, so callers can use
   * LinearLayout methods on the root without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the layout parameters declared on the
   * XML root are not resolved against any container, and the view is left detached.
   */
  @NonNull
  public static QuecAutomateEffectTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is called on it
   * directly.
   */
  @NonNull
  public static QuecAutomateEffectTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes LayoutInflater return the layout's own root rather than the parent,
    // which is the view bind needs; the parent still supplies the layout parameters.
    View root = inflater.inflate(R.layout.quec_automate_effect_time, parent, false);
    // Attaching happens before bind, so if a required view is missing, the root has already been
    // added to parent when the exception is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already inflated tree whose root is a LinearLayout and that contains all 30
   * required IDs; it neither inflates nor attaches anything.
   */
  @NonNull
  public static QuecAutomateEffectTimeBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the ID of the view that was not
    // found.
    int id;
    // Labelled block used as a jump target: each failed lookup breaks out of it, skipping the
    // constructor call and falling through to the error path below, while a run with no misses
    // returns from inside the block.
    missingId: {
      id = R.id.centerText;
      // findChildViewById looks the ID up under rootView and returns null when nothing matches;
      // the result is typed by this assignment, so a view with this ID but another class throws
      // ClassCastException instead of being reported as missing.
      TextView centerText = ViewBindings.findChildViewById(rootView, id);
      if (centerText == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivArrowEffectTimeTypeDay;
      ImageView ivArrowEffectTimeTypeDay = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowEffectTimeTypeDay == null) {
        break missingId;
      }

      id = R.id.ivArrowEffectTimeTypeNight;
      ImageView ivArrowEffectTimeTypeNight = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowEffectTimeTypeNight == null) {
        break missingId;
      }

      id = R.id.ivArrowEndTime;
      ImageView ivArrowEndTime = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowEndTime == null) {
        break missingId;
      }

      id = R.id.ivArrowStartTime;
      ImageView ivArrowStartTime = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowStartTime == null) {
        break missingId;
      }

      id = R.id.ivEffectTimeTypeAll;
      ImageView ivEffectTimeTypeAll = ViewBindings.findChildViewById(rootView, id);
      if (ivEffectTimeTypeAll == null) {
        break missingId;
      }

      id = R.id.ivEffectTimeTypeDay;
      ImageView ivEffectTimeTypeDay = ViewBindings.findChildViewById(rootView, id);
      if (ivEffectTimeTypeDay == null) {
        break missingId;
      }

      id = R.id.ivEffectTimeTypeNight;
      ImageView ivEffectTimeTypeNight = ViewBindings.findChildViewById(rootView, id);
      if (ivEffectTimeTypeNight == null) {
        break missingId;
      }

      id = R.id.ivEffectTimeTypeSpecial;
      ImageView ivEffectTimeTypeSpecial = ViewBindings.findChildViewById(rootView, id);
      if (ivEffectTimeTypeSpecial == null) {
        break missingId;
      }

      id = R.id.layEffectTimeTypeAll;
      RelativeLayout layEffectTimeTypeAll = ViewBindings.findChildViewById(rootView, id);
      if (layEffectTimeTypeAll == null) {
        break missingId;
      }

      id = R.id.layEffectTimeTypeDay;
      RelativeLayout layEffectTimeTypeDay = ViewBindings.findChildViewById(rootView, id);
      if (layEffectTimeTypeDay == null) {
        break missingId;
      }

      id = R.id.layEffectTimeTypeNight;
      RelativeLayout layEffectTimeTypeNight = ViewBindings.findChildViewById(rootView, id);
      if (layEffectTimeTypeNight == null) {
        break missingId;
      }

      id = R.id.layEffectTimeTypeSpecial;
      RelativeLayout layEffectTimeTypeSpecial = ViewBindings.findChildViewById(rootView, id);
      if (layEffectTimeTypeSpecial == null) {
        break missingId;
      }

      id = R.id.layEndTime;
      RelativeLayout layEndTime = ViewBindings.findChildViewById(rootView, id);
      if (layEndTime == null) {
        break missingId;
      }

      id = R.id.laySelectDate;
      RelativeLayout laySelectDate = ViewBindings.findChildViewById(rootView, id);
      if (laySelectDate == null) {
        break missingId;
      }

      id = R.id.layStartTime;
      RelativeLayout layStartTime = ViewBindings.findChildViewById(rootView, id);
      if (layStartTime == null) {
        break missingId;
      }

      id = R.id.leftText;
      TextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.rightText;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.textEffectTimeTypeDay;
      TextView textEffectTimeTypeDay = ViewBindings.findChildViewById(rootView, id);
      if (textEffectTimeTypeDay == null) {
        break missingId;
      }

      id = R.id.textEffectTimeTypeNight;
      TextView textEffectTimeTypeNight = ViewBindings.findChildViewById(rootView, id);
      if (textEffectTimeTypeNight == null) {
        break missingId;
      }

      id = R.id.tip1EffectTimeTypeDay;
      TextView tip1EffectTimeTypeDay = ViewBindings.findChildViewById(rootView, id);
      if (tip1EffectTimeTypeDay == null) {
        break missingId;
      }

      id = R.id.tip1EffectTimeTypeNight;
      TextView tip1EffectTimeTypeNight = ViewBindings.findChildViewById(rootView, id);
      if (tip1EffectTimeTypeNight == null) {
        break missingId;
      }

      id = R.id.tip2EffectTimeTypeDay;
      TextView tip2EffectTimeTypeDay = ViewBindings.findChildViewById(rootView, id);
      if (tip2EffectTimeTypeDay == null) {
        break missingId;
      }

      id = R.id.tip2EffectTimeTypeNight;
      TextView tip2EffectTimeTypeNight = ViewBindings.findChildViewById(rootView, id);
      if (tip2EffectTimeTypeNight == null) {
        break missingId;
      }

      // Lookups stop at the first miss, so only one missing ID is reported per call; if both
      // tvDate and tvEndTime were absent, id would be R.id.tvDate at the break and only tvDate
      // would be named.
      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvEffectTimeTypeSpecial;
      TextView tvEffectTimeTypeSpecial = ViewBindings.findChildViewById(rootView, id);
      if (tvEffectTimeTypeSpecial == null) {
        break missingId;
      }

      id = R.id.tvEndTime;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      // Reached only when all 30 lookups succeeded; the root is cast here rather than looked up,
      // so a root that is not a LinearLayout fails only after every child was found.
      return new QuecAutomateEffectTimeBinding((LinearLayout) rootView, centerText, clTitle, ivArrow,
          ivArrowEffectTimeTypeDay, ivArrowEffectTimeTypeNight, ivArrowEndTime, ivArrowStartTime,
          ivEffectTimeTypeAll, ivEffectTimeTypeDay, ivEffectTimeTypeNight, ivEffectTimeTypeSpecial,
          layEffectTimeTypeAll, layEffectTimeTypeDay, layEffectTimeTypeNight,
          layEffectTimeTypeSpecial, layEndTime, laySelectDate, layStartTime, leftText, rightText,
          textEffectTimeTypeDay, textEffectTimeTypeNight, tip1EffectTimeTypeDay,
          tip1EffectTimeTypeNight, tip2EffectTimeTypeDay, tip2EffectTimeTypeNight, tvDate,
          tvEffectTimeTypeSpecial, tvEndTime, tvStartTime);
    }
    // getResourceName turns the last attempted id into the resource's full name, of the form
    // package:id/entry; it throws Resources.NotFoundException if these resources do not know the
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    // A tree lacking tvStartTime, for example, yields "Missing required view with ID: " followed
    // by that resource's full name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
