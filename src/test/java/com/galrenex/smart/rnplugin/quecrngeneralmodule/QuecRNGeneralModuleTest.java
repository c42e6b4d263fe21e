/*
 * Checks that a picture saved by its web address lands in the gallery. A JDK HttpServer on a port
 * the system picks serves a fixed byte array, and saveUrlPhoto is handed that address and a
 * Reply's promise. The reply's data map must report saveBool true. Robolectric's shadow content
 * resolver must then show a first insert under the external images collection that holds exactly
 * the served bytes.
 */
package com.galrenex.smart.rnplugin.quecrngeneralmodule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.MediaStore;

import com.facebook.react.bridge.ReadableMap;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;

import app.solsara.PanelHost;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The general module: a picture a panel shows by its web address is saved to the phone's gallery. */
public class QuecRNGeneralModuleTest extends PanelHost {

    @Test
    public void aPictureByItsAddressIsSavedToTheGallery() throws Exception {
        byte[] picture = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        // the web host of the picture, on this machine
        HttpServer web = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        web.createContext("/p.jpg", exchange -> {
            // A Content-Length of seven, the array's size, tells the client where the body ends.
            exchange.sendResponseHeaders(200, picture.length);
            exchange.getResponseBody().write(picture);
            exchange.close();
        });
        web.start();
        try {
            Reply saved = new Reply();
            // The server was bound to port 0, so the port the system picked is read back here.
            module(QuecRNGeneralModule.class).saveUrlPhoto("http://127.0.0.1:" + web.getAddress().getPort() + "/p.jpg", saved.promise);
            assertTrue(((ReadableMap) saved.value()).getMap("data").getBoolean("saveBool"));
        } finally {
            web.stop(0);
        }
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri image = shadowOf(resolver).getInsertStatements().get(0).getUri();
        assertTrue(image.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
        try (InputStream in = resolver.openInputStream(image)) {
            assertArrayEquals(picture, in.readAllBytes());
        }
    }
}
