/*
 * Holds the layout resource ID for the upload-log dialog.
 */
package com.galrenex.business.upload.log;

public final class R$layout {
  public static final int quec_upload_log_dialog = 0x7f0d0254;
  private R$layout() {}
}
