package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/*
 * Stand-in for the app's telemetry upload backend (the URL AnnieSdk posts batches to): a JDK HTTP
 * server on 127.0.0.1, on a free port. POST /v1/upload takes a body the way UploadClient sends it
 * (gzip, then AES/CBC/PKCS5 with the shared hex key and IV), keeps the decrypted batch, and answers
 * 200 with AES/CBC(key, iv, the reply JSON) - {"code":0}, plus "attribution" when one was set.
 * A body it cannot decrypt gets 400; setFailing(true) makes every upload get 500. Point the app
 * at it with -Dvelverex.upload.url=<getUrl()>. Run alone: java backend.UploadServer <keyHex> <ivHex>.
 */
public class UploadServer {

    private final HttpServer server;
    private final byte[] key;
    private final byte[] iv;
    private final List<byte[]> received = Collections.synchronizedList(new ArrayList<byte[]>());
    private volatile boolean failing;
    private volatile String attribution;

    public UploadServer(String keyHex, String ivHex) throws IOException {
        key = fromHex(keyHex);
        iv = fromHex(ivHex);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v1/upload", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = readAll(exchange.getRequestBody());
                byte[] batch = null;
                try {
                    batch = readAll(new GZIPInputStream(new ByteArrayInputStream(crypt(Cipher.DECRYPT_MODE, body))));
                } catch (Exception e) {
                    // not sent with the shared scheme
                }
                if (!"POST".equals(exchange.getRequestMethod()) || batch == null || failing) {
                    exchange.sendResponseHeaders(batch == null ? 400 : 500, -1);
                } else {
                    received.add(batch);
                    String reply = "{\"code\":0" + (attribution != null ? ",\"attribution\":" + attribution : "") + "}";
                    byte[] answer;
                    try {
                        answer = crypt(Cipher.ENCRYPT_MODE, reply.getBytes("utf-8"));
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                    exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                    exchange.sendResponseHeaders(200, answer.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(answer);
                    out.close();
                }
                exchange.close();
            }
        });
        server.start();
    }

    private byte[] crypt(int mode, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int size;
        while ((size = in.read(buffer)) > 0) {
            out.write(buffer, 0, size);
        }
        return out.toByteArray();
    }

    private static byte[] fromHex(String hex) {
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return data;
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/v1/upload";
    }

    /** the decrypted batches kept so far, oldest first */
    public List<byte[]> getReceived() {
        return new ArrayList<byte[]>(received);
    }

    public void setFailing(boolean failing) {
        this.failing = failing;
    }

    /** a JSON object sent back as the attribution of every later reply */
    public void setAttribution(String attributionJson) {
        this.attribution = attributionJson;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        UploadServer server = new UploadServer(args[0], args[1]);
        System.out.println(server.getUrl());
    }
}
