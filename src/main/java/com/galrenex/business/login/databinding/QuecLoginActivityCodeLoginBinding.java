/*
 * Binds the views of the quec_login_activity_code_login layout to typed fields on an object built
 * once and never changed. Both inflate overloads inflate the layout, attach it to a parent only on
 * request, and pass the root to bind, which callers may also call directly with a root they
 * already have. bind looks up twenty-four required children one after another, stops at the first
 * one that is absent and throws with its resource name. If every lookup succeeds it hands all the
 * views to the private constructor. getRoot then returns the RelativeLayout at the top of the
 * layout.
 */
package com.galrenex.business.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.login.R;
import com.galrenex.business.login.custom.QuecCodeResendBarView;
import com.galrenex.business.login.custom.VerificationCodeView;

/**
 * Immutable holder whose public fields are all filled by bind. Because bind throws before
 * construction when any view is missing, every field of a built object refers to a real view in
 * the inflated tree.
 */
public final class QuecLoginActivityCodeLoginBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final Button btLogin;
    @NonNull
    public final QuecCodeResendBarView codeResendBar;
    @NonNull
    public final EditText etUser;
    @NonNull
    public final FrameLayout flMain;
    @NonNull
    public final ImageView ivArgee;
    /**
     * Declared as FrameLayout, so the view with id ivBack in the layout must be a FrameLayout or a
     * subclass of it, or the assignment in bind throws a ClassCastException.
     */
    @NonNull
    public final FrameLayout ivBack;
    @NonNull
    public final ImageView ivBackArrow;
    @NonNull
    public final ImageView ivClose;
    /**
     * Declared as FrameLayout like ivBack, and subject to the same rule that the view with id
     * ivClosePage must be a FrameLayout or a subclass of it.
     */
    @NonNull
    public final FrameLayout ivClosePage;
    @NonNull
    public final ImageView ivDelete;
    @NonNull
    public final RelativeLayout layFirstStep;
    @NonNull
    public final RelativeLayout laySecondStep;
    @NonNull
    public final ConstraintLayout llAgree;
    @NonNull
    public final RelativeLayout rlPhone;
    @NonNull
    public final RelativeLayout rlUserLine;
    /**
     * Declared as plain View, so the view with id topBg may be of any view type.
     */
    @NonNull
    public final View topBg;
    @NonNull
    public final AppCompatTextView tvAgree;
    @NonNull
    public final TextView tvPasswordLogin;
    @NonNull
    public final TextView tvRegister;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvTitleTip;
    /**
     * Filled from the view with id R.id.tv_wel, which differs in spelling from the field name, so
     * renaming one does not rename the other.
     */
    @NonNull
    public final TextView tvWel;
    @NonNull
    public final TextView tvdesc;
    @NonNull
    public final VerificationCodeView verifyView;

    /**
     * Private so that the only path to an instance is bind, which checks each of the twenty-four
     * child views for null before calling it.
     */
    private QuecLoginActivityCodeLoginBinding(@NonNull RelativeLayout rootLayout,
            @NonNull Button btLogin,
            @NonNull QuecCodeResendBarView codeResendBar,
            @NonNull EditText etUser,
            @NonNull FrameLayout flMain,
            @NonNull ImageView ivArgee,
            @NonNull FrameLayout ivBack,
            @NonNull ImageView ivBackArrow,
            @NonNull ImageView ivClose,
            @NonNull FrameLayout ivClosePage,
            @NonNull ImageView ivDelete,
            @NonNull RelativeLayout layFirstStep,
            @NonNull RelativeLayout laySecondStep,
            @NonNull ConstraintLayout llAgree,
            @NonNull RelativeLayout rlPhone,
            @NonNull RelativeLayout rlUserLine,
            @NonNull View topBg,
            @NonNull AppCompatTextView tvAgree,
            @NonNull TextView tvPasswordLogin,
            @NonNull TextView tvRegister,
            @NonNull TextView tvTitle,
            @NonNull TextView tvTitleTip,
            @NonNull TextView tvWel,
            @NonNull TextView tvdesc,
            @NonNull VerificationCodeView verifyView) {
        this.rootLayout = rootLayout;
        this.btLogin = btLogin;
        this.codeResendBar = codeResendBar;
        this.etUser = etUser;
        this.flMain = flMain;
        this.ivArgee = ivArgee;
        this.ivBack = ivBack;
        this.ivBackArrow = ivBackArrow;
        this.ivClose = ivClose;
        this.ivClosePage = ivClosePage;
        this.ivDelete = ivDelete;
        this.layFirstStep = layFirstStep;
        this.laySecondStep = laySecondStep;
        this.llAgree = llAgree;
        this.rlPhone = rlPhone;
        this.rlUserLine = rlUserLine;
        this.topBg = topBg;
        this.tvAgree = tvAgree;
        this.tvPasswordLogin = tvPasswordLogin;
        this.tvRegister = tvRegister;
        this.tvTitle = tvTitle;
        this.tvTitleTip = tvTitleTip;
        this.tvWel = tvWel;
        this.tvdesc = tvdesc;
        this.verifyView = verifyView;
    }

    @NonNull
    public static QuecLoginActivityCodeLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QuecLoginActivityCodeLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // The parent is passed while attaching is always false. The inflater can then create
        // layout params for the root from the parent, and the returned view stays the layout's own
        // root; attaching is done separately just below.
        View view = inflater.inflate(R.layout.quec_login_activity_code_login, parent, false);
        // If attachToRoot is true, parent must be non-null because addView is called on it
        // directly.
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static QuecLoginActivityCodeLoginBinding bind(@NonNull View view) {
        // id is overwritten before each lookup, so when the chain breaks it still holds the id
        // that failed. The lookups run in a fixed order, and each one runs only after the one
        // before it succeeded.
        int id = R.id.btLogin;
        // findChildViewById searches the root's descendants and returns null when no view has the
        // id. The generic result is assigned without a type check, so a view of a different type
        // throws a ClassCastException here rather than returning null.
        Button btLogin = ViewBindings.findChildViewById(view, id);
        if (btLogin != null) {
            id = R.id.codeResendBar;
            QuecCodeResendBarView bar = ViewBindings.findChildViewById(view, id);
            if (bar != null) {
                id = R.id.etUser;
                EditText etUser = ViewBindings.findChildViewById(view, id);
                if (etUser != null) {
                    id = R.id.flMain;
                    FrameLayout main = ViewBindings.findChildViewById(view, id);
                    if (main != null) {
                        id = R.id.ivArgee;
                        ImageView argee = ViewBindings.findChildViewById(view, id);
                        if (argee != null) {
                            id = R.id.ivBack;
                            FrameLayout back = ViewBindings.findChildViewById(view, id);
                            if (back != null) {
                                id = R.id.ivBackArrow;
                                ImageView arrow = ViewBindings.findChildViewById(view, id);
                                if (arrow != null) {
                                    id = R.id.ivClose;
                                    ImageView close = ViewBindings.findChildViewById(view, id);
                                    if (close != null) {
                                        id = R.id.ivClosePage;
                                        FrameLayout closePage = ViewBindings.findChildViewById(view, id);
                                        if (closePage != null) {
                                            id = R.id.ivDelete;
                                            ImageView delete = ViewBindings.findChildViewById(view, id);
                                            if (delete != null) {
                                                id = R.id.layFirstStep;
                                                RelativeLayout first = ViewBindings.findChildViewById(view, id);
                                                if (first != null) {
                                                    id = R.id.laySecondStep;
                                                    RelativeLayout second = ViewBindings.findChildViewById(view, id);
                                                    if (second != null) {
                                                        id = R.id.llAgree;
                                                        ConstraintLayout agree = ViewBindings.findChildViewById(view, id);
                                                        if (agree != null) {
                                                            id = R.id.rlPhone;
                                                            RelativeLayout phone = ViewBindings.findChildViewById(view, id);
                                                            if (phone != null) {
                                                                id = R.id.rlUserLine;
                                                                RelativeLayout line = ViewBindings.findChildViewById(view, id);
                                                                if (line != null) {
                                                                    id = R.id.topBg;
                                                                    // Accepted as any View, since the field is typed as
                                                                    // plain View.
                                                                    View topBg = ViewBindings.findChildViewById(view, id);
                                                                    if (topBg != null) {
                                                                        id = R.id.tvAgree;
                                                                        AppCompatTextView agreeText = ViewBindings.findChildViewById(view, id);
                                                                        if (agreeText != null) {
                                                                            id = R.id.tvPasswordLogin;
                                                                            TextView pwdLogin = ViewBindings.findChildViewById(view, id);
                                                                            if (pwdLogin != null) {
                                                                                id = R.id.tvRegister;
                                                                                TextView register = ViewBindings.findChildViewById(view, id);
                                                                                if (register != null) {
                                                                                    id = R.id.tvTitle;
                                                                                    TextView tvTitle = ViewBindings.findChildViewById(view, id);
                                                                                    if (tvTitle != null) {
                                                                                        id = R.id.tvTitleTip;
                                                                                        TextView tvTitleTip = ViewBindings.findChildViewById(view, id);
                                                                                        if (tvTitleTip != null) {
                                                                                            // The one id in this chain written in snake_case,
                                                                                            // while the field it fills is tvWel.
                                                                                            id = R.id.tv_wel;
                                                                                            TextView welcome = ViewBindings.findChildViewById(view, id);
                                                                                            if (welcome != null) {
                                                                                                id = R.id.tvdesc;
                                                                                                TextView desc = ViewBindings.findChildViewById(view, id);
                                                                                                if (desc != null) {
                                                                                                    id = R.id.verifyView;
                                                                                                    VerificationCodeView verify = ViewBindings.findChildViewById(view, id);
                                                                                                    if (verify != null) {
                                                                                                        // Reached only when all twenty-four lookups returned
                                                                                                        // non-null views. The root must be a RelativeLayout,
                                                                                                        // since the cast here throws a ClassCastException
                                                                                                        // for any other type.
                                                                                                        return new QuecLoginActivityCodeLoginBinding((RelativeLayout) view, btLogin, bar, etUser, main, argee, back, arrow, close, closePage, delete, first, second, agree, phone, line, topBg, agreeText, pwdLogin, register, tvTitle, tvTitleTip, welcome, desc, verify);
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if btLogin, codeResendBar, etUser and flMain are found but ivArgee is not, id
        // still equals R.id.ivArgee. The message then names that id's full resource name in
        // package:type/entry form, and the later lookups never run.
        String missingId = view.getResources().getResourceName(id);
        // Any missing view surfaces as a NullPointerException with a message, not as a null field
        // on the binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }
}
