/*
 * Click handler for the role row on the add-member screen. It opens a RoleSelectDialog preselected
 * on activity.memberRole, and a selection updates the label and writes the role back into
 * memberRole for the later submit. It makes no server call and no rights check.
 */
package com.galrenex.business.family.member.ui;

import AppStateCallbacks.ClickListener;

import android.view.View;

import roles.RoleUtils;

import selector.RoleSelectDialog;

class RoleClickListener extends ClickListener {
    final MemberAddActivity activity;

    RoleClickListener(MemberAddActivity activity){

        this.activity = activity;
    }

    @Override
    public void handleClick(View v) {
        RoleSelectDialog dialog = new RoleSelectDialog(activity);
        dialog.setSelectedRole(activity.memberRole);
        dialog.setOnSelectListener(role -> {
            activity.binding.roleText.setText(RoleUtils.getRoleName(activity, role));
            activity.memberRole = role;
        });
        dialog.show();
    }
}
