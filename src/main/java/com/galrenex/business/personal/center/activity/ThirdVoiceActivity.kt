/*
 * Shows rows for the Alexa and Google Assistant voice services, each visible with its configured
 * title only when the user-centre config has an entry for it. Tapping a row starts that service's
 * linking flow. observeData is empty, so the screen depends only on the config read once in
 * initView.
 */
package com.galrenex.business.personal.center.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import alexa.AlexaAccountLinker
import assistant.link.AssistantSkillLinker
import com.galrenex.business.personal.center.databinding.QuecPersonalCenterActivityThirdVoiceBinding
import com.galrenex.business.personal.center.viewModel.ThirdVoiceViewModel
import com.galrenex.oem.config.QuecOemAppConfig
import com.galrenex.oem.config.common.QuecUserCenterSubModel
import com.galrenex.oem.config.utils.QuecUserCenterConfigUtil
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity

class ThirdVoiceActivity : QuecBaseVMActivity<QuecPersonalCenterActivityThirdVoiceBinding, ThirdVoiceViewModel>() {


    override fun getViewModelClass(): Class<ThirdVoiceViewModel> {
        return ThirdVoiceViewModel::class.java
    }

    override fun createBinding(): QuecPersonalCenterActivityThirdVoiceBinding {
        return QuecPersonalCenterActivityThirdVoiceBinding.inflate(layoutInflater)
    }


    override fun initView() {
        binding.passwordVisible.setOnBackClickListener {
            finish() }
            .build()

        //Alexa
        bindServiceItem(
            binding.clAlexa,
            binding.tvAlexa,
            QuecOemAppConfig.getUserCenter().thirdVoiceAlexa)

        //Google Assistant
        bindServiceItem(binding.clGoogleAssistant,
            binding.tvGoogleAssistant,
            QuecOemAppConfig.getUserCenter().thirdVoiceGoogleAssistant)

        //Alexa登录
        binding.clAlexa.setOnClickListener {
            AlexaAccountLinker.getInstance().startLinking(this, null)
        }
        //GoogleAssistant登录
        binding.clGoogleAssistant.setOnClickListener {
            AssistantSkillLinker.reportSkillLinkStatus(this, null)
        }
    }

    override fun observeData() {

    }

    /**
     * A null config entry hides the whole row as GONE. Otherwise the row is made visible and its
     * text comes from getServiceTitle, resolved with this activity and the entry's title.
     */
    private fun bindServiceItem(
        parent: ViewGroup,
        textView: TextView,
        subService: QuecUserCenterSubModel?
    ) {
        if (subService == null) {
            parent.visibility = View.GONE
        } else {
            parent.visibility = View.VISIBLE
            textView.text = QuecUserCenterConfigUtil.getServiceTitle(this, subService.title)
        }
    }
}
