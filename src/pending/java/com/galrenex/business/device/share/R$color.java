/*
 * Integer constant named after the share module's single color resource, held in a final class
 * that cannot be instantiated.
 */
package com.galrenex.business.device.share;

public final class R$color {
    public static final int quec_device_share_purple_200 = 2131100490;

    private R$color() {
    }
}
