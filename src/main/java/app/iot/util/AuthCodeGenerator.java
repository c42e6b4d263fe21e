package app.iot.util;

import com.galrenex.basic.common.utils.EncryptUtils;

/**
 * The device login password: SHA-256 of "licenseHex;random" as hex, which the device computes the
 * same way from its own license and the random it sent.
 */
public class AuthCodeGenerator {

    public static String generate(String content) {
        return EncryptUtils.sha256HexString(content);
    }
}
