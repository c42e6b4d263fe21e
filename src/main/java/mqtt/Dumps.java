package mqtt;

import android.util.Log;

/**
 * Text forms of errors and payloads for the MQTT log.
 */
class Dumps {
    static class Traces {
        static String stackTraceOf(Throwable t) {
            return Log.getStackTraceString(t);
        }
    }

    static class Hex {
        static String toHex(byte[] bytes) {
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02X", b & 0xFF));
            }
            return sb.toString();
        }
    }
}
