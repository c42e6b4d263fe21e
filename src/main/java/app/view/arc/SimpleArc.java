package app.view.arc;

/**
 * A simple arc shape.
 */
public interface SimpleArc extends ArcShape {

}
