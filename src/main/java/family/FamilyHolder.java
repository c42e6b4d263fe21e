package family;

import com.galrenex.business.family.api.model.FamilyModel;

import TalvoVel.FamilyManager;

/** The current family as the group screens read it: its id and the user's role in it. */
public class FamilyHolder {
    private static final FamilyHolder INSTANCE = new FamilyHolder();

    private FamilyHolder() {
    }

    public static FamilyHolder getInstance() {
        return INSTANCE;
    }

    /** The current family's id; empty while family mode is off. */
    public static String getFid() {
        return FamilyMode.getFamilyId();
    }

    /** The user's role in the current family; 0 while no family is stored. */
    public int getMemberRole() {
        FamilyModel family = FamilyManager.getInstance().getCurrentFamily();
        return family == null ? 0 : family.getMemberRole();
    }
}
