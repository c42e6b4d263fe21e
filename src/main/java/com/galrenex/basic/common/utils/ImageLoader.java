/*
 * Loads an image URL into an ImageView with Glide, optionally with a fallback resource. load
 * delegates with no fallback.
 */
package com.galrenex.basic.common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader {
    public static void load(Context context, ImageView imageView,String url) {
        loadWithPlaceholder(context,imageView,url,-1);
    }

    // defaultResId of -1 means no fallback image
    public static void loadWithPlaceholder(Context context, ImageView imageView, String url, int defaultResId) {
        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        if(defaultResId != -1){
            // The same resource serves as placeholder and error image, so a failed load looks the
            // same as one still loading.
            options.placeholder(defaultResId);
            options.error(defaultResId);
        }
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }
}
