/*
 * Holds the fixed properties of one fill shape and turns them into a FillContent for a layer. The
 * properties are color, opacity, fill type, start and end points, mode, two optional animation
 * values and visibility. toContent hands this object to the new content, which then reads the
 * values through the getters.
 */
package shapes;

import android.graphics.Path;

import androidx.annotation.Nullable;

import animatable.AnimatableColorValue;
import animatable.AnimatableFloatValue;
import animatable.AnimatableIntegerValue;
import animatable.AnimatablePointValue;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;

import content.Content;
import content.FillContent;

import layer.BaseLayer;

public class ShapeFill implements OtaStateListener {
  private final AnimatableColorValue color;
  private final AnimatableIntegerValue opacity;
  private final ChannelHistoryStore mode;
  private final Path.FillType fillType;
  private final AnimatablePointValue startPoint;
  private final AnimatablePointValue endPoint;
  private final String name;
  /**
   * Both may be null and are kept exactly as given.
   */
  private final @Nullable AnimatableFloatValue startAnimation;
  private final @Nullable AnimatableFloatValue endAnimation;
  private final boolean hidden;

  /**
   * Stores each argument as is, with no null checks, so the caller decides which values are
   * present. Only startAnimation and endAnimation are marked nullable.
   */
  public ShapeFill(
      String name,
      ChannelHistoryStore mode,
      Path.FillType fillType,
      AnimatableColorValue color,
      AnimatableIntegerValue opacity,
      AnimatablePointValue startPoint,
      AnimatablePointValue endPoint,
      AnimatableFloatValue startAnimation,
      AnimatableFloatValue endAnimation,
      boolean hidden) {
    this.mode = mode;
    this.fillType = fillType;
    this.color = color;
    this.opacity = opacity;
    this.startPoint = startPoint;
    this.endPoint = endPoint;
    this.name = name;
    this.startAnimation = startAnimation;
    this.endAnimation = endAnimation;
    this.hidden = hidden;
  }

  public String getName() {
    return name;
  }

  public Path.FillType getFillType() {
    return fillType;
  }

  public AnimatablePointValue getStartPoint() {
    return startPoint;
  }

  @Override
  public Content toContent(
      LottieDrawable drawable, LottieComposition composition, BaseLayer layer) {
    // Passes this object itself, so the FillContent reads its values through the getters. A new
    // content is built on every call.
    return new FillContent(drawable, composition, layer, this);
  }

  public boolean isHidden() {
    return hidden;
  }

  public AnimatableColorValue getColor() {
    return color;
  }

  public AnimatablePointValue getEndPoint() {
    return endPoint;
  }

  public AnimatableIntegerValue getOpacity() {
    return opacity;
  }

  public ChannelHistoryStore getMode() {
    return mode;
  }

}
