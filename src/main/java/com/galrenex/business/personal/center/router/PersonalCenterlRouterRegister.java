/*
 * Registers this module's screens with the shared RouteManager at app start, so other modules can
 * open them by a string key instead of by class. The class is found through the @AppLifecycle
 * annotation, and only onCreate does any work; the other lifecycle callbacks are empty.
 */
package com.galrenex.business.personal.center.router;

import app.lifecycle.AppLifecycleListener;
import app.route.RouteManager;

import android.content.Context;

import com.hm.iou.lifecycle.annotation.AppLifecycle;
import com.galrenex.business.personal.center.activity.AboutUsActivity;
import com.galrenex.business.personal.center.activity.FeedBackActivity;
import com.galrenex.business.personal.center.activity.HelpDocActivity;
import com.galrenex.business.personal.center.activity.PersonInfoActivity;
import com.galrenex.business.personal.center.activity.PushSettingActivity;
import com.galrenex.business.personal.center.activity.SystemSettingActivity;
import com.galrenex.business.personal.center.fragment.MyFragment;
import com.galrenex.business.personal.center.fragment.PhoneSmsPushNavFragment;

import assistant.link.SkillLinkStatusActivity;

@AppLifecycle
public class PersonalCenterlRouterRegister implements AppLifecycleListener {

    @Override
    public int getPriority() {
        // This priority value is handed to the lifecycle framework, which decides how listeners
        // are ordered.
        return 5;
    }

    @Override
    public void onCreate(Context context) {
        // Keys are plain strings, so callers must use exactly these spellings. Two of these
        // entries register fragments rather than activities.
        RouteManager.getInstance().registerFragment("my_fragment", MyFragment.class);
        RouteManager.getInstance().registerActivity("personal_center_information", PersonInfoActivity.class);
        RouteManager.getInstance().registerActivity("personal_center_system_setting", SystemSettingActivity.class);
        RouteManager.getInstance().registerActivity("personal_center_about_us", AboutUsActivity.class);
        RouteManager.getInstance().registerActivity("personal_center_help_doc", HelpDocActivity.class);
        RouteManager.getInstance().registerActivity("personal_center_push_settings", PushSettingActivity.class);
        RouteManager.getInstance().registerActivity("personal_center_feed_back", FeedBackActivity.class);
        RouteManager.getInstance().registerFragment("personal_center_phone_sms_push_nav", PhoneSmsPushNavFragment.class);
        // This key maps to an activity from the assistant.link package rather than from this
        // module.
        RouteManager.getInstance().registerActivity("quec_google_assistant_skill_link_status", SkillLinkStatusActivity.class);
    }

    @Override
    public void onTerminate() {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onTrimMemory(int level) {

    }
}
