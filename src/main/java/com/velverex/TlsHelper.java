/*
 * Turns on TLS 1.2 for one https connection.
 */
package com.velverex;

import java.net.HttpURLConnection;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class TlsHelper {
    /** Has an https connection speak TLS 1.2, which older devices do not turn on by themselves. */
    public static void configure(HttpURLConnection connection) {
        try {
            SSLContext context = SSLContext.getInstance("TLSv1.2");
            context.init(null, null, null);
            ((HttpsURLConnection) connection).setSSLSocketFactory(context.getSocketFactory());
        } catch (Exception e) {
            // Any failure, including a plain http connection failing the cast, is only reported;
            // the connection keeps its default socket factory.
            ErrorReporter.report(e);
        }
    }
}
