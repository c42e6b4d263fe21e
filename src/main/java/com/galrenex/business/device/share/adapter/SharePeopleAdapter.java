/*
 * Binds each SharePerson row of the device-share list for the base adapter, which calls convert
 * once per row it shows. convert loads a circle-cropped avatar with Glide and first rewrites the
 * image URL to its "_dark" or plain variant so it matches the current theme. It shows the
 * nickname, then picks the contact line: the phone, else the email, else a fixed localized label.
 */
package com.galrenex.business.device.share.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrenex.business.device.share.R;
import com.galrenex.business.device.share.bean.SharePerson;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;

import java.util.List;

public class SharePeopleAdapter extends BaseQuickAdapter<SharePerson, BaseViewHolder> {
    private final Context context;

    public SharePeopleAdapter(Context context, List<SharePerson> list) {
        // Each row is inflated from quec_device_share_item_list, whose views are the ones convert
        // looks up by ID.
        super(R.layout.quec_device_share_item_list, list);
        this.context = context;
    }

    /**
     * Null, empty and the literal text "null" all count as unusable, so such a value falls through
     * to the next contact choice.
     */
    private boolean isUsableText(String text) {
        if (TextUtils.isEmpty(text)) return false;
        if ("null".equals(text)) return false;
        return true;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SharePerson item) {
        ImageView headView = helper.getView(R.id.iv_item_head);
        String imageUrl = item.getHeadImage();
        int defaultHeader;
        // Switch the avatar URL between its "_dark" and normal variant to match the theme
        if (QuecDarkModeUtil.INSTANCE.isDarkMode(getContext())) {
            defaultHeader = R.mipmap.quec_personal_center_default_head_dark;
            // The "dark" test matches anywhere in the URL, so such URLs are left alone, and a URL
            // with no dot is also left unchanged; for example "h/a.png" splits at its last dot
            // into "h/a" and ".png" and becomes "h/a_dark.png".
            if (imageUrl != null && !imageUrl.contains("dark")) {
                if (imageUrl.contains(".")) {
                    int i = imageUrl.lastIndexOf(".");
                    String f = imageUrl.substring(0, i);
                    String b = imageUrl.substring(i, imageUrl.length());
                    imageUrl = f + "_dark" + b;
                }
            }
        } else {
            defaultHeader = R.mipmap.quec_device_share_default_header;
            if (imageUrl != null && imageUrl.contains("dark")) {
                if (imageUrl.contains(".")) {
                    // Example: for "a_dark.png", i is 6 and j is 1, so f is "a" and b is ".png",
                    // giving "a.png"; a URL that contains "dark" but not "_dark" gives j of -1 and
                    // is kept as is.
                    int i = imageUrl.lastIndexOf(".");
                    int j = imageUrl.lastIndexOf("_dark");
                    if (j >= 0) {
                        String f = imageUrl.substring(0, j);
                        String b = imageUrl.substring(i, imageUrl.length());
                        imageUrl = f + b;
                    }
                }
            }
        }
        // A null or empty URL skips Glide entirely; otherwise the themed default is both the
        // placeholder and the error image, so a failed load still shows it.
        if (!TextUtils.isEmpty(imageUrl)) {
            RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop());
            Glide.with(getContext()).load(imageUrl).placeholder(defaultHeader).error(defaultHeader).apply(options).into(headView);
        } else {
            headView.setImageResource(defaultHeader);
        }

        helper.setText(R.id.tv_item_name, item.getNikeName());

        // Phone wins when both phone and email are usable; the label is shown only when neither
        // is.
        String value = getContext().getString(R.string.quec_third_party_account_login);
        if (isUsableText(item.getPhone())) {
            value = item.getPhone();
        } else if (isUsableText(item.getEmail())) {
            value = item.getEmail();
        }
        helper.setText(R.id.tv_item_phone, value);
    }

}
