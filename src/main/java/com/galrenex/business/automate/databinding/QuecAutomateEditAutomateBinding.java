/*
 * Holds typed references to the views of the quec_automate_edit_automate layout, whose root is a
 * LinearLayout holding two swipeable lists, a toolbar and many image, layout and text views.
 * Callers either inflate the layout with one of the two inflate methods, which hand the new root
 * to bind, or pass an existing root straight to bind. bind looks up each view by ID in field
 * order. It returns an instance only when every view is found and otherwise throws, naming the
 * first absent ID. All fields are final and set once in the private constructor, so the references
 * never change after binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.galrenex.business.automate.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * Implements ViewBinding; the instance keeps references only and does not own or detach the views
 * it points to.
 */
public final class QuecAutomateEditAutomateBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot; it is the object passed to bind, cast to
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SwipeRecyclerView actionRecyclerView;

    @NonNull
    public final SwipeRecyclerView conditionRecyclerView;

    /**
     * Typed as plain View, so bind accepts any view class with this ID, and callers must cast to
     * use subtype methods.
     */
    @NonNull
    public final View gap;

    @NonNull
    public final ImageView ivAddAction;

    @NonNull
    public final ImageView ivAddCond;

    @NonNull
    public final ImageView ivAddCond2;

    @NonNull
    public final ImageView ivAddCondition;

    @NonNull
    public final ImageView ivCloseHelp;

    @NonNull
    public final ImageView ivEffectTimeRight;

    @NonNull
    public final ImageView ivEffectTimeRight2;

    @NonNull
    public final ImageView ivNameRight;

    @NonNull
    public final ImageView ivTip;

    @NonNull
    public final LinearLayout llEditTop;

    @NonNull
    public final LinearLayout llName;

    @NonNull
    public final LinearLayout llTestAndSave;

    @NonNull
    public final LinearLayout llValidTime;

    @NonNull
    public final LinearLayout llValidTimeTop;

    @NonNull
    public final RelativeLayout rlAddAction;

    @NonNull
    public final RelativeLayout rlAddActionTitle;

    @NonNull
    public final RelativeLayout rlBigAddCond;

    @NonNull
    public final RelativeLayout rlHelp;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TextView tvActionTitle;

    @NonNull
    public final TextView tvAddAct;

    @NonNull
    public final TextView tvAddCon;

    @NonNull
    public final TextView tvConditionTitle;

    @NonNull
    public final TextView tvDelete;

    @NonNull
    public final TextView tvHelpTitle;

    @NonNull
    public final TextView tvNameTop;

    @NonNull
    public final TextView tvSave;

    @NonNull
    public final TextView tvSelectedCon;

    @NonNull
    public final TextView tvTest;

    @NonNull
    public final TextView tvValidTime;

    @NonNull
    public final TextView tvValidTimeTop;

    /**
     * Private, so instances are built only by bind after all 34 lookups succeed. Many parameters
     * share a type, so a swapped argument in the call from bind would still compile; keep the
     * argument order matched to the parameter order.
     */
    private QuecAutomateEditAutomateBinding(@NonNull LinearLayout rootView,
            @NonNull SwipeRecyclerView actionRecyclerView,
            @NonNull SwipeRecyclerView conditionRecyclerView, @NonNull View gap,
            @NonNull ImageView ivAddAction, @NonNull ImageView ivAddCond,
            @NonNull ImageView ivAddCond2, @NonNull ImageView ivAddCondition,
            @NonNull ImageView ivCloseHelp, @NonNull ImageView ivEffectTimeRight,
            @NonNull ImageView ivEffectTimeRight2, @NonNull ImageView ivNameRight,
            @NonNull ImageView ivTip, @NonNull LinearLayout llEditTop, @NonNull LinearLayout llName,
            @NonNull LinearLayout llTestAndSave, @NonNull LinearLayout llValidTime,
            @NonNull LinearLayout llValidTimeTop, @NonNull RelativeLayout rlAddAction,
            @NonNull RelativeLayout rlAddActionTitle, @NonNull RelativeLayout rlBigAddCond,
            @NonNull RelativeLayout rlHelp, @NonNull MaterialToolbar toolbar,
            @NonNull TextView tvActionTitle, @NonNull TextView tvAddAct,
            @NonNull TextView tvAddCon, @NonNull TextView tvConditionTitle,
            @NonNull TextView tvDelete, @NonNull TextView tvHelpTitle, @NonNull TextView tvNameTop,
            @NonNull TextView tvSave, @NonNull TextView tvSelectedCon, @NonNull TextView tvTest,
            @NonNull TextView tvValidTime, @NonNull TextView tvValidTimeTop) {
        // Plain assignments with no checks; the non-null guarantee comes from bind, not from this
        // constructor.
        this.rootView = rootView;
        this.actionRecyclerView = actionRecyclerView;
        this.conditionRecyclerView = conditionRecyclerView;
        this.gap = gap;
        this.ivAddAction = ivAddAction;
        this.ivAddCond = ivAddCond;
        this.ivAddCond2 = ivAddCond2;
        this.ivAddCondition = ivAddCondition;
        this.ivCloseHelp = ivCloseHelp;
        this.ivEffectTimeRight = ivEffectTimeRight;
        this.ivEffectTimeRight2 = ivEffectTimeRight2;
        this.ivNameRight = ivNameRight;
        this.ivTip = ivTip;
        this.llEditTop = llEditTop;
        this.llName = llName;
        this.llTestAndSave = llTestAndSave;
        this.llValidTime = llValidTime;
        this.llValidTimeTop = llValidTimeTop;
        this.rlAddAction = rlAddAction;
        this.rlAddActionTitle = rlAddActionTitle;
        this.rlBigAddCond = rlBigAddCond;
        this.rlHelp = rlHelp;
        this.toolbar = toolbar;
        this.tvActionTitle = tvActionTitle;
        this.tvAddAct = tvAddAct;
        this.tvAddCon = tvAddCon;
        this.tvConditionTitle = tvConditionTitle;
        this.tvDelete = tvDelete;
        this.tvHelpTitle = tvHelpTitle;
        this.tvNameTop = tvNameTop;
        this.tvSave = tvSave;
        this.tvSelectedCon = tvSelectedCon;
        this.tvTest = tvTest;
        this.tvValidTime = tvValidTime;
        this.tvValidTimeTop = tvValidTimeTop;
    }

    /**
     * Declared to return LinearLayout rather than View, a covariant override, so callers need no
     * cast to use the root as a LinearLayout.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no layout params from a
     * parent; the caller decides where the root goes.
     */
    @NonNull
    public static QuecAutomateEditAutomateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing a parent lets the inflater build the root's layout params from it. When
     * attachToParent is true the parent must be non-null, since the root is added with
     * parent.addView.
     */
    @NonNull
    public static QuecAutomateEditAutomateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so that inflate returns the layout's own root rather than
        // the parent; bind needs that root, and attaching is done by hand below.
        View root = inflater.inflate(R.layout.quec_automate_edit_automate, parent, false);
        // Attaching before binding means that if a lookup then fails, the root stays added to the
        // parent when the exception propagates.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any root, inflated here or elsewhere. Each result is assigned to a typed local, so a
     * view that matches an ID but has the wrong class raises ClassCastException instead of being
     * treated as absent.
     */
    @NonNull
    public static QuecAutomateEditAutomateBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still names the lookup that
        // failed.
        int id;
        // Any break jumps past the return to the exception below. Lookups run in field order and
        // stop at the first absent view: with both gap and toolbar absent, id holds R.id.gap when
        // the block exits, so only gap is reported.
        missingId: {
            // The order of these lookups decides which ID is reported when several views are
            // absent; reordering changes the message, not the outcome.
            id = R.id.actionRecyclerView;
            SwipeRecyclerView actionRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (actionRecyclerView == null) {
                break missingId;
            }

            id = R.id.conditionRecyclerView;
            SwipeRecyclerView conditionRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (conditionRecyclerView == null) {
                break missingId;
            }

            id = R.id.gap;
            View gap = ViewBindings.findChildViewById(rootView, id);
            if (gap == null) {
                break missingId;
            }

            id = R.id.ivAddAction;
            ImageView ivAddAction = ViewBindings.findChildViewById(rootView, id);
            if (ivAddAction == null) {
                break missingId;
            }

            id = R.id.ivAddCond;
            ImageView ivAddCond = ViewBindings.findChildViewById(rootView, id);
            if (ivAddCond == null) {
                break missingId;
            }

            id = R.id.ivAddCond2;
            ImageView ivAddCond2 = ViewBindings.findChildViewById(rootView, id);
            if (ivAddCond2 == null) {
                break missingId;
            }

            id = R.id.ivAddCondition;
            ImageView ivAddCondition = ViewBindings.findChildViewById(rootView, id);
            if (ivAddCondition == null) {
                break missingId;
            }

            id = R.id.ivCloseHelp;
            ImageView ivCloseHelp = ViewBindings.findChildViewById(rootView, id);
            if (ivCloseHelp == null) {
                break missingId;
            }

            id = R.id.ivEffectTimeRight;
            ImageView ivEffectTimeRight = ViewBindings.findChildViewById(rootView, id);
            if (ivEffectTimeRight == null) {
                break missingId;
            }

            id = R.id.ivEffectTimeRight2;
            ImageView ivEffectTimeRight2 = ViewBindings.findChildViewById(rootView, id);
            if (ivEffectTimeRight2 == null) {
                break missingId;
            }

            id = R.id.ivNameRight;
            ImageView ivNameRight = ViewBindings.findChildViewById(rootView, id);
            if (ivNameRight == null) {
                break missingId;
            }

            id = R.id.ivTip;
            ImageView ivTip = ViewBindings.findChildViewById(rootView, id);
            if (ivTip == null) {
                break missingId;
            }

            id = R.id.llEditTop;
            LinearLayout llEditTop = ViewBindings.findChildViewById(rootView, id);
            if (llEditTop == null) {
                break missingId;
            }

            id = R.id.llName;
            LinearLayout llName = ViewBindings.findChildViewById(rootView, id);
            if (llName == null) {
                break missingId;
            }

            id = R.id.llTestAndSave;
            LinearLayout llTestAndSave = ViewBindings.findChildViewById(rootView, id);
            if (llTestAndSave == null) {
                break missingId;
            }

            id = R.id.llValidTime;
            LinearLayout llValidTime = ViewBindings.findChildViewById(rootView, id);
            if (llValidTime == null) {
                break missingId;
            }

            id = R.id.llValidTimeTop;
            LinearLayout llValidTimeTop = ViewBindings.findChildViewById(rootView, id);
            if (llValidTimeTop == null) {
                break missingId;
            }

            id = R.id.rlAddAction;
            RelativeLayout rlAddAction = ViewBindings.findChildViewById(rootView, id);
            if (rlAddAction == null) {
                break missingId;
            }

            id = R.id.rlAddActionTitle;
            RelativeLayout rlAddActionTitle = ViewBindings.findChildViewById(rootView, id);
            if (rlAddActionTitle == null) {
                break missingId;
            }

            id = R.id.rlBigAddCond;
            RelativeLayout rlBigAddCond = ViewBindings.findChildViewById(rootView, id);
            if (rlBigAddCond == null) {
                break missingId;
            }

            id = R.id.rlHelp;
            RelativeLayout rlHelp = ViewBindings.findChildViewById(rootView, id);
            if (rlHelp == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvActionTitle;
            TextView tvActionTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvActionTitle == null) {
                break missingId;
            }

            id = R.id.tvAddAct;
            TextView tvAddAct = ViewBindings.findChildViewById(rootView, id);
            if (tvAddAct == null) {
                break missingId;
            }

            id = R.id.tvAddCon;
            TextView tvAddCon = ViewBindings.findChildViewById(rootView, id);
            if (tvAddCon == null) {
                break missingId;
            }

            id = R.id.tvConditionTitle;
            TextView tvConditionTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvConditionTitle == null) {
                break missingId;
            }

            // The field is tvDelete but the ID is tv_delete, unlike the camel-case IDs around it;
            // search the layout by tv_delete.
            id = R.id.tv_delete;
            TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvDelete == null) {
                break missingId;
            }

            id = R.id.tvHelpTitle;
            TextView tvHelpTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvHelpTitle == null) {
                break missingId;
            }

            id = R.id.tvNameTop;
            TextView tvNameTop = ViewBindings.findChildViewById(rootView, id);
            if (tvNameTop == null) {
                break missingId;
            }

            id = R.id.tvSave;
            TextView tvSave = ViewBindings.findChildViewById(rootView, id);
            if (tvSave == null) {
                break missingId;
            }

            id = R.id.tvSelectedCon;
            TextView tvSelectedCon = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectedCon == null) {
                break missingId;
            }

            id = R.id.tvTest;
            TextView tvTest = ViewBindings.findChildViewById(rootView, id);
            if (tvTest == null) {
                break missingId;
            }

            id = R.id.tvValidTime;
            TextView tvValidTime = ViewBindings.findChildViewById(rootView, id);
            if (tvValidTime == null) {
                break missingId;
            }

            // Last check; passing it means all 34 locals are non-null, matching the @NonNull marks
            // on the fields.
            id = R.id.tvValidTimeTop;
            TextView tvValidTimeTop = ViewBindings.findChildViewById(rootView, id);
            if (tvValidTimeTop == null) {
                break missingId;
            }

            // The LinearLayout cast comes only after every view was found, so a root of another
            // type throws ClassCastException at this point, not earlier.
            return new QuecAutomateEditAutomateBinding((LinearLayout) rootView, actionRecyclerView,
                    conditionRecyclerView, gap, ivAddAction, ivAddCond, ivAddCond2, ivAddCondition,
                    ivCloseHelp, ivEffectTimeRight, ivEffectTimeRight2, ivNameRight, ivTip,
                    llEditTop, llName, llTestAndSave, llValidTime, llValidTimeTop, rlAddAction,
                    rlAddActionTitle, rlBigAddCond, rlHelp, toolbar, tvActionTitle, tvAddAct,
                    tvAddCon, tvConditionTitle, tvDelete, tvHelpTitle, tvNameTop, tvSave,
                    tvSelectedCon, tvTest, tvValidTime, tvValidTimeTop);
        }
        // Turns the numeric ID into its full resource name, so the message says which view is
        // absent rather than giving a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Reports the absent view as a NullPointerException, so code that binds a layout and wants
        // to survive an absent view must catch that exception type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
