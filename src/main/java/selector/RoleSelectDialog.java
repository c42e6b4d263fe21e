/*
 * Shows a single-choice dialog of the roles in ROLES by their localized names and reports the
 * tapped role. selectedRole, 3 by default, checks the matching entry and is updated on each pick,
 * so a later show opens with the last choice checked.
 */
package selector;

import android.app.AlertDialog;
import android.content.Context;

import com.galrenex.business.family.R;

import roles.RoleUtils;

/**
 * Picks the role given to a member: manager or ordinary member (a family has one owner).
 */
public class RoleSelectDialog {
    /**
     * The dialog's item index maps back through this array, so index 0 is role 2.
     */
    private static final int[] ROLES = {2, 3};
    private final Context context;
    private int selectedRole = 3;
    private OnSelectListener listener;

    public interface OnSelectListener {
        void onSelect(int role);
    }

    public RoleSelectDialog(Context context) {
        this.context = context;
    }

    public void setSelectedRole(int role) {
        this.selectedRole = role;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        String[] names = new String[ROLES.length];
        // Stays -1, checking nothing, when selectedRole is not in ROLES, for example 1.
        int checked = -1;
        for (int i = 0; i < ROLES.length; i++) {
            names[i] = RoleUtils.getRoleName(context, ROLES[i]);
            if (ROLES[i] == selectedRole) {
                checked = i;
            }
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.quec_family_role_select_title)
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    // The first tap both closes the dialog and commits the choice; there is no
                    // confirm button.
                    dialog.dismiss();
                    selectedRole = ROLES[which];
                    // Without a listener the pick is only kept in selectedRole.
                    if (listener != null) {
                        listener.onSelect(selectedRole);
                    }
                })
                .show();
    }
}
