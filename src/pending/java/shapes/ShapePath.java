/*
 * Holds one named, indexed shape path and its hidden flag, and produces a ShapeContent for a layer
 * from it.
 */
package shapes;

import animatable.AnimatableShapeValue;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;

import content.Content;
import content.ShapeContent;

import layer.BaseLayer;

public class ShapePath implements OtaStateListener {

  private final String name;
  private final int index;
  private final AnimatableShapeValue shape;
  private final boolean hidden;

  public ShapePath(String name, int index, AnimatableShapeValue shape, boolean hidden) {
    this.name = name;
    this.index = index;
    this.shape = shape;
    this.hidden = hidden;
  }

  public AnimatableShapeValue getShape() {
    return shape;
  }

  @Override
  public Content toContent(
      LottieDrawable drawable, LottieComposition composition, BaseLayer layer) {
    // The composition argument is not passed on; the content gets only the drawable, the layer and
    // this path.
    return new ShapeContent(drawable, layer, this);
  }

  public boolean isHidden() {
    return hidden;
  }

  public String getName() {
    return name;
  }

  @Override
  public String toString() {
    // Lists only the name and index, not the shape.
    return "ShapePath{" + "name=" + name + ", index=" + index + '}';
  }
}
