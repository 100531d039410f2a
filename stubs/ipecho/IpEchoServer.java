/*
 * Stand-in for the public "what is my address" service that MainActivity's device info asks
 * (http://icanhazip.com/), which can't be reached from here. It answers every request with the
 * caller's address, as that service does. The app keeps its own URL: point the JVM's HTTP proxy
 * (http.proxyHost, http.proxyPort) at this server.
 *
 * Start: java stubs/ipecho/IpEchoServer.java [port]   (8081 by default)
 */
package ipecho;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class IpEchoServer {

    /** Starts the server on 127.0.0.1 and the given port (0 picks a free one). */
    public static HttpServer start(int port) throws IOException {
        // Loopback-only, so it answers a loopback address where icanhazip gives the caller's
        // public one.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            byte[] body = (exchange.getRemoteAddress().getAddress().getHostAddress() + "\n")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8081);
        System.out.println("Answering with the caller's address on " + server.getAddress());
    }
}
