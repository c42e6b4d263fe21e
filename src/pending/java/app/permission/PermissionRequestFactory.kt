/*
 * Builds a PermissionBuilder from permission names, splitting them into normal and special sets by
 * membership in SpecialPermissions.getAll(). LinkedHashSet keeps the request order and drops
 * duplicates. Background location is moved to the normal set on API 29, or on API 30 when the app
 * targets below 30. Exactly one of activity or fragment is set by the chosen constructor, and both
 * are passed on.
 */
package app.permission

import android.Manifest
import android.os.Build

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import app.permission.PermissionBuilder

import permissions.SpecialPermissions

class PermissionRequestFactory {

    private var fragment: Fragment? = null

    private var activity: FragmentActivity? = null

    constructor(activity: FragmentActivity) {
        this.activity = activity
    }

    constructor(fragment: Fragment) {
        this.fragment = fragment
    }

    fun createRequest(permissions: List<String>): PermissionBuilder {
        val normalPermissions = LinkedHashSet<String>()
        val specialPermissions = LinkedHashSet<String>()
        val osVersion = Build.VERSION.SDK_INT
        // The activity is used when present; otherwise the fragment must be attached, because
        // requireContext throws when it is not.
        val targetSdkVersion = if (activity != null) {
            activity!!.applicationInfo.targetSdkVersion
        } else {
            fragment!!.requireContext().applicationInfo.targetSdkVersion
        }
        for (permission in permissions) {
            if (permission in SpecialPermissions.getAll()) {
                specialPermissions.add(permission)
            } else {
                normalPermissions.add(permission)
            }
        }
        if (Manifest.permission.ACCESS_BACKGROUND_LOCATION in specialPermissions) {
            // For example, a device on API 30 with targetSdk 29 moves it to the normal set, while
            // targetSdk 30 or API 31 keeps it special.
            if (osVersion == 29 || (osVersion == 30 && targetSdkVersion < 30)) {
                specialPermissions.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                normalPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            }
        }
        return PermissionBuilder(activity, fragment, normalPermissions, specialPermissions)
    }

    fun request(vararg permissions: String): PermissionBuilder {
        // The varargs become a list, so a repeated name collapses into the sets.
        return createRequest(permissions.toList())
    }
}
