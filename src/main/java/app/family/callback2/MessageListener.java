/*
 * Receives a streamed reply's messages, progress, coded errors and completion.
 */
package app.family.callback2;

public interface MessageListener {

    void onMessage(String data);

    void onProgress(int progress);

    void onError(int code, Throwable error);

    void onComplete();

}
