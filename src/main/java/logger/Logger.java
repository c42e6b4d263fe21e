package logger;

/**
 * The same log front as Logger2, under the name some callers use.
 */
public final class Logger extends Logger2 {

    private Logger() {
    }
}
