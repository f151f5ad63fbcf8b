package adconfig;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-in for the ad-config server. Listens on 127.0.0.1 at the given port and answers every POST
 * with {"status":"1","ads":"<text of the config file>"}, the config served as plain JSON text.
 * Run: java -cp target/classes adconfig.AdConfigServer PORT [CONFIG_FILE]
 */
public class AdConfigServer {

    public static HttpServer start(int port, Path configFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            int code = 405;
            byte[] body = new byte[0];
            if ("POST".equals(exchange.getRequestMethod())) {
                String ads = new String(Files.readAllBytes(configFile), StandardCharsets.UTF_8);
                String quoted = ads.replace("\\", "\\\\").replace("\"", "\\\"")
                        .replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t");
                body = ("{\"status\":\"1\",\"ads\":\"" + quoted + "\"}").getBytes(StandardCharsets.UTF_8);
                code = 200;
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            }
            exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        Path config = Path.of(args.length > 1 ? args[1] : "stubs/adconfig.json");
        HttpServer server = start(Integer.parseInt(args[0]), config);
        System.out.println("ad-config stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }
}
