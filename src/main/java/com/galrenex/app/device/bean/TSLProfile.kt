/*
 * Declares an empty QuecBaseModel type with no fields or members.
 */
package com.galrenex.app.device.bean

import com.galrenex.basic.common.entity.QuecBaseModel

class TSLProfile : QuecBaseModel {
}
