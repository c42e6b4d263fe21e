// Stand-in for the CHIP (Matter) setup-payload library, which no registry serves: decodes "MT:" QR codes (base-38, 88-bit payload, optional TLV).
package chip.setuppayload;

import chip.tlv.TlvReader;

import java.util.Arrays;
import java.util.Map;

public class SetupPayloadParser {
  private static final String ALPHABET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-.";

  public SetupPayload parseQrCode(String qrCode) throws UnrecognizedQrCodeException {
    if (qrCode == null || !qrCode.startsWith("MT:")) {
      throw new UnrecognizedQrCodeException(qrCode);
    }
    byte[] bytes = base38Decode(qrCode.substring(3));
    if (bytes.length < 11) {
      throw new UnrecognizedQrCodeException(qrCode);
    }
    int[] pos = {0};
    SetupPayload payload = new SetupPayload();
    payload.version = (int) bits(bytes, pos, 3);
    payload.vendorId = (int) bits(bytes, pos, 16);
    payload.productId = (int) bits(bytes, pos, 16);
    payload.commissioningFlow = (int) bits(bytes, pos, 2);
    int capabilities = (int) bits(bytes, pos, 8);
    for (DiscoveryCapability c : DiscoveryCapability.values()) {
      if ((capabilities & (1 << c.ordinal())) != 0) {
        payload.discoveryCapabilities.add(c);
      }
    }
    payload.discriminator = (int) bits(bytes, pos, 12);
    payload.setupPinCode = bits(bytes, pos, 27);
    if (bytes.length > 11) {
      for (Map.Entry<Integer, Object> e : new TlvReader(Arrays.copyOfRange(bytes, 11, bytes.length)).readAll().entrySet()) {
        OptionalQRCodeInfo info = new OptionalQRCodeInfo();
        info.tag = e.getKey();
        if (e.getValue() instanceof Long) {
          info.int32 = ((Long) e.getValue()).intValue();
        } else {
          info.data = String.valueOf(e.getValue());
        }
        payload.optionalQRCodeInfo.put(info.tag, info);
      }
    }
    return payload;
  }

  private static long bits(byte[] bytes, int[] pos, int count) {
    long v = 0;
    for (int i = 0; i < count; i++, pos[0]++) {
      if ((bytes[pos[0] / 8] >> (pos[0] % 8) & 1) != 0) {
        v |= 1L << i;
      }
    }
    return v;
  }

  private static byte[] base38Decode(String text) throws UnrecognizedQrCodeException {
    int full = text.length() / 5;
    int rest = text.length() % 5;
    byte[] out = new byte[full * 3 + (rest == 4 ? 2 : rest == 2 ? 1 : 0)];
    int o = 0;
    for (int i = 0; i < text.length(); i += 5) {
      int len = Math.min(5, text.length() - i);
      long v = 0;
      for (int j = len - 1; j >= 0; j--) {
        int digit = ALPHABET.indexOf(text.charAt(i + j));
        if (digit < 0) {
          throw new UnrecognizedQrCodeException(text);
        }
        v = v * 38 + digit;
      }
      int n = len == 5 ? 3 : len == 4 ? 2 : 1;
      for (int k = 0; k < n; k++) {
        out[o++] = (byte) (v >> (8 * k));
      }
    }
    return out;
  }

  public static class UnrecognizedQrCodeException extends Exception {
    public UnrecognizedQrCodeException(String qrCode) {
      super("Invalid QR code " + qrCode);
    }
  }
}
