package roles;

import android.content.Context;

import com.galrenex.app.smart_home_sdk.bean.QuecFamilyMemberItemModel;
import com.galrenex.business.family.R;
import com.galrenex.business.family.api.model.FamilyModel;

/**
 * Family roles: 1 owner, 2 manager, 3 ordinary member. A role manages only the roles below it.
 */
public final class RoleUtils {

    private RoleUtils() {
    }

    public static String getRoleName(Context context, int role) {
        if (role == 1) {
            return context.getString(R.string.quec_family_role_owner);
        }
        if (role == 2) {
            return context.getString(R.string.quec_family_role_manager);
        }
        return context.getString(R.string.quec_family_role_normal);
    }

    /** Whether the current user (their role in the family) may change or remove the member. */
    public static boolean hasRight(FamilyModel family, QuecFamilyMemberItemModel member) {
        return family != null && member != null && !isOrdinaryMember(family) && family.getMemberRole() < member.getMemberRole();
    }

    public static boolean isOrdinaryMember(FamilyModel family) {
        return family == null || family.getMemberRole() == 3;
    }
}
