/*
 * Contract for cancelling something; `cancel` may throw any checked `Exception`.
 */
package app.functional;

public interface Cancellable {
    
    void cancel() throws Exception;
}
