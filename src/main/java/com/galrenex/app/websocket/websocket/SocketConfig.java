/*
 * Holds one mutable static int setting, starting at 1.
 */
package com.galrenex.app.websocket.websocket;

public class SocketConfig {
    public static int initialValue = 1;
}
