/*
 * Refreshes a token synchronously and fetches user info through a callback.
 */
package app.family.callback2;

public interface UserApi {

    String refreshToken(String refreshToken) throws Throwable;

    void fetchUserInfo(ResponseCallback callback);

}
