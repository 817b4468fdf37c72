// Stand-in support: the HTTP side shared by the web API, camera cloud and upgrade server stand-ins,
// served on 127.0.0.1 with the JDK's HttpServer.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

abstract class HttpStandIn {
    private HttpServer server;

    /** The response body for a request (null: 404). query is the raw query string or "". */
    abstract byte[] serve(String path, String query, String body) throws Exception;

    public HttpStandIn start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::exchange);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    public int getPort() { return server.getAddress().getPort(); }

    /** http://127.0.0.1:port */
    public String getUrl() { return "http://127.0.0.1:" + getPort(); }

    private void exchange(HttpExchange ex) throws IOException {
        byte[] out;
        try {
            String query = ex.getRequestURI().getRawQuery();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (this) {
                out = serve(ex.getRequestURI().getPath(), query == null ? "" : query, body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            out = null;
            ex.sendResponseHeaders(500, -1);
        }
        if (out == null) {
            if (ex.getResponseCode() == -1) ex.sendResponseHeaders(404, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
        ex.close();
    }

    /** Parses k=v&k=v (query string or form body), URL-decoded. */
    static Map<String, String> form(String s) {
        Map<String, String> map = new HashMap<>();
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) map.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return map;
    }
}
