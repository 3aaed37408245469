package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/*
 * Stand-in for the app's config backend (RemoteConfig's config URL): a JDK HTTP server on
 * 127.0.0.1, on a free port, that answers GET /v1/config with the config file it was given
 * (404 when the file is missing). Point the app at it with
 * -Dvelverex.config.url=<getUrl()>. Run alone: java backend.ConfigServer <config file>.
 */
public class ConfigServer {

    private final HttpServer server;

    public ConfigServer(final File configFile) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v1/config", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = configFile.isFile() ? Files.readAllBytes(configFile.toPath()) : null;
                if (body == null || !"GET".equals(exchange.getRequestMethod())) {
                    exchange.sendResponseHeaders(body == null ? 404 : 405, -1);
                } else {
                    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                    exchange.sendResponseHeaders(200, body.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(body);
                    out.close();
                }
                exchange.close();
            }
        });
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/v1/config";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ConfigServer server = new ConfigServer(new File(args[0]));
        System.out.println(server.getUrl());
    }
}
