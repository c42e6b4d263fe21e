/*
 * Runs by passing itself to the callback given at construction, so all of its run behavior lives
 * in that callback.
 */
package app.subtitle;

final class AutoAction extends Task {

    private final ota.ActionState.Callback<Task> callback;

    public AutoAction(ota.ActionState.Callback<Task> callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.onRun(this);
    }

}
