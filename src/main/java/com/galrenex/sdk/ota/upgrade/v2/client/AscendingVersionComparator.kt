/*
 * Orders ComVer entries by their sort value, smallest first.
 */
package com.galrenex.sdk.ota.upgrade.v2.client

import com.galrenex.sdk.ota.upgrade.entry.QuecOtaInfo

class AscendingVersionComparator : Comparator<QuecOtaInfo.ComVer> {
    /**
     * Equal sort values compare as 0, so stable sorts keep their order.
     */
    override fun compare(version1: QuecOtaInfo.ComVer, version2: QuecOtaInfo.ComVer): Int {
        // 升序排列，所以比较版本1和版本2的顺序
        return compareValues(version1.sort, version2.sort)
    }
}
