/*
 * Completion callback; NOOP ignores the call.
 */
package app.net.listener;

public interface Listener {
    Listener NOOP = new Listener() {
        @Override
        public void onDone() {

        }
    };

    void onDone();
}
