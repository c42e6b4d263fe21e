/*
 * String resource IDs for upload-log messages; the text itself is resolved for the current locale
 * through the resource system, not stored here.
 */
package com.galrenex.business.upload.log;

public final class R$string {
  public static final int quec_login_sure = 0x7f11084a;
  public static final int quec_on_uploading = 0x7f1108bf;
  public static final int quec_retry = 0x7f110941;
  public static final int quec_upload_failure_tip = 0x7f110a9a;
  public static final int quec_upload_log_fail_retry = 0x7f110a9b;
  public static final int quec_uplogs_succeed = 0x7f110aa0;
  private R$string() {}
}
