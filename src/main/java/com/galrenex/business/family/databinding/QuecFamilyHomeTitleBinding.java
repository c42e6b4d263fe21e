/*
 * Wraps the eight child views of a title layout as typed fields, so callers avoid repeated id
 * lookups. The only entry point is bind, which takes a root view that is already inflated. It
 * looks up each child by id in a fixed order and either builds an instance holding all eight or
 * throws on the first id it cannot find. The root is kept as a plain View with no cast, so any
 * view type can serve as root.
 */
package com.galrenex.business.family.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrenex.business.family.R;

public final class QuecFamilyHomeTitleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final ImageView imgNews;

  @NonNull
  public final ImageView imgNewsRemind;

  @NonNull
  public final ImageView imgPolygon;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final View placeholder;

  @NonNull
  public final TextView txtDeviceListName;

  @NonNull
  public final TextView txtFamilyName;

  /**
   * Private so instances come only from bind, which guarantees that every argument was found.
   */
  private QuecFamilyHomeTitleBinding(@NonNull View rootView, @NonNull ImageView imgMore,
      @NonNull ImageView imgNews, @NonNull ImageView imgNewsRemind, @NonNull ImageView imgPolygon,
      @NonNull ImageView imgSearch, @NonNull View placeholder,
      @NonNull TextView txtDeviceListName, @NonNull TextView txtFamilyName) {
    this.rootView = rootView;
    this.imgMore = imgMore;
    this.imgNews = imgNews;
    this.imgNewsRemind = imgNewsRemind;
    this.imgPolygon = imgPolygon;
    this.imgSearch = imgSearch;
    this.placeholder = placeholder;
    this.txtDeviceListName = txtDeviceListName;
    this.txtFamilyName = txtFamilyName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecFamilyHomeTitleBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed, which the error message then names.
    int id;
    // Any break leaves this block and falls through to the throw below; returning from inside it
    // is the only way to succeed.
    missingId: {
      id = R.id.imgMore;
      ImageView imgMore = ViewBindings.findChildViewById(rootView, id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.imgNews;
      ImageView imgNews = ViewBindings.findChildViewById(rootView, id);
      if (imgNews == null) {
        break missingId;
      }

      id = R.id.img_news_remind;
      ImageView imgNewsRemind = ViewBindings.findChildViewById(rootView, id);
      if (imgNewsRemind == null) {
        break missingId;
      }

      id = R.id.img_polygon;
      ImageView imgPolygon = ViewBindings.findChildViewById(rootView, id);
      if (imgPolygon == null) {
        break missingId;
      }

      id = R.id.img_search;
      ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.placeholder;
      View placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.txt_device_list_name;
      TextView txtDeviceListName = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceListName == null) {
        break missingId;
      }

      id = R.id.txt_family_name;
      TextView txtFamilyName = ViewBindings.findChildViewById(rootView, id);
      if (txtFamilyName == null) {
        break missingId;
      }

      return new QuecFamilyHomeTitleBinding(rootView, imgMore, imgNews, imgNewsRemind, imgPolygon,
          imgSearch, placeholder, txtDeviceListName, txtFamilyName);
    }
    // For example, if imgMore is found but imgNews is not, id still equals R.id.imgNews here, and
    // the message ends with that id's full resource name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
