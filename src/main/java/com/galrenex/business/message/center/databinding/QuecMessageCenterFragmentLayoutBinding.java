/*
 * Binds the message-center fragment layout, whose root is a LinearLayout, to typed references for
 * 21 required descendant views. inflate builds the layout and passes its root to bind. bind
 * searches the ids one by one in a fixed order and constructs the binding through the private
 * constructor only after every search has succeeded. The first id not found ends the search and is
 * reported by resource name in a NullPointerException. Unlike the activity binding, layAlarm,
 * layFault and layNotice are held as ConstraintLayout here, and the ll_title row and the v_middle
 * view are also bound.
 */
package com.galrenex.business.message.center.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class QuecMessageCenterFragmentLayoutBinding implements ViewBinding {
    /**
     * Layout root returned by getRoot. bind fills it by casting the view it receives to
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView alarmBadge;

    @NonNull
    public final ConstraintLayout alarmLayout;

    @NonNull
    public final View alarmLine;

    @NonNull
    public final TextView alarmText;

    @NonNull
    public final ImageView backIcon;

    @NonNull
    public final ImageView faultBadge;

    @NonNull
    public final ConstraintLayout faultLayout;

    @NonNull
    public final View faultLine;

    @NonNull
    public final TextView faultText;

    @NonNull
    public final ImageView noticeBadge;

    @NonNull
    public final ImageView noticeIcon;

    @NonNull
    public final ConstraintLayout noticeLayout;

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

    /**
     * Looked up from ll_title. Like every other field it is required, so a layout without this id
     * cannot be bound at all.
     */
    @NonNull
    public final LinearLayout titleLayout;

    @NonNull
    public final TextView tipOpenText;

    @NonNull
    public final TextView tipsText;

    /**
     * Looked up from v_middle and typed only as View, so any view class carrying that id satisfies
     * the lookup.
     */
    @NonNull
    public final View middleView;

    /**
     * Private, so instances come only from bind. titleLayout sits between the line views and the
     * text views, and middleView sits just before pager. bind's call must follow this exact order,
     * because same-typed arguments in the wrong place still compile.
     */
    private QuecMessageCenterFragmentLayoutBinding(@NonNull LinearLayout rootView,
                                                   @NonNull ImageView alarmBadge,
                                                   @NonNull ImageView faultBadge,
                                                   @NonNull ImageView noticeBadge, @NonNull ImageView backIcon,
                                                   @NonNull ImageView noticeIcon, @NonNull ImageView removeNoticeTipIcon,
                                                   @NonNull ConstraintLayout alarmLayout, @NonNull ConstraintLayout faultLayout,
                                                   @NonNull ConstraintLayout noticeLayout,
                                                   @NonNull ConstraintLayout noticeSwitchLayout, @NonNull View alarmLine,
                                                   @NonNull View faultLine, @NonNull View noticeLine,
                                                   @NonNull LinearLayout titleLayout,
                                                   @NonNull TextView alarmText,
                                                   @NonNull TextView faultText, @NonNull TextView noticeText,
                                                   @NonNull TextView tipOpenText, @NonNull TextView tipsText, @NonNull View middleView, @NonNull ViewPager2 pager) {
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
        this.titleLayout = titleLayout;
        this.alarmText = alarmText;
        this.faultText = faultText;
        this.noticeText = noticeText;
        this.tipOpenText = tipOpenText;
        this.tipsText = tipsText;
        this.middleView = middleView;
        this.pager = pager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * This is the only inflate overload in this class; callers with no parent pass null and false.
     */
    @NonNull
    public static QuecMessageCenterFragmentLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build the root's layout parameters. Attaching is deferred to
        // the addView below so that bind always receives the inflated root.
        View root = inflater.inflate(R.layout.quec_message_center_fragment_layout, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws a NullPointerException here.
            parent.addView(root);
        }
        // The binding is built from the layout root, not from the parent.
        return bind(root);
    }

    @NonNull
    public static QuecMessageCenterFragmentLayoutBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the id that was not found.
        int id;
        // Every step sets id first, so breaking out leaves id at the first view not found. For
        // example, if every view through lineNotice is found but ll_title is not, the break
        // happens with id equal to R.id.ll_title, and the later ids are never searched.
        missingId: {
            id = R.id.badgeAlarm;
            // A null result means no view with this id was found. The assignment casts to
            // ImageView, so a view of another class with this id throws ClassCastException
            // instead.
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
            // These three lookups expect ConstraintLayout. If layAlarm, layFault or layNotice is
            // declared as another ViewGroup type, binding fails here with a ClassCastException,
            // not a missing-view error.
            ConstraintLayout alarmLayout = ViewBindings.findChildViewById(rootView, id);
            if (alarmLayout == null) {
                break missingId;
            }

            id = R.id.layFault;
            ConstraintLayout faultLayout = ViewBindings.findChildViewById(rootView, id);
            if (faultLayout == null) {
                break missingId;
            }

            id = R.id.layNotice;
            ConstraintLayout noticeLayout = ViewBindings.findChildViewById(rootView, id);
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

            // Unlike the lay* containers, the title row is expected to be a LinearLayout.
            id = R.id.ll_title;
            LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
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

            id = R.id.v_middle;
            View middleView = ViewBindings.findChildViewById(rootView, id);
            if (middleView == null) {
                break missingId;
            }

            id = R.id.viewPager2;
            // The last lookup, so finding the pager means all 21 views are present.
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout. The argument order mirrors
            // the constructor, with titleLayout after noticeLine and middleView before pager.
            return new QuecMessageCenterFragmentLayoutBinding((LinearLayout) rootView, alarmBadge,
                    faultBadge, noticeBadge, backIcon, noticeIcon, removeNoticeTipIcon, alarmLayout,
                    faultLayout, noticeLayout, noticeSwitchLayout, alarmLine, faultLine, noticeLine,
                    titleLayout, alarmText, faultText, noticeText, tipOpenText, tipsText, middleView, pager);
        }
        // The numeric id becomes its full resource name for the message. If v_middle alone is
        // absent, the name ends in id/v_middle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
