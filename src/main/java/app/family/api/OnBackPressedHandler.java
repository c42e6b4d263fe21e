/*
 * Single-method callback for code that handles a back-press event.
 */
package app.family.api;

public interface OnBackPressedHandler {
    void onBackPressed();
}
