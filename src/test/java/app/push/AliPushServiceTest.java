package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.galrenex.business.aliyun.push.ThirdPushPopupActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import app.pushapi.PushProvider;
import cloud.CloudStub;
import cloud.MapPushApi;
import service.locator.ServiceManager;

/**
 * A notification the cloud pushes arrives through the push channel, and a tap on it opens the
 * app's popup, which hands the push to the app.
 */
@RunWith(RobolectricTestRunner.class)
public class AliPushServiceTest {

    @After
    public void tearDown() {
        CloudStub.stop();
    }

    @Test
    public void aPushedNoticeOpensThePopupWhichOpensTheApp() throws Exception {
        MapPushApi pushServer = CloudStub.start().area(MapPushApi.class);
        Application app = ApplicationProvider.getApplicationContext();
        PushProvider push = ServiceManager.getInstance().getService(app, "QUEC_ALIPUSH_SERVICE");
        push.init(app);
        push.registerPush(app);
        String deviceId = PushServiceFactory.getCloudPushService().getDeviceId();
        await(() -> pushServer.devices().contains(deviceId));

        pushServer.push(deviceId, "NOTICE", "Door opened", "Front door", Collections.singletonMap("firstLabel", "3"),
                ThirdPushPopupActivity.class.getName());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Door opened", shown.extras.getString(Notification.EXTRA_TITLE));

        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(ThirdPushPopupActivity.class.getName(), tap.getComponent().getClassName());
        Robolectric.buildActivity(ThirdPushPopupActivity.class, tap).setup();
        // Signed out, the popup's push opens the app's home screen.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
    }

    static void await(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
