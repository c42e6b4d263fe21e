package com.galrenex.business.group.bean

import com.galrenex.sdk.group.bean.QuecGroupDeviceBean

/**
 * A device row of the group editor: in the group (isCanAdd false) or addable (true); isDisableRemove keeps the
 * device the group was started from in it.
 */
class GroupAddableBean(val checkBean: QuecGroupDeviceBean, var isCanAdd: Boolean) {
    var isDisableRemove: Boolean = false
}
