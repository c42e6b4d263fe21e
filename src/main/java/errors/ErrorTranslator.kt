package errors

import android.content.Context
import com.galrenex.ui.config.R

/**
 * Turns a request that could not reach the cloud into the text the user sees; init gives it the app's resources.
 */
class ErrorTranslator private constructor() {
    private var context: Context? = null

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    fun translate(): String? = context?.getString(R.string.quec_no_network)

    companion object {
        private val instance = ErrorTranslator()

        @JvmStatic
        fun getInstance(): ErrorTranslator = instance

        @JvmStatic
        fun current(): ErrorTranslator = instance
    }
}
