/*
 * Hosts a device panel fragment that DeviceSession creates from the launching intent's extras,
 * with the screen locked to portrait. It acts as a React Native PermissionAwareActivity:
 * requestPermissions stores the listener and starts the system request, onRequestPermissionsResult
 * captures the result in pendingCallback, and onResume delivers it once through
 * onPermissionResult, which then clears the listener. Activity results are passed on to every
 * attached fragment.
 */
package com.galrenex.business.panel.ui

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.facebook.react.bridge.Callback
import com.facebook.react.modules.core.PermissionAwareActivity
import com.facebook.react.modules.core.PermissionListener
import com.galrenex.business.device.panel.R
import com.galrenex.business.device.panel.databinding.ActivityQuecRnBinding
import com.galrenex.business.panel.utils.NavigationModeUtils
import com.galrenex.business.panel.viewmodel.RNActivityViewModel
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity
import logger.Logger2
import session.DeviceSession

class QuecRNActivity : QuecBaseVMActivity<ActivityQuecRnBinding, RNActivityViewModel>(), PermissionAwareActivity {

    private val tag = "QuecRNActivity"
    /**
     * Set by the latest requestPermissions call; a newer request replaces an earlier listener, and
     * it is cleared after one result is handed over.
     */
    private var permissionListener: PermissionListener? = null

    /**
     * Holds at most one deferred permission result; a second result arriving before onResume
     * overwrites the first.
     */
    private var pendingCallback: Callback? = null


    private fun onPermissionResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (permissionListener != null) {
            permissionListener!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
        permissionListener = null
    }

    override fun getViewModelClass(): Class<RNActivityViewModel> {
        return RNActivityViewModel::class.java
    }

    override fun createBinding(): ActivityQuecRnBinding {
        return ActivityQuecRnBinding.inflate(layoutInflater)
    }

    override fun observeData() {

    }

    override fun initView() {
        val bundle = intent.extras
        val fragment = DeviceSession.getInstance().createFragment(this, bundle)
        // commitAllowingStateLoss lets the add go through even after state is saved, at the cost
        // of the transaction possibly being lost on restore.
        supportFragmentManager.beginTransaction()
            .add(R.id.frame, fragment)
            .commitAllowingStateLoss()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        if (!NavigationModeUtils.isGestureNavigationMode(this)){
            setEdgeToEdgeApplied(true)
        }
        // Passing null instead of savedInstanceState stops the base class and fragment manager
        // from restoring saved fragments after recreation.
        super.onCreate(null)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragments = supportFragmentManager.fragments
        // Each fragment receives every result regardless of requestCode, so fragments must ignore
        // codes they did not issue.
        if(fragments.isNotEmpty()){
            val iterator: Iterator<Fragment> = fragments.iterator()
            while (iterator.hasNext()) {
                iterator.next().onActivityResult(requestCode, resultCode, data)
            }
        }
    }


    override fun requestPermissions(
        permissions: Array<out String>,
        requestCode: Int,
        listener: PermissionListener?
    ) {
        Logger2.log(tag, "requestPermissions")
        permissionListener = listener
        requestPermissions(permissions, requestCode)
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The result is handed to the listener once the activity is resumed again.
        pendingCallback = Callback {
            onPermissionResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs the deferred result once and clears it so a later resume does not deliver it again.
        if (pendingCallback != null) {
            pendingCallback!!.invoke()
            pendingCallback = null
        }
    }

}
