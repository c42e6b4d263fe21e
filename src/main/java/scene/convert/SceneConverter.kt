/*
 * Converts every action of every metadata entry in a scene, then returns the same scene object.
 */
package scene.convert

import com.galrenex.sdk.scene.bean.QuecSceneModel

object SceneConverter {
    val actionConverter = ActionConverter()

    @JvmStatic
    fun convertScene(sceneInfoModel: QuecSceneModel): QuecSceneModel {
        sceneInfoModel.sceneInfo.metaDataList.forEach {
            it.actionList.forEach { action ->
                actionConverter.convert(action)
            }
        }
        return sceneInfoModel
    }
}
