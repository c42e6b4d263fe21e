package dokit

/**
 * Values the debug tools show and switch (the app id sent with every request).
 */
object DokitHelper {
    var appId: String = ""
}
