package AppStateCallbacks;

import android.view.View;

import com.galrenex.basic.common.utils.FastClickFilter;

/**
 * A click listener that drops fast repeated clicks (FastClickFilter) and hands each accepted click
 * on. Subclasses override the one handler they name; each handler passes to the next, so any one
 * of them receives the click.
 */
public abstract class ClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (FastClickFilter.INSTANCE.isFastClick()) {
            return;
        }
        onSingleClick(v);
    }

    public void onSingleClick(View v) {
        onViewClick(v);
    }

    public void onViewClick(View v) {
        onViewClicked(v);
    }

    public void onViewClicked(View v) {
        onSafeClick(v);
    }

    public void onSafeClick(View v) {
        onClicked(v);
    }

    public void onClicked(View v) {
        handleClick(v);
    }

    public void handleClick(View v) {
    }
}
