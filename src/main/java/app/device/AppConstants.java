package app.device;

public class AppConstants {

    /**
     * Matter access privileges a user's CATs are granted, strongest first; levels are the Access
     * Control cluster's privilege values (Administer 5, Manage 4, Operate 3).
     */
    public static class PrivilegeTable {
        public static final String[] names = {"administer", "manage", "operate"};
        public static final int[] levels = {5, 4, 3};
    }
}
