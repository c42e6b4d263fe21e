package push

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.route.RouteManager

/** The phone call and SMS push banner of the home page, a fragment of the personal center. */
object PhoneSmsPushProvider {
    fun createFragment(context: Context, bundle: Bundle?): Fragment? =
        RouteManager.getInstance().createFragment(context, "personal_center_phone_sms_push_nav", bundle)
}
