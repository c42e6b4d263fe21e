/*
 * Serialises an EventMessage as the scheme id and the value as zero-terminated strings, then
 * duration and id as 4-byte big-endian integers, then the raw message data. A single buffer is
 * reset and reused on each call, so one instance must not encode on two threads at once.
 */
package app.emsg;

import com.google.android.exoplayer2.metadata.emsg.EventMessage;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class EmsgEncoder {

  private final ByteArrayOutputStream byteBuffer;
  private final DataOutputStream dataStream;

  public EmsgEncoder() {
    byteBuffer = new ByteArrayOutputStream(512);
    dataStream = new DataOutputStream(byteBuffer);
  }

  private static void writeUnsignedInt(DataOutputStream stream, long value) throws IOException {
    // Writes the low 32 bits, most significant byte first. For example, 0x100000001 is written as
    // 00 00 00 01.
    stream.writeByte(((int) (value >>> 24)) & 0xFF);
    stream.writeByte(((int) (value >>> 16)) & 0xFF);
    stream.writeByte(((int) (value >>> 8)) & 0xFF);
    stream.writeByte(((int) value) & 0xFF);
  }

  private static void writeNullTerminatedString(DataOutputStream stream, String value)
      throws IOException {
    // writeBytes keeps only the low byte of each char, so only ASCII text comes back unchanged.
    stream.writeBytes(value);
    stream.writeByte(0);
  }

  public byte[] encode(EventMessage eventMessage) {
    byteBuffer.reset();
    try {
      writeNullTerminatedString(dataStream, eventMessage.schemeIdUri);
      // A null value is written as an empty string, which is a single zero byte.
      String value = eventMessage.value != null ? eventMessage.value : "";
      writeNullTerminatedString(dataStream, value);
      writeUnsignedInt(dataStream, eventMessage.durationMs);
      writeUnsignedInt(dataStream, eventMessage.id);
      dataStream.write(eventMessage.messageData);
      dataStream.flush();
      // toByteArray returns a new array, so the reset in a later call leaves earlier results
      // unchanged.
      return byteBuffer.toByteArray();
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }
}
