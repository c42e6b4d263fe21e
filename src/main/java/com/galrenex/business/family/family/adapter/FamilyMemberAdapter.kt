/*
 * Binds each family member row: avatar, name, account and role name. In dark mode the avatar URL
 * is rewritten to its "_dark" variant and the dark default head is used. Otherwise any "_dark"
 * part is removed and the light default head is used. The resulting URL is then loaded
 * circle-cropped by Glide.
 */
package com.galrenex.business.family.family.adapter

import android.widget.ImageView
import roles.RoleUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrenex.app.smart_home_sdk.bean.QuecFamilyMemberItemModel
import com.galrenex.business.family.R
import com.galrenex.oem.config.utils.QuecDarkModeUtil

class FamilyMemberAdapter :
    BaseQuickAdapter<QuecFamilyMemberItemModel, BaseViewHolder>(R.layout.quec_family_member_list_item) {

    override fun convert(holder: BaseViewHolder, item: QuecFamilyMemberItemModel) {
        var headUrl = item.headimg
        var defaultHead :Int
        if (QuecDarkModeUtil.isDarkMode(context)){
            defaultHead = R.mipmap.quec_personal_center_default_head_dark
            //深色模式图片替换为深色
            headUrl?.let {
                // Inserts "_dark" before the file extension, so "head.png" becomes "head_dark.png".
                // Names already containing "dark" are left unchanged.
                if(!it.contains("dark")){
                    // The dot counts only if it comes after the last slash, so "a.b/head" has no
                    // extension and becomes "a.b/head_dark".
                    val end = it.lastIndexOf(".").takeIf { d -> d > it.lastIndexOf("/") } ?: it.length
                    val prefix = it.substring(0, end)
                    val suffix = it.substring(end)
                    headUrl = "${prefix}_dark${suffix}"
                }
            }
        }else{
            defaultHead = R.mipmap.quec_family_default_head
            headUrl?.let {
                // Drops the text from the last "_dark" up to the file extension, so "head_dark.png"
                // becomes "head.png".
                if(it.contains("_dark")){
                    val start = it.lastIndexOf("_dark")
                    // Anything between "_dark" and the extension is also dropped:
                    // "head_dark_v2.png" gives start 4 and end 12, and so "head.png".
                    val end = it.lastIndexOf(".").takeIf { d -> d > start } ?: it.length
                    val prefix = it.substring(0, start)
                    val suffix = it.substring(end)
                    headUrl = "${prefix}${suffix}"
                }
            }
        }
        if (!headUrl.isNullOrEmpty()) {
            val options = RequestOptions.bitmapTransform(CircleCrop())
            // The current mode's default head shows while loading and when the load fails.
            Glide.with(context).load(headUrl).placeholder(defaultHead).error(defaultHead).apply(options)
                .into(holder.getView<ImageView>(R.id.ivHead))
        } else {
            holder.getView<ImageView>(R.id.ivHead).setImageResource(defaultHead)
        }
        holder.setText(R.id.tvName, item.memberName)
        // Phone wins over email; with neither, the account is the empty string.
        val account = when {
            !item.phone.isNullOrEmpty() -> {
                item.phone
            }

            !item.email.isNullOrEmpty() -> {
                item.email
            }

            else -> ""
        }
        // An empty account shows the third-party login text in its place.
        if(account.isNullOrEmpty()){
            holder.setText(
                R.id.tvAccount, context.resources.getString(R.string.quec_third_party_account_login)
            )
        }else{
            holder.setText(R.id.tvAccount,account)
        }

        // The role label comes from RoleUtils mapping the member's role.
        holder.setText(R.id.tvRole, RoleUtils.getRoleName(context, item.memberRole))
    }
}
