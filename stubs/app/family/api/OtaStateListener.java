// Stand-in for the carrier one-click login SDK's auth page config (a sign-in service); the stand-in shows no auth page, so it keeps nothing.
package app.family.api;

import android.view.View;

public class OtaStateListener {

    /**
     * Each setter drops its arguments and returns this builder, and build gives a new object that
     * holds nothing. So no layout, colour, privacy text or listener set here is kept, unlike a
     * config builder that records them for its auth page.
     */
    public static class Builder {
        public Builder setLayoutView(View view) { return this; }
        public Builder setNavColor(int color) { return this; }
        public Builder setNavTitleSize(int size, boolean bold) { return this; }
        public Builder setNavTextColor(int color) { return this; }
        public Builder setNavHeight(int height) { return this; }
        public Builder setContentHeight(int height) { return this; }
        public Builder setLogoLayout(int width, int top) { return this; }
        public Builder setLogoSize(int width, int height) { return this; }
        public Builder setBackgroundImageName(String name) { return this; }
        public Builder setLoginButtonText(String text) { return this; }
        public Builder setCheckedByDefault(boolean checked) { return this; }
        public Builder setNumberStyle(String font, int color, int size, boolean bold) { return this; }
        public Builder setCheckBoxImages(String checked, String unchecked, int width, int height) { return this; }
        public Builder setPrivacyTextStyle(int size, int color, int linkColor, boolean bold, boolean underline) { return this; }
        public Builder setPrivacyLinkColor(int color, int linkColor) { return this; }
        public Builder setPrivacyText(String text, String name1, String url1, String name2, String url2,
                                      String name3, String url3, String name4, String url4) { return this; }
        public Builder setCheckBoxSize(int width, int height) { return this; }
        public Builder setPrivacyAlignment(int alignment) { return this; }
        public Builder setPrivacyWidth(int width) { return this; }
        public Builder setPrivacyBold(boolean bold) { return this; }
        public Builder setUncheckedHint(String hint) { return this; }
        public Builder setCheckboxMode(int mode) { return this; }
        public Builder setPrivacyEnabled(boolean enabled) { return this; }
        public Builder setBackPressedListener(OnBackPressedHandler listener) { return this; }
        public Builder setAgreementClickHandler(FamilyService handler) { return this; }
        public Builder setDialogSize(int width, int height) { return this; }
        public Builder setDialogStyle(int style) { return this; }

        public OtaStateListener build() {
            return new OtaStateListener();
        }
    }
}
