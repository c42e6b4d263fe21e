package loginmethod

/** The third-party accounts the login pages offer. */
enum class ThirdPartyPlatform {
    GOOGLE, FACEBOOK, TWITTER
}
