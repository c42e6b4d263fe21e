// Stand-in for the CHIP (Matter) setup-payload library, which no registry serves: one optional element of a QR code.
package chip.setuppayload;

public class OptionalQRCodeInfo {
  public int tag;
  public String data;
  public int int32;
}
