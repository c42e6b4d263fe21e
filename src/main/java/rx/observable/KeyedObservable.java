/*
 * Base for Observables that carry a key of type K, set once at construction.
 */
package rx.observable;

import io.reactivex.Observable;

public abstract class KeyedObservable<K, T> extends Observable<T> {

    final K key;

    protected KeyedObservable(K key) {
        this.key = key;
    }
}
