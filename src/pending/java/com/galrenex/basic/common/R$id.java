/*
 * Holds one int resource ID constant; the private constructor blocks instantiation.
 */
package com.galrenex.basic.common;

public final class R$id {
    
    private R$id() {
    }
    
    public static final int message = 0x7f0a0501;
}
