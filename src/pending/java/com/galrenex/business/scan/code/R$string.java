/*
 * Integer string resource IDs for scan-code texts: permission descriptions, scan prompts and error
 * messages. ScanCodeActivity shows quec_unfind_picture when no album image comes back and
 * quec_please_open_camera_permission when camera access is refused.
 * AppPhotoLibraryUsageDescription is the one name without the quec_ prefix.
 */
package com.galrenex.business.scan.code;

public final class R$string {
  public static final int AppPhotoLibraryUsageDescription = 2131820544;

  public static final int quec_app_camera_usage_description = 2131821173;

  public static final int quec_device_add = 2131821523;

  public static final int quec_device_qrcode_error = 2131821604;

  public static final int quec_exit = 2131822276;

  public static final int quec_good = 2131822418;

  public static final int quec_pairing_scan_device = 2131822855;

  public static final int quec_pairing_scan_qrcode = 2131822857;

  public static final int quec_permission_album_device = 2131822871;

  public static final int quec_permission_camera_device = 2131822874;

  public static final int quec_please_open_camera_permission = 2131822884;

  public static final int quec_scan_album_tip_huawei = 2131822921;

  public static final int quec_scan_device_code = 2131822922;

  public static final int quec_unfind_picture = 2131823248;

  private R$string() {}
}
