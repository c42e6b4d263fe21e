/*
 * Drops any insertion containing a dot, so pasting "1.5" adds nothing; otherwise null keeps input
 * unchanged.
 */
package app.device2;

import android.text.InputFilter;
import android.text.Spanned;

public class NoDotInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if(source.toString().contains(".")){
            return "";
        }
        return null;
    }
}
