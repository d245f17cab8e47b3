package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The analytics log server. GET /logserver/key hands an app it knows (appkeyx = SHA-256 hex of app
 * id + app key, as listed in the app's report_name.json) an AES key for its device; POST
 * /logserver/submit takes a gzipped, AES-encrypted batch of events split by 0x1F and keeps them.
 * Submit codes: 1 kept; 101 no key issued, 103 key expired, 202 not decryptable with the key (the
 * client fetches a new key on all three); 102 rate limited; 201 rejected (not a batch of events).
 */
public final class LogServer extends StubServer.Handler {
    private static final String SEPARATOR = "\u001F";
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> appKeys = new HashMap<>();
    private final Map<String, long[]> windows = new HashMap<>();
    private final Map<String, String> keys = new HashMap<>();
    private final Map<String, Long> keyIssued = new HashMap<>();
    private final List<JsonObject> events = Collections.synchronizedList(new ArrayList<>());
    private final long keyLifetimeMs;
    private int rateLimitPerWindow;
    private long rateWindowMs;

    LogServer(JsonObject seed, String base) throws Exception {
        JsonArray apps = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get(base, seed.get("apps").getAsString())), StandardCharsets.UTF_8)).getAsJsonArray();
        for (JsonElement app : apps) {
            JsonObject entry = app.getAsJsonObject();
            appKeys.put(entry.get("appId").getAsString(), entry.get("appKey").getAsString());
        }
        rateLimitPerWindow = seed.get("rateLimitPerWindow").getAsInt();
        rateWindowMs = seed.get("rateWindowMs").getAsLong();
        keyLifetimeMs = seed.get("keyLifetimeMs").getAsLong();
    }

    /** Every event kept so far, in the order received. */
    public List<JsonObject> events() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    /** At most perWindow submits a device in each window of windowMs; windows start anew. */
    public synchronized void setRateLimit(int perWindow, long windowMs) {
        rateLimitPerWindow = perWindow;
        rateWindowMs = windowMs;
        windows.clear();
    }

    @Override
    void serve(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = StubServer.query(exchange);
        JsonObject answer;
        if (path.equals("/logserver/key")) {
            answer = issueKey(query.get("appkeyx"), query.get("pkg"), query.get("uid"));
        } else if (path.equals("/logserver/submit")) {
            answer = submit(query.get("pkg"), query.get("uid"), StubServer.body(exchange));
        } else {
            answer = code(404);
        }
        StubServer.send(exchange, HttpURLConnection.HTTP_OK, answer);
    }

    private synchronized JsonObject issueKey(String appKeyX, String pkg, String uid) throws Exception {
        String appKey = appKeys.get(pkg);
        if (appKey == null || uid == null || uid.isEmpty() || !sha256Hex(pkg + appKey).equals(appKeyX)) {
            return code(401);
        }
        StringBuilder key = new StringBuilder();
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        for (int i = 0; i < 16; i++) {
            key.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        keys.put(uid + " " + pkg, key.toString());
        keyIssued.put(uid + " " + pkg, System.currentTimeMillis());
        JsonObject data = new JsonObject();
        data.addProperty("key", key.toString());
        JsonObject answer = withRateLimit(code(1), window(uid));
        answer.add("data", data);
        return answer;
    }

    private synchronized JsonObject submit(String pkg, String uid, String body) {
        String key = keys.get(uid + " " + pkg);
        if (key == null) return code(101);
        if (System.currentTimeMillis() - keyIssued.get(uid + " " + pkg) > keyLifetimeMs) return code(103);
        String text;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            text = new String(cipher.doFinal(Base64.getDecoder().decode(body.trim())), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return code(202);
        }
        long[] window = window(uid);
        if (window[1] <= 0) return withRateLimit(code(102), window);
        List<JsonObject> batch = new ArrayList<>();
        for (String line : text.split(SEPARATOR)) {
            if (line.trim().isEmpty()) continue;
            try {
                batch.add(JsonParser.parseString(line).getAsJsonObject());
            } catch (RuntimeException e) {
                return code(201);
            }
        }
        if (batch.isEmpty()) return code(201);
        window[1]--;
        events.addAll(batch);
        return withRateLimit(code(1), window);
    }

    /** The device's current window: {end time ms, submits left}. */
    private long[] window(String uid) {
        long now = System.currentTimeMillis();
        long[] window = windows.get(uid);
        if (window == null || now >= window[0]) {
            window = new long[]{now + rateWindowMs, rateLimitPerWindow};
            windows.put(uid, window);
        }
        return window;
    }

    private static JsonObject withRateLimit(JsonObject answer, long[] window) {
        answer.addProperty("ubd-ratelimit-remain", window[1]);
        answer.addProperty("ubd-ratelimit-reset", Math.max(1, window[0] - System.currentTimeMillis()));
        return answer;
    }

    private static JsonObject code(int code) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        return answer;
    }

    private static String sha256Hex(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
