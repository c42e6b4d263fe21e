package priority;

/**
 * How a request item treats its stream: DEFAULT connects and writes; FAST_FAIL gives up at once
 * when no ready stream exists, so the next item can be tried.
 */
public enum Priority {
    PRIORITY_DEFAULT,
    PRIORITY_FAST_FAIL
}
