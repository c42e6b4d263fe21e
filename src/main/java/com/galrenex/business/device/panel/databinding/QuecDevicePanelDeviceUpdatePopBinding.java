/*
 * Finds seven required child views under a root and stores them, with the root, in one holder of
 * final fields. bind is the only way in: it checks each view in a fixed order inside a labeled
 * block, and it either returns the holder or throws on the first id it cannot find.
 */
package com.galrenex.business.device.panel.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeView;
import com.galrenex.business.device.panel.R;

public final class QuecDevicePanelDeviceUpdatePopBinding implements ViewBinding {
   @NonNull
   public static QuecDevicePanelDeviceUpdatePopBinding bind(@NonNull View rootView) {
      // Declared outside the block so that after a break it still holds the id of the missing
      // view.
      int id;
      // Any null lookup breaks out of this block, which skips the return and falls through to the
      // exception.
      missingId:
      {
         // Ids are checked top to bottom and only the first missing one is reported. For example,
         // if tv_content and tv_title were both absent, the message would name tv_content.
         id = R.id.tv_cancel;
         TextView TvCancel = ViewBindings.findChildViewById(rootView, id);
         if ((TvCancel) == (null)) {
            break missingId;
         }
         id = R.id.tv_content;
         TextView tvContent = ViewBindings.findChildViewById(rootView, id);
         if ((tvContent) == (null)) {
            break missingId;
         }
         id = R.id.tv_content_tips;
         TextView tvContentTips = ViewBindings.findChildViewById(rootView, id);
         if ((tvContentTips) == (null)) {
            break missingId;
         }
         id = R.id.tv_title;
         TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
         if ((tvTitle) == (null)) {
            break missingId;
         }
         id = R.id.tv_update;
         // The result is cast to the requested type, so a view of another class under this id
         // throws ClassCastException instead of counting as missing.
         ShapeButton tvUpdate = ViewBindings.findChildViewById(rootView, id);
         if ((tvUpdate) == (null)) {
            break missingId;
         }
         id = R.id.tv_version;
         TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
         if ((tvVersion) == (null)) {
            break missingId;
         }
         id = R.id.view_version;
         ShapeView viewVersion = ViewBindings.findChildViewById(rootView, id);
         if ((viewVersion) == (null)) {
            break missingId;
         }
         // Reached only when all seven lookups succeed; the root must itself be a
         // ShapeConstraintLayout or this cast throws.
         return new QuecDevicePanelDeviceUpdatePopBinding((ShapeConstraintLayout) rootView, TvCancel, tvContent,
                                                          tvContentTips, tvTitle, tvUpdate, tvVersion, viewVersion);
      }
      // Turns the int id back into its package-qualified resource name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   private final ShapeConstraintLayout rootView;
   /**
    * Field names differ from the layout ids; cancelText holds tv_cancel and versionView holds
    * view_version.
    */
   @NonNull
   public final TextView cancelText;
   @NonNull
   public final TextView contentText;
   @NonNull
   public final TextView contentTipsText;
   @NonNull
   public final TextView titleText;
   @NonNull
   public final ShapeButton updateButton;
   @NonNull
   public final TextView versionText;
   @NonNull
   public final ShapeView versionView;

   private QuecDevicePanelDeviceUpdatePopBinding(@NonNull ShapeConstraintLayout rootView, @NonNull TextView cancelText,
                                                 @NonNull TextView contentText, @NonNull TextView contentTipsText,
                                                 @NonNull TextView titleText, @NonNull ShapeButton updateButton,
                                                 @NonNull TextView versionText, @NonNull ShapeView versionView) {
      this.rootView = rootView;
      this.cancelText = cancelText;
      this.contentText = contentText;
      this.contentTipsText = contentTipsText;
      this.titleText = titleText;
      this.updateButton = updateButton;
      this.versionText = versionText;
      this.versionView = versionView;
   }

   @NonNull
   @Override
   public ShapeConstraintLayout getRoot() {
      return this.rootView;
   }
}
