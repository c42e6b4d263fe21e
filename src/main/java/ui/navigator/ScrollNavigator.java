package ui.navigator;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

/**
 * Turns pager scroll callbacks into per-page offset, selected and deselected events for a
 * NavigatorListener.
 */
public class ScrollNavigator {

    private NavigatorListener listener;
    private int               scrollState;
    private int               itemCount;
    private int               currentPosition;
    private int               previousPosition;
    private float             lastScrollPosition;
    private boolean           alwaysNotify;
    /**
     * scrolledPages is true once onSelected has fired for a page and false after onDeselected.
     * pageOffsets keeps the last offset stored per page, where 1 means the page has fully moved
     * out.
     */
    private SparseBooleanArray scrolledPages = new SparseBooleanArray();
    private SparseArray<Float> pageOffsets    = new SparseArray<Float>();

    private void dispatchOffsetChanged(int position, float offset, boolean leftToRight, boolean rightSideChange) {
        // scroll state 1: dragging
        if (!alwaysNotify && position != previousPosition && scrollState != 1) {
            if (!(position == currentPosition - 1 || position == currentPosition + 1)
                || pageOffsets.get(position, 0f) == 1f) {
                if (!rightSideChange) {
                    return;
                }
            }
        }
        if (listener != null) {
            listener.onOffsetChanged(position, itemCount, offset, leftToRight);
        }
        pageOffsets.put(position, offset);
    }

    private void dispatchSelected(int position) {
        if (listener != null) {
            listener.onSelected(position, itemCount);
        }
        scrolledPages.put(position, true);
    }

    private void dispatchDeselected(int position) {
        if (listener != null) {
            listener.onDeselected(position, itemCount);
        }
        scrolledPages.put(position, false);
    }

    private void dispatchNextOffset(int position, float offset, boolean leftToRight, boolean rightSideChange) {
        // scroll state 1: dragging
        if (!alwaysNotify && position != currentPosition && scrollState != 1) {
            if (!rightSideChange) {
                return;
            }
        }
        if (listener != null) {
            listener.onRightOffset(position, itemCount, offset, leftToRight);
        }
        pageOffsets.put(position, 1 - offset);
    }

    public void setAlwaysNotify(boolean alwaysNotify) {
        this.alwaysNotify = alwaysNotify;
    }

    public int getScrollState() {
        return scrollState;
    }

    /**
     * The new current page gets onDeselected and every other unmarked page gets onSelected. The
     * old position is kept first because dispatchOffsetChanged checks it.
     */
    public void setCurrentPosition(int position) {
        previousPosition = currentPosition;
        currentPosition = position;
        dispatchDeselected(position);
        for (int i = 0; i < itemCount; i++) {
            if (i != currentPosition && !scrolledPages.get(i)) {
                dispatchSelected(i);
            }
        }
    }

    public void setScrollState(int scrollState) {
        this.scrollState = scrollState;
    }

    /**
     * Changing the count drops all per-page marks and offsets, so they are rebuilt for the new
     * pages.
     */
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
        scrolledPages.clear();
        pageOffsets.clear();
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Direction compares with the previous callback: 1.3 followed by 1.5 counts as
        // leftToRight.
        boolean leftToRight         = (lastScrollPosition <= position + positionOffset);
        float   currentPositionData = position + positionOffset;
        // scroll state 0: idle
        if (scrollState == 0) {
            for (int index = 0; index < itemCount; index++) {
                if (index == currentPosition) {
                    continue;
                }
                if (!scrolledPages.get(index)) {
                    dispatchSelected(index);
                }
                if (pageOffsets.get(index, 0f) != 1f) {
                    dispatchOffsetChanged(index, 1f, false, true);
                }
            }
            dispatchNextOffset(currentPosition, 1f, false, true);
            dispatchDeselected(currentPosition);
        } else if (scrollState != 0) {
            // Repeated identical positions are ignored so that no duplicate offsets are sent.
            if (currentPositionData == lastScrollPosition) {// The user slide the same inside the page
                return;
            }
            int     leftPosition, rightPosition;
            boolean rightSide;
            leftPosition = position;
            rightPosition = position + 1;
            rightSide = true;
            if (positionOffset != 0) { // NOT on the edge, keep the current page data
            } else if (leftToRight) { // On the edge while moving forward, pair with the previous page
                rightPosition = position - 1; // rightPosition can be -1
                rightSide = false;
            }
            // Every page outside the visible pair is pushed to offset 1 once, skipping pages that
            // already hold 1.
            for (int index = 0; index < itemCount; index++) {
                if (index != leftPosition && index != rightPosition) {
                    if (pageOffsets.get(index, 0f) != 1f) {
                        dispatchOffsetChanged(index, 1f, leftToRight, true);
                    }
                }
            }
            /*
             * Item shown as the left side of the pager view
             */
            if (rightSide) {
                // Example for moving back from position 2 with offset 0.25: page 3 gets
                // onOffsetChanged 0.75 and page 2 gets onRightOffset 0.75.
                if (leftToRight) { // leftToRight
                    dispatchOffsetChanged(leftPosition, positionOffset, true, false);
                    dispatchNextOffset(rightPosition, positionOffset, true, false);
                } else { // rightToLeft
                    dispatchOffsetChanged(rightPosition, 1 - positionOffset, false, false);
                    dispatchNextOffset(leftPosition, 1 - positionOffset, false, false);
                }
            } else {
                dispatchOffsetChanged(rightPosition, 1 - positionOffset, true, false);
                dispatchNextOffset(leftPosition, 1 - positionOffset, true, false);
            }
        }
        // This is stored after every branch, including idle, so the next callback compares its
        // direction with this one.
        lastScrollPosition = currentPositionData;
    }

    public void setNavigatorScrollListener(NavigatorListener listener) {
        this.listener = listener;
    }

    public int getItemCount() {
        return itemCount;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Content view scroll status listener
     */
    public interface NavigatorListener {
        /**
         * Called with the progress of a page that is coming into view
         *
         * @param position The position affected by scrolling
         * @param count The total number of views
         * @param percent Scroll progress of the page
         * @param leftToRight whether the scroll moves toward higher positions
         */
        void onRightOffset(int position, int count, float percent, boolean leftToRight);

        /**
         * Called with the progress of a page that is leaving view
         *
         * @param position The position affected by scrolling
         * @param count The total number of views
         * @param percent Scroll progress of the page
         * @param leftToRight whether the scroll moves toward higher positions
         */
        void onOffsetChanged(int position, int count, float percent, boolean leftToRight);

        /**
         * Called for a page other than the current one that has not been marked yet
         *
         * @param newSelectedPosition The affected position
         * @param count The total number of views
         */
        void onSelected(int newSelectedPosition, int count);

        /**
         * Called for the page at the current position
         *
         * @param newSelectedPosition The affected position
         * @param count The total number of views
         */
        void onDeselected(int newSelectedPosition, int count);
    }

}
