/*
 * Binds the views of the quec_login_activity_bind_email_phone layout to typed fields, so callers
 * reach them without their own findViewById lookups. Both inflate overloads inflate the layout and
 * then hand the new root to bind, and callers may also pass an already inflated root to bind
 * directly. bind looks up each required child in a fixed order and either builds the binding with
 * all thirteen child views or throws, naming the first id it could not find. A built object keeps
 * fixed references, and getRoot returns the root LinearLayout that holds them.
 */
package com.galrenex.business.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.basic.ui.titlebar.QuecTitleBar;
import com.galrenex.business.login.R;
import com.galrenex.business.login.custom.QuecCodeResendBarView;
import com.galrenex.business.login.custom.VerificationCodeView;

/**
 * Immutable holder. Every public field is set once in the private constructor, and instances come
 * only from bind, so no field of a built object is null.
 */
public final class QuecLoginActivityBindEmailPhoneBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final Button btLogin;
    @NonNull
    public final QuecCodeResendBarView codeResendBar;
    @NonNull
    public final EditText etUserEmail;
    @NonNull
    public final EditText etUserPhone;
    @NonNull
    public final ImageView ivCloseEdit;
    @NonNull
    public final LinearLayout llBindContainer;
    @NonNull
    public final RelativeLayout llCodeContainer;
    @NonNull
    public final RelativeLayout rlUserContainer;
    @NonNull
    public final RelativeLayout rlUserLine;
    @NonNull
    public final QuecTitleBar titleBar;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvTitleTip;
    @NonNull
    public final VerificationCodeView verifyView;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null before calling it.
     */
    private QuecLoginActivityBindEmailPhoneBinding(@NonNull LinearLayout rootLayout,
            @NonNull Button btLogin,
            @NonNull QuecCodeResendBarView codeResendBar,
            @NonNull EditText etUserEmail,
            @NonNull EditText etUserPhone,
            @NonNull ImageView ivCloseEdit,
            @NonNull LinearLayout llBindContainer,
            @NonNull RelativeLayout llCodeContainer,
            @NonNull RelativeLayout rlUserContainer,
            @NonNull RelativeLayout rlUserLine,
            @NonNull QuecTitleBar titleBar,
            @NonNull TextView tvTitle,
            @NonNull TextView tvTitleTip,
            @NonNull VerificationCodeView verifyView) {
        this.rootLayout = rootLayout;
        this.btLogin = btLogin;
        this.codeResendBar = codeResendBar;
        this.etUserEmail = etUserEmail;
        this.etUserPhone = etUserPhone;
        this.ivCloseEdit = ivCloseEdit;
        this.llBindContainer = llBindContainer;
        this.llCodeContainer = llCodeContainer;
        this.rlUserContainer = rlUserContainer;
        this.rlUserLine = rlUserLine;
        this.titleBar = titleBar;
        this.tvTitle = tvTitle;
        this.tvTitleTip = tvTitleTip;
        this.verifyView = verifyView;
    }

    @NonNull
    public static QuecLoginActivityBindEmailPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QuecLoginActivityBindEmailPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // The parent is passed but attaching is always false. The inflater can then build layout
        // params from the root's layout_ attributes, while attaching is done by hand below, so the
        // returned view is the layout's own root and not the parent.
        View view = inflater.inflate(R.layout.quec_login_activity_bind_email_phone, parent, false);
        // When attachToRoot is true, parent must be non-null because addView is called on it.
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static QuecLoginActivityBindEmailPhoneBinding bind(@NonNull View view) {
        // id always holds the id looked up most recently. Since each lookup runs only after the
        // previous one succeeded, on failure id names the first required view that was missing.
        int id = R.id.btLogin;
        // findChildViewById searches the descendants of the root and returns null when no view
        // carries the id. The result is cast to the declared type without a check.
        Button btLogin = ViewBindings.findChildViewById(view, id);
        if (btLogin != null) {
            id = R.id.codeResendBar;
            QuecCodeResendBarView bar = ViewBindings.findChildViewById(view, id);
            if (bar != null) {
                id = R.id.etUserEmail;
                EditText em = ViewBindings.findChildViewById(view, id);
                if (em != null) {
                    id = R.id.etUserPhone;
                    EditText ph = ViewBindings.findChildViewById(view, id);
                    if (ph != null) {
                        id = R.id.ivCloseEdit;
                        ImageView iv = ViewBindings.findChildViewById(view, id);
                        if (iv != null) {
                            id = R.id.ll_bind_container;
                            LinearLayout bind = ViewBindings.findChildViewById(view, id);
                            if (bind != null) {
                                id = R.id.ll_code_container;
                                RelativeLayout code = ViewBindings.findChildViewById(view, id);
                                if (code != null) {
                                    id = R.id.rl_user_container;
                                    RelativeLayout um = ViewBindings.findChildViewById(view, id);
                                    if (um != null) {
                                        id = R.id.rlUserLine;
                                        RelativeLayout line = ViewBindings.findChildViewById(view, id);
                                        if (line != null) {
                                            id = R.id.titleBar;
                                            QuecTitleBar title = ViewBindings.findChildViewById(view, id);
                                            if (title != null) {
                                                id = R.id.tvTitle;
                                                TextView tvTitle = ViewBindings.findChildViewById(view, id);
                                                if (tvTitle != null) {
                                                    id = R.id.tvTitleTip;
                                                    TextView tvTitleTip = ViewBindings.findChildViewById(view, id);
                                                    if (tvTitleTip != null) {
                                                        id = R.id.verifyView;
                                                        VerificationCodeView verify = ViewBindings.findChildViewById(view, id);
                                                        if (verify != null) {
                                                            // Reached only when all thirteen lookups succeeded.
                                                            // The cast requires the root passed to bind to be a
                                                            // LinearLayout; any other type throws a
                                                            // ClassCastException here.
                                                            return new QuecLoginActivityBindEmailPhoneBinding((LinearLayout) view, btLogin, bar, em, ph, iv, bind, code, um, line, title, tvTitle, tvTitleTip, verify);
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
        // Example: if btLogin and codeResendBar are found but etUserEmail is not, id is still
        // R.id.etUserEmail. The message then ends with that id's full resource name in
        // package:type/entry form.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
