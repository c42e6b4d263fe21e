package idgen;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Ids of requests and messages sent to devices: increasing from 1, unique within the process.
 */
public class IdGenerator {
    private static final AtomicLong ID = new AtomicLong();

    public static long nextId() {
        return ID.incrementAndGet();
    }
}
