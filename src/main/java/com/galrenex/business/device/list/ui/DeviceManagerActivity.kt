/*
 * Shows a DeviceListFragment in the activity's frame container and lets the title bar's back
 * button close the activity. The fragment is built from the activity's intent extras and false.
 * initView installs the fragment, and initData sets up only the back click.
 */
package com.galrenex.business.device.list.ui

import android.os.Bundle
import android.view.View
import com.galrenex.business.device.list.R
import com.galrenex.business.device.list.databinding.QuecDeviceListDeviceManagerActivityBinding
import com.galrenex.sdk.mvvm.activity.QuecBaseActivity

class DeviceManagerActivity : QuecBaseActivity<QuecDeviceListDeviceManagerActivityBinding>() {

    override fun initView() {
        val fragment = DeviceListFragment.newInstance(intent.extras, false)
        // commitNowAllowingStateLoss applies the replace at once, and it does not throw if the
        // activity state was already saved.
        supportFragmentManager.beginTransaction().replace(R.id.frame, fragment)
            .commitNowAllowingStateLoss()
    }

    override fun createBinding() = QuecDeviceListDeviceManagerActivityBinding.inflate(layoutInflater)

    override fun initData(savedInstanceState: Bundle?) {
        binding.titleBar.setOnBackClickListener { finishOnClick(it) }.build()
    }

    private fun finishOnClick(v: View) {
        finish()
    }
}
