/*
 * Posted with a 2000 ms delay after a suggestion is picked, it switches the activity's suggestion
 * search back on.
 */
package com.galrenex.business.family.family.ui;

class ReenableSearchTask implements Runnable {
    final FamilyMapLocationActivity activity;
    ReenableSearchTask(final FamilyMapLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.searchEnabled = true;
    }
}
