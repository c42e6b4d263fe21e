/*
 * Binds the device action menu's nine views: rename, share and delete, each an item holding an
 * icon and a text. bind walks a table of ids, looks each one up, and throws a NullPointerException
 * naming the first missing id. It then passes the found views as an array to the constructor,
 * which casts them by position.
 */
package com.galrenex.business.home.page.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.home.page.R;

/**
 * Binding of quec_home_page_layout_device_without_family_menu: rename, share and delete, each an item with icon and text.
 */
public final class QuecHomePageLayoutDeviceWithoutFamilyMenuBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout renameItem, shareItem, deleteItem;
    @NonNull
    public final ImageView renameIcon, shareIcon, deleteIcon;
    @NonNull
    public final TextView renameText, shareText, deleteText;

    /**
     * Positions in v must match the order of ids in bind: item, icon, text for rename, then share,
     * then delete. A reordering on either side casts the wrong view or fails with
     * ClassCastException.
     */
    private QuecHomePageLayoutDeviceWithoutFamilyMenuBinding(@NonNull LinearLayout rootView, View[] v) {
        this.rootView = rootView;
        renameItem = (LinearLayout) v[0];
        renameIcon = (ImageView) v[1];
        renameText = (TextView) v[2];
        shareItem = (LinearLayout) v[3];
        shareIcon = (ImageView) v[4];
        shareText = (TextView) v[5];
        deleteItem = (LinearLayout) v[6];
        deleteIcon = (ImageView) v[7];
        deleteText = (TextView) v[8];
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QuecHomePageLayoutDeviceWithoutFamilyMenuBinding bind(@NonNull View rootView) {
        // Each group of three is item, icon, text; the delete icon's id is named differently from
        // its neighbours but keeps the same slot.
        int[] ids = {R.id.ll_rename_device, R.id.iv_rename_device, R.id.tv_rename_device, R.id.ll_share_device,
                R.id.iv_share_device, R.id.tv_share_device, R.id.ll_delete_device, R.id.ivDeleteDevice, R.id.tv_delete_device};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Looks up the views one at a time, so a missing view stops the loop before any later
            // id is checked.
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // If ll_rename_device is present but iv_rename_device is not, this throws at the
                // second entry and names iv_rename_device.
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // Reached only with all nine entries non-null; the root must be a LinearLayout.
        return new QuecHomePageLayoutDeviceWithoutFamilyMenuBinding((LinearLayout) rootView, views);
    }
}
