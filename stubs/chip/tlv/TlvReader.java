// Stand-in for the CHIP (Matter) TLV library, which no registry serves: reads TLV elements with anonymous or one-byte context tags.
package chip.tlv;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class TlvReader {
  private final byte[] data;
  private int pos;

  public TlvReader(byte[] data) {
    this.data = data;
  }

  /** Reads every element in order; the key is the context tag, or -1 for an anonymous one. */
  public Map<Integer, Object> readAll() {
    Map<Integer, Object> values = new LinkedHashMap<>();
    while (pos < data.length) {
      int control = data[pos++] & 0xFF;
      int tag = -1;
      if ((control & 0xE0) == 0x20) {
        tag = data[pos++] & 0xFF;
      }
      int type = control & 0x1F;
      if (type == 0x18) {
        break; // end of container
      } else if (type == 0x15) {
        continue; // structure start: its members follow
      }
      values.put(tag, readValue(type));
    }
    return values;
  }

  private Object readValue(int type) {
    if (type == 0x08 || type == 0x09) {
      return type == 0x09;
    }
    if (type <= 0x07) {
      int size = 1 << (type & 0x03);
      long v = readLE(size);
      if (type <= 0x03 && size < 8) {
        v = (v << (64 - 8 * size)) >> (64 - 8 * size);
      }
      return v;
    }
    if (type >= 0x0C && type <= 0x13) {
      int len = (int) readLE(1 << (type & 0x03));
      byte[] bytes = new byte[len];
      System.arraycopy(data, pos, bytes, 0, len);
      pos += len;
      return type <= 0x0F ? new String(bytes, StandardCharsets.UTF_8) : bytes;
    }
    throw new IllegalArgumentException("unsupported TLV type " + type);
  }

  private long readLE(int size) {
    long v = 0;
    for (int i = 0; i < size; i++) {
      v |= (long) (data[pos++] & 0xFF) << (8 * i);
    }
    return v;
  }
}
