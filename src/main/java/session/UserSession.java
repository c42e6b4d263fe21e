package session;

import android.content.Context;

import KeyValueStore.PreferenceHelper;

/**
 * The signed-in user's session: the tokens and the chosen cloud region (kept in the settings so a
 * restart finds them), and the user domain and its secret that the start sets each time.
 */
public class UserSession {
    private static final String SCOPE = "quec_user_session";
    private static final UserSession INSTANCE = new UserSession();

    private String userDomain = "";
    private String domainSecret = "";

    private UserSession() {
    }

    public static UserSession getInstance() {
        return INSTANCE;
    }

    /** The settings are read on demand; nothing to load ahead. */
    public void init(Context context) {
    }

    private PreferenceHelper store() {
        return PreferenceHelper.getPreferences(SCOPE);
    }

    public String getToken() {
        return store().getString("token", "");
    }

    public void setToken(String token) {
        store().putString("token", token);
    }

    public String getRefreshToken() {
        return store().getString("refreshToken", "");
    }

    public void setRefreshToken(String refreshToken) {
        store().putString("refreshToken", refreshToken);
    }

    /** The cloud region (0 China, 1 Europe, 2 North America); -1 until one is chosen. */
    public int getServiceType() {
        return store().getInt("serviceType", -1);
    }

    public void setServiceType(int serviceType) {
        store().put("serviceType", serviceType);
    }

    public String getUserDomain() {
        return userDomain;
    }

    public void setUserDomain(String userDomain) {
        this.userDomain = userDomain;
    }

    public String getDomainSecret() {
        return domainSecret;
    }

    public void setDomainSecret(String domainSecret) {
        this.domainSecret = domainSecret;
    }
}
