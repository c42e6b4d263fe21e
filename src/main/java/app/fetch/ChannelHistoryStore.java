/*
 * Builds a typed FetchCallback from a key, target class, encoding and byte conversion.
 */
package app.fetch;

public interface ChannelHistoryStore {
    <T> FetchCallback<T> buildFetcher(
            String key,
            Class<T> clazz,
            Encoding encoding,
            AutoAction<T, byte[]> autoAction);
}
