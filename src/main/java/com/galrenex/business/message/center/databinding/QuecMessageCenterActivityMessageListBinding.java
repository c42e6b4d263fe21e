/*
 * Binds the message-list activity layout to typed view references. Either inflate overload
 * inflates the layout and hands its root to bind. bind looks up 19 required descendants by id in a
 * fixed order and only then builds an instance through the private constructor, so every public
 * field of a returned binding is non-null. If a lookup fails, bind stops at that id and throws a
 * NullPointerException naming its resource, and no binding is created. The root must be a
 * FrameLayout, since bind casts it to one.
 */
package com.galrenex.business.message.center.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.galrenex.business.message.center.R;

public final class QuecMessageCenterActivityMessageListBinding implements ViewBinding {
    /**
     * Root of the inflated layout and the value getRoot returns; every public field below is a
     * view found beneath it.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Each public field is assigned once, from bind's lookups, so it keeps pointing at the same
     * view in rootView's tree for as long as the binding is held.
     */
    @NonNull
    public final ImageView alarmBadge;

    @NonNull
    public final LinearLayout alarmLayout;

    @NonNull
    public final View alarmLine;

    @NonNull
    public final TextView alarmText;

    @NonNull
    public final ImageView backIcon;

    @NonNull
    public final ImageView faultBadge;

    @NonNull
    public final LinearLayout faultLayout;

    @NonNull
    public final View faultLine;

    @NonNull
    public final TextView faultText;

    @NonNull
    public final ImageView noticeBadge;

    @NonNull
    public final ImageView noticeIcon;

    @NonNull
    public final LinearLayout noticeLayout;

    @NonNull
    public final View noticeLine;

    @NonNull
    public final ConstraintLayout noticeSwitchLayout;

    @NonNull
    public final TextView noticeText;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final ImageView removeNoticeTipIcon;

    @NonNull
    public final TextView tipOpenText;

    @NonNull
    public final TextView tipsText;

    /**
     * Private, so bind is the only way to build an instance. Parameters are grouped by view type,
     * not in field order, and many share a type, so an argument swapped in bind's call still
     * compiles but binds the wrong view.
     */
    private QuecMessageCenterActivityMessageListBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView alarmBadge, @NonNull ImageView faultBadge,
            @NonNull ImageView noticeBadge, @NonNull ImageView backIcon,
            @NonNull ImageView noticeIcon, @NonNull ImageView removeNoticeTipIcon,
            @NonNull LinearLayout alarmLayout, @NonNull LinearLayout faultLayout,
            @NonNull LinearLayout noticeLayout, @NonNull ConstraintLayout noticeSwitchLayout,
            @NonNull View alarmLine, @NonNull View faultLine, @NonNull View noticeLine,
            @NonNull TextView alarmText, @NonNull TextView faultText, @NonNull TextView noticeText,
            @NonNull TextView tipOpenText, @NonNull TextView tipsText, @NonNull ViewPager2 pager) {
        this.rootView = rootView;
        this.alarmBadge = alarmBadge;
        this.faultBadge = faultBadge;
        this.noticeBadge = noticeBadge;
        this.backIcon = backIcon;
        this.noticeIcon = noticeIcon;
        this.removeNoticeTipIcon = removeNoticeTipIcon;
        this.alarmLayout = alarmLayout;
        this.faultLayout = faultLayout;
        this.noticeLayout = noticeLayout;
        this.noticeSwitchLayout = noticeSwitchLayout;
        this.alarmLine = alarmLine;
        this.faultLine = faultLine;
        this.noticeLine = noticeLine;
        this.alarmText = alarmText;
        this.faultText = faultText;
        this.noticeText = noticeText;
        this.tipOpenText = tipOpenText;
        this.tipsText = tipsText;
        this.pager = pager;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QuecMessageCenterActivityMessageListBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Passing a null parent means the inflated root gets no layout parameters from a parent
        // and is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QuecMessageCenterActivityMessageListBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent goes to the inflater only so it can build the root's layout parameters.
        // Attaching is left false here and done below with addView, so the same bind path runs
        // whether or not the root is attached.
        View root = inflater.inflate(R.layout.quec_message_center_activity_message_list, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        // bind receives the layout root itself, not the parent, even right after the root was
        // added to the parent.
        return bind(root);
    }

    @NonNull
    public static QuecMessageCenterActivityMessageListBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the id that was not found.
        int id;
        // Each step sets id before searching, so a break out of this labelled block leaves id at
        // the first view not found, and the order of the steps decides which id is reported when
        // several are absent. For example, if badgeAlarm is found but badgeFault is not, the
        // second check breaks out with id equal to R.id.badgeFault.
        missingId: {
            id = R.id.badgeAlarm;
            // findChildViewById returns null when no view with this id is found. The assignment
            // casts its generic result to ImageView, so a view of another class with this id fails
            // with a ClassCastException rather than taking the missing-view path.
            ImageView alarmBadge = ViewBindings.findChildViewById(rootView, id);
            if (alarmBadge == null) {
                break missingId;
            }

            id = R.id.badgeFault;
            ImageView faultBadge = ViewBindings.findChildViewById(rootView, id);
            if (faultBadge == null) {
                break missingId;
            }

            id = R.id.badgeNotice;
            ImageView noticeBadge = ViewBindings.findChildViewById(rootView, id);
            if (noticeBadge == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
            if (backIcon == null) {
                break missingId;
            }

            id = R.id.iv_notice;
            ImageView noticeIcon = ViewBindings.findChildViewById(rootView, id);
            if (noticeIcon == null) {
                break missingId;
            }

            id = R.id.ivRemoveNoticeTip;
            ImageView removeNoticeTipIcon = ViewBindings.findChildViewById(rootView, id);
            if (removeNoticeTipIcon == null) {
                break missingId;
            }

            id = R.id.layAlarm;
            LinearLayout alarmLayout = ViewBindings.findChildViewById(rootView, id);
            if (alarmLayout == null) {
                break missingId;
            }

            id = R.id.layFault;
            LinearLayout faultLayout = ViewBindings.findChildViewById(rootView, id);
            if (faultLayout == null) {
                break missingId;
            }

            id = R.id.layNotice;
            LinearLayout noticeLayout = ViewBindings.findChildViewById(rootView, id);
            if (noticeLayout == null) {
                break missingId;
            }

            id = R.id.layNoticeSwitch;
            ConstraintLayout noticeSwitchLayout = ViewBindings.findChildViewById(rootView, id);
            if (noticeSwitchLayout == null) {
                break missingId;
            }

            id = R.id.lineAlarm;
            View alarmLine = ViewBindings.findChildViewById(rootView, id);
            if (alarmLine == null) {
                break missingId;
            }

            id = R.id.lineFault;
            View faultLine = ViewBindings.findChildViewById(rootView, id);
            if (faultLine == null) {
                break missingId;
            }

            id = R.id.lineNotice;
            View noticeLine = ViewBindings.findChildViewById(rootView, id);
            if (noticeLine == null) {
                break missingId;
            }

            id = R.id.tvAlarm;
            TextView alarmText = ViewBindings.findChildViewById(rootView, id);
            if (alarmText == null) {
                break missingId;
            }

            id = R.id.tvFault;
            TextView faultText = ViewBindings.findChildViewById(rootView, id);
            if (faultText == null) {
                break missingId;
            }

            id = R.id.tvNotice;
            TextView noticeText = ViewBindings.findChildViewById(rootView, id);
            if (noticeText == null) {
                break missingId;
            }

            id = R.id.tv_tip_open;
            TextView tipOpenText = ViewBindings.findChildViewById(rootView, id);
            if (tipOpenText == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            TextView tipsText = ViewBindings.findChildViewById(rootView, id);
            if (tipsText == null) {
                break missingId;
            }

            id = R.id.viewPager2;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            // Reached only after all 19 lookups succeed. The cast throws ClassCastException if the
            // layout root is not a FrameLayout, and the argument order must match the
            // constructor's parameter order exactly.
            return new QuecMessageCenterActivityMessageListBinding((FrameLayout) rootView, alarmBadge,
                    faultBadge, noticeBadge, backIcon, noticeIcon, removeNoticeTipIcon, alarmLayout,
                    faultLayout, noticeLayout, noticeSwitchLayout, alarmLine, faultLine, noticeLine,
                    alarmText, faultText, noticeText, tipOpenText, tipsText, pager);
        }
        // getResourceName turns the numeric id into its full resource name, so the message names
        // the view. If only the pager is absent, the name ends in id/viewPager2.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
