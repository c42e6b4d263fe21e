/*
 * Binds the bottom-navigation tab rows from a list of Tab configs and tracks one selected position
 * and one badge flag. convert resolves each title from i18nKey, or else from title, as a string
 * resource name. It then colours the title and loads the selected or normal icon, depending on
 * whether the holder's position equals selectIndex. Icons are found by reducing a URL or file name
 * to a mipmap resource name. Clicks pass through setSelectIndex, and both selection and badge
 * changes rebind every row through notifyDataSetChanged.
 */
package com.galrenex.business.quecMain.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.bitmap.BitmapColorizer
import logger.Logger2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrenex.basic.common.utils.FileUtils
import com.galrenex.basic.common.utils.ResourceUtils
import com.galrenex.business.quecMain.R
import com.galrenex.oem.config.QuecOemAppConfig
import com.galrenex.oem.config.common.Tab
import com.galrenex.ui.config.R.color

class MainTabAdapter(list: MutableList<Tab>) : BaseQuickAdapter<Tab, BaseViewHolder>(
    R.layout.quec_main_layout_tab_item, list
) {
    var selectIndex: Int = 0
        private set

    private var showBadge = false

    /**
     * Every looked-up resource id is compared with this 0. A match means no text or drawable is
     * applied.
     */
    private val emptyTextRes = 0

    private val tabColors: IntArray = intArrayOf(color.W2, color.W1)


    /**
     * Turns the name into a mipmap lookup. For example, "quec_tab_a_normal.png" loses ".png"
     * (replace removes every occurrence) and becomes "quec_tab_a_normal". If the id is 0 or no
     * drawable comes back, the ImageView is left unchanged.
     */
    private fun loadNormalIcon(holder: BaseViewHolder, normalUrl: String, viewId: Int) {
        if (normalUrl.isNotBlank()) {
            var normalUrl = normalUrl
            if (normalUrl.startsWith("http") || normalUrl.startsWith("https")) {

                normalUrl = FileUtils.getNameForUrl(normalUrl)
            }
            if (normalUrl.endsWith(".png")) {
                normalUrl = normalUrl.replace(".png", "")
            }
            val normalIconId =
                ResourceUtils.getMipmapIdByName(normalUrl)
            if (normalIconId != emptyTextRes) {
                val normalDrawable =
                    ResourceUtils.getDrawableById(normalIconId)
                if (null != normalDrawable) {
                    holder.setImageDrawable(viewId, normalDrawable)
                }
            }
        }
    }

    /**
     * Reduces the name the same way as loadNormalIcon, always targeting R.id.ivICon. When dynamic
     * tab icon colour is on, the drawable is tinted with M0 and set as a bitmap. Otherwise the
     * resource id is set directly.
     */
    private fun loadSelectedIcon(
        context: Context,
        holder: BaseViewHolder,
        selectUrl: String
    ) {
        if (selectUrl.isNotBlank()) {
            var selectUrl = selectUrl
            if (selectUrl.startsWith("http") || selectUrl.startsWith("https")) {
                selectUrl = FileUtils.getNameForUrl(selectUrl)
            }
            if (selectUrl.endsWith(".png")) {
                selectUrl = selectUrl.replace(".png", "")
            }
            val selectedIconId =
                ResourceUtils.getMipmapIdByName(selectUrl)
            if (selectedIconId != emptyTextRes) {
                if (QuecOemAppConfig.business.isUseDynamicTabIconColor) {
                    //动态修改透明icon png颜色
                    val icon =
                        ResourceUtils.getDrawableById(selectedIconId)
                    if (null != icon) {
                        val view = holder.getView<ImageView>(R.id.ivICon)
                        view.setImageBitmap(
                            BitmapColorizer.tint(
                                icon,
                                context.getResources().getColor(color.M0)
                            )
                        )
                    }
                } else {
                    holder.getView<ImageView>(R.id.ivICon)
                        .setImageResource(selectedIconId)
                }
            }
        }
    }

    /**
     * Out-of-range indexes and the already selected index are only logged, so tapping the current
     * tab does not rebind. A full rebind repaints both the old and the new selected rows.
     */
    fun setSelectIndex(index: Int) {
        if (index >= 0 && index < data.size && index != selectIndex) {
            selectIndex = index
            notifyDataSetChanged()
        } else {
            Logger2.logWarning("set select index fail,index = " + index + ",selectIndex = " + selectIndex)
        }
    }

    /**
     * The selection is updated before super dispatches the click, so the item click listener
     * already sees the new selectIndex.
     */
    override fun setOnItemClick(v: View, position: Int) {
        setSelectIndex(position)
        super.setOnItemClick(v, position)
    }

    /**
     * Any positive count shows the badge, while zero or a negative count hides it.
     */
    fun setBadgeCount(num: Int) {
        showBadge = num > 0
        notifyDataSetChanged()
    }

    /**
     * i18nKey takes precedence over title. If neither resolves to a string, tvTitle keeps whatever
     * text the row had before.
     */
    override fun convert(holder: BaseViewHolder, item: Tab) {
        //动态设置icontitle文字
        var titleResId = 0
        if (item.i18nKey.isNotBlank()) {
            titleResId = ResourceUtils.getStringResIdByName(item.i18nKey)
        } else if (item.title.isNotBlank()) {
            titleResId = ResourceUtils.getStringResIdByName(item.title)
        } else {
            Logger2.logWarning(item.i18nKey + ":::tab title is empty!!!")
        }
        var title = ""
        if (titleResId != emptyTextRes) {
            title = context.getString(titleResId)
        }
        if (title.isNotBlank()) {
            holder.setText(R.id.tvTitle, title)
        }
        val view = holder.getView<TextView>(R.id.tvTitle)
        // From here on, colours come from the view's context, while the title above used the
        // adapter's context.
        val context = view.getContext()
        val position = holder.getAdapterPosition()
        if (position == selectIndex) {
            //动态设置icon图片
            holder.setTextColor(
                R.id.tvTitle,
                context.getResources().getColor(if (QuecOemAppConfig.business.isUseDynamicTabIconColor) color.M0 else color.W1)
            )
            loadSelectedIcon(context, holder, item.selectUrl)
        } else {
            holder.setTextColor(
                R.id.tvTitle,
                context.getResources().getColor(color.W2)
            )
            //动态设置未选中icon图片
            loadNormalIcon(holder, item.normalUrl, R.id.ivICon)
        }
        // Badge visibility is only set on the tab whose title field, not its i18nKey, equals this
        // name.
        if (item.title == "quec_tab_message_box") {
            holder.setVisible(R.id.img_badge, showBadge)
        }
        // Logs the ids of the bundled tab mipmaps on every bind.
        Logger2.logDebug(
            "quec_tab_device_page_normal = " + R.mipmap.quec_tab_device_page_normal +
                    ",quec_tab_device_page_select = " + R.mipmap.quec_tab_device_page_select + "," +
                    "quec_tab_smart_analyze_normal = " + R.mipmap.quec_tab_smart_analyze_normal +
                    ",,quec_tab_smart_analyze_select = " + R.mipmap.quec_tab_smart_analyze_select + ",," +
                    "quec_tab_message_box_normal = " + R.mipmap.quec_tab_message_box_normal +
                    ",,quec_tab_message_box_select = " + R.mipmap.quec_tab_message_box_select + ",," +
                    "quec_tab1_title_normal = " + R.mipmap.quec_tab1_title_normal +
                    ",,quec_tab1_title_select = " + R.mipmap.quec_tab1_title_select + ",," +
                    "quec_tab2_title_scene_normal = " + R.mipmap.quec_tab2_title_scene_normal +
                    ",,quec_tab2_title_scene_select = " + R.mipmap.quec_tab2_title_scene_select + ",," +
                    "quec_tab3_title_normal = " + R.mipmap.quec_tab3_title_normal +
                    ",,quec_tab3_title_select = " + R.mipmap.quec_tab3_title_select + ","
        )
    }
}
