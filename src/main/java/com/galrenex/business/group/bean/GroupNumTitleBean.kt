package com.galrenex.business.group.bean

/**
 * The title row above a section of the group editor: how many devices it holds and which section it is.
 */
class GroupNumTitleBean(val num: String, val isCanAdd: Boolean)
