/*
 * Rewrites a server URL to the host named by the libtalk.server system property, keeping its path;
 * without the property the URL is returned untouched.
 */
package com.velleria.libtalk.api2;

import java.net.URI;

/**
 * The one place that reads the server setting. The system property "libtalk.server"
 * (e.g. "http://127.0.0.1:8080") moves every server address onto that host and keeps its path;
 * websocket addresses go to the port after it. Without the setting the addresses stay as written.
 */
public final class ServerAddress {

    private ServerAddress() {
    }

    public static String of(String url) {
        // Read on every call, so setting the property later redirects all later calls.
        String server = System.getProperty("libtalk.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        // Skips the scheme's "://" and takes everything from the next slash. With no "://",
        // indexOf gives -1 and the search starts at index 2.
        int pathStart = url.indexOf('/', url.indexOf("://") + 3);
        // A URL with no path gets "/".
        String path = pathStart < 0 ? "/" : url.substring(pathStart);
        // A "wss" address also matches and comes out as plain "ws". A server value without a port
        // gives getPort() -1, so the port becomes 0; port 8080 gives 8081.
        if (url.startsWith("ws")) {
            URI uri = URI.create(server);
            return "ws://" + uri.getHost() + ":" + (uri.getPort() + 1) + path;
        }
        // The path is appended as is, so a server value ending in "/" yields a doubled slash.
        return server + path;
    }
}
