/*
 * Exposes the older barcode result type as ShapeInfo by reading its fields directly, and computes
 * bounds from its corner points.
 */
package barcode.result;

import android.graphics.Point;
import android.graphics.Rect;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.mlkit_vision_barcode.zzu;

import geometry.shape.ShapeInfo;

/**
 * Adapts a {@link zzu} so it implements the {@link ShapeInfo}.
 */
public final class LegacyBarcodeAdapter implements ShapeInfo {

  private final zzu barcode;

  public LegacyBarcodeAdapter(zzu barcode) {
    this.barcode = barcode;
  }

  @Override
  public final int getType() {
    return barcode.zzd;
  }

  @Override
  public final int getFormat() {
    return barcode.zza;
  }

  @Override
  @Nullable
  public final Rect getBounds() {
    // Uses the same min/max scan as BarcodeAdapter: two corners (3,9) and (7,2) yield Rect(3, 2,
    // 7, 9). A null corner array yields null.
    if (barcode.zze != null) {
      int left = Integer.MAX_VALUE;
      int top = Integer.MAX_VALUE;
      int right = Integer.MIN_VALUE;
      int bottom = Integer.MIN_VALUE;
      for (int i = 0; i < barcode.zze.length; i++) {
        Point point = barcode.zze[i];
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
    // Returns the wrapped object's own array reference, so changes made to it show up in later
    // getBounds results.
    return barcode.zze;
  }

  /** Gets the barcode value. */
  @Override
  @Nullable
  public final String getDisplayValue() {
    return barcode.zzb;
  }
}
