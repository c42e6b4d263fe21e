package app.view.arc;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Models an arc centered within a view.
 *
 */
public class ArcDrawable implements SimpleArc {

    int segments;
    float sweepRatio = 0.5f;
    private float startAngle = 270;

    private int height, width;
    private int strokeWidth;
    private int color;
    private Paint paint;
    private RectF bounds;

    /**
     * Create an arc drawable
     *
     * @param color color to paint
     * @param strokeWidth width of stroke lines in px
     * @param segments number of segments to draw
     * @param sweepRatio angle (0-1 range) to sweep through each segment
     */
    public ArcDrawable(int color, int strokeWidth, int segments, float sweepRatio) {
        this.color = color;
        this.strokeWidth = strokeWidth;
        this.segments = segments;
        // Must sweep between 0 and 1, otherwise stay default
        if(sweepRatio > 0 && sweepRatio < 1) {
            this.sweepRatio = sweepRatio;
        }
        init();
    }

    private void init() {
        createPaint();
    }

    private void createPaint() {
        this.paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
    }

    private void updateBounds() {
        bounds = new RectF();
        // Inset by half the stroke, because the stroke is centred on the path and must stay inside
        // the view. For example, stroke 10 on a 100x100 view gives bounds 5..95.
        float offset = 0.5f * (float) strokeWidth;
        bounds.set(offset, offset, width - offset, height - offset);
        createPaint();
    }

    @Override
    public void setSize(int height, int width) {
        this.width = width;
        this.height = height;
        updateBounds();
    }

    @Override
    public void draw(Canvas canvas) {
        // Each segment gets 360/segments degrees. For example, 4 segments give a 90-degree slot
        // and a 45-degree sweep at ratio 0.5. Zero segments draw nothing.
        float fullArcRatio = (360f / (segments));
        float currentStart = startAngle;
        float sweepAngle = fullArcRatio * sweepRatio;

        // Only even i draw, so each drawn arc starts one full slot after the previous one (i=2
        // adds fullArcRatio).
        for(int i = 0; i < segments * 2; i++) {
            if(i%2 == 0) {
                canvas.drawArc(bounds, currentStart + (i * fullArcRatio/2), sweepAngle, false, paint);
            }
        }
    }

    @Override
    public void setColor(int color) {
        this.color = color;
        this.paint.setColor(color);
    }
}
