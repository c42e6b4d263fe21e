// Stand-in for the CHIP (Matter) TLV library, which no registry serves: writes anonymous TLV elements (integers, booleans, UTF-8 strings).
package chip.tlv;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public final class TlvWriter {
  private final ByteArrayOutputStream out = new ByteArrayOutputStream();

  public TlvWriter put(Tag tag, Object value) {
    if (value instanceof Boolean) {
      out.write(tag.control() | ((Boolean) value ? 0x09 : 0x08));
    } else if (value instanceof Number) {
      long v = ((Number) value).longValue();
      out.write(tag.control() | 0x03);
      for (int i = 0; i < 8; i++) {
        out.write((int) (v >> (8 * i)));
      }
    } else {
      byte[] bytes = String.valueOf(value).getBytes(StandardCharsets.UTF_8);
      out.write(tag.control() | 0x0D);
      out.write(bytes.length);
      out.write(bytes.length >> 8);
      out.write(bytes, 0, bytes.length);
    }
    return this;
  }

  public byte[] getEncoded() {
    return out.toByteArray();
  }
}
