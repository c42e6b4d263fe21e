package familycontext

import family.FamilyHolder

/** The current family's id for the group requests. */
object FamilyContext {
    @JvmStatic
    fun currentFid(): String = FamilyHolder.getFid()
}
