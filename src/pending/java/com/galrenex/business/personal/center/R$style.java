/*
 * Holds identifiers for six style resources, passed wherever a style or theme id is expected, such
 * as when building a dialog; quec_login_MyEditText and quec_personal_center_MyEditText are
 * distinct styles with distinct values.
 */
package com.galrenex.business.personal.center;

public final class R$style {
    public static final int quec_login_MyEditText = 2131887297;
    public static final int quec_personal_center_BottomAnim = 2131887306;
    public static final int quec_personal_center_BottomDialog = 2131887307;
    public static final int quec_personal_center_FastAnimDialogDownEnterExit = 2131887308;
    public static final int quec_personal_center_MyEditText = 2131887309;
    public static final int quec_personal_center_StyleArcFastAnimDialogScaleEnterExit = 2131887310;

    private R$style() {
    }
}
