/*
 * Holds one immutable subtitle cue, which is either text or a bitmap, plus layout values such as
 * line, position, size, text size, window color, vertical type and shear. Cues are made only
 * through the nested Builder. Its chained setters fill in the fields, then build() passes them all
 * to the private constructor, which requires exactly one of text and bitmap. buildUpon() copies an
 * existing cue back into a Builder, so a variant can be made without touching the original.
 */
package app.subtitle;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Layout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

public final class Cue {

  /**
   * Mutable: each setter changes this builder and returns it for chaining. build() can be called
   * again to make further cues from the same values.
   */
  public static final class Builder {

    @Nullable private CharSequence text;
    @Nullable private Bitmap bitmap;
    @Nullable private Layout.Alignment textAlignment;
    private float line;
    private int lineType;
    private int lineAnchor;
    private float position;
    private int positionAnchor;
    private int textSizeType;
    private float size;
    private float textSize;
    private float bitmapHeight;
    /**
     * Tells readers whether windowColor was chosen. windowColor keeps the black default, or the
     * last set value, even when this is false.
     */
    private boolean windowColorSet;
    @ColorInt private int windowColor;
    private int verticalType;
    /**
     * Not assigned in the public constructor, so a fresh builder leaves it at Java's default of 0f
     * rather than an unset marker.
     */
    private float shearDegrees;

    public Builder() {
      // -Float.MAX_VALUE and Integer.MIN_VALUE are the defaults for values not yet set.
      text = null;
      bitmap = null;
      textAlignment = null;
      line = -Float.MAX_VALUE;
      lineType = Integer.MIN_VALUE;
      lineAnchor = Integer.MIN_VALUE;
      position = -Float.MAX_VALUE;
      positionAnchor = Integer.MIN_VALUE;
      textSizeType = Integer.MIN_VALUE;
      size = -Float.MAX_VALUE;
      textSize = -Float.MAX_VALUE;
      bitmapHeight = -Float.MAX_VALUE;
      windowColorSet = false;
      windowColor = Color.BLACK;
      verticalType = Integer.MIN_VALUE;
    }

    /**
     * Copies every field, including shearDegrees and the window color flag, so build() on an
     * unchanged copy gives a cue with equal values. Text and bitmap references are shared, not
     * duplicated.
     */
    private Builder(Cue cue) {
      text = cue.text;
      bitmap = cue.bitmap;
      textAlignment = cue.textAlignment;
      line = cue.line;
      lineType = cue.lineType;
      lineAnchor = cue.lineAnchor;
      position = cue.position;
      positionAnchor = cue.positionAnchor;
      textSizeType = cue.textSizeType;
      textSize = cue.textSize;
      size = cue.size;
      bitmapHeight = cue.bitmapHeight;
      windowColorSet = cue.windowColorSet;
      windowColor = cue.windowColor;
      verticalType = cue.verticalType;
      shearDegrees = cue.shearDegrees;
    }


    public Builder setText(CharSequence text) {
      this.text = text;
      return this;
    }

    @Nullable
    public CharSequence getText() {
      return text;
    }

    public Builder setBitmap(Bitmap bitmap) {
      this.bitmap = bitmap;
      return this;
    }

    public Builder setTextAlignment(@Nullable Layout.Alignment textAlignment) {
      this.textAlignment = textAlignment;
      return this;
    }
 
    /**
     * Sets line and lineType in one call; there is no setter for either one alone.
     */
    public Builder setLine(float line, int lineType) {
      this.line = line;
      this.lineType = lineType;
      return this;
    }

    public Builder setLineAnchor(int lineAnchor) {
      this.lineAnchor = lineAnchor;
      return this;
    }

    public int getLineAnchor() {
      return lineAnchor;
    }

    public Builder setPosition(float position) {
      this.position = position;
      return this;
    }

    public Builder setPositionAnchor(int positionAnchor) {
      this.positionAnchor = positionAnchor;
      return this;
    }

    public int getPositionAnchor() {
      return positionAnchor;
    }

    /**
     * Sets textSize and textSizeType together. textSizeType stays Integer.MIN_VALUE until this is
     * called.
     */
    public Builder setTextSize(float textSize, int textSizeType) {
      this.textSize = textSize;
      this.textSizeType = textSizeType;
      return this;
    }

    public Builder setSize(float size) {
      this.size = size;
      return this;
    }

    public Builder setBitmapHeight(float bitmapHeight) {
      this.bitmapHeight = bitmapHeight;
      return this;
    }

    public Builder setWindowColor(@ColorInt int windowColor) {
      this.windowColor = windowColor;
      this.windowColorSet = true;
      return this;
    }

    /**
     * Only drops the flag and keeps the stored windowColor, so a later build carries the old color
     * value with windowColorSet false.
     */
    public Builder clearWindowColor() {
      this.windowColorSet = false;
      return this;
    }

    public Builder setVerticalType(int verticalType) {
      this.verticalType = verticalType;
      return this;
    }

    public Builder setShearDegrees(float shearDegrees) {
      this.shearDegrees = shearDegrees;
      return this;
    }

    /**
     * Fails if neither text nor bitmap was set, or if both were. For example, a fresh Builder()
     * built straight away has null text and a null bitmap, so it throws in the constructor's
     * check.
     */
    public Cue build() {
      return new Cue(
          text,
          textAlignment,
          bitmap,
          line,
          lineType,
          lineAnchor,
          position,
          positionAnchor,
          textSizeType,
          textSize,
          size,
          bitmapHeight,
          windowColorSet,
          windowColor,
          verticalType,
          shearDegrees);
    }

  }

  /** A cue with empty text. */
  public static final Cue EMPTY = new Builder().setText("").build();

  /** The cue text, or null if this is a bitmap cue. */
  @Nullable public final CharSequence text;

  @Nullable public final Layout.Alignment textAlignment;

  /** The cue image, or null if this is a text cue. */
  @Nullable public final Bitmap bitmap;

  public final float line;

  public final int lineType;

  public final int lineAnchor;

  public final float position;

  public final int positionAnchor;

  public final int textSizeType;

  public final float textSize;

  public final float size;

  public final float bitmapHeight;

  /** Whether {@link #windowColor} is set. */
  public final boolean windowColorSet;

  /**
   * Meaningful only when windowColorSet is true. Otherwise it holds the builder's value, which is
   * black by default.
   */
  @ColorInt public final int windowColor;

  public final int verticalType;

  public final float shearDegrees;

  /**
   * Private and reached only from Builder.build(). Fields are assigned straight from the arguments
   * with no range checks, so unset markers such as -Float.MAX_VALUE pass through unchanged.
   */
  private Cue(
      @Nullable CharSequence text,
      @Nullable Layout.Alignment textAlignment,
      @Nullable Bitmap bitmap,
      float line,
      int lineType,
      int lineAnchor,
      float position,
      int positionAnchor,
      int textSizeType,
      float textSize,
      float size,
      float bitmapHeight,
      boolean windowColorSet,
      @ColorInt int windowColor,
      int verticalType,
      float shearDegrees) {
    // A cue carries either text or a bitmap, never both.
    if (text == null) {
      com.google.android.exoplayer2.util.Assertions.checkNotNull(bitmap);
    } else {
      com.google.android.exoplayer2.util.Assertions.checkArgument(bitmap == null);
    }
    this.text = text;
    this.textAlignment = textAlignment;
    this.bitmap = bitmap;
    this.line = line;
    this.lineType = lineType;
    this.lineAnchor = lineAnchor;
    this.position = position;
    this.positionAnchor = positionAnchor;
    this.size = size;
    this.textSize = textSize;
    this.windowColorSet = windowColorSet;
    this.windowColor = windowColor;
    this.textSizeType = textSizeType;
    this.bitmapHeight = bitmapHeight;
    this.verticalType = verticalType;
    this.shearDegrees = shearDegrees;
  }

  /** Returns a new {@link Builder} initialized with the values of this instance. */
  public Builder buildUpon() {
    return new Builder(this);
  }
}
