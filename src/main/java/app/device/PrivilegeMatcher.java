/*
 * Maps privilege strings against the ordered names and levels in AppConstants.PrivilegeTable.
 */
package app.device;

import app.matter.MatterCategory;

import java.util.List;

public class PrivilegeMatcher {

    /**
     * Table order wins over list order: the entry matching the lowest-indexed name is returned
     * even if it comes later in the list. Null input or no match gives null.
     */
    public static MatterCategory findMatchingEntry(List<MatterCategory> entries) {
        if (entries == null) {
            return null;
        }

        for (int i = 0; i < AppConstants.PrivilegeTable.names.length; ++i) {
            for (MatterCategory entry : entries) {
                if (AppConstants.PrivilegeTable.names[i].equals(entry.privilege)) {
                    return entry;
                }
            }
        }
        return null;
    }

    public static int getPrivilegeLevel(String privilege) {
        if (AppConstants.PrivilegeTable.names[0].equals(privilege)) {
            return AppConstants.PrivilegeTable.levels[0];
        } else if (AppConstants.PrivilegeTable.names[1].equals(privilege)) {
            return AppConstants.PrivilegeTable.levels[1];
        } else {
            // Any other value, null included, falls to the third level.
            return AppConstants.PrivilegeTable.levels[2];
        }
    }

}
