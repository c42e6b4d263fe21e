/*
 * Action that carries a loading kind as a plain integer code.
 */
package com.galrenex.business.automate.main

class LoadingAction(
    val loadingType: Int,
) : AutoAction()
