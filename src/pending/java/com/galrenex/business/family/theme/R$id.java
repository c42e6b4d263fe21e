/*
 * Declares compile-time int constants for theme view ids, including names matching those bind
 * looks up; the private constructor prevents instances.
 */
package com.galrenex.business.family.theme;

public final class R$id {
    public final static int btn_save_theme = 2131362033;
    public final static int cb_theme = 2131362069;
    public final static int iv_theme_thumbnail = 2131362794;
    public final static int main = 2131363044;
    public final static int rv_theme = 2131363717;
    public final static int titleBar = 2131363939;
    public final static int tv_theme_title = 2131364334;

    private R$id() {}
}
