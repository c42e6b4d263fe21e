/*
 * Adds sharing operators to ObservableStream for sources that can be connected. hide wraps the
 * source in ObservableRefCount after turning a classic publish into its alternate form. retry
 * delegates to retryWithPredicate with an empty consumer. Subclasses supply subscribeActual, which
 * receives the consumer that is handed the connection's Disposable.
 */
package rx.observable;

import app.functional.ThrowingConsumer;

import functions.InternalFunctions;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.observable.ObservableAutoConnect;
import io.reactivex.internal.operators.observable.ObservablePublishAlt;
import io.reactivex.internal.operators.observable.ObservablePublishClassic;
import io.reactivex.internal.operators.observable.ObservableRefCount;

import plugins.AssemblyHooks;

import reactive.ObservableStream;

public abstract class BaseObservable<T> extends ObservableStream<T> {

    /**
     * An ObservablePublishClassic instance is replaced by an ObservablePublishAlt over its publish
     * source and passed through the connectable assembly hook; any other instance is returned
     * unchanged.
     */
    private BaseObservable<T> toSerialObservable() {
        if (this instanceof ObservablePublishClassic) {
            return AssemblyHooks.onConnectableAssembly(
                    new ObservablePublishAlt<T>(((ObservablePublishClassic) this).publishSource()));
        }
        return this;
    }

    public ObservableStream<T> hide() {
        return AssemblyHooks.onAssembly(new ObservableRefCount<>(toSerialObservable()));
    }

    public ObservableStream<T> retry(int count) {
        // With the empty consumer, the Disposable produced on connecting goes to no one.
        return retryWithPredicate(count, InternalFunctions.emptyConsumer());
    }

    public ObservableStream<T> retryWithPredicate(int count, final
    ThrowingConsumer<? super Disposable> predicate) {
        // A count of zero or below connects at once by calling subscribeActual with the consumer,
        // then returns this object through the connectable hook. A positive count passes this
        // object, the count and the consumer to ObservableAutoConnect.
        if (count <= 0) {
            subscribeActual(predicate);
            return AssemblyHooks.onConnectableAssembly(this);
        } else {
            return AssemblyHooks.onAssembly(
                    new ObservableAutoConnect<T>(this,
                            count, predicate));
        }
    }

    public abstract void subscribeActual(ThrowingConsumer<? super Disposable> connection);

}
