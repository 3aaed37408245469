package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/*
 * Stand-in for the app's video server (RemoteConfig's video URL): a JDK HTTP server on 127.0.0.1,
 * on a free port, serving the video list it was given (a JSON array of videos):
 *   GET /videos?page=P&count=N          the P-th page (from 0) of N videos, [] past the end
 *   GET /videos/related?id=ID&count=N   the N videos that follow ID in the list, wrapping round
 * Unknown ids answer 404. setFailing(true) makes every request answer 500.
 * Point the app at it with -Dvelverex.video.url=<getUrl()>.
 * Run alone: java backend.VideoServer '<json array>'.
 */
public class VideoServer {

    private final HttpServer server;
    private final JSONArray videos;
    private volatile boolean failing;

    public VideoServer(String videoList) throws IOException {
        try {
            videos = new JSONArray(videoList);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/videos", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
                String path = exchange.getRequestURI().getPath();
                int count = Integer.parseInt(query.containsKey("count") ? query.get("count") : "10");
                JSONArray result = null;
                if (failing) {
                    result = null;
                } else if (path.equals("/videos")) {
                    int page = Integer.parseInt(query.containsKey("page") ? query.get("page") : "0");
                    result = slice(page * count, count, false);
                } else if (path.equals("/videos/related")) {
                    int index = indexOf(query.get("id"));
                    result = index < 0 ? null : slice(index + 1, Math.min(count, videos.length() - 1), true);
                }
                if (result == null) {
                    exchange.sendResponseHeaders(failing ? 500 : 404, -1);
                } else {
                    byte[] body = result.toString().getBytes("UTF-8");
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

    private JSONArray slice(int start, int count, boolean wrap) {
        JSONArray result = new JSONArray();
        for (int i = 0; i < count; i++) {
            int index = wrap ? (start + i) % videos.length() : start + i;
            if (index >= videos.length()) {
                break;
            }
            result.put(videos.opt(index));
        }
        return result;
    }

    private int indexOf(String id) {
        for (int i = 0; i < videos.length(); i++) {
            JSONObject video = videos.optJSONObject(i);
            if (video != null && video.optString("id").equals(id)) {
                return i;
            }
        }
        return -1;
    }

    private static Map<String, String> parseQuery(String query) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        if (query == null) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    public void setFailing(boolean failing) {
        this.failing = failing;
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        VideoServer server = new VideoServer(args[0]);
        System.out.println(server.getUrl());
    }
}
