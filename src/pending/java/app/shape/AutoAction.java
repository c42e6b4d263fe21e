/*
 * Reads the "ef" array from a Lottie JSON object and parses each entry's "ty" and "v" keys into an
 * Effect. parseEffects keeps the last entry that produced an effect. Any other key is skipped, and
 * an entry without a usable value yields null.
 */
package app.shape;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

class AutoAction {

  private static final JsonReader.Options EFFECTS_KEY = JsonReader.Options.of("ef");

  private static final JsonReader.Options EFFECT_KEYS = JsonReader.Options.of("ty", "v");

  @Nullable
  private static shapes.Effect parseEffect(JsonReader reader, LottieComposition composition) throws IOException {
    shapes.Effect effect = null;
    int effectType;
    // Reading depends on key order: a "v" that comes before "ty" finds this flag false and is
    // skipped.
    boolean hasParsedValue = false;
    reader.beginObject();

    while (reader.hasNext()) {
      switch (reader.selectName(EFFECT_KEYS)) {
        case 0:
          effectType = reader.nextInt();
          // Only a value following type 0 is read.
          if (effectType == 0) {
            hasParsedValue = true;
          } else {
            hasParsedValue = false;
          }
          break;
        case 1:
          if (hasParsedValue) {
            // For example, {"ty":0,"v":{...}} gives an Effect, while {"ty":5,"v":{...}} leaves
            // effect null.
            effect = new shapes.Effect(AnimatableParser.parseEffectProperty(reader, composition));
          } else {
            reader.skipValue();
          }
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }

    reader.endObject();

    return effect;
  }

  @Nullable
  static shapes.Effect parseEffects(JsonReader reader, LottieComposition composition) throws IOException {
    shapes.Effect effect = null;
    while (reader.hasNext()) {
      switch (reader.selectName(EFFECTS_KEY)) {
        case 0:
          reader.beginArray();
          while (reader.hasNext()) {
            shapes.Effect ef = parseEffect(reader, composition);
            if (ef != null) {
              // A later non-null effect replaces an earlier one; null entries leave the previous
              // result in place.
              effect = ef;
            }
          }
          reader.endArray();
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }
    return effect;
  }
}
