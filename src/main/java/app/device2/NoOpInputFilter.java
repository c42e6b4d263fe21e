/*
 * Returning null from filter accepts every edit unchanged.
 */
package app.device2;

import android.text.Spanned;

import android.text.InputFilter;

public class NoOpInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return null;
    }
}
