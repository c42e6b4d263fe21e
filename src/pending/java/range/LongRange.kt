/*
 * Closed range of Long values with step 1, built on LongProgression and exposing start and
 * endInclusive as its first and last. Membership is a plain bounds check, and any range whose
 * first exceeds its last counts as empty. All empty ranges compare equal and hash to -1, which
 * keeps equals and hashCode consistent. A shared empty instance is available from the companion.
 */
package range

class LongRange(start: Long, endInclusive: Long) : LongProgression(start, endInclusive, 1L), ClosedRange<Long> {
    override val start: Long
        get() = this.first
    
    override val endInclusive: Long
        get() = this.last
    
    override operator fun contains(value: Long): Boolean {
        // 调用 containsLong 方法来检查值是否在范围内
        return this.containsLong(value)
    }
    
    override fun equals(other: Any?): Boolean {
        return if (other is LongRange) {
            // 如果范围是空的，并且另一个范围也是空的，则认为它们相等
            if (this.isEmpty() && other.isEmpty()) {
                true
            } else {
                // Non-empty ranges are equal only when both bounds match, so 1..5 equals 1..5 but
                // not 1..6.
                this.first == other.first && this.last == other.last
            }
        } else {
            // 如果另一个对象不是 LongRange，返回 false
            false
        }
    }
    
    override fun hashCode(): Int {
        return when {
            this.isEmpty() -> -1  // 如果范围为空，返回 -1
            else -> {
                // 计算哈希值的逻辑
                (31 * (this.first xor (this.first ushr 32)) + (this.last xor (this.last ushr 32))).toInt()
            }
        }
    }
    
    override fun isEmpty(): Boolean {
        // 判断范围是否为空，首个元素大于末尾元素时返回 true
        return this.first > this.last
    }
    
    fun containsLong(value: Long): Boolean {
        // 检查值 value 是否在当前范围内
        return this.first <= value && value <= this.last
    }
    
    override fun toString(): String {
        // 拼接 first 和 last 之间的范围表示，例如 "1..10"
        return "${this.first}..${this.last}"
    }
    
    companion object {
        // 静态空范围常量
        private val EMPTY = LongRange(1L, 0L)
        
        // 获取空范围的静态方法
        fun getEmpty(): LongRange {
            return EMPTY
        }
    }
}
