/*
 * Runs family member requests through FamilyMemberManager and exposes each outcome as a LiveData
 * flag that screens observe. Every method turns the loading state on, starts the repository call,
 * and turns loading off in the callback before it posts a result or shows an error.
 */
package com.galrenex.business.family.member.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.galrenex.app.smart_home_sdk.bean.QuecInviteFamilyMemberParamModel;
import com.galrenex.sdk.mvvm.QuecBaseViewModel;

import home.config.FamilyMemberManager;

public class MemberViewModel extends QuecBaseViewModel {
    private final FamilyMemberManager repository = new FamilyMemberManager();

    /**
     * Unlike the other three results, inviteResult also receives false on failure, in addition to
     * the showError call.
     */
    public MutableLiveData<Boolean> inviteResult = new MutableLiveData<>();
    public MutableLiveData<Boolean> removeResult = new MutableLiveData<>();
    public MutableLiveData<Boolean> updateNameResult = new MutableLiveData<>();
    public MutableLiveData<Boolean> addMemberResult = new MutableLiveData<>();


    public void inviteMember(QuecInviteFamilyMemberParamModel model) {
        setLoading(true);
        repository.inviteMember(model, result -> {
            setLoading(false);

            if (result.isSuccess()) {
                inviteResult.postValue(true);
            } else {
                inviteResult.postValue(false);
                showError(result.getCode(), result.getMsg());
            }
        });
    }

    public void addFamilyMember(String familyId, String adminId, String familyMemberId) {
        setLoading(true);
        repository.updateMemberInfo(familyId, adminId, familyMemberId, result -> {
            setLoading(false);
            // Success here means result code 200 rather than isSuccess; on failure the error is
            // shown with the code and an empty message, and nothing is posted.
            if (result.getCode() == 200) {
                addMemberResult.postValue(true);
            } else {
                showError(result.getCode(), "");
            }
        });
    }

    public void removeMember(String familyId, String userName) {
        setLoading(true);
        repository.removeMember(familyId, userName, result -> {
            setLoading(false);
            if (result.getCode() == 200) {
                removeResult.postValue(true);
            } else {
                showError(result.getCode(), "");
            }
        });
    }

    public void updateName(String familyId, String userId, String newName) {
        setLoading(true);
        repository.setMemberName(familyId, userId, newName, result -> {
            setLoading(false);
            if (result.getCode() == 200) {
                // postValue hands the value to the main thread, so observers such as
                // MemberUpdateNameActivity receive it whatever thread the repository callback runs
                // on.
                updateNameResult.postValue(true);
            } else {
                showError(result.getCode(), result.getMsg());
            }
        });
    }
}
