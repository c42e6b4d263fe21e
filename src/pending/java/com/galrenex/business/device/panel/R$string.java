/*
 * String resource ids kept as static final int constants, with a private constructor so the class
 * serves only as a namespace.
 */
package com.galrenex.business.device.panel;

public final class R$string {
   /**
    * These are compile-time constants, so Java copies their values into every class that reads
    * them. Changing a value here reaches those classes only after they are recompiled.
    */
   public static final int quec_cancel = 2131821266;
   public static final int quec_device_invalid_tip = 2131821564;
   public static final int quec_error_service_exception = 2131822269;
   public static final int quec_later = 2131822568;
   public static final int quec_load_panel_error_retry = 2131822573;
   public static final int quec_login_no_network = 2131822627;
   public static final int quec_ota_cancel = 2131822804;
   public static final int quec_ota_device = 2131822809;
   public static final int quec_ota_module = 2131822819;
   public static final int quec_ota_update_now = 2131822825;
   public static final int quec_ota_update_title = 2131822826;
   public static final int quec_panel_error_msg_i18n = 2131822862;
   public static final int quec_panel_error_msg_js_bundle = 2131822863;
   public static final int quec_panel_error_msg_ui_info = 2131822864;
   public static final int quec_panel_error_runtime_title = 2131822865;
   public static final int quec_panel_error_tips = 2131822866;
   public static final int quec_panel_error_title = 2131822867;
   public static final int quec_panel_init_panel_error = 2131822868;
   public static final int quec_panel_load = 2131822869;
   public static final int quec_retry = 2131822913;
   public static final int quec_sure = 2131823213;
   public static final int quec_update_now = 2131823253;

   /**
    * Private so no instance can be made; every member is static.
    */
   private R$string() {
   }
}
