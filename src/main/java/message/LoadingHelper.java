package message;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galrenex.basic.common.entity.QuecCallback;
import com.galrenex.basic.common.entity.QuecSimpleCallBack;
import com.galrenex.business.message.center.api.model.MsgStatModel;

import app.messagecenter.service.MessageCenterServiceImpl;
import app.route.RouteManager;
import service.locator.ServiceManager;

/**
 * The message center as other modules reach it: its tab, its list screen and the unread count,
 * through the service registered as "QUEC_MESSAGE_CENTERservice".
 */
public class LoadingHelper {
    private static final LoadingHelper instance = new LoadingHelper();

    public static LoadingHelper getInstance() {
        return instance;
    }

    private static MessageCenterServiceImpl service(Context context) {
        return ServiceManager.getInstance().getService(context, "QUEC_MESSAGE_CENTERservice");
    }

    /** Opens the message list screen (route "QUEC_MESSAGE_CENTERMESSAGE_LIST"). */
    public static void openMessageList(Context context) {
        RouteManager.getInstance().navigate(context, "QUEC_MESSAGE_CENTERMESSAGE_LIST", null);
    }

    public static void openMessageCenter(Activity activity) {
        openMessageList(activity);
    }

    /** The message center tab; showBack shows its back arrow (off as a main tab). */
    public Fragment createFragment(Activity activity, Bundle extras, boolean showBack) {
        return service(activity).createFragment(extras, showBack);
    }

    /** Asks the cloud for the counts again; every count listener hears the new total. */
    public void refresh(Context context) {
        service(context).refreshUnread();
    }

    public void show(Context context) {
        refresh(context);
    }

    public void hide(Context context) {
        refresh(context);
    }

    public void dismiss(Context context) {
        refresh(context);
    }

    public void clearUnread(Context context) {
        refresh(context);
    }

    public void onPushReceived(Context context) {
        refresh(context);
    }

    /** Hears the total unread count now and after every refresh. */
    public void addCountListener(Context context, QuecSimpleCallBack listener) {
        service(context).addCountListener(listener);
    }

    public void loadUnreadCount(Context context, QuecSimpleCallBack listener) {
        addCountListener(context, listener);
    }

    public void queryMessageUnread(Context context, QuecSimpleCallBack listener) {
        addCountListener(context, listener);
    }

    public void fetchStat(Context context, QuecCallback<MsgStatModel> callback) {
        service(context).fetchStat(callback);
    }
}
