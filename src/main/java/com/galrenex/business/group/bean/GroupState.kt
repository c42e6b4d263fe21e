/*
 * Closed set of three singleton states, compared by identity; GroupShareActivity posts
 * GroupStateReady.
 */
package com.galrenex.business.group.bean

sealed class GroupState {

    object GroupStateIdle : GroupState()

    object GroupStateReady : GroupState()

    object GroupStateFailed : GroupState()

}
