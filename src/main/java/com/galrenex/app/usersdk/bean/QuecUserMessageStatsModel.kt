package com.galrenex.app.usersdk.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/** The counts of the user's messages. */
class QuecUserMessageStatsModel : QuecBaseModel
