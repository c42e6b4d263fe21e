package homepage;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import service.locator.ServiceManager;

/**
 * How the main tabs reach the home page: every call goes to the service registered as
 * quec_home_page_service.
 */
public class GroupManagerApi {
    private static final GroupManagerApi instance = new GroupManagerApi();

    private GroupManagerApi() {
    }

    public static GroupManagerApi getInstance() {
        return instance;
    }

    public Fragment createFragment(Context context, Bundle bundle) {
        QuecHomePageServiceImpl service = ServiceManager.getInstance().getService(context, "quec_home_page_service");
        return service.createFragment(context, bundle);
    }
}
