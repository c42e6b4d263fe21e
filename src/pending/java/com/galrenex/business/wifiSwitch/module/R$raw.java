/*
 * Holds one raw resource ID for the Wi-Fi loading animation file.
 */
package com.galrenex.business.wifiSwitch.module;

public final class R$raw {
  public static final int lottie_wifi_loading = 0x7f100008;
  private R$raw() {}
}
