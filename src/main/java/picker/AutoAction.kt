package picker

import android.app.DatePickerDialog
import android.content.Context
import java.util.Calendar

/**
 * Picks the day a share expires: the listener gets the end of the picked day (epoch millis).
 */
class AutoAction(private val context: Context) {
    private var listener: ((Long?) -> Unit)? = null

    fun setTimeSelectedListener(listener: (Long?) -> Unit) {
        this.listener = listener
    }

    fun show() {
        val now = Calendar.getInstance()
        val dialog = DatePickerDialog(context, { _, year, month, day ->
            val picked = Calendar.getInstance()
            picked.set(year, month, day, 23, 59, 59)
            listener?.invoke(picked.timeInMillis)
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH))
        dialog.datePicker.minDate = now.timeInMillis
        dialog.show()
    }
}
