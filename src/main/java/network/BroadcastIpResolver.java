package network;

/**
 * The broadcast address of a /24 network: the last part of the address set to 255.
 */
public class BroadcastIpResolver {

    public static String getBroadcastIp(String localIp) {
        return localIp.substring(0, localIp.lastIndexOf('.') + 1) + "255";
    }
}
