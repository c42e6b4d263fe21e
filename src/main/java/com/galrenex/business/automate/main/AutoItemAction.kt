/*
 * Action carrying an automation list item that only this class assigns.
 */
package com.galrenex.business.automate.main

import automation.model.AutoListItemModel

class AutoItemAction protected constructor() : AutoAction() {
    var item: AutoListItemModel? = null
        private set
}
