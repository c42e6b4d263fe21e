/*
 * An immutable name, city and address for one place near a geocoded point. All three are fixed by
 * the constructor and only read afterwards.
 */
package app.search.model;

/**
 * A place near a reverse-geocoded point.
 */
public class PoiItem {
    private final String name;
    private final String city;
    private final String address;

    public PoiItem(String name, String city, String address) {
        this.name = name;
        this.city = city;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }
}
