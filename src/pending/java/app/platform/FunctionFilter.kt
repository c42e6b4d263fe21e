/*
 * Decides for each class and function whether a function is kept; one filter keeps every function,
 * the other rejects it when the SsGpJbS4jx check on its annotations returns true.
 */
package app.platform

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.GeaVPZKmwp_2

interface FunctionFilter {
    fun accept(classDescriptor: ClassDescriptor, functionDescriptor: GeaVPZKmwp_2): Boolean

    object AcceptAllFilter : FunctionFilter {
        override fun accept(classDescriptor: ClassDescriptor, functionDescriptor: GeaVPZKmwp_2): Boolean = true
    }

    object ExcludeAnnotatedFilter : FunctionFilter {
        /**
         * classDescriptor is ignored; the result depends only on the function's annotations.
         */
        override fun accept(classDescriptor: ClassDescriptor, functionDescriptor: GeaVPZKmwp_2): Boolean =
                !functionDescriptor.annotations.SsGpJbS4jx(PlatformDependentId.annotationName())
    }
}
