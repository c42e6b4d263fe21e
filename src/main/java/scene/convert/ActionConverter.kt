/*
 * Holds one StructConverter and hands each action model to it, returning whatever that converter
 * returns.
 */
package scene.convert

import com.galrenex.sdk.scene.bean.QuecSceneActionModel

class ActionConverter {
    private val converter = StructConverter()

    fun convert(actionModel: QuecSceneActionModel): QuecSceneActionModel {
        return converter.convertActionModel(actionModel)
    }
}
