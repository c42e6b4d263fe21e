// Stand-in for the CHIP (Matter) TLV library, which no registry serves: a TLV element tag.
package chip.tlv;

public interface Tag {
  /** The tag-control bits of the control byte. */
  int control();
}
