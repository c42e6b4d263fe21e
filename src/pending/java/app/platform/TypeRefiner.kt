/*
 * Lets a type computed for a class id be replaced; IdentityTypeRefiner returns it unchanged.
 */
package app.platform

import kotlin.reflect.jvm.internal.impl.types.ZTL2nVYRLl_2
import las0fMRWwQ.sb9LTGzz5l_2

interface TypeRefiner {
    fun refineType(classId: sb9LTGzz5l_2, computedType: ZTL2nVYRLl_2): ZTL2nVYRLl_2

    object IdentityTypeRefiner : TypeRefiner {
        override fun refineType(classId: sb9LTGzz5l_2, computedType: ZTL2nVYRLl_2): ZTL2nVYRLl_2 = computedType
    }
}
