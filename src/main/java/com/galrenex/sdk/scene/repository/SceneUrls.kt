package com.galrenex.sdk.scene.repository

import session.ServerUrls

/**
 * 场景接口地址配置类。
 */
object SceneUrls {

    /** 场景详情查询接口地址 */
    @JvmStatic
    fun sceneDetailUrl() = ServerUrls.getBaseUrl() + "/enduserapi/selectSceneDetail"

    /** 场景日志列表查询接口地址 */
    @JvmStatic
    fun sceneLogListUrl() = ServerUrls.getBaseUrl() + "/enduserapi/selectSceneLogList"

    /** 场景编辑接口地址 */
    @JvmStatic
    fun sceneEditUrl() = ServerUrls.getBaseUrl() + "/enduserapi/sceneEdit"

    /** 场景列表查询接口地址 */
    @JvmStatic
    fun sceneListUrl() = ServerUrls.getBaseUrl() + "/enduserapi/selectSceneList"

    /** 场景日志删除接口地址 */
    @JvmStatic
    fun deleteSceneLogUrl() = ServerUrls.getBaseUrl() + "/enduserapi/deleteSceneLog"

    /** 场景测试接口地址 */
    @JvmStatic
    fun sceneTestUrl() = ServerUrls.getBaseUrl() + "/enduserapi/sceneTest"

    /** 场景日志详情查询接口地址 */
    @JvmStatic
    fun sceneLogDetailUrl() = ServerUrls.getBaseUrl() + "/enduserapi/selectSceneLogDetail"

    /** 批量添加常用场景接口地址 */
    @JvmStatic
    fun batchAddCommonSceneUrl() = ServerUrls.getBaseUrl() + "/enduserapi/batchAddCommonScene"

    /** 查询用户的常用场景接口地址 */
    @JvmStatic
    fun commonSceneListUrl() = ServerUrls.getBaseUrl() + "/enduserapi/selectCommonSceneList"

    /** 场景创建接口地址 */
    @JvmStatic
    fun sceneCreateUrl() = ServerUrls.getBaseUrl() + "/enduserapi/sceneCreate"

    /** 批量删除用户的常用场景接口地址 */
    @JvmStatic
    fun batchDeleteCommonSceneUrl() = ServerUrls.getBaseUrl() + "/enduserapi/batchDeleteCommonScene"

    /** 场景执行接口地址 */
    @JvmStatic
    fun sceneExecuteUrl() = ServerUrls.getBaseUrl() + "/enduserapi/sceneExecute"

    /** 场景删除接口地址 */
    @JvmStatic
    fun sceneDeleteUrl() = ServerUrls.getBaseUrl() + "/enduserapi/sceneDelete"

}
