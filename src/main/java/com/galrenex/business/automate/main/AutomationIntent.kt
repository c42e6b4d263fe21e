package com.galrenex.business.automate.main

import automation.model.AutoListItemModel

/**
 * 携带一个自动化条目的 Intent
 */
class AutomationIntent(val automation: AutoListItemModel) : AutoAction()
