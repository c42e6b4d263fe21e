/*
 * Resource ID constant for a view; the private constructor blocks instantiation.
 */
package com.galrenex.app.smart_home_sdk;

public final class R$id {
    public static final int message = 2131363073;

    private R$id() {
    }
}
