/*
 * A Runnable that, when run, sets the picker dialog's searchEnabled flag to true.
 */
package app.automate;

class SearchEnabler implements Runnable {
    final LocationPickerDialog mapState;

    SearchEnabler(LocationPickerDialog locationPickerDialog) {
        this.mapState = locationPickerDialog;
    }

    @Override
    public void run() {
        this.mapState.searchEnabled = true;
    }
}
