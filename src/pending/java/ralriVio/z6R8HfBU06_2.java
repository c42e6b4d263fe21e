package ralriVio;

import java.io.IOException;

/** Forwards every call to the wrapped input. */
public class z6R8HfBU06_2 implements sDUXf5DwAI_2 {

  /**
   * Every method forwards here with its arguments unchanged, so reads, skips and positions act on
   * the wrapped input itself. A null target is stored as is and fails with NullPointerException on
   * the first forwarded call.
   */
  private final sDUXf5DwAI_2 delegate;

  /**
   * @param forwardTarget The target to forward methods to.
   */
  public z6R8HfBU06_2(sDUXf5DwAI_2 forwardTarget) {
    this.delegate = forwardTarget;
  }

  /**
   * The allowEnd flags, offsets and lengths pass through untouched. A subclass can override single
   * methods to intercept them and leave the rest forwarding.
   */
  @Override
  public int read(byte[] target, int offset, int length) throws IOException {
    return delegate.read(target, offset, length);
  }

  @Override
  public boolean jQHDAdZvTR(byte[] target, int offset, int length, boolean allowEnd)
      throws IOException {
    return delegate.jQHDAdZvTR(target, offset, length, allowEnd);
  }

  @Override
  public void readFully(byte[] target, int offset, int length) throws IOException {
    delegate.readFully(target, offset, length);
  }

  @Override
  public boolean I0idjndRDn(int length, boolean allowEnd) throws IOException {
    return delegate.I0idjndRDn(length, allowEnd);
  }

  @Override
  public void XTvv420yje(int length) throws IOException {
    delegate.XTvv420yje(length);
  }

  @Override
  public int skip(int length) throws IOException {
    return delegate.skip(length);
  }

  @Override
  public boolean wmlAEmEXnq(byte[] target, int offset, int length, boolean allowEnd)
      throws IOException {
    return delegate.wmlAEmEXnq(target, offset, length, allowEnd);
  }

  @Override
  public void j22ctQPpMT(byte[] target, int offset, int length) throws IOException {
    delegate.j22ctQPpMT(target, offset, length);
  }

  @Override
  public int sDUXf5DwAI(byte[] target, int offset, int length) throws IOException {
    return delegate.sDUXf5DwAI(target, offset, length);
  }

  @Override
  public void bSlsLU1KBV() {
    delegate.bSlsLU1KBV();
  }

  @Override
  public void etSucyIqv5(int length) throws IOException {
    delegate.etSucyIqv5(length);
  }

  @Override
  public long sh7smcVTsh() {
    return delegate.sh7smcVTsh();
  }

  @Override
  public long getPosition() {
    return delegate.getPosition();
  }

  @Override
  public long getLength() {
    return delegate.getLength();
  }
}
