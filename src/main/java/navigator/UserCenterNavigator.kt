/*
 * Each method routes to a fixed personal center page through RouteManager, passing an empty
 * Bundle.
 */
package navigator

import android.content.Context
import android.os.Bundle
import app.route.RouteManager

/** Opens the personal center's pages by their routes. */
object UserCenterNavigator {
    fun openAbout(context: Context) {
        RouteManager.getInstance().navigate(context, "personal_center_about_us", Bundle())
    }

    fun openHelp(context: Context) {
        RouteManager.getInstance().navigate(context, "personal_center_help_doc", Bundle())
    }
}
