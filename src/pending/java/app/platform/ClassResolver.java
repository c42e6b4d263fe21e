/*
 * Declares lookups of wmlAEmEXnq_2 descriptors: a collection for an OtaStateListener, one for a
 * ClassId, and an accessibility check for an OtaStateListener and Name.
 */
package app.platform;

import java.util.Collection;

import names.ClassId;
import names.Name;
import names.OtaStateListener;

public interface ClassResolver {
    Collection<kotlin.reflect.jvm.internal.impl.descriptors.wmlAEmEXnq_2> findDescriptors(OtaStateListener otaStateListener);

    kotlin.reflect.jvm.internal.impl.descriptors.wmlAEmEXnq_2 resolveDescriptor(ClassId classId);

    boolean isAccessible(OtaStateListener otaStateListener, Name name);
}
