/*
 * A text view that also draws a filled, fully opaque circle in a chosen color, centered in the
 * view, over the normal text drawing. setDrawColor stores the color and asks for a redraw. onDraw
 * rebuilds the paint color from the stored color on every pass, so the black set in initPaint is
 * always replaced.
 */
package com.galrenex.business.scene.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class CircleTextView extends AppCompatTextView {
    private Paint paint;
    /**
     * Only the red, green and blue parts are used, because onDraw replaces any alpha with 255.
     */
    private int drawColor = Color.WHITE;

    public CircleTextView(Context context) {
        super(context);
        initPaint();
    }

    public CircleTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CircleTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(Color.BLACK);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int viewWidth = getWidth();
        int viewHeight = getHeight();

        int r = Color.red(drawColor);
        int b = Color.blue(drawColor);
        int g = Color.green(drawColor);
        paint.setARGB(255, r, g, b);

        float x = (float) (viewWidth / 2);
        float y = (float) (viewHeight / 2);
        // The radius is half the height after integer division, so a height of 41 gives 20. The
        // circle spans the view's height whatever its width.
        float radius = (float) (viewHeight / 2);
        canvas.drawCircle(x, y, radius, paint);

    }

    public void setDrawColor(int drawColor) {
        this.drawColor = drawColor;
        invalidate();
    }
}
