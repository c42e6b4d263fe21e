/*
 * Paints a view background as a filled rounded rectangle or circle with a soft shadow under it.
 * The Builder gathers fill color, corner radius and shadow settings and calls the private
 * constructor, which sets up a shadow paint carrying the shadow layer and an anti-aliased fill
 * paint. setBounds shrinks the drawing rectangle to leave room for the shadow, and draw paints the
 * shadow shape first and the fill second into that rectangle. applyTo builds one and installs it
 * as a view's background.
 */
package shadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

/**
 * 根据背景色和阴影颜色自定义阴影
 */
public class ShadowBackgroundDrawable extends Drawable {
    private Paint shadowPaint;
    private Paint fillPaint;
    /**
     * Inset drawing rectangle computed in setBounds; draw reads it, so bounds must be set before
     * the first draw.
     */
    private RectF bounds;
    private int shape;
    private int radius;
    private int shadowRadius;
    private int shadowDx;
    private int shadowDy;
    /**
     * With one color the fill is solid; with several, draw builds a horizontal gradient across
     * them.
     */
    private int[] colors;

    /**
     * Shape drawn as a rounded rectangle; any other shape is drawn as a circle.
     */
    private static final int RECTANGLES = 1;

    public static void applyTo(View view, int colorRes, int radius, int shadowColor, int shadowRadius, int shadowDx, int shadowDy) {
        ShadowBackgroundDrawable shadowBackgroundDrawable = new Builder()
                .setColor(colorRes)
                .setRadius(radius)
                .setShadowColor(shadowColor)
                .setShadowRadius(shadowRadius)
                .setDx(shadowDx)
                .setDy(shadowDy)
                .build();
        // Software rendering lets the Paint shadow layer show on shapes, which
        // hardware-accelerated drawing does not render on older Android versions.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(view, shadowBackgroundDrawable);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if(colors!=null) {
            if (colors.length == 1) {
                fillPaint.setColor(colors[0]);
            } else {
                // Positions are null, so colors spread evenly: three colors sit at left, center
                // and right. Both endpoints share one y, which makes the gradient purely
                // horizontal.
                fillPaint.setShader(new LinearGradient(bounds.left, bounds.height() / 2, bounds.right, bounds.height() / 2, colors, null, Shader.TileMode.CLAMP));
            }
        }

        switch (shape) {
            case RECTANGLES:
                // 先画阴影再画内容填充
                canvas.drawRoundRect(bounds, radius, radius, shadowPaint);
                canvas.drawRoundRect(bounds, radius, radius, fillPaint);
                break;
            default:
                // The circle fits the shorter side: for a 164 by 64 rectangle the radius is 32,
                // centered in it.
                canvas.drawCircle(bounds.centerX(),bounds.centerY(),Math.min(bounds.width(),bounds.height())/2,shadowPaint);
                canvas.drawCircle(bounds.centerX(),bounds.centerY(),Math.min(bounds.width(),bounds.height())/2,fillPaint);
                break;
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha here and the color filter below affect only shadowPaint; the fill paint is left
        // unchanged.
        shadowPaint.setAlpha(alpha);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // Insets by the shadow radius and shifts against the offset so the offset, blurred shadow
        // stays inside: bounds 0,0,200,100 with shadowRadius 18, dx 4 and dy 6 give 14,12,178,76;
        // the shadow moved by 4,6 spans 18,18,182,82, and its 18-pixel blur reaches 0,0,200,100.
        bounds = new RectF(left + shadowRadius - shadowDx, top + shadowRadius - shadowDy, right - shadowRadius - shadowDx, bottom - shadowRadius - shadowDy);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        shadowPaint.setColorFilter(colorFilter);
    }

    private ShadowBackgroundDrawable(int shape, int[] colors, int radius, int shadowColor, int shadowRaduis, int shadowDx, int shadowDy) {
        this.shape = shape;
        this.colors = colors;
        this.radius = radius;

        this.shadowRadius = shadowRaduis;
        this.shadowDx = shadowDx;
        this.shadowDy = shadowDy;


        shadowPaint = new Paint();
        // Transparent paint color, so only this paint's shadow layer shows and the fill paint
        // covers the shape itself.
        shadowPaint.setColor(Color.TRANSPARENT);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setShadowLayer(shadowRaduis, shadowDx, shadowDy, shadowColor);
        shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
    }

    public static class Builder{

        /**
         * Builder has no setter for shape, so built drawables always take the rounded rectangle
         * branch.
         */
        private int shape = RECTANGLES;
        private int[] colors;
        private int radius = 12;
        /**
         * Default shadow is black with alpha 0x4D.
         */
        private int shadowColor = Color.parseColor("#4d000000");
        private int shadowRadius = 18;
        private int dx = 0;
        private int dy = 0;

        public Builder() {
            // This single-entry array is passed to the drawable without copying, so setColor after
            // build also changes drawables already built.
            colors = new int[1];
            colors[0] = Color.TRANSPARENT;
        }

        public Builder setShadowRadius(int shadowRadius) {
            this.shadowRadius = shadowRadius;
            return this;
        }

        public Builder setDx(int dx){
            this.dx = dx;
            return this;
        }

        public ShadowBackgroundDrawable build(){
            return new ShadowBackgroundDrawable(shape, colors, radius, shadowColor, shadowRadius, dx, dy);
        }

        public Builder setDy(int dy){
            this.dy = dy;
            return this;
        }

        public Builder setColor(int colorResId){
            colors[0] = colorResId;
            return this;
        }

        public Builder setRadius(int radius){
            this.radius = radius;
            return this;
        }

        public Builder setShadowColor(int color){
            this.shadowColor = color;
            return this;
        }
    }
}
