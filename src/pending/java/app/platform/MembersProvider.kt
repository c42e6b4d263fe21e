/*
 * Supplies a class's functions by name, its properties, nested classifiers and constructors;
 * EmptyMembersProvider returns empty lists for all four.
 */
package app.platform

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.GeaVPZKmwp_2
import kotlin.reflect.jvm.internal.impl.descriptors.sLQPambM8r
import kotlin.reflect.jvm.internal.impl.types.KGc1YZPuxX_2
import las0fMRWwQ.UgVD2tTFrh

interface MembersProvider {
    /**
     * Only function lookup takes a name; the other three return every member of their kind for the
     * class.
     */
    fun getFunctions(name: UgVD2tTFrh, classDescriptor: ClassDescriptor): Collection<GeaVPZKmwp_2>
    fun getProperties(classDescriptor: ClassDescriptor): Collection<KGc1YZPuxX_2>
    fun getNestedClassifiers(classDescriptor: ClassDescriptor): Collection<sLQPambM8r>
    fun getConstructors(classDescriptor: ClassDescriptor): Collection<UgVD2tTFrh>

    /**
     * Callers get empty collections rather than null, so iterating the results needs no null
     * check.
     */
    object EmptyMembersProvider : MembersProvider {
        override fun getFunctions(name: UgVD2tTFrh, classDescriptor: ClassDescriptor): Collection<GeaVPZKmwp_2> = emptyList()
        override fun getProperties(classDescriptor: ClassDescriptor): Collection<KGc1YZPuxX_2> = emptyList()
        override fun getNestedClassifiers(classDescriptor: ClassDescriptor): Collection<sLQPambM8r> = emptyList()
        override fun getConstructors(classDescriptor: ClassDescriptor): Collection<UgVD2tTFrh> = emptyList()
    }
}
