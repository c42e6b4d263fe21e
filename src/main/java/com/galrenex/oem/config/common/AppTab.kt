/*
 * Holds a list of tabs, empty by default, plus three fixed tab-title key strings.
 */
package com.galrenex.oem.config.common

data class AppTab(
    val tabs: List<Tab> = listOf(),
) {

    companion object {
        const val TAB1 = "quec_tab1_title"
        const val TAB2 = "quec_tab2_title"
        const val TAB3 = "quec_tab3_title"
    }
}
