/*
 * Reads the display size through the application context's WindowManager. Each getter queries the
 * display again and returns a height or width in pixels.
 */
package ui.screen

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.view.WindowManager

object ScreenSizeUtil {

    @SuppressLint("WrongConstant")
    fun getScreenHeight(context: Context): Int {
        val manager = context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val point = Point()
        // getRealSize counts the whole display, including system decoration areas, so the result
        // can exceed the app window.
        manager.defaultDisplay.getRealSize(point)
        return point.y
    }

    @SuppressLint("WrongConstant")
    fun getScreenWidth(context: Context): Int {
        val manager = context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val point = Point()
        manager.defaultDisplay.getRealSize(point)
        return point.x
    }
}
