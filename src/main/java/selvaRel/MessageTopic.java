/*
 * Groups the message attribute topic segment with nested message-kind names: report, output, info,
 * error, warn and read response.
 */
package selvaRel;

public class MessageTopic {
    public static String attribute = "MATTR";

    public static class MessageKind {
        public static String report = "REPORT";

        public static String output = "OUTPUT";

        public static String info = "INFO";

        public static String error = "ERROR";

        public static String warn = "WARN";

        public static String readResponse = "READRESP";
    }
}
