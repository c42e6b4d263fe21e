/*
 * Int constants naming view ids, in a class whose private constructor prevents instances.
 */
package com.galrenex.business.device.panel;

public final class R$id {
   public static final int frame = 2131362433;
   public static final int img_device_logo = 2131362555;
   public static final int root = 2131363693;
   /**
    * tv_cancel through view_version are the same seven names the update pop binding requires.
    */
   public static final int tv_cancel = 2131364169;
   public static final int tv_content = 2131364182;
   public static final int tv_content_tips = 2131364183;
   public static final int tv_title = 2131364341;
   public static final int tv_update = 2131364345;
   public static final int tv_version = 2131364361;
   public static final int view_version = 2131364479;

   private R$id() {
   }
}
