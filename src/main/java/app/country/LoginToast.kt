/*
 * Shows a long, centered toast whose view is inflated from a custom layout holding the given text,
 * using the activity's inflater and the application context.
 */
package app.country

import android.app.Activity
import android.view.Gravity
import android.widget.Toast
import com.galrenex.basic.common.base.QuecBaseApp
import com.galrenex.business.login.databinding.QuecLoginToastResultBinding

object LoginToast {
    fun showToast(activity: Activity, content: String) {
        val toast = Toast.makeText(QuecBaseApp.getInstance(), content, Toast.LENGTH_LONG)
        val result = QuecLoginToastResultBinding.inflate(activity.layoutInflater)
        result.tvContent.text = content
        toast.view = result.root
        toast.duration = Toast.LENGTH_LONG
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }
}
