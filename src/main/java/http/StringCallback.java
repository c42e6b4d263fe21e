package http;

/**
 * The text of a reply, or why there is none.
 */
public interface StringCallback {
    void onSuccess(String data);

    void onError(Throwable throwable);
}
