/*
 * A Paint that clamps alpha to 0–255, ignores text-locale changes, and can be built with a
 * Porter-Duff transfer mode.
 */
package app.graphics;

import androidx.core.math.MathUtils;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import androidx.annotation.NonNull;

public class AlphaClampedPaint extends Paint {

  public AlphaClampedPaint() {
    super();
  }

  public AlphaClampedPaint(int flags) {
    super(flags);
  }

  public AlphaClampedPaint(int flags, PorterDuff.Mode mode) {
    super(flags);
    setXfermode(new PorterDuffXfermode(mode));
  }

  public AlphaClampedPaint(PorterDuff.Mode mode) {
    super();
    setXfermode(new PorterDuffXfermode(mode));
  }

  /**
   * The empty body discards the given locales, so the paint keeps its current ones.
   */
  @Override
  public void setTextLocales(@NonNull LocaleList locales) {
  }

  @Override
  public void setAlpha(int a) {
    // Below API 30 the alpha is written into the color's top byte; for example, a=300 clamps to
    // 255, so color 0x12345678 becomes 0xFF345678 with RGB unchanged.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
      int color = getColor();
      setColor(MathUtils.clamp(a, 0, 255) << 24 | (color & 0x00FFFFFF));
      return;
    }

    super.setAlpha(MathUtils.clamp(a, 0, 255));
  }
}
