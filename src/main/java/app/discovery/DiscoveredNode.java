/*
 * Holds one found Matter node: the two-argument form sets discriminator and address, while the
 * three-argument form sets fullDiscriminator, address and port instead.
 */
package app.discovery;

public class DiscoveredNode {
    public long discriminator;
    public String address;
    public int port;
    public long fullDiscriminator;
    public DiscoveredNode(long discriminator, String address) {
        this.discriminator = discriminator;
        this.address = address;
    }
    public DiscoveredNode(long fullDiscriminator, String address, int port) {
        this.address = address;
        this.port = port;
        this.fullDiscriminator = fullDiscriminator;
    }
}
