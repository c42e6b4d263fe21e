package parser;

import com.galrenex.basic.common.utils.ttlv.model.QuecTtlvCommandModel;
import com.galrenex.basic.common.utils.ttlv.model.TTLVData;

/**
 * Reads the code of the device's login reply (0x7035): the first number payload, 0 for success.
 * A reply without one is a failure (-1).
 */
public class LoginResultParser {

    public static long parseLoginCode(QuecTtlvCommandModel reply) {
        if (reply == null || reply.getPayloads() == null) {
            return -1;
        }
        for (TTLVData<?> data : reply.getPayloads()) {
            if (data.getData() instanceof Number) {
                return ((Number) data.getData()).longValue();
            }
        }
        return -1;
    }
}
