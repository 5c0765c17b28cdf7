/*
 * Stand-in for the weather server (GET <base>all?city=<town id>), which cannot be reached here: a
 * small HTTP server on 127.0.0.1 that answers each town id with that id's entry of a JSON data
 * file (stubs/server/weather.json), read anew for each request, and a town id that the file lacks
 * with 404.
 */
package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class WeatherServer {

    public static final Path DATA = Paths.get("stubs/server/weather.json");

    private final HttpServer server;

    /**
     * Starts serving dataFile on a free port of 127.0.0.1.
     */
    public WeatherServer(final Path dataFile) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/all", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                JsonElement weather = null;
                String query = exchange.getRequestURI().getRawQuery();
                if (query != null && query.startsWith("city=")) {
                    String town = URLDecoder.decode(query.substring(5), "UTF-8");
                    try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
                        weather = new JsonParser().parse(reader).getAsJsonObject().get(town);
                    }
                }
                byte[] body = (weather == null ? "{}" : weather.toString())
                        .getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(weather == null ? 404 : 200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    /**
     * The base URL to set as weather.url.
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }
}
