/*
 * Tells the user that a device is offline, in a bottom popup that fades in and out. Everything is
 * built in the constructor: the layout is inflated and bound, cancel is wired to dismiss, and the
 * tip texts and image are filled in. The second tip is plain text when the device has a shareCode
 * or the member role is 3. Otherwise it has two tappable phrases: one opens device sharing with
 * the device serialised to JSON, the other opens device-type selection, and each one dismisses the
 * popup.
 */
package com.galrenex.business.device.list.pop

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import com.galrenex.basic.common.utils.GsonUtils
import com.galrenex.business.device.list.R
import com.galrenex.business.device.list.api.model.DeviceModel
import com.galrenex.business.device.list.databinding.QuecDeviceListGroupOfflineBinding
import com.galrenex.business.family.api.model.FamilyModel
import com.galrenex.oem.config.utils.QuecDarkModeUtil
import com.galrenex.ui.config.R.color
import deviceshare.DeviceShareRouter
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import app.smartconfig.SmartConfigManager

/**
 * 设备离线弹窗
 */
class OfflinePopup(context: Context, familyDeviceModel: DeviceModel, familyModel: FamilyModel) : BasePopupWindow(
    context
) {
    private var binding: QuecDeviceListGroupOfflineBinding

    private val deviceModel:DeviceModel
    private val familyModel:FamilyModel


    init {
        deviceModel = familyDeviceModel
        this.familyModel = familyModel
        setShowAnimation(
            AnimationHelper.asAnimation().withAlpha(AlphaConfig.IN).toShow()
        )
        setDismissAnimation(
            AnimationHelper.asAnimation().withAlpha(AlphaConfig.OUT).toDismiss()
        )
        setContentView(R.layout.quec_device_list_group_offline)
        // This must follow setContentView and come before bindClickListeners and setTipText, because
        // both of those read binding.
        binding = QuecDeviceListGroupOfflineBinding.bind(contentView)
        setPopupGravity(Gravity.BOTTOM)
        bindClickListeners()
        setTipText()
    }

    private fun setTipText(){
        binding.tvTip1.text = context.getString(R.string.quec_group_offline_tip_1)
        // The image is picked once, from the dark-mode state at construction time.
        if (QuecDarkModeUtil.isDarkMode(context)){
            binding.ivDeviceOffLine.setImageResource(R.mipmap.quec_device_list_group_offline_dark)
        }else{
            binding.ivDeviceOffLine.setImageResource(R.mipmap.quec_device_list_group_offline)
        }
        //分享的设备或成员角色为3时显示普通提示，否则显示带点击链接的提示
        var tipTwoStr = context.getString(R.string.quec_group_offline_tip_2_share_or_normal)
        // For example, a null shareCode with memberRole 1 takes the link branch, while any
        // non-empty shareCode shows the plain text whatever the role.
        if ((deviceModel.shareCode.isNullOrEmpty()).not() || familyModel.memberRole == 3){
            binding.tvTip2.text = tipTwoStr
        }else{
            showLinkTip()
        }
    }



    private fun bindClickListeners() {
        binding.tvCancel.setOnClickListener { it1: View -> this.onDismissClick(it1) }
    }

    private fun showLinkTip(){
        val str1 = context.getString(R.string.quec_group_offline_tip_2_1)
        val str2 = context.getString(R.string.quec_group_offline_tip_2_2)
        val str3 = context.getString(R.string.quec_group_offline_tip_2_3)
        val str4 = context.getString(R.string.quec_group_offline_tip_2_4)
        // The span offsets below come from the lengths of the pieces, so the pieces must stay in
        // this order. With lengths 5, 4, 6 and 3, the share span covers 5 to 9 and the link span
        // covers 15 to 18.
        val spannableString = SpannableString(str1 + str2 + str3 + str4)
        val clickShareSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The device is passed as JSON from GsonUtils together with true, and the popup
                // dismisses after the call.
                DeviceShareRouter.openDeviceShare(context, GsonUtils.toJson2(deviceModel),true)
                dismiss()
            }

            override fun updateDrawState(ds: TextPaint) {
                // linkColor is set before super, which copies it into the text colour and turns
                // underlining on; underlining is then switched off after super returns.
                ds.linkColor = context.resources.getColor(color.M1)
                super.updateDrawState(ds)
                ds.isUnderlineText = false // 取消下划线
            }
        }
        val clickLinkSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                SmartConfigManager.getInstance().openSelectDeviceType(context,0)
                dismiss()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.linkColor = context.resources.getColor(color.M1)
                super.updateDrawState(ds)
                ds.isUnderlineText = false // 取消下划线
            }
        }
        spannableString.setSpan(clickShareSpan,str1.length,(str1+str2).length,Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(clickLinkSpan,spannableString.length-str4.length,spannableString.length,Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.tvTip2.apply {
            text = spannableString
            // Without LinkMovementMethod the spans are drawn but taps never reach their onClick.
            movementMethod = LinkMovementMethod.getInstance()
        }

    }

    private fun onDismissClick(view: View) {
        dismiss()
    }

    /**
     * Returns the device this popup was built for.
     */
    fun getDeviceModel(): DeviceModel {
        return deviceModel
    }
}
