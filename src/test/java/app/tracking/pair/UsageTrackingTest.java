package app.tracking.pair;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.galrenex.app.websocket.websocket.WsManager;
import com.galrenex.business.personal.center.SignedIn;
import com.galrenex.business.quecMain.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** Usage tracking as the app starts it: the main screen of a signed-in user tells the cloud the user is active. */
public class UsageTrackingTest extends SignedIn {

    @Test
    public void theMainScreenReportsTheSignedInUserAsActive() throws Exception {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), internet);
        int before = cloud.received().size();

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        await(() -> cloud.received().stream().skip(before).anyMatch(c -> c.path.endsWith("/reporting/appUseData")
                && c.body.contains("\"eventType\":\"active\"")));
        main.pause().stop().destroy();
        // the user's session ends: the device socket the main screen opened for it closes, as signing out closes it
        WsManager.getInstance().disconnect();
    }
}
