package app.view.arc;

/**
 * An Arc shape to draw a progress around a view.
 *
 */
public interface ProgressArc  extends ArcShape {

    /**
     * Set the starting angle for drawing this arc
     * @param angle angle to start from
     */
    void setStartAngle(float angle);

    /**
     * Set the sweep angle for drawing this arc
     * @param angle angle to sweep from starting angle
     */
    void setSweepAngle(float angle);

    /**
     * Set the progress through the arc.
     *
     * @param progress progress
     */
    void setProgress(float progress);
}
