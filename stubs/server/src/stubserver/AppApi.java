package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's own APIs (news, community, users), on every host the app names: routes by method and
 * path, with the signed-in user known by the X-SESSION-ID header.
 */
public final class AppApi extends StubServer.Handler {
    interface Route {
        Answer serve(Matcher path, Call call) throws Exception;
    }

    /** One request: its query, body and signed-in user (null when signed out). */
    static final class Call {
        final Map<String, String> query;
        final String body;
        final JsonObject user;

        Call(Map<String, String> query, String body, JsonObject user) {
            this.query = query;
            this.body = body;
            this.user = user;
        }

        JsonObject json() {
            return JsonParser.parseString(body).getAsJsonObject();
        }

        /** A form body's fields. */
        Map<String, String> form() {
            return StubServer.pairs(body);
        }
    }

    static final class Answer {
        final int status;
        final JsonElement body;
        final byte[] png;
        final Map<String, String> headers = new HashMap<>();

        Answer(int status, JsonElement body) {
            this(status, body, null);
        }

        Answer(int status, JsonElement body, byte[] png) {
            this.status = status;
            this.body = body;
            this.png = png;
        }
    }

    private final List<Object[]> routes = new ArrayList<>();
    private final DjhApi djh;
    private final List<JsonObject> users = new ArrayList<>();
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final List<String> asked = new ArrayList<>();
    private String failing = "";

    AppApi(JsonObject seed, JsonObject djhSeed, JsonObject newsSeed) {
        for (JsonElement user : seed.getAsJsonArray("users")) {
            users.add(user.getAsJsonObject());
        }
        djh = new DjhApi(this, djhSeed);
        new NewsApi(this, newsSeed);
        route("GET", "/img/([\\w.-]+)", (path, call) -> new Answer(HttpURLConnection.HTTP_OK, null, Placeholder.png(path.group(1))));
        JsonArray tenants = seed.getAsJsonArray("tenants");
        route("GET", "/api/tenant/list", (path, call) -> {
            JsonObject data = new JsonObject();
            data.add("data", tenants);
            return ok(rt(data));
        });
        route("GET", "/api/app_version/getLatest", (path, call) -> {
            JsonObject version = new JsonObject();
            version.addProperty("tenant_id", call.query.get("tenantId"));
            version.addProperty("version", "1.0.0");
            return ok(rt(version));
        });
        route("GET", "/voice/(\\d+)s\\.wav", (path, call) -> {
            Answer clip = new Answer(HttpURLConnection.HTTP_OK, null, Placeholder.wav(Integer.parseInt(path.group(1))));
            clip.headers.put("Content-Type", "audio/wav");
            return clip;
        });
        route("POST", "/api/fusion/fusion/login", (path, call) -> signIn(call));
        route("GET", "/api/fusion/users", (path, call) -> call.user != null ? ok(profile(call.user)) : signedOut());
        route("GET", "/api/fusion/users/(\\d+)", (path, call) -> {
            int id = Integer.parseInt(path.group(1));
            JsonObject user = user(id);
            JsonObject author = djh.profile(id);
            return user != null ? ok(profile(user)) : author != null ? ok(author) : error(HttpURLConnection.HTTP_NOT_FOUND, "用户不存在");
        });
    }

    public DjhApi djh() {
        return djh;
    }

    /** The requests received so far, as method and path ("GET /api/fusion/users"). */
    public synchronized List<String> asked() {
        return new ArrayList<>(asked);
    }

    /** While set, the requests whose method and path match this answer 503, as a part that is down. */
    public synchronized void setFailing(String requestRegex) {
        failing = requestRegex;
    }

    void route(String method, String pathRegex, Route route) {
        routes.add(new Object[]{method, Pattern.compile(pathRegex), route});
    }

    @Override
    synchronized void serve(HttpExchange exchange) throws Exception {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        asked.add(method + " " + path);
        String session = exchange.getRequestHeaders().getFirst("X-SESSION-ID");
        Call call = new Call(StubServer.query(exchange), StubServer.body(exchange), session != null ? sessions.get(session) : null);
        for (Object[] route : routes) {
            Matcher matcher = ((Pattern) route[1]).matcher(path);
            if (route[0].equals(method) && matcher.matches()) {
                Answer answer = (method + " " + path).matches(failing) ? error(HttpURLConnection.HTTP_UNAVAILABLE, "服务暂不可用") : ((Route) route[2]).serve(matcher, call);
                answer.headers.forEach(exchange.getResponseHeaders()::set);
                if (answer.png != null) {
                    StubServer.sendPng(exchange, answer.png);
                } else {
                    StubServer.send(exchange, answer.status, answer.body);
                }
                return;
            }
        }
        StubServer.send(exchange, HttpURLConnection.HTTP_NOT_FOUND, message("no such API: " + method + " " + path));
    }

    private Answer signIn(Call call) {
        String phone = call.json().get("phone_number").getAsString();
        for (JsonObject user : users) {
            if (user.get("phone_number").getAsString().equals(phone)) {
                String session = UUID.randomUUID().toString();
                sessions.put(session, user);
                JsonObject account = new JsonObject();
                account.add("id", user.get("id"));
                account.add("phone_number", user.get("phone_number"));
                account.add("nick_name", user.get("nick_name"));
                JsonObject token = new JsonObject();
                token.addProperty("session_id", session);
                token.add("account", account);
                return ok(token);
            }
        }
        return error(HttpURLConnection.HTTP_UNAUTHORIZED, "账号不存在");
    }

    JsonObject user(int id) {
        for (JsonObject user : users) {
            if (user.get("id").getAsInt() == id) return user;
        }
        return null;
    }

    static JsonObject profile(JsonObject user) {
        JsonObject profile = user.deepCopy();
        profile.remove("phone_number");
        return profile;
    }

    static Answer ok(JsonElement body) {
        return new Answer(HttpURLConnection.HTTP_OK, body);
    }

    /** The answer the app's API engine reads: code 0 and the data. */
    static JsonObject rt(JsonObject data) {
        JsonObject rt = new JsonObject();
        rt.addProperty("code", 0);
        rt.add("data", data);
        return rt;
    }

    static Answer signedOut() {
        return error(HttpURLConnection.HTTP_UNAUTHORIZED, "请先登录");
    }

    /** A refused request, with the message the app shows (ErrorBeanV3). */
    static Answer error(int status, String message) {
        return new Answer(status, message(message));
    }

    static JsonObject message(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("message", message);
        return body;
    }
}
