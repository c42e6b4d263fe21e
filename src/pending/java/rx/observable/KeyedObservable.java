package rx.observable;

import reactive.ObservableStream;

public abstract class KeyedObservable<K, T> extends ObservableStream<T> {

    /**
     * Set once by the constructor and readable from this package only.
     */
    final K key;

    protected KeyedObservable(K key) {
        this.key = key;
    }
}
