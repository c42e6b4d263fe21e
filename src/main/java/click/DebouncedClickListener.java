package click;

import android.view.View;

import com.galrenex.basic.common.utils.FastClickFilter;

/** A click listener that drops a click following the previous one too closely. */
public abstract class DebouncedClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (FastClickFilter.INSTANCE.isFastClick()) {
            return;
        }
        onDebouncedClick(v);
    }

    protected abstract void onDebouncedClick(View v);
}
