/*
 * Resource ID constant for a drawable; the private constructor blocks instantiation.
 */
package com.galrenex.app.smart_home_sdk;

public final class R$drawable {
    public static final int toast_frame = 2131233389;

    private R$drawable() {
    }
}
