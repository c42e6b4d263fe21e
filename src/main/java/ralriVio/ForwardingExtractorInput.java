/*
 * Wraps an ExoPlayer ExtractorInput and passes each call, with its arguments, return value and
 * exceptions, unchanged to the input given at construction. A subclass can override just the calls
 * it wants to change and inherit plain forwarding for the rest. The read, skip and peek positions
 * all live in the wrapped input, so reading through this wrapper and reading through the delegate
 * directly move the same positions.
 */
package ralriVio;

import com.google.android.exoplayer2.extractor.ExtractorInput;

import java.io.IOException;

/** Forwards every call to the wrapped input. */
public class ForwardingExtractorInput implements ExtractorInput {

  /**
   * Set once; it holds all position, peek and length state, and this class keeps none of its own.
   */
  private final ExtractorInput delegate;

  /**
   * @param forwardTarget The target to forward methods to.
   */
  public ForwardingExtractorInput(ExtractorInput forwardTarget) {
    this.delegate = forwardTarget;
  }

  @Override
  public int read(byte[] target, int offset, int length) throws IOException {
    return delegate.read(target, offset, length);
  }

  @Override
  public boolean readFully(byte[] target, int offset, int length, boolean allowEnd)
      throws IOException {
    return delegate.readFully(target, offset, length, allowEnd);
  }

  @Override
  public void readFully(byte[] target, int offset, int length) throws IOException {
    delegate.readFully(target, offset, length);
  }

  @Override
  public boolean skipFully(int length, boolean allowEnd) throws IOException {
    return delegate.skipFully(length, allowEnd);
  }

  @Override
  public void skipFully(int length) throws IOException {
    delegate.skipFully(length);
  }

  @Override
  public int skip(int length) throws IOException {
    return delegate.skip(length);
  }

  @Override
  public boolean peekFully(byte[] target, int offset, int length, boolean allowEnd)
      throws IOException {
    return delegate.peekFully(target, offset, length, allowEnd);
  }

  @Override
  public void peekFully(byte[] target, int offset, int length) throws IOException {
    delegate.peekFully(target, offset, length);
  }

  @Override
  public int peek(byte[] target, int offset, int length) throws IOException {
    return delegate.peek(target, offset, length);
  }

  @Override
  public void resetPeekPosition() {
    // The peek position belongs to the delegate, so resetting it here also resets it for any other
    // holder of the same delegate.
    delegate.resetPeekPosition();
  }

  @Override
  public void advancePeekPosition(int length) throws IOException {
    delegate.advancePeekPosition(length);
  }

  @Override
  public long getPeekPosition() {
    return delegate.getPeekPosition();
  }

  @Override
  public long getPosition() {
    return delegate.getPosition();
  }

  @Override
  public long getLength() {
    return delegate.getLength();
  }

  @Override
  public boolean advancePeekPosition(int length, boolean allowEndOfInput) throws IOException {
    return delegate.advancePeekPosition(length, allowEndOfInput);
  }

  @Override
  public <E extends Throwable> void setRetryPosition(long position, E e) throws E {
    // The generic throws clause passes the caller's exception type E through, so a checked
    // exception surfaces exactly as the delegate throws it.
    delegate.setRetryPosition(position, e);
  }
}
