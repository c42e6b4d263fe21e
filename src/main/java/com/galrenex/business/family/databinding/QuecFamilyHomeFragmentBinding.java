/*
 * Binds the home fragment layout, which has a ConstraintLayout root, to sixteen typed view fields.
 * inflate builds the tree and passes its root to bind. bind looks up each child by ID in a fixed
 * order and stops at the first null to throw a NullPointerException carrying that ID's resource
 * name. Otherwise it calls the private constructor once with every view. The fields are final and
 * set only there, so a binding always reflects the tree it was built from. A fresh tree needs
 * another inflate or bind call.
 */
package com.galrenex.business.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.galrenex.basic.ui.views.QuecErrorView;
import com.galrenex.business.family.R;
import com.galrenex.business.family.view.HomeTabLayout;
import com.galrenex.business.family.view.HomeTitleBar;

public final class QuecFamilyHomeFragmentBinding implements ViewBinding {
    /**
     * Private root returned by getRoot. bind casts the view it is given to ConstraintLayout, so
     * any other root class throws ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clPhoneSmsPush;

    @NonNull
    public final QuecErrorView familyHomeErrorView;

    @NonNull
    public final FrameLayout flPhoneSmsPush;

    @NonNull
    public final FrameLayout flWeatherAnim;

    @NonNull
    public final ImageView ivFullScreenBg;

    @NonNull
    public final ImageView ivPhoneSmsPushClose;

    /**
     * Declared as plain View, like placeholders, so any View subclass in the layout satisfies the
     * lookup. Callers must cast to use more than View methods.
     */
    @NonNull
    public final View ivRoomHalving;

    @NonNull
    public final ImageView ivRoomManage;

    @NonNull
    public final ImageView ivRoomStyle;

    @NonNull
    public final LinearLayout llRoomManage;

    @NonNull
    public final LinearLayout llTitleBar;

    @NonNull
    public final View placeholders;

    /**
     * Both this and titleBar are typed as project view classes. The layout elements with these IDs
     * must be of those classes, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final HomeTabLayout tabLayout;

    @NonNull
    public final HomeTitleBar titleBar;

    @NonNull
    public final ImageView viewBg;

    /**
     * Typed as ViewPager2, so the element behind the viewpager ID must be a ViewPager2 or a
     * subclass of it.
     */
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Private, so instances come only from bind after all sixteen lookups have succeeded. It only
     * stores the references.
     */
    private QuecFamilyHomeFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clPhoneSmsPush, @NonNull QuecErrorView familyHomeErrorView,
            @NonNull FrameLayout flPhoneSmsPush, @NonNull FrameLayout flWeatherAnim,
            @NonNull ImageView ivFullScreenBg, @NonNull ImageView ivPhoneSmsPushClose,
            @NonNull View ivRoomHalving, @NonNull ImageView ivRoomManage, @NonNull ImageView ivRoomStyle,
            @NonNull LinearLayout llRoomManage, @NonNull LinearLayout llTitleBar, @NonNull View placeholders,
            @NonNull HomeTabLayout tabLayout, @NonNull HomeTitleBar titleBar, @NonNull ImageView viewBg,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.clPhoneSmsPush = clPhoneSmsPush;
        this.familyHomeErrorView = familyHomeErrorView;
        this.flPhoneSmsPush = flPhoneSmsPush;
        this.flWeatherAnim = flWeatherAnim;
        this.ivFullScreenBg = ivFullScreenBg;
        this.ivPhoneSmsPushClose = ivPhoneSmsPushClose;
        this.ivRoomHalving = ivRoomHalving;
        this.ivRoomManage = ivRoomManage;
        this.ivRoomStyle = ivRoomStyle;
        this.llRoomManage = llRoomManage;
        this.llTitleBar = llTitleBar;
        this.placeholders = placeholders;
        this.tabLayout = tabLayout;
        this.titleBar = titleBar;
        this.viewBg = viewBg;
        this.viewPager = viewPager;
    }

    /**
     * Returns the constructor's root, narrowing the ViewBinding return type so callers get a
     * ConstraintLayout without casting.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Only a three-argument overload exists here. Passing true for attachToParent with a null
     * parent throws NullPointerException at addView.
     */
    @NonNull
    public static QuecFamilyHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so this returns the layout root for bind. A non-null
        // parent only supplies layout params.
        View root = inflater.inflate(R.layout.quec_family_home_fragment, parent, false);
        if (attachToParent) {
            // Attaching is done here by hand, after inflation and before any lookup.
            parent.addView(root);
        }
        // A missing view therefore throws after the root may already be inside parent.
        return bind(root);
    }

    /**
     * Looks only at the descendants of rootView, in the order written below. That order decides
     * which ID is reported when several are missing.
     */
    @NonNull
    public static QuecFamilyHomeFragmentBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its ID.
        int id;
        // A null lookup breaks out with id still set. For example, if ivRoomStyle and viewpager
        // are both missing, the message names ivRoomStyle and the later lookups never run.
        missingId: {
            id = R.id.cl_phone_sms_push;
            ConstraintLayout clPhoneSmsPush = ViewBindings.findChildViewById(rootView, id);
            if (clPhoneSmsPush == null) {
                break missingId;
            }

            id = R.id.family_home_error_view;
            QuecErrorView familyHomeErrorView = ViewBindings.findChildViewById(rootView, id);
            if (familyHomeErrorView == null) {
                break missingId;
            }

            id = R.id.fl_phone_sms_push;
            FrameLayout flPhoneSmsPush = ViewBindings.findChildViewById(rootView, id);
            if (flPhoneSmsPush == null) {
                break missingId;
            }

            id = R.id.fl_weather_anim;
            FrameLayout flWeatherAnim = ViewBindings.findChildViewById(rootView, id);
            if (flWeatherAnim == null) {
                break missingId;
            }

            id = R.id.iv_full_screen_bg;
            ImageView ivFullScreenBg = ViewBindings.findChildViewById(rootView, id);
            if (ivFullScreenBg == null) {
                break missingId;
            }

            id = R.id.iv_phone_sms_push_close;
            ImageView ivPhoneSmsPushClose = ViewBindings.findChildViewById(rootView, id);
            if (ivPhoneSmsPushClose == null) {
                break missingId;
            }

            id = R.id.ivRoomHalving;
            View ivRoomHalving = ViewBindings.findChildViewById(rootView, id);
            if (ivRoomHalving == null) {
                break missingId;
            }

            id = R.id.ivRoomManage;
            ImageView ivRoomManage = ViewBindings.findChildViewById(rootView, id);
            if (ivRoomManage == null) {
                break missingId;
            }

            id = R.id.ivRoomStyle;
            ImageView ivRoomStyle = ViewBindings.findChildViewById(rootView, id);
            if (ivRoomStyle == null) {
                break missingId;
            }

            id = R.id.llRoomManage;
            LinearLayout llRoomManage = ViewBindings.findChildViewById(rootView, id);
            if (llRoomManage == null) {
                break missingId;
            }

            id = R.id.ll_titleBar;
            LinearLayout llTitleBar = ViewBindings.findChildViewById(rootView, id);
            if (llTitleBar == null) {
                break missingId;
            }

            id = R.id.placeholders;
            View placeholders = ViewBindings.findChildViewById(rootView, id);
            if (placeholders == null) {
                break missingId;
            }

            // The field tabLayout comes from the ID tablayout, and titleBar from titlebar. When
            // searching the layout, use these lowercase resource IDs rather than the field names.
            id = R.id.tablayout;
            HomeTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.titlebar;
            HomeTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // As above, viewBg and viewPager are filled from the lowercase IDs viewbg and
            // viewpager.
            id = R.id.viewbg;
            ImageView viewBg = ViewBindings.findChildViewById(rootView, id);
            if (viewBg == null) {
                break missingId;
            }

            id = R.id.viewpager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Reached only when every lookup returned a view. The root cast to ConstraintLayout
            // happens here.
            return new QuecFamilyHomeFragmentBinding((ConstraintLayout) rootView, clPhoneSmsPush,
                    familyHomeErrorView, flPhoneSmsPush, flWeatherAnim, ivFullScreenBg, ivPhoneSmsPushClose,
                    ivRoomHalving, ivRoomManage, ivRoomStyle, llRoomManage, llTitleBar, placeholders, tabLayout,
                    titleBar, viewBg, viewPager);
        }
        // Converts the failing ID into its resource name, using rootView's resources, for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
