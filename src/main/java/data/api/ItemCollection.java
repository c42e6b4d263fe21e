/*
 * Declares a contract for a positional item list that supports inserting, moving, finding and
 * slicing items, and whose list-returning methods are all annotated non-null.
 */
package data.api;

import androidx.annotation.NonNull;

import java.util.List;

public interface ItemCollection {

    boolean hasItems();

    int insertItem(int position, Object item);

    boolean isLimitReached();

    int indexOfItem(Object item);

    int moveItem(int oldPosition, int newPosition, Object item);

    @NonNull
    List<?> getItemsFrom(int startIndex);

    @NonNull
    List<?> getItemsRange(int startIndex, int endIndex);

    @NonNull
    List<?> getAllItems();
}
