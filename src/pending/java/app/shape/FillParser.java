/*
 * Parses a Lottie fill shape into a ShapeFill from its name, color, opacity, enabled flag, fill
 * rule ("r") and hidden flag. Unknown keys are skipped. Absent keys keep their defaults, and the
 * numeric fill rule is mapped to an Android Path.FillType at the end.
 */
package app.shape;

import android.graphics.Path;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.Collections;

import keyframe.Keyframe;

class FillParser {

  private static final JsonReader.Options NAMES = JsonReader.Options.of("nm", "c", "o", "fillEnabled", "r", "hd");

  /**
   * The reader must already be inside the fill object; this method neither begins nor ends it.
   */
  static shapes.ShapeFill parse(JsonReader reader, LottieComposition composition)
      throws IOException {
    String name = null;
    AnimatableValues.IntegerValue opacity = null;
    AnimatableValues.ColorValue color = null;
    // A fill without a "fillEnabled" key is treated as disabled.
    boolean fillEnabled = false;
    boolean hidden = false;
    // WINDING is the first FillType constant, so this default evaluates to 1 and maps to WINDING
    // below.
    int fillType = Path.FillType.WINDING.ordinal() + 1;

    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          color = AnimatableParser.parseColorValue(reader, composition);
          break;
        case 2:
          opacity = AnimatableParser.parseIntegerValue(reader, composition);
          break;
        case 3:
          fillEnabled = reader.nextBoolean();
          break;
        case 4:
          fillType = reader.nextInt();
          break;
        case 5:
          hidden = reader.nextBoolean();
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }

    // Without an opacity value the fill is fully opaque.
    if (opacity == null) {
      opacity =
          new AnimatableValues.IntegerValue(
              Collections.singletonList(new Keyframe<>(100)));
    }

    // Only 1 means WINDING; any other number, e.g. 2 or 0, gives EVEN_ODD.
    Path.FillType fillTypeEnum = fillType == 1 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD;
    return new shapes.ShapeFill(name, fillEnabled, fillTypeEnum, color, opacity, hidden);
  }
}
