package com.galrenex.app.usersdk.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * One published version of a term: its date, version and pages; a generic html/pdf pair wins over
 * the Chinese and English ones.
 */
data class PrivacyServiceTermBean(
    var time: String? = null,
    var version: String? = null,
    var htmlFileUrl: String? = null,
    var pdfFileUrl: String? = null,
    var htmlCnFileUrl: String? = null,
    var pdfCnFileUrl: String? = null,
    var htmlEnFileUrl: String? = null,
    var pdfEnFileUrl: String? = null,
) : QuecBaseModel
