/*
 * Holds typed references to the views of the map-location layout, built either by inflating that
 * layout or by binding a tree that already exists. Both inflate overloads end in bind, which looks
 * up fourteen child views by resource ID in a fixed order. It builds the object only once every
 * view is found. If any lookup returns null, bind throws a NullPointerException naming the first
 * missing ID rather than returning a partial binding. The constructor is private, so bind is the
 * one path that fills the public final fields, and they never change afterwards.
 */
package com.galrenex.business.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.basic.ui.titlebar.QuecTitleBar;
import com.galrenex.business.family.R;
import com.galrenex.sdk.map.view.QuecMapView;

public final class QuecFamilyFamilyMapLocationBinding implements ViewBinding {
    /**
     * Root of the tree, kept private and exposed only through getRoot. bind casts the view it is
     * given to LinearLayout, so a root of any other class fails there.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Declared as plain View, like viewLine, so any View subclass satisfies the lookup, and
     * callers must cast to use anything beyond View methods.
     */
    @NonNull
    public final View bgNoPrivacy;

    /**
     * Each typed field relies on the layout element with its ID being of that class. Otherwise the
     * assignment in bind throws ClassCastException instead of the missing-view
     * NullPointerException.
     */
    @NonNull
    public final CardView cardLocation;

    @NonNull
    public final EditText editName;

    @NonNull
    public final ImageView ivCloseContent;

    @NonNull
    public final ImageView ivSearchIcon;

    @NonNull
    public final LinearLayout linearSearch;

    @NonNull
    public final QuecMapView quecMapView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ConstraintLayout rlPermission;

    @NonNull
    public final QuecTitleBar titleBar;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvGoSetting;

    @NonNull
    public final TextView tvLocation;

    @NonNull
    public final View viewLine;

    /**
     * Private, so instances come only from bind, which passes views it has already checked are
     * non-null. It only stores references and does no lookups.
     */
    private QuecFamilyFamilyMapLocationBinding(@NonNull LinearLayout rootView, @NonNull View bgNoPrivacy,
            @NonNull CardView cardLocation, @NonNull EditText editName, @NonNull ImageView ivCloseContent,
            @NonNull ImageView ivSearchIcon, @NonNull LinearLayout linearSearch,
            @NonNull QuecMapView quecMapView, @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout rlPermission,
            @NonNull QuecTitleBar titleBar, @NonNull TextView tvDescription, @NonNull TextView tvGoSetting,
            @NonNull TextView tvLocation, @NonNull View viewLine) {
        this.rootView = rootView;
        this.bgNoPrivacy = bgNoPrivacy;
        this.cardLocation = cardLocation;
        this.editName = editName;
        this.ivCloseContent = ivCloseContent;
        this.ivSearchIcon = ivSearchIcon;
        this.linearSearch = linearSearch;
        this.quecMapView = quecMapView;
        this.recyclerView = recyclerView;
        this.rlPermission = rlPermission;
        this.titleBar = titleBar;
        this.tvDescription = tvDescription;
        this.tvGoSetting = tvGoSetting;
        this.tvLocation = tvLocation;
        this.viewLine = viewLine;
    }

    /**
     * Returns the LinearLayout given to the constructor, narrowing the ViewBinding return type so
     * callers need no cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the layout root gets no layout params from
     * a container. The caller must add getRoot to a container itself.
     */
    @NonNull
    public static QuecFamilyFamilyMapLocationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing true for attachToParent with a null parent throws NullPointerException at addView.
     */
    @NonNull
    public static QuecFamilyFamilyMapLocationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so this returns the layout root itself, which bind must
        // receive. A non-null parent still supplies the layout params.
        View root = inflater.inflate(R.layout.quec_family_family_map_location, parent, false);
        if (attachToParent) {
            // Attaching happens by hand here and only when asked, after inflation has finished.
            parent.addView(root);
        }
        // bind runs after any addView, so a missing view throws when the root is already inside
        // parent.
        return bind(root);
    }

    /**
     * Searches only the descendants of rootView, one ID at a time, in the order written below.
     */
    @NonNull
    public static QuecFamilyFamilyMapLocationBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its ID.
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the failing
        // ID, which skips the remaining lookups and the return. For example, if card_location and
        // view_line are both absent, only card_location is reported.
        missingId: {
            id = R.id.bgNoPrivacy;
            View bgNoPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (bgNoPrivacy == null) {
                break missingId;
            }

            id = R.id.card_location;
            CardView cardLocation = ViewBindings.findChildViewById(rootView, id);
            if (cardLocation == null) {
                break missingId;
            }

            id = R.id.edit_name;
            EditText editName = ViewBindings.findChildViewById(rootView, id);
            if (editName == null) {
                break missingId;
            }

            id = R.id.ivCloseContent;
            ImageView ivCloseContent = ViewBindings.findChildViewById(rootView, id);
            if (ivCloseContent == null) {
                break missingId;
            }

            id = R.id.ivSearchIcon;
            ImageView ivSearchIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivSearchIcon == null) {
                break missingId;
            }

            id = R.id.linear_search;
            LinearLayout linearSearch = ViewBindings.findChildViewById(rootView, id);
            if (linearSearch == null) {
                break missingId;
            }

            id = R.id.quec_map_view;
            QuecMapView quecMapView = ViewBindings.findChildViewById(rootView, id);
            if (quecMapView == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.rlPermission;
            ConstraintLayout rlPermission = ViewBindings.findChildViewById(rootView, id);
            if (rlPermission == null) {
                break missingId;
            }

            id = R.id.titleBar;
            QuecTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tvGoSetting;
            TextView tvGoSetting = ViewBindings.findChildViewById(rootView, id);
            if (tvGoSetting == null) {
                break missingId;
            }

            id = R.id.tv_location;
            TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
            if (tvLocation == null) {
                break missingId;
            }

            id = R.id.view_line;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups found a view. The cast throws
            // ClassCastException if rootView is not a LinearLayout.
            return new QuecFamilyFamilyMapLocationBinding((LinearLayout) rootView, bgNoPrivacy, cardLocation,
                    editName, ivCloseContent, ivSearchIcon, linearSearch, quecMapView, recyclerView, rlPermission,
                    titleBar, tvDescription, tvGoSetting, tvLocation, viewLine);
        }
        // Turns the numeric ID into its full resource name for the message, using rootView's
        // resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
