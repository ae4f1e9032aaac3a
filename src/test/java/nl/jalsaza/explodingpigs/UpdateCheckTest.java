/*
 * Starts the plugin three times against different update addresses: first a closed port, then a
 * local HTTP server announcing 2.0, then the same server announcing 1.0.
 */
package nl.jalsaza.explodingpigs;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpServer;

import org.junit.jupiter.api.Test;

class UpdateCheckTest extends HostTest {
    @Test
    void updateCheckAtEnable() throws Exception {
        // The closed port comes first, so this is the plugin EPMessages keeps and its command answers.
        assertTrue(start(null, CLOSED_PORT).contains("Oops. I cannot check for updates!"));
        assertTrue(run("explodingpigs help").contains("Commands:"));

        // A one-element array lets the handler serve a body that is changed later.
        String[] served = {"2.0\n"};
        // Port 0 takes any free port.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/version", exchange -> {
            byte[] body = served[0].getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/version";
        try {
            assertTrue(start(null, url).contains("A new version is available (Version 2.0)!"));
            served[0] = "1.0\n";
            // 1.0 equals the version the plugin reports on enable, so no update is announced.
            assertFalse(start(null, url).contains("new version"));
        } finally {
            server.stop(0);
        }
    }
}
