// Stand-in for the CHIP (Matter) controller library, which no registry serves: one attribute value as read.
package chip.devicecontroller.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class AttributeState {
  private final Object value;

  public AttributeState(Object value) {
    this.value = value;
  }

  public Object getValue() {
    return value;
  }

  /** The value under the key "value". */
  public JSONObject getJson() {
    JSONObject json = new JSONObject();
    try {
      json.put("value", value);
    } catch (JSONException ignored) {
      // the key is never null
    }
    return json;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }
}
