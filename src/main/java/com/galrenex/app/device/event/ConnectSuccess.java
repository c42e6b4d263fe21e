/*
 * An empty class with no fields or methods, so only its type carries meaning.
 */
package com.galrenex.app.device.event;

public class ConnectSuccess {
}
