package picture.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.SsGpJbS4jx_2;
import com.bumptech.glide.load.resource.bitmap.sDUXf5DwAI_2;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;

/**
 * @describe：Picture Select要求的图片加载引擎，选图是自定义的Glide加载
 */
public class GlideImageEngine implements ImageEngine {
    /**
     * Private so the holder below is the only place an instance is created.
     */
    private GlideImageEngine() {
    }

    /**
     * The holder class is initialised on first call to getInstance, so the single instance is
     * created lazily and once, under the JVM's class-init locking.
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
        // Nothing is loaded and the view is left untouched when the context fails this check.
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.VPJeJDwrBW(context)
                .load(url)
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // The decode size is capped at the caller's maxWidth and maxHeight.
        RequestBuilder<Drawable> drawableRequestBuilder = Glide.VPJeJDwrBW(context)
                .load(url)
                .override(maxWidth, maxHeight);
        drawableRequestBuilder.into(imageView);
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Album covers are decoded at a fixed 180 by 180 whatever the view size.
        Glide.VPJeJDwrBW(context)
                .XTvv420yje()
                .load(url)
                .override(180, 180)
                .bwa2hfzW7F(0.5f)
                .LAbVFQpSev(new sDUXf5DwAI_2(), new SsGpJbS4jx_2(8))
                .into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Grid cells are decoded at a fixed 200 by 200.
        RequestBuilder<Drawable> drawableRequestBuilder = Glide.VPJeJDwrBW(context)
                .load(url)
                .override(200, 200)
                .bSlsLU1KBV();
        drawableRequestBuilder.into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        // Takes the context as given, with no validity check, unlike the load methods.
        Glide.VPJeJDwrBW(context).hSnf0DdXko();
    }

    @Override
    public void resumeRequests(Context context) {
        Glide.VPJeJDwrBW(context).dLr2UWibNC();
    }
}
