/*
 * Holds named int constants for the upgrade module's two dialog layouts.
 */
package com.galrenex.business.app.upgrade;

public final class R$layout {
    public static final int quec_app_upgrade_dialog = 2131558636;
    public static final int quec_app_upgrade_dialog1 = 2131558637;

    private R$layout() {
    }
}
