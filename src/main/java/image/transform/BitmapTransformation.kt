package image.transform

import android.graphics.Bitmap
import app.viewsize.Size2

/**
 * 基于 [Bitmap] 的变换
 *
 */
abstract class BitmapTransformation {
    /**
     * 变换
     *
     * @param input 输入
     * @param size 目标尺寸
     * @return 输出
     */
    abstract suspend fun transform(input: Bitmap, size: Size2): Bitmap

    /**
     * 缓存 key
     */
    abstract fun getCacheKey(): String

    /**
     * Equality and hash depend only on getCacheKey, so two transformations with the same key count
     * as equal, for example as map keys or in sets.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BitmapTransformation) return false
        return getCacheKey() == other.getCacheKey()
    }

    override fun hashCode() = getCacheKey().hashCode()

    override fun toString() = "Transformation(cacheKey=${getCacheKey()})"
}
