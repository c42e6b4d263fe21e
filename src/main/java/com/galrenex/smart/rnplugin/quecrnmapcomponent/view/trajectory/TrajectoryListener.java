/*
 * Callback passed through each animator's constructor to its superclass; it receives progress as a
 * double.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent.view.trajectory;

interface TrajectoryListener {

    void onProgress(double progress);

}
