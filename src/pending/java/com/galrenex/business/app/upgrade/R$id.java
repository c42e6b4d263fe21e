/*
 * Holds named int constants for view ids in the upgrade module's layouts, such as the close icon,
 * the cancel and confirm texts, and the version title.
 */
package com.galrenex.business.app.upgrade;

public final class R$id {
    public static final int et_Content = 2131362314;
    public static final int ivClose = 2131362618;
    public static final int iv_background = 2131362708;
    public static final int scroll_view = 2131363740;
    public static final int tvCancel = 2131364003;
    public static final int tvDesc = 2131364025;
    public static final int tvOnlineVersion = 2131364079;
    public static final int tvSure = 2131364112;
    public static final int tv_update_tip = 2131364346;
    public static final int tv_version_title = 2131364363;

    /**
     * The private constructor keeps the class a static holder with no instances.
     */
    private R$id() {
    }
}
