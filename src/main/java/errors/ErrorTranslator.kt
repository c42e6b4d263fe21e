package errors

import android.content.Context
import com.galrenex.ui.config.R

/**
 * The text the user sees for a request that gets no answer from the cloud: init gives it the app's resources,
 * show sets the text (the network config sets the default error), translate reads it.
 */
class ErrorTranslator private constructor() {
    private var context: Context? = null
    private var text: String? = null

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    fun show(text: String) {
        this.text = text
    }

    fun translate(): String? = text ?: context?.getString(R.string.quec_no_network)

    companion object {
        private val instance = ErrorTranslator()

        @JvmStatic
        fun getInstance(): ErrorTranslator = instance

        @JvmStatic
        fun current(): ErrorTranslator = instance

        @JvmStatic
        fun getNetworkErrorHandler(): ErrorTranslator = instance
    }
}
