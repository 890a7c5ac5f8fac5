/*
 * Stand-in for the online name service that the app posts favorites to (MagicStrings.url_save),
 * which can't be had here. It is not the real service: a small program that keeps the posted
 * names in memory while it runs.
 *
 * Start it with one command, no build (Java 11 or newer):
 *     java stubs/NameService.java [port]          (port 8080 by default)
 * and point the app at it with the system property
 *     -Dgfnames.url_save=http://localhost:8080/rpg/gfn/name_services.php
 *
 * POST {"name": "..."} on that path stores the name; GET on it lists the stored names, one a line.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NameService {

    static final String PATH = "/rpg/gfn/name_services.php";
    private static final Pattern NAME = Pattern.compile("\"name\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");
    private static final List<String> names = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext(PATH, NameService::handle);
        server.start();
        System.out.println("Name service stand-in on http://localhost:" + port + PATH);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        if (method.equals("POST")) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Matcher matcher = NAME.matcher(body);
            if (!matcher.find()) {
                reply(exchange, 400, "{\"error\": \"no name\"}\n");
                return;
            }
            String name = unescape(matcher.group(1));
            synchronized (names) {
                names.add(name);
            }
            System.out.println("Stored: " + name);
            reply(exchange, 200, "{\"saved\": true}\n");
        } else if (method.equals("GET")) {
            synchronized (names) {
                reply(exchange, 200, names.isEmpty() ? "" : String.join("\n", names) + "\n");
            }
        } else {
            reply(exchange, 405, "");
        }
    }

    /** Undoes a JSON string's escapes. */
    private static String unescape(String text) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c != '\\') {
                out.append(c);
                continue;
            }
            char e = text.charAt(++i);
            switch (e) {
                case 'n': out.append('\n'); break;
                case 't': out.append('\t'); break;
                case 'r': out.append('\r'); break;
                case 'b': out.append('\b'); break;
                case 'f': out.append('\f'); break;
                case 'u': out.append((char) Integer.parseInt(text.substring(i + 1, i + 5), 16)); i += 4; break;
                default: out.append(e);
            }
        }
        return out.toString();
    }

    private static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
