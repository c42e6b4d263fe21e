package network;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

/**
 * The host name check of the app's own HTTPS clients: the platform's default check.
 */
public final class HostnameVerifierHolder {

    private HostnameVerifierHolder() {
    }

    public static HostnameVerifier getInstance() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }
}
