/*
 * Forwards member operations to the family service: removing, inviting, renaming, listing and
 * changing a member's role. Unlike the family and room managers, it has no singleton accessor and
 * keeps no state, and every callback reaches the service unchanged.
 */
package home.config;

import app.smarthome.family.QuecFamilyService;

import com.galrenex.app.smart_home_sdk.bean.QuecFamilyMemberItemModel;
import com.galrenex.app.smart_home_sdk.bean.QuecInviteFamilyMemberParamModel;
import com.galrenex.basic.common.entity.QuecCallback;
import com.galrenex.basic.common.entity.QuecPageResponse;

import kotlin.Unit;

public class FamilyMemberManager {
    public void removeMember(String fmid, String userId, QuecCallback<Unit> callback) {
        QuecFamilyService.INSTANCE.deleteFamilyMember(fmid, userId, callback);
    }

    public void inviteMember(QuecInviteFamilyMemberParamModel inviteModel, QuecCallback<Unit> callback) {
        QuecFamilyService.INSTANCE.inviteFamilyMember(inviteModel, callback);
    }

    public void setMemberName(String fmid, String uid, String memberName, QuecCallback<Unit> callback) {
        QuecFamilyService.INSTANCE.setFamilyMemberName(fmid, uid, memberName, callback);
    }

    public void getMemberPage(String fmid, int pageNumber, int pageSize, QuecCallback<QuecPageResponse<QuecFamilyMemberItemModel>> callback) {
        // Paging values are sent as given, and the page arrives in the SDK's own member item type
        // with no mapping to app models.
        QuecFamilyService.INSTANCE.getFamilyMemberList(fmid, pageNumber, pageSize, callback);
    }

    public void updateMemberInfo(String fmid, String userId, String role, QuecCallback<Unit> callback) {
        QuecFamilyService.INSTANCE.setFamilyMemberRole(fmid, userId, role, callback);
    }
}
