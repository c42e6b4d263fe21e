/*
 * Decodes a metadata buffer into one ExoPlayer EventMessage. It reads two zero-terminated strings,
 * then two unsigned 32-bit integers, then takes the remaining bytes as message data. This is the
 * same layout EmsgEncoder writes.
 */
package app.emsg;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.emsg.EventMessage;
import com.google.android.exoplayer2.metadata.MetadataInputBuffer;
import com.google.android.exoplayer2.metadata.SimpleMetadataDecoder;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.nio.ByteBuffer;
import java.util.Arrays;

public final class EmsgDecoder extends SimpleMetadataDecoder {
  @Override
  protected Metadata decode(MetadataInputBuffer inputBuffer, ByteBuffer buffer) {
    // Reads the buffer's backing array from index 0 up to its limit, so the buffer must be
    // array-backed and its data must start at array index 0.
    byte[] data = buffer.array();
    int size = buffer.limit();
    ParsableByteArray emsgData = new ParsableByteArray(data, size);
    return new Metadata(decodeEventMessage(emsgData));
  }

  public EventMessage decodeEventMessage(ParsableByteArray emsgData) {
    // checkNotNull throws if either string field cannot be read.
    String schemeIdUri = Assertions.checkNotNull(emsgData.readNullTerminatedString());
    String value = Assertions.checkNotNull(emsgData.readNullTerminatedString());
    long timescale = emsgData.readUnsignedInt();
    long presentationTime = emsgData.readUnsignedInt();
    // Everything after the second integer, up to the limit, is copied as the payload, which may be
    // empty.
    byte[] messageData =
        Arrays.copyOfRange(emsgData.getData(), emsgData.getPosition(), emsgData.limit());
    return new EventMessage(schemeIdUri, value, timescale, presentationTime, messageData);
  }
}
