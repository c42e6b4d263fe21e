/*
 * Fills one licence list row from a QuecOpenLicenseData item; BaseQuickAdapter inflates the row
 * layout and calls convert for each bound position.
 */
package com.galrenex.business.personal.center.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrenex.business.personal.center.R
import com.galrenex.business.personal.center.model.QuecOpenLicenseData

/** One row per open-source component: its name and the licences it comes under. */
class QuecOpenLicenseAdapter : BaseQuickAdapter<QuecOpenLicenseData, BaseViewHolder>(R.layout.quec_personal_center_open_license_item) {
    override fun convert(holder: BaseViewHolder, item: QuecOpenLicenseData) {
        holder.setText(R.id.tv_name, item.componentName)
        // The licences go one per line, so two licences show as two lines, and an empty licence
        // list leaves the text blank.
        holder.setText(R.id.tv_license, item.license.joinToString("\n") { it.licenseDisplay })
    }
}
