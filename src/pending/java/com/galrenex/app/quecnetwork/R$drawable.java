/*
 * Holds the drawable constant toast_frame; the private constructor blocks instances.
 */
package com.galrenex.app.quecnetwork;

public final class R$drawable {

    public static final int toast_frame = 0x7f080a6d;

    private R$drawable() {}
}
