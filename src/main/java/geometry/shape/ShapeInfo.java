/*
 * Read-only description of a detected shape: integer type and format, plus bounds, corner points
 * and display value, each of which may be null.
 */
package geometry.shape;

import android.graphics.Point;
import android.graphics.Rect;

import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public interface ShapeInfo {
  @KeepForSdk
  int getType();

  @KeepForSdk
  int getFormat();

  @Nullable
  @KeepForSdk
  Rect getBounds();

  @Nullable
  @KeepForSdk
  Point[] getCornerPoints();

  @Nullable
  @KeepForSdk
  String getDisplayValue();
}
