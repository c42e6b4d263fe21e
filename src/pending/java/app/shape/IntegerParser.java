/*
 * Shared ValueParser that reads a number as a float, multiplies it by the scale and rounds to the
 * nearest Integer; e.g. 2.4 with scale 2 gives 4.8, returned as 5.
 */
package app.shape;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class IntegerParser implements ValueParser<Integer> {
  public static final IntegerParser INSTANCE = new IntegerParser();

  private IntegerParser() {}

  @Override
  public Integer parse(JsonReader reader, float scale) throws IOException {
    return Math.round(JsonValues.readFloat(reader) * scale);
  }
}
