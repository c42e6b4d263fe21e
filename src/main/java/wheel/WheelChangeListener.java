package wheel;

import com.github.gzuliyujiang.wheelview.widget.WheelView;

/** What a wheel reports: scrolling and the position it settles on. */
public interface WheelChangeListener {
    void onWheelScrolled(WheelView view, int offset);

    void onWheelSelected(WheelView view, int position);

    void onWheelScrollStarted(WheelView view);

    void onWheelScrollStateChanged(WheelView view, int state);
}
