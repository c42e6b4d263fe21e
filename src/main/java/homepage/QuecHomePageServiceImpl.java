package homepage;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.route.RouteManager;
import provider.BaseCallback;

/**
 * The home page service (registered as quec_home_page_service): builds the home tab's fragment.
 */
public class QuecHomePageServiceImpl implements BaseCallback {

    @Override
    public void init(@NonNull Context context) {
    }

    public Fragment createFragment(Context context, Bundle bundle) {
        return RouteManager.getInstance().createFragment(context, "home_page_fragment", bundle);
    }
}
