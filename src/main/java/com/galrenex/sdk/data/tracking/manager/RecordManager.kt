/*
 * Keeps an in-memory list of control counts for each pk and dk pair, and saves the whole list to
 * the store after each change. A control either bumps the latest-started record for that pair that
 * is still within the report threshold, or adds a new one, evicting first when the list is full.
 * Records older than the threshold are picked for reporting and removed once sent, and one lock
 * guards every step.
 */
package com.galrenex.sdk.data.tracking.manager

import com.galrenex.sdk.data.tracking.TrackingConfig
import com.galrenex.sdk.data.tracking.model.QuecDeviceData
import logger.Logger2
import app.tracking.persist.DeviceDataStore

/**
 * 设备控制记录列表的管理与持久化缓存
 *
 * 内存中维护唯一设备控制记录列表，并在每次变更后同步到持久化存储。
 * 封装"唯一性查找 + 增量更新 + 满容淘汰"逻辑，以及恢复加载与按需上报筛选。
 */
internal class RecordManager(
    private val config: TrackingConfig,
    private val persist: DeviceDataStore,
) {

    private val records: MutableList<QuecDeviceData> = mutableListOf()
    /**
     * Guards records and every persist call, so each save sees a consistent list.
     */
    private val lock = Any()

    /** 设备控制动作入口，按 pk+dk 维度 upsert */
    fun onDeviceControl(pk: String, dk: String, now: Long = System.currentTimeMillis()) {
        synchronized(lock) {
            // A record matches while now minus firstRecordTime is at most the threshold. With the
            // default 3,600,000 ms, a record started at 0 still absorbs a control at 3,600,000,
            // but a control at 3,600,001 starts a new record.
            val existing = records.filter { it.pk == pk && it.dk == dk && (now - it.firstRecordTime) <= config.controlReportThresholdMs }.maxByOrNull { it.firstRecordTime }
            if (existing != null) {
                existing.lastRecordTime = now
                existing.controlCount++
                Logger2.info("QuecDataTrackingSdk", "RecordManager onDeviceControl() 累加控制次数, pk=$pk, dk=$dk, count=${existing.controlCount}")
            } else {
                // Eviction removes the record with the earliest firstRecordTime, whether
                // reportable or not, so the list stays within maxCacheSize.
                if (records.size >= config.maxCacheSize) {
                    val oldest = records.minByOrNull { it.firstRecordTime }
                    oldest?.let {
                        records.remove(it)
                        Logger2.info("QuecDataTrackingSdk", "RecordManager onDeviceControl() 缓存已满, 移除最早的一条")
                    }
                }
                records.add(
                    QuecDeviceData(
                        pk = pk,
                        dk = dk,
                        firstRecordTime = now,
                        lastRecordTime = now,
                        controlCount = 1,
                    )
                )
                Logger2.info("QuecDataTrackingSdk", "RecordManager onDeviceControl() 新增设备控制记录, pk=$pk, dk=$dk")
            }
            // Saved on both paths, so the store reflects every increment.
            persist.save(records)
        }
    }

    /** 从持久化恢复数据到内存；若持久化数据超过 maxCacheSize 则截断并回写 */
    fun restoreFromPersist() {
        synchronized(lock) {
            records.clear()
            val loadedRecords = persist.load()
            
            val toAdd = if (loadedRecords.size > config.maxCacheSize) {
                Logger2.warn("QuecDataTrackingSdk", "RecordManager restoreFromPersist() 检测到脏数据过多(${loadedRecords.size}条), 强制裁剪至最新的 ${config.maxCacheSize} 条")
                // Trimming keeps the records with the latest lastRecordTime, unlike runtime
                // eviction, which orders by firstRecordTime.
                loadedRecords.sortedByDescending { it.lastRecordTime }.take(config.maxCacheSize)
            } else {
                loadedRecords
            }

            records.addAll(toAdd)
            
            // 如果裁剪了脏数据，立即回写持久化
            if (loadedRecords.size > config.maxCacheSize) {
                persist.save(records)
            }

            Logger2.info("QuecDataTrackingSdk", "RecordManager restoreFromPersist() 成功恢复 ${records.size} 条数据")
        }
    }

    /** 将内存中的全量数据写入持久化 */
    fun flushPersist() {
        synchronized(lock) {
            Logger2.info("QuecDataTrackingSdk", "RecordManager flushPersist() 同步${records.size}条数据到持久化")
            persist.save(records)
        }
    }

    /** 移除已上报的数据并刷新持久化缓存 */
    fun removeReported(items: List<QuecDeviceData>) {
        // Empty input returns without locking or saving.
        if (items.isEmpty()) return
        synchronized(lock) {
            records.removeAll(items.toSet())
            persist.save(records)
            Logger2.info("QuecDataTrackingSdk", "RecordManager removeReported() 移除${items.size}条已上报数据, 剩余${records.size}条")
        }
    }

    /** 筛选可上报数据，返回首次记录时间超过上报阈值的记录（最多 maxCacheSize 条） */
    fun pickReportableItems(now: Long = System.currentTimeMillis()): List<QuecDeviceData> {
        return synchronized(lock) {
            // Eligibility is strict: a record exactly at the threshold is not picked, though
            // onDeviceControl still merges into it. Results keep list order.
            val items = records.asSequence()
                .filter { (now - it.firstRecordTime) > config.controlReportThresholdMs }
                .take(config.maxCacheSize)
                .toList()
            Logger2.info("QuecDataTrackingSdk", "RecordManager pickReportableItems() 找到${items.size}条可上报数据, 当前总共${records.size}条")
            items
        }
    }
}
