// Stand-in for React Native's merged-library mapping (RN 0.76+, absent from the 0.70 AAR): names map to themselves.
package com.facebook.react.soloader

import com.facebook.soloader.ExternalSoMapping

object OpenSourceMergedSoMapping : ExternalSoMapping {
    override fun mapLibName(libraryName: String): String = libraryName

    override fun invokeJniOnload(libraryName: String) {
    }
}
