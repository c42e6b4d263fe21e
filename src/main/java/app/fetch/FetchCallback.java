/*
 * Receives a loaded item carrying its priority, optional code and value.
 */
package app.fetch;

public interface FetchCallback<T> {
    void onLoaded(PrioritizedItem<T> data);
}
