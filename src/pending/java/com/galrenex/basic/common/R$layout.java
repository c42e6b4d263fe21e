/*
 * Holds one int resource ID constant; the private constructor blocks instantiation.
 */
package com.galrenex.basic.common;

public final class R$layout {
    
    private R$layout() {
    }
    
    public static final int quec_toast = 0x7f0d0251;
}
