/*
 * Sends a telemetry payload to a fixed URL as a gzip-compressed, AES-CBC encrypted POST body and
 * turns the encrypted reply into an UploadResponse. The hex-encoded key and IV given at
 * construction serve both directions, so the reply must be encrypted with the same key and IV.
 * upload runs gzip, then encryptAes, writes the body, then reads the reply fully, decrypts it and
 * parses it as JSON. Any failure along the way makes upload return null instead of throwing.
 */
package com.velverex;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class UploadClient implements Uploader {
    static final Logger LOG = LoggerFactory.getLogger(UploadClient.class);

    final Context context;
    final AnnieSdk.Config config;
    final String url;
    final String key;
    final String iv;

    public UploadClient(Context context, AnnieSdk.Config config, String url, String key, String iv) {
        this.context = context;
        this.config = config;
        this.url = url;
        this.key = key;
        this.iv = iv;
    }

    /**
     * Key and IV are hex strings; AES takes a 16, 24 or 32 byte key (32, 48 or 64 hex characters)
     * and CBC a 16 byte IV. Any cipher error is rethrown as a RuntimeException that carries only
     * the message, and upload catches it.
     */
    private static byte[] encryptAes(byte[] data, String key, String iv) {
        byte[] encrypted;
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(HexCodec.decode(key), "AES");
            IvParameterSpec algorithmParameters = new IvParameterSpec(HexCodec.decode(iv));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, algorithmParameters);
            encrypted = cipher.doFinal(data);
        }
        catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
        return encrypted;
    }

    private static byte[] gzip(byte[] data) throws IOException {
        // data.length / 8 is only the starting capacity and the buffer grows as needed; inputs
        // shorter than 8 bytes start at zero.
        ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length / 8);
        GZIPOutputStream gos = new GZIPOutputStream(bos);
        gos.write(data);
        gos.flush();
        // Closing finishes the gzip stream and writes its trailer, so toByteArray must come after
        // close.
        gos.close();
        return bos.toByteArray();
    }

    /**
     * Reports the error and returns null on failure; upload then fails when it builds a String
     * from null, and its catch turns that into a null result.
     */
    private static byte[] decryptAes(byte[] data, String key, String iv) {
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(HexCodec.decode(key), "AES");
            IvParameterSpec algorithmParameters = new IvParameterSpec(HexCodec.decode(iv));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, algorithmParameters);
            return cipher.doFinal(data);
        } catch (Exception e) {
            ErrorReporter.report(e);
            return null;
        }
    }

    // Compresses and encrypts the payload, posts it and decrypts the server's reply
    @Override
    public UploadResponse upload(byte[] data) {
        // With no network the method returns null before compressing or connecting.
        if (!AdParser.isNetworkAvailable(context)) {
            return null;
        }
        try {
            AnnieSdk.Config record = config;
            // Compression comes before encryption because encrypted bytes barely compress.
            byte[] gzipped = UploadClient.gzip(data);
            byte[] encrypted = UploadClient.encryptAes(gzipped, key, iv);
            Map<String, String> requestHeaders = new HashMap<>();
            List<String> keys = new ArrayList<>(requestHeaders.size());
            keys.addAll(requestHeaders.keySet());
            Collections.sort(keys);
            HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
            if (connection instanceof HttpsURLConnection) {
                TlsHelper.configure(connection);
            }
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            for (String requestHeader : requestHeaders.keySet()) {
                connection.setRequestProperty(requestHeader, requestHeaders.get(requestHeader));
            }
            connection.setRequestProperty("User-Agent", "Android");
            // Connecting and reading may each take up to 30 seconds before a timeout exception,
            // which ends in a null result.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            OutputStream outputStream = connection.getOutputStream();
            outputStream.write(encrypted);
            outputStream.flush();
            int statusCode = connection.getResponseCode();
            // Any status of 400 or above returns null without reading the body.
            if (statusCode >= 400) {
                return null;
            }
            byte[] responseData = Closer.readFully(connection.getInputStream());
            // The reply is decrypted with the same key and IV used for the request.
            byte[] decrypted = UploadClient.decryptAes(responseData, key, iv);
            String jsonString = new String(decrypted,  "utf-8");
            JSONObject json = new JSONObject(jsonString);
            UploadResponse response = new UploadResponse();
            response.readFrom(json);
            return response;
        }
        catch (Exception ex) {
            return null;
        }
    }
}
