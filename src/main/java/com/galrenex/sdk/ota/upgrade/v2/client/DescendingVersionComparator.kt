/*
 * Orders ComVer entries by their sort value, largest first.
 */
package com.galrenex.sdk.ota.upgrade.v2.client

import com.galrenex.sdk.ota.upgrade.entry.QuecOtaInfo

class DescendingVersionComparator : Comparator<QuecOtaInfo.ComVer> {
    /**
     * Swapping the arguments reverses the order, so sort 3 comes before sort 1.
     */
    override fun compare(version1: QuecOtaInfo.ComVer, version2: QuecOtaInfo.ComVer): Int {
        // 降序排列，所以比较版本2和版本1的顺序
        return compareValues(version2.sort, version1.sort)
    }
}
