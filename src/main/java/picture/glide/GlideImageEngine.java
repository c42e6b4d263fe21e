/*
 * Implements the PictureSelector ImageEngine on top of Glide. Each load method first checks the
 * context with ActivityCompatHelper.assertValidRequest and silently returns when the check fails.
 * It then loads the URL into the given ImageView, with a size and transform chosen for a full
 * image, an album cover or a grid cell. The engine keeps no state, so one shared instance serves
 * all callers.
 */
package picture.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;

/**
 * @describe：Picture Select要求的图片加载引擎，选图是自定义的Glide加载
 */
public class GlideImageEngine implements ImageEngine {
    private GlideImageEngine() {
    }

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and JVM class
     * initialization makes that thread-safe.
     */
    private static final class InstanceHolder {
        static final GlideImageEngine INSTANCE = new GlideImageEngine();
    }

    public static GlideImageEngine getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 加载图片
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(context)
                .load(url)
                .override(maxWidth, maxHeight);
        drawableRequestBuilder.into(imageView);
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // The cover is decoded as a bitmap at 180x180, and sizeMultiplier 0.5 cuts that to 90x90.
        // It is then center-cropped and given corners of radius 8 pixels.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .override(180, 180)
                .sizeMultiplier(0.5f)
                .transform(new CenterCrop(), new RoundedCorners(8))
                .into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Grid thumbnails are decoded at 200x200 and center-cropped to fill the cell.
        RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop();
        drawableRequestBuilder.into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        // Pauses the requests tracked for this context until resumeRequests is called with the
        // same context; no validity check is done here.
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }
}
