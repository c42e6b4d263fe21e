package com.galrenex.app.quecnetwork.bean;

/**
 * The cloud's reply to a login or a token refresh: {code, msg, data: {accessToken, refreshToken}}, each token with
 * its expiration time in epoch seconds.
 */
public class LoginSuccess {
    private int code;
    private String msg;
    private LoginData data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public LoginData getData() {
        return data;
    }

    public static class LoginData {
        private Token accessToken;
        private Token refreshToken;

        public Token getAccessToken() {
            return accessToken;
        }

        public Token getRefreshToken() {
            return refreshToken;
        }
    }

    public static class Token {
        private String token;
        private long expirationTime;

        public String getToken() {
            return token;
        }

        public long getExpirationTime() {
            return expirationTime;
        }
    }
}
