/*
 * Wraps a barcode result from ML Kit's vision barcode library so it can be used as ShapeInfo. It
 * forwards type, format, corner points and value from the wrapped object and derives bounds from
 * the corners.
 */
package barcode.result;

import android.graphics.Point;
import android.graphics.Rect;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.mlkit_vision_barcode.zzyb;

import geometry.shape.ShapeInfo;

/**
 * Adapts a {@link zzyb} so it implements the {@link ShapeInfo}.
 */
public final class BarcodeAdapter implements ShapeInfo {

  private final zzyb barcode;

  public BarcodeAdapter(zzyb barcode) {
    this.barcode = barcode;
  }

  @Override
  public final int getType() {
    return barcode.zzb();
  }

  @Override
  public final int getFormat() {
    return barcode.zza();
  }

  @Override
  @Nullable
  public final Rect getBounds() {
    // Bounds are the smallest axis-aligned box around the corners: corners (10,20), (50,15),
    // (55,60) and (8,58) give left 8, top 15, right 55, bottom 60. Null corners give null, and an
    // empty array leaves the extreme start values in the Rect.
    Point[] cornerPoints = getCornerPoints();
    if (cornerPoints != null) {
      int left = Integer.MAX_VALUE;
      int top = Integer.MAX_VALUE;
      int right = Integer.MIN_VALUE;
      int bottom = Integer.MIN_VALUE;
      for (int i = 0; i < cornerPoints.length; i++) {
        Point point = cornerPoints[i];
        left = Math.min(left, point.x);
        right = Math.max(right, point.x);
        top = Math.min(top, point.y);
        bottom = Math.max(bottom, point.y);
      }
      return new Rect(left, top, right, bottom);
    }
    return null;
  }

  @Override
  @Nullable
  public final Point[] getCornerPoints() {
    return barcode.zzo();
  }

  /** Gets the barcode value. */
  @Override
  @Nullable
  public final String getDisplayValue() {
    return barcode.zzm();
  }
}
