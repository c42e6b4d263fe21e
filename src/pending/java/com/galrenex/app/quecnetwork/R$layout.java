/*
 * Holds the layout constant quec_toast; the private constructor blocks instances.
 */
package com.galrenex.app.quecnetwork;

public final class R$layout {

    public static final int quec_toast = 0x7f0d0251;

    private R$layout() {}
}
