// Stand-in for the CHIP (Matter) TLV library, which no registry serves: the anonymous tag.
package chip.tlv;

public final class AnonymousTag implements Tag {
  public static final AnonymousTag INSTANCE = new AnonymousTag();

  private AnonymousTag() {}

  @Override
  public int control() {
    return 0x00;
  }
}
