package ui.navigator;

import android.annotation.TargetApi;

import java.util.List;

import ui.transform.ItemTransform;

/**
 * Extrapolates item positions that lie outside a list of known positions
 */
@TargetApi(11)
public class ExtrapolationHelper {

    /**
     * Extrapolation processing to get the ItemTransform object of the specified location
     *
     * @param offsetList   List of ItemTransform offsets
     * @param itemPosition The specified position object
     * @return ItemTransform position object obtained after extrapolation
     */
    public static ItemTransform extrapolate(List<ItemTransform> offsetList, int itemPosition) {
        // An in-range position returns the stored object itself; only out-of-range positions get a
        // new ItemTransform.
        if (itemPosition >= 0 && itemPosition <= offsetList.size() - 1) { // No inference required
            return offsetList.get(itemPosition);
        }
        ItemTransform offset = new ItemTransform();
        ItemTransform itemTransformBase;
        // offsetList must not be empty, because both branches read an element from it.
        if (itemPosition < 0) { // The out-of-bounds position before the default use of the first item object
            itemTransformBase = offsetList.get(0);
        } else { // The out-of-bounds position after the default use of the last item object
            itemTransformBase = offsetList.get(offsetList.size() - 1);
            // This turns the position into a distance past the last item: with size 5, position 7
            // becomes 3.
            itemPosition = itemPosition - offsetList.size() + 1;
        }
        // Only horizontal edges move, by one base width per step; a negative position moves left.
        // Example: left 100, width 50, position -2 gives left 0.
        offset.left=(itemTransformBase.left + itemTransformBase.width() * itemPosition);
        offset.top=(itemTransformBase.top);
        offset.right=(itemTransformBase.right + itemTransformBase.width() * itemPosition);
        offset.bottom=(itemTransformBase.bottom);
        offset.contentLeft=(itemTransformBase.contentLeft + itemTransformBase.width() * itemPosition);
        offset.contentTop=(itemTransformBase.contentTop);
        offset.contentRight=(itemTransformBase.contentRight + itemPosition * itemTransformBase.width());
        offset.contentBottom=(itemTransformBase.contentBottom);
        return offset;
    }
}
