// Replacement of the open API's init server (https://api.example/sdk/sdkinit), which can't be had
// here: an HTTPS server on 127.0.0.1:443 whose key is the keystore named by the JVM's
// javax.net.ssl.trustStore (stubs/api.example.p12); stubs/hosts points api.example here.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ApiServer {

    /** Starts the init server: code 0 for the given app ids, code 1 for any other. */
    public static HttpsServer start(String... appIds) throws Exception {
        final List<String> known = Arrays.asList(appIds);
        return start(new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> form = ReportServer.parseForm(exchange);
                boolean ok = known.contains(form.get("appid")) && form.containsKey("version");
                answer(exchange, ok ? "{\"code\":0}" : "{\"code\":1,\"msg\":\"unknown appid\"}");
            }
        });
    }

    /** Starts an HTTPS server on 127.0.0.1:443 whose /sdk/sdkinit is served by the handler. */
    public static HttpsServer start(HttpHandler handler) throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/sdk/sdkinit", handler);
        server.start();
        return server;
    }

    static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
