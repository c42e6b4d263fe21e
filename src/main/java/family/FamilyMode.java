package family;

import KeyValueStore.PreferenceHelper;

/** Evaluates current family mode state. */
public class FamilyMode {

  public static boolean isEnabled() {
    return PreferenceHelper.getInstance().get("familyModeEnabled", Boolean.FALSE).booleanValue();
  }

  /**
   * Any other status code leaves the stored flag unchanged.
   */
  public static void applyStatusCode(int statusCode) {
    // These status codes switch family mode off and on
    if (statusCode == 5973) {
      PreferenceHelper.getInstance().put("familyModeEnabled", Boolean.FALSE);
    } else if (statusCode == 100007) {
      PreferenceHelper.getInstance().put("familyModeEnabled", Boolean.TRUE);
    }
  }

  /**
   * Returns an empty string while disabled, even if a familyId is stored. Also returns an empty
   * string when none is stored.
   */
  public static String getFamilyId() {
    if (isEnabled()) {
      return PreferenceHelper.getInstance().get("familyId", "");
    }
    return "";
  }
}
