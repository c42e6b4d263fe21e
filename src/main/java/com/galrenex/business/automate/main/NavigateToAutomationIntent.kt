/*
 * An automation-page action that pairs a possibly null automation item with a navigateBlock
 * callback.
 */
package com.galrenex.business.automate.main

import automation.model.AutoListItemModel

class NavigateToAutomationIntent(val automation: AutoListItemModel?, val navigateBlock: () -> Unit) :
    AutoAction()
