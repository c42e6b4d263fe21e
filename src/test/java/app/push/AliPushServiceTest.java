/*
 * Drives a cloud push end to end. The push provider registered under QUEC_ALIPUSH_SERVICE is
 * initialised and registered, the test waits until the push stub lists this installation's device
 * id, and then it pushes a notice aimed at that id. It waits for the notification to show and
 * checks its title. It replays the tap by building the popup activity with the notification's
 * saved intent, and expects the popup to start the activity class AppRouter names for the app.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.galrenex.business.aliyun.push.ThirdPushPopupActivity;

import com.galrenex.ioe.AppWithCloud;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

import app.pushapi.PushProvider;
import cloud.MapPushApi;
import router.AppRouter;
import service.locator.ServiceManager;

/**
 * A notification the cloud pushes arrives through the push channel, and a tap on it opens the
 * app's popup, which hands the push to the app.
 */
public class AliPushServiceTest extends AppWithCloud {

    @Test
    public void aPushedNoticeOpensThePopupWhichOpensTheApp() throws Exception {
        MapPushApi pushServer = cloud.area(MapPushApi.class);
        Application app = ApplicationProvider.getApplicationContext();
        PushProvider push = ServiceManager.getInstance().getService(app, "QUEC_ALIPUSH_SERVICE");
        push.init(app);
        push.registerPush(app);
        String deviceId = PushServiceFactory.getCloudPushService().getDeviceId();
        // The push below is addressed to this id, so the test waits until registration has reached
        // the stub.
        await(() -> pushServer.devices().contains(deviceId));

        pushServer.push(deviceId, "NOTICE", "Door opened", "Front door", Collections.singletonMap("firstLabel", "3"),
                ThirdPushPopupActivity.class.getName());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Door opened", shown.extras.getString(Notification.EXTRA_TITLE));

        // Robolectric keeps the intent a PendingIntent wraps, so the tap can be replayed without a
        // notification tray.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(ThirdPushPopupActivity.class.getName(), tap.getComponent().getClassName());
        Robolectric.buildActivity(ThirdPushPopupActivity.class, tap).setup();
        // Signed out, the popup's push opens the app's home screen.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AppRouter.getInstance().getAppClass(app).getName(), opened.getComponent().getClassName());
    }
}
