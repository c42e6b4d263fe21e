// Stand-in for TickSeekBar's seek event (not served).
package com.warkiz.tickseekbar;

/**
 * Lacks the library's thumbPosition and tickText fields.
 */
public class SeekParams {
    public final TickSeekBar seekBar;
    public final int progress;
    public final float progressFloat;
    public final boolean fromUser;

    SeekParams(TickSeekBar seekBar, float progress, boolean fromUser) {
        this.seekBar = seekBar;
        this.progress = Math.round(progress);
        this.progressFloat = progress;
        this.fromUser = fromUser;
    }
}
