package endpoint;

/**
 * The cloud region a device reports as its endpoint type (attribute 5 of the vendor cluster), by
 * the names of the network sections of the app's configuration.
 */
public class EndpointTypes {
    private static final String[] NAMES = {"china", "europe", "northAmerica"};

    /**
     * Types count from 1; an unknown type gives the second region.
     */
    public static String toName(int type) {
        return type >= 1 && type <= NAMES.length ? NAMES[type - 1] : NAMES[1];
    }
}
