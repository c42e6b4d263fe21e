package servicekeys;

/**
 * Keys under which ServiceManager holds the services that have no key of their own in the code.
 */
public enum ServiceNames {
    GroupNavigator("quec_group_service");

    private final String key;

    ServiceNames(String key) {
        this.key = key;
    }

    public String key() {
        return key;
    }

    public static String getGroupService() {
        return GroupNavigator.key();
    }
}
