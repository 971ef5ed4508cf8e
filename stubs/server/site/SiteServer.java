package site;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the church's site: serves the files under stubs/site/ at the app's baseUrl
 * (http://localhost:8080), the file of each request's path, and prints each request it gets.
 */
public class SiteServer {

    /** Every request received, path and query, in order. */
    public static final List<String> requests = new CopyOnWriteArrayList<>();

    /** Bodies served in place of the file of a path. */
    public static final Map<String, String> overrides = new ConcurrentHashMap<>();

    private static HttpServer server;

    public static synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 8080), 0);
        server.createContext("/", SiteServer::serve);
        server.start();
    }

    public static synchronized void stop() {
        server.stop(0);
        requests.clear();
        overrides.clear();
    }

    private static void serve(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        requests.add(uri.toString());
        System.out.println("site: " + exchange.getRequestMethod() + " " + uri);

        String path = uri.getPath();
        Path file = Paths.get("stubs/site", path);
        byte[] body = overrides.containsKey(path) ? overrides.get(path).getBytes(StandardCharsets.UTF_8)
                : Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }
}
