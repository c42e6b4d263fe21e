/*
 * Receives a request's reply as text, or the error that stopped it.
 */
package app.family.callback2;

public interface ResponseCallback {

    void onSuccess(String string);

    void onError(Throwable error);
}
