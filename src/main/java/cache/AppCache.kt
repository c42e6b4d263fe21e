/*
 * Holds an Application reference, a prefix string, a string-to-list map and an item list; setDebug
 * ignores its argument and returns this.
 */
package cache

import android.app.Application

class AppCache(private val application: Application) {
    private var prefix: String = ""
    private var cache: LinkedHashMap<String, List<Any>> = LinkedHashMap()
    private var items: MutableList<Any> = mutableListOf()
    
    // 空实现
    fun clear() {
    }
    
    // 返回当前实例
    fun setDebug(debug: Boolean): AppCache {
        return this
    }
    
}
