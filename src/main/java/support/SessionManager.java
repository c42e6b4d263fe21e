package support;

import android.content.Context;
import android.os.Bundle;

import com.galrenex.app.usersdk.service.UserService;

import FenvoZa.LoginNavigator;

/**
 * Signing out: the cloud ends the session (UserService removes the push tokens, then clears the token and user), then
 * the login page opens (LoginNavigator clears the family and mode keys).
 */
public class SessionManager {

    public static void logout(Context context) {
        UserService.INSTANCE.logout(result -> {
            if (result.isSuccess()) {
                LoginNavigator.getInstance().jumpLogin(context, new Bundle());
            }
        });
    }
}
