// Replacement of the statistics server (http://reporter.example:18888/statistics/activation),
// which can't be had here: an HTTP server on 127.0.0.1:18888 that parses each form POST, keeps
// the reports in order and answers with JSON; stubs/hosts points reporter.example here.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReportServer {

    private final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private HttpServer server;

    public ReportServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18888), 0);
        server.createContext("/statistics/activation", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> form = parseForm(exchange);
                System.out.println("Report <= " + form);
                reports.add(form);
                ApiServer.answer(exchange, "{\"code\":0}");
            }
        });
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The reports received so far, oldest first; each is the form's fields in their order. */
    public List<Map<String, String>> getReports() {
        synchronized (reports) {
            return new ArrayList<Map<String, String>>(reports);
        }
    }

    static Map<String, String> parseForm(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new LinkedHashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
