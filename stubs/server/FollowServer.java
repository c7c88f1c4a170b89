/*
 * Stand-in for the follow server, which cannot be had here. On 127.0.0.1 it serves the users of a
 * data file, one JSON object a line, as {"list":[...]} pages of 12 at /follow/list?page=N, and the
 * files of the avatars folder beside it at /avatars/NAME.
 * Run: java stubs/server/FollowServer.java [port] [data file]
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

public class FollowServer {

    public static HttpServer start(int port, String dataFile) throws IOException {
        List<String> users = Files.readAllLines(Paths.get(dataFile));
        users.removeIf(String::isBlank);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/follow/list", exchange -> {
            String page = exchange.getRequestURI().getQuery().replaceFirst("^(.*&)?page=(\\d+).*", "$2");
            int from = Math.min((Integer.parseInt(page) - 1) * 12, users.size());
            String list = String.join(",", users.subList(from, Math.min(from + 12, users.size())));
            send(exchange, ("{\"list\":[" + list + "]}").getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/avatars/", exchange -> {
            Path name = Paths.get(exchange.getRequestURI().getPath()).getFileName();
            send(exchange, Files.readAllBytes(Paths.get(dataFile).resolveSibling("avatars").resolve(name)));
        });
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port, args.length > 1 ? args[1] : "stubs/server/follow-users.jsonl");
        System.out.println("Follow server on http://127.0.0.1:" + port + "/follow/list?page=1");
    }
}
