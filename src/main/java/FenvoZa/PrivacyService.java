/*
 * Callbacks that show the privacy dialog, user agreement and privacy policy.
 */
package FenvoZa;

public interface PrivacyService extends provider.BaseCallback {
    void showPrivacyDialog();

    void showUserAgreement();

    void showPrivacyPolicy();
}
