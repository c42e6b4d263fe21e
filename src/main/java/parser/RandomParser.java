package parser;

import com.galrenex.basic.common.utils.ttlv.model.QuecTtlvCommandModel;
import com.galrenex.basic.common.utils.ttlv.model.TTLVData;

import java.nio.charset.StandardCharsets;

/**
 * Reads the random of the device's handshake reply (0x7033): the first byte payload, as text.
 */
public class RandomParser {

    public static String parseRandom(QuecTtlvCommandModel reply) {
        if (reply == null || reply.getPayloads() == null) {
            return null;
        }
        for (TTLVData<?> data : reply.getPayloads()) {
            if (data.getData() instanceof byte[]) {
                return new String((byte[]) data.getData(), StandardCharsets.UTF_8);
            }
        }
        return null;
    }
}
