/*
 * Animated spinner of twelve spokes with graded transparency, turning in whole 30-degree steps.
 * The ValueAnimator drives onAnimationUpdate, which snaps the angle and invalidates. draw then
 * rotates the canvas by that angle and stamps the cached spoke path twelve times.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

import androidx.annotation.NonNull;

public class SpinnerDrawable
        extends ColoredDrawable
        implements ValueAnimator.AnimatorUpdateListener, Animatable {

    protected int cachedWidth = 0;
    protected int cachedHeight = 0;

    protected int rotation = 0;
    protected ValueAnimator animator;

    protected Path spokesPath = new Path();

    public SpinnerDrawable() {
        // A null interpolator means linear timing. Going from 30 to 3600 over ten seconds is
        // nearly ten turns, repeated forever.
        animator = ValueAnimator.ofInt(30, 3600);
        animator.setDuration(10000);
        animator.setInterpolator(null);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect boundsRect = getBounds();
        int width = boundsRect.width();
        int height = boundsRect.height();

        float spokeMaxWidth = Math.max(1, width / 22f);

        // The spoke, a bar with rounded ends at the right edge and radius width/22 (at least 1),
        // is rebuilt only when the size changes. A 0x0 first draw leaves the path empty.
        if (cachedWidth != width || cachedHeight != height) {
            spokesPath.reset();
            spokesPath.addCircle(width - spokeMaxWidth, height / 2f, spokeMaxWidth, Path.Direction.CW);
            spokesPath.addRect(width - 5f * spokeMaxWidth, height / 2f - spokeMaxWidth, width - spokeMaxWidth, height / 2f + spokeMaxWidth, Path.Direction.CW);
            spokesPath.addCircle(width - 5f * spokeMaxWidth, height / 2f, spokeMaxWidth, Path.Direction.CW);
            cachedWidth = width;
            cachedHeight = height;
        }

        canvas.save();
        canvas.rotate(rotation, width / 2f, height / 2f);
        int baseAlpha = paint.getAlpha();
        for (int i = 0; i < 12; i++) {
            // With full base alpha, spoke 0 gets 85 and each later spoke adds 17. Restoring
            // baseAlpha afterwards keeps the caller's alpha for the next frame.
            paint.setAlpha((i + 5) * 17 * baseAlpha / 255);
            canvas.rotate(30f, width / 2f, height / 2f);
            canvas.drawPath(spokesPath, paint);
        }
        paint.setAlpha(baseAlpha);
        canvas.restore();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void onAnimationUpdate(@NonNull ValueAnimator valueAnimator) {
        int rawRotation = (int) valueAnimator.getAnimatedValue();
        // Integer division snaps the angle to a multiple of 30; for example, 359 becomes 330.
        rotation = (rawRotation / 30) * 30;
        invalidateSelf();
    }

    @Override
    public void start() {
        if (!animator.isRunning()) {
            // The listener is added only when the animator is idle, so it is never registered
            // twice.
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator.isRunning()) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }
}
