/*
 * A single visibility object built with "package" and false; its comparison gives 0 for itself, 1
 * when GLgRZ27Xsu_2.jQHDAdZvTR.sb9LTGzz5l accepts the other value, and -1 otherwise.
 */
package obvoVio

import kotlin.reflect.jvm.internal.impl.descriptors.GLgRZ27Xsu_2
import kotlin.reflect.jvm.internal.impl.descriptors.Ou6fQVfsRt_2

object PackageVisibility : Ou6fQVfsRt_2("package", false) {

    override fun jQHDAdZvTR(visibility: Ou6fQVfsRt_2): Int? =
        when {
            this === visibility -> 0

            GLgRZ27Xsu_2.jQHDAdZvTR.sb9LTGzz5l(visibility) -> 1

            else -> -1
        }

    override fun sLQPambM8r(): Ou6fQVfsRt_2 =
        GLgRZ27Xsu_2.sh7smcVTsh_2.bSlsLU1KBV

    override fun sb9LTGzz5l(): String = "public/*package*/"
}
