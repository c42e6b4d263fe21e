package com.galrenex.business.shopping.mall.module.viewmodel

import com.galrenex.sdk.mvvm.QuecBaseViewModel

/** The mall keeps no state of its own: its entries come from the app's configuration. */
class MallViewModel : QuecBaseViewModel()
