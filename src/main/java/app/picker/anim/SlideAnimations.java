/*
 * Maps gravity and direction to a bottom slide-in or slide-out animation resource, or -1 when
 * gravity isn't bottom.
 */
package app.picker.anim;

import android.view.Gravity;

import com.bigkoo.pickerview.R;

public class SlideAnimations {

    public static int getBottomSlideAnimation(int gravity, boolean enter) {
        return (gravity == Gravity.BOTTOM) ? (enter ? R.anim.pickerview_slide_in_bottom : R.anim.pickerview_slide_out_bottom) : -1;
    }

}
