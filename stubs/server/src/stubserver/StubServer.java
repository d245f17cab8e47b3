package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for every server the app calls (its news, community and user APIs and the analytics log
 * server): one HTTPS server on this machine, 127.0.0.1 port 443 (system property stubserver.port),
 * with its state in memory, seeded from stubs/server/seed.json. The hosts the app names reach it
 * through the JVM hosts file stubs/server/hosts; its certificate (made by tools/stub-server-cert.sh)
 * is trusted through javax.net.ssl.trustStore.
 */
public final class StubServer {
    private static final String PASSWORD = "changeit";
    private static StubServer instance;

    private final HttpsServer server;
    private final HttpsServer collector;
    private final LogServer logServer;
    private final AppApi appApi;

    /** Starts the server once for this JVM; later calls return the running one. */
    public static synchronized StubServer start() throws Exception {
        if (instance == null) {
            instance = new StubServer();
        }
        return instance;
    }

    private StubServer() throws Exception {
        String base = System.getProperty("stubserver.base", ".");
        JsonObject seed = readJson(base + "/stubs/server/seed.json");
        logServer = new LogServer(seed.getAsJsonObject("logserver"), base);
        appApi = new AppApi(seed.getAsJsonObject("app"), seed.getAsJsonObject("djh"), seed.getAsJsonObject("news"));

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stubserver.keystore", base + "/target/stub-server/server.p12"))) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        int port = Integer.getInteger("stubserver.port", 443);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/logserver/", logServer);
        server.createContext("/", appApi);
        server.start();
        // the data collector's port (https://collect.example:9002)
        collector = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.getInteger("stubserver.collectorPort", 9002)), 0);
        collector.setHttpsConfigurator(new HttpsConfigurator(ssl));
        collector.setExecutor(server.getExecutor());
        collector.createContext("/", appApi);
        collector.start();
    }

    public LogServer logServer() {
        return logServer;
    }

    public AppApi appApi() {
        return appApi;
    }

    static JsonObject readJson(String path) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, JsonObject.class);
        }
    }

    static Map<String, String> query(HttpExchange exchange) {
        String raw = exchange.getRequestURI().getRawQuery();
        return raw == null ? new HashMap<>() : pairs(raw);
    }

    /** The decoded name=value pairs of a query or form text ("a=1&b=2"). */
    static Map<String, String> pairs(String raw) {
        Map<String, String> params = new HashMap<>();
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    /** The request body as text, gunzipped when the client says it is gzip. */
    static String body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    static void send(HttpExchange exchange, int status, JsonElement json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Sends the bytes as a picture, unless the answer's headers name another type. */
    static void sendPng(HttpExchange exchange, byte[] png) throws IOException {
        if (!exchange.getResponseHeaders().containsKey("Content-Type")) exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, png.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(png);
        }
    }

    /** A handler whose failures answer 500 instead of leaving the client to time out. */
    abstract static class Handler implements HttpHandler {
        @Override
        public final void handle(HttpExchange exchange) throws IOException {
            try {
                serve(exchange);
            } catch (Exception e) {
                JsonObject error = new JsonObject();
                error.addProperty("code", 500);
                error.addProperty("msg", String.valueOf(e));
                send(exchange, HttpURLConnection.HTTP_INTERNAL_ERROR, error);
            } finally {
                exchange.close();
            }
        }

        abstract void serve(HttpExchange exchange) throws Exception;
    }
}
