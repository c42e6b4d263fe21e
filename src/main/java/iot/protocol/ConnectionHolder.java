/*
 * Holds one Stream handed out by an allocator and returns it through stream().
 */
package iot.protocol;

import app.stream.Stream;

public class ConnectionHolder {
    Stream connection;

    public ConnectionHolder(Stream connection) {
        this.connection = connection;
    }

    public void release() {
    }

    public Stream stream() {
        return connection;
    }
}
