package family

/**
 * What a screen shows its user for a moment.
 */
sealed class UiFeedback {
    /** A toast answering a request: the reply's code, the text and how long it stays (ms). */
    data class Toast2(val status: Int, val msg: String?, val duration: Long) : UiFeedback()

    /** A toast of the automation editor: the text. */
    data class AutoSceneInfo(val msg: String?) : UiFeedback()
}
