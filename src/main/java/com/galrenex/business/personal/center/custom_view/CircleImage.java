/*
 * Draws the image normally into an offscreen layer, then erases every pixel outside a circle sized
 * from the view's width, so the picture appears clipped to a disc with transparent corners.
 * onSizeChanged caches the size and bounds rectangle that onDraw reads on every frame.
 */
package com.galrenex.business.personal.center.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CircleImage extends AppCompatImageView {

    // 绘制圆形的路径
    private Path circlePath = new Path();
    // 蒙版的路径
    private Path maskPath = new Path();
    private RectF bounds;
    private int width;
    private int height;
    private Paint paint = new Paint();
    private Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

    public CircleImage(Context context) {
        this(context, null);
    }

    public CircleImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Xfermode的效果要配合透明地背景才可以看到，因此在绘制蒙版效果会用到离屏渲染
        canvas.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        circlePath.reset();
        maskPath.reset();
        paint.reset();
        // Center and radius use integer division, and the radius comes from width alone: a 200 by
        // 100 view gets a circle at (100, 50) of radius 100, which reaches past the top and bottom
        // edges, so only the areas near the left and right ends are cut away.
        circlePath.addCircle(width / 2, height / 2, width / 2, Path.Direction.CW);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // 这里采用DST_OUT的混合模式
        paint.setXfermode(xfermode);
        // 整体使用路径的差集模式，覆盖整个矩形
        maskPath.addRect(bounds, Path.Direction.CCW);
        // Rectangle minus circle leaves the area outside the circle; drawing that with DST_OUT
        // clears the image pixels already drawn there.
        maskPath.op(circlePath, Path.Op.DIFFERENCE);
        canvas.drawPath(maskPath, paint);
        paint.setXfermode(null);
        // Composites the offscreen layer, now with transparent corners, back onto the view's
        // canvas.
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        bounds = new RectF(0, 0, w, h);
    }
}
