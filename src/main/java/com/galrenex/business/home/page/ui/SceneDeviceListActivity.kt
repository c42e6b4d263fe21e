/*
 * Hosts a scene device-picking fragment and hands the picked devices back to the caller when the
 * confirm text is tapped. initData fetches the activity-scoped QuecSceneShareViewModel and builds
 * the fragment. initView then seeds the view model with the caller's selection, attaches the
 * fragment and observes the selection to update the toolbar and the confirm text. Both lateinit
 * fields are assigned only in initData, so initView relies on it having run first.
 */
package com.galrenex.business.home.page.ui

import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.common.GradientUtils
import com.galrenex.basic.common.utils.LocaleUtils
import com.galrenex.basic.common.utils.ViewClickUtils
import com.galrenex.business.home.page.R
import com.galrenex.business.home.page.databinding.QuecHomePageSceneDeviceListActivityBinding
import com.galrenex.business.scene.device.list.api.QuecSceneShareViewModel
import com.galrenex.business.scene.device.list.api.bean.QuecSelecteDeviceModel
import com.galrenex.sdk.mvvm.activity.QuecBaseActivity
import family.scene.SceneDeviceFragmentProvider
import java.io.Serializable

class SceneDeviceListActivity : QuecBaseActivity<QuecHomePageSceneDeviceListActivityBinding>() {

    lateinit var fragment: Fragment
    lateinit var sceneSharedViewModel: QuecSceneShareViewModel
    private var filterGroupDevice = false

    override fun initView() {
        intent.extras?.let { bundle ->
            filterGroupDevice = bundle.getBoolean("KEY_IS_FILTER_GROUP_DEVICE", false)
            // When extras exist they must carry this list, because the cast does not accept null;
            // it becomes the view model's starting selection.
            sceneSharedViewModel.selectedDevices = bundle.getSerializable("SCENE_SLELECTED_LIST") as MutableList<QuecSelecteDeviceModel>
        }
        supportFragmentManager.beginTransaction()
            .add(binding.container.id, fragment)
            .commit()
        binding.toolbar.setNavigationOnClickListener { finish() }
        ViewClickUtils.setDebouncedClickListener(binding.tvSeleted) {
            val selectedList = sceneSharedViewModel.selectedDevices
            val intent = Intent()
            intent.putExtra("result", selectedList as Serializable)
            // The caller receives the view model's current selection under "result" with result
            // code 200, not RESULT_OK.
            setResult(200, intent)
            finish()
        }
        // An empty selection disables the confirm text, dims it to 40% alpha of M1 and shows the
        // plain title. Any other selection restores full M1, enables it and fills the count string
        // with the size in US locale, so 3 devices put 3 into the title.
        sceneSharedViewModel.selectedDevicesData.observe(this) { deviceList ->
            if (deviceList.isEmpty()) {
                binding.tvSeleted.setTextColor(GradientUtils.withAlpha(0.4f, ContextCompat.getColor(this,com.galrenex.ui.config.R.color.M1)))
                binding.tvSeleted.isEnabled = false
                binding.toolbar.title = resources?.getString(R.string.quec_ota_device_selected)
            }else{
                val selectedCount = deviceList.size
                binding.tvSeleted.setTextColor(ContextCompat.getColor(this,com.galrenex.ui.config.R.color.M1))
                binding.tvSeleted.isEnabled = true
                binding.toolbar.title = LocaleUtils.formatWithUsLocale(getString(R.string.quec_scene_device_selected_count), selectedCount)
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        sceneSharedViewModel = ViewModelProvider(this).get(QuecSceneShareViewModel::class.java)
        filterGroupDevice = intent.getBooleanExtra("KEY_IS_FILTER_GROUP_DEVICE", false)
        // Built here so it exists before initView adds it to the container.
        fragment = SceneDeviceFragmentProvider.createSceneDeviceFragment(null, null, filterGroupDevice)
    }

    override fun createBinding(): QuecHomePageSceneDeviceListActivityBinding {
        return QuecHomePageSceneDeviceListActivityBinding.inflate(layoutInflater)
    }
}
