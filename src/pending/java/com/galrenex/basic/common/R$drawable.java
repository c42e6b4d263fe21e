/*
 * Holds one int resource ID constant; the private constructor blocks instantiation.
 */
package com.galrenex.basic.common;

public final class R$drawable {

    private R$drawable() {
    }

    public static final int toast_frame = 0x7f080a6d;
}
