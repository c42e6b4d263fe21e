package com.galrenex.app.usersdk.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/** One message of the user's message list. */
class QuecUserMessageListModel : QuecBaseModel
