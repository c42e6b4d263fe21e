/*
 * Holds named int constants for the upgrade module's strings, such as the new-version notice, the
 * upgrade and not-now labels, and the update title.
 */
package com.galrenex.business.app.upgrade;

public final class R$string {
    public static final int app_name = 2131820599;
    public static final int quec_find_new_version = 2131822409;
    public static final int quec_not_upgrade_now = 2131822779;
    public static final int quec_upgrade_now = 2131823256;
    public static final int quec_upgrade_tip = 2131823257;
    public static final int quec_version_update_title = 2131823365;

    private R$string() {
    }
}
