/*
 * Click handler for the role row on the member detail screen. Only when RoleUtils.hasRight accepts
 * the family and member does it open a RoleSelectDialog preselected on the member's current role.
 */
package com.galrenex.business.family.member.ui;

import AppStateCallbacks.ClickListener;

import android.view.View;

import roles.RoleUtils;

import selector.RoleSelectDialog;

class MemberRoleClickListener extends ClickListener {
     final MemberUpdateActivity activity;

    MemberRoleClickListener( MemberUpdateActivity activity){

        this.activity = activity;
    }

    @Override
    public void handleClick(View v) {
        if (RoleUtils.hasRight(activity.family,activity.member)) {
            RoleSelectDialog dialog = new RoleSelectDialog(activity);
            dialog.setSelectedRole(activity.member.getMemberRole());
            dialog.setOnSelectListener(role -> {
                activity.binding.roleText.setText(RoleUtils.getRoleName(activity, role));
                // The label and the local model change at once, before the server answers. The
                // outcome arrives later through addMemberResult in MemberUpdateActivity.
                activity.member.setMemberRole(role);
                activity.viewModel.addFamilyMember(activity.family.getFid(),activity.member.getUid(),role + "");
            });
            dialog.show();
        }
    }
}
