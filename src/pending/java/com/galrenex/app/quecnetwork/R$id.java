/*
 * Holds the id constant message; the private constructor blocks instances.
 */
package com.galrenex.app.quecnetwork;

public final class R$id {

    public static final int message = 0x7f0a0501;

    private R$id() {}
}
