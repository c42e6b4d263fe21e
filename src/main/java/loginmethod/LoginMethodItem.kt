package loginmethod

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** One third-party login entry: its platform, label and icon. */
data class LoginMethodItem(
    val type: ThirdPartyPlatform,
    @StringRes val labelResId: Int,
    @DrawableRes val iconResId: Int,
)
