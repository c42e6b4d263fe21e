package app.emsg;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.emsg.EventMessage;
import com.google.android.exoplayer2.util.SsGpJbS4jx_2;

import app.metadata.InputBuffer;
import app.metadata.SimpleMetadataDecoder;

import java.nio.ByteBuffer;
import java.util.Arrays;

public final class EmsgDecoder extends SimpleMetadataDecoder {
  @Override
  protected Metadata decode(InputBuffer inputBuffer, ByteBuffer buffer) {
    // Needs an array-backed buffer. Bytes are taken from array index 0 up to limit, regardless of
    // position.
    byte[] data = buffer.array();
    int size = buffer.limit();
    SsGpJbS4jx_2 emsgData = new SsGpJbS4jx_2(data, size);
    return new Metadata(decodeEventMessage(emsgData));
  }

  public EventMessage decodeEventMessage(SsGpJbS4jx_2 emsgData) {
    // Fields are consumed strictly in sequence, so these reads must keep their order: two strings,
    // two numbers, then the message data.
    String schemeIdUri = com.google.android.exoplayer2.util.jQHDAdZvTR_2.wmlAEmEXnq(emsgData.dLr2UWibNC());
    String value = com.google.android.exoplayer2.util.jQHDAdZvTR_2.wmlAEmEXnq(emsgData.dLr2UWibNC());
    long timescale = emsgData.SG2McPAKw2();
    long presentationTime = emsgData.SG2McPAKw2();
    // The message data is copied, so the returned event does not share the input array.
    byte[] messageData =
        Arrays.copyOfRange(emsgData.sLQPambM8r(), emsgData.wmlAEmEXnq(), emsgData.UgVD2tTFrh());
    return new EventMessage(schemeIdUri, value, timescale, presentationTime, messageData);
  }
}
