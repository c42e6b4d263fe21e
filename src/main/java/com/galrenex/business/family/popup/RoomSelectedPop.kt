/*
 * Shows a popup listing rooms to pick from, plus two action rows, with its size capped by
 * dimension resources and its views built fully in init. Rooms given to setRooms are copied into
 * an internal list and pushed into a RoomSelectAdapter, and tapping a row hands that RoomModel to
 * the room callback. The two rows call the confirm and cancel callbacks. None of the handlers
 * dismisses the popup, so callers decide when it closes, and a null callback makes its tap do
 * nothing.
 */
package com.galrenex.business.family.popup

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galrenex.basic.common.base.QuecBaseApp
import com.galrenex.basic.common.utils.DisplayUtils
import com.galrenex.business.family.R
import com.galrenex.business.family.adapter.RoomSelectAdapter
import com.galrenex.business.family.api.model.RoomModel
import com.galrenex.business.family.databinding.QuecHomePageSelectRoomPopupBinding
import razerdp.basepopup.BasePopupWindow
import java.util.Locale
import com.galrenex.ui.config.R as ConfigR

class RoomSelectedPop(private val context: Context) : BasePopupWindow(context) {

    // 房间列表
    private val rooms: MutableList<RoomModel> = ArrayList()
    private var adapter: RoomSelectAdapter? = null

    // 回调函数
    private var confirmCallback: (() -> Unit)? = null
    private var cancelCallback: (() -> Unit)? = null
    private var roomSelectedCallback: ((room:RoomModel)->Unit)? = null

    private val binding: QuecHomePageSelectRoomPopupBinding

    init {
        // Fading is turned off, so no fade effect is applied when the popup shows.
        setPopupFadeEnable(false)
        // 使用尺寸资源配置弹窗
        setMaxHeight(DisplayUtils.dimenResToPxFloat(getContext(), ConfigR.dimen.dp_394).toInt())
        setMaxWidth(DisplayUtils.dimenResToPxFloat(getContext(), ConfigR.dimen.dp_220).toInt())

        // 初始化视图绑定
        binding = QuecHomePageSelectRoomPopupBinding.inflate(getContext().layoutInflater)
        setContentView(binding.root)

        // 初始化UI组件
        updateTextSize()
        setupRecyclerView()
        setupViews()
    }

    /**
     * 根据语言设置字体大小
     */
    private fun updateTextSize() {
        // Only Chinese and English get 14sp, and any other language gets 11sp, based on the
        // default locale's language code when the popup is built.
        val currentLanguage = Locale.getDefault().language
        if (TextUtils.equals(currentLanguage, "zh") || TextUtils.equals(currentLanguage, "en")) {
            binding.roomManageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        } else {
            binding.roomManageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        }
    }

    /**
     * 设置RecyclerView
     */
    private fun setupRecyclerView() {
        binding.roomRecycler.layoutManager = LinearLayoutManager(getContext())
        // The also block stores the adapter in the field so that setRooms and the item handler can
        // reach it.
        binding.roomRecycler.adapter = RoomSelectAdapter().also { adapter=it }
        adapter?.setOnItemClickListener(::onRoomItemClick)
    }

    /**
     * 设置视图元素
     */
    private fun setupViews() {
        // 设置主题图标
        if (com.galrenex.oem.config.utils.QuecDarkModeUtil.isDarkMode(
                QuecBaseApp.getInstance()
            )
        ) {
            binding.roomSettingIcon.setImageResource(R.mipmap.quec_home_page_icon_family_dark)
        } else {
            binding.roomSettingIcon.setImageResource(R.mipmap.quec_home_page_icon_family)
        }

        // 设置点击事件
        binding.familyManagerLayout.setOnClickListener(::onConfirmClick)
        binding.allManagerLayout.setOnClickListener(::onCancelClick)
    }

    private fun onCancelClick(view: View) {
        cancelCallback?.invoke()
    }

    private fun onConfirmClick(view: View) {
        confirmCallback?.invoke()
    }

    /**
     * Reads the room from the stored adapter's data at the tapped position instead of using the
     * adapter parameter, and the cast expects RoomModel items.
     */
    private fun onRoomItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val room=this.adapter!!.data[position] as RoomModel
        roomSelectedCallback?.let {
            it(room)
        }
    }

    /**
     * 设置确认回调
     * @param callback 确认按钮点击回调
     */
    fun setOnConfirmListener(callback: (() -> Unit)?) {
        this.confirmCallback = callback
    }

    /**
     * 设置房间数据
     * @param rooms 房间列表
     */
    fun setRooms(rooms: List<RoomModel>) {
        // Clears and refills the popup's own list, so later changes to the caller's list do not
        // affect it, and then hands that list to the adapter.
        this.rooms.clear()
        this.rooms.addAll(rooms)
        adapter?.setList(this.rooms)
    }

    /**
     * 设置房间选择回调
     * @param callback 房间点击回调
     */
    fun setOnRoomSelectedListener(callback: ((room:RoomModel)->Unit)?) {
        // Passing null stops room taps from reporting anything.
        this.roomSelectedCallback = callback
    }

    /**
     * 设置取消回调
     * @param callback 取消按钮点击回调
     */
    fun setOnCancelListener(callback: (() -> Unit)?) {
        this.cancelCallback = callback
    }
}
