package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The djh APIs: channel feeds in pages (the "dynamic" feed holds the posts of the users the
 * signed-in user follows), followed users, user search, blocked users, circles with their
 * "new" and "good" feeds and their joins, the topics ranked by reads with their posts and
 * follows, the posts users publish (their own by review state, and drafts), the unread message
 * counts, users' names and faces, collections, and the data collector's exposure reports.
 */
public final class DjhApi {
    private final Map<Integer, JsonObject> rows = new LinkedHashMap<>();
    private final Map<String, List<Integer>> channels = new HashMap<>();
    private final List<JsonObject> authors = new ArrayList<>();
    private final Map<Integer, Set<Integer>> follows = new HashMap<>();
    private final Map<Integer, Set<Integer>> blacks = new HashMap<>();
    private final Map<Integer, Set<Integer>> circleJoins = new HashMap<>();
    private final Map<Integer, JsonObject> circles = new HashMap<>();
    private final List<JsonObject> posts = new ArrayList<>();
    private final List<JsonObject> topicals = new ArrayList<>();
    private final Map<Integer, JsonObject> messages = new HashMap<>();
    private final Map<Integer, Set<Integer>> topicalFollows = new HashMap<>();
    private final Map<Integer, Set<Integer>> collects = new HashMap<>();
    private final List<JsonObject> exposures = new ArrayList<>();

    DjhApi(AppApi api, JsonObject seed) {
        for (JsonElement row : seed.getAsJsonArray("rows")) {
            rows.put(row.getAsJsonObject().get("id").getAsInt(), row.getAsJsonObject());
        }
        for (Map.Entry<String, JsonElement> channel : seed.getAsJsonObject("channels").entrySet()) {
            List<Integer> ids = new ArrayList<>();
            channel.getValue().getAsJsonArray().forEach(id -> ids.add(id.getAsInt()));
            channels.put(channel.getKey(), ids);
        }
        seed.getAsJsonArray("authors").forEach(author -> authors.add(author.getAsJsonObject()));
        readSets(seed.getAsJsonObject("follows"), follows);
        readSets(seed.getAsJsonObject("blacks"), blacks);
        readSets(seed.getAsJsonObject("circleJoins"), circleJoins);
        seed.getAsJsonArray("posts").forEach(post -> posts.add(post.getAsJsonObject()));
        seed.getAsJsonObject("messages").entrySet().forEach(entry -> messages.put(Integer.parseInt(entry.getKey()), entry.getValue().getAsJsonObject()));
        seed.getAsJsonArray("topicals").forEach(topical -> topicals.add(topical.getAsJsonObject()));
        topicals.sort((a, b) -> b.get("view").getAsInt() - a.get("view").getAsInt());
        readSets(seed.getAsJsonObject("topicalFollows"), topicalFollows);
        for (JsonElement circle : seed.getAsJsonArray("circles")) {
            circles.put(circle.getAsJsonObject().get("id").getAsInt(), circle.getAsJsonObject());
        }

        api.route("GET", "/api/fusion/channels/([\\w-]+)/(\\d+)-(\\d+)", (path, call) -> {
            List<Integer> ids;
            if (path.group(1).equals("dynamic")) {
                if (call.user == null) return AppApi.signedOut();
                Set<Integer> followed = set(follows, call.user);
                ids = new ArrayList<>();
                for (JsonObject row : rows.values()) {
                    if (row.has("user") && followed.contains(row.getAsJsonObject("user").get("id").getAsInt())) {
                        ids.add(row.get("id").getAsInt());
                    }
                }
            } else {
                ids = channels.getOrDefault(path.group(1), new ArrayList<>());
            }
            return page(ids, path.group(2), path.group(3));
        });
        api.route("GET", "/api/fusion/topics/circles/(\\d+)", (path, call) -> {
            JsonObject circle = circles.get(Integer.parseInt(path.group(1)));
            if (circle == null) return AppApi.error(HttpURLConnection.HTTP_NOT_FOUND, "圈子不存在");
            JsonObject answer = circle.deepCopy();
            answer.remove("new");
            answer.remove("good");
            answer.addProperty("join", call.user != null && set(circleJoins, call.user).contains(circle.get("id").getAsInt()));
            return AppApi.ok(answer);
        });
        api.route("GET", "/api/fusion/topics/circles/(\\d+)/(new|good)/(\\d+)-(\\d+)", (path, call) -> {
            JsonObject circle = circles.get(Integer.parseInt(path.group(1)));
            List<Integer> ids = new ArrayList<>();
            if (circle != null) circle.getAsJsonArray(path.group(2)).forEach(id -> ids.add(id.getAsInt()));
            return page(ids, path.group(3), path.group(4));
        });
        api.route("POST", "/api/fusion/topics/circles/(\\d+)/joins", (path, call) -> join(call, Integer.parseInt(path.group(1)), true));
        api.route("DELETE", "/api/fusion/topics/circles/(\\d+)/joins", (path, call) -> join(call, Integer.parseInt(path.group(1)), false));
        api.route("GET", "/api/fusion/topicals/(\\d+)-(\\d+)", (path, call) -> {
            String title = call.query.getOrDefault("title", "");
            int size = Integer.parseInt(path.group(1));
            int page = Integer.parseInt(path.group(2));
            JsonArray answer = new JsonArray();
            topicals.stream().filter(topical -> topical.get("title").getAsString().contains(title))
                .skip((long) (page - 1) * size).limit(size).forEach(topical -> {
                    JsonObject entry = topical.deepCopy();
                    entry.remove("news");
                    answer.add(entry);
                });
            return AppApi.ok(answer);
        });
        api.route("GET", "/api/fusion/topicals/(\\d+)", (path, call) -> {
            JsonObject topical = topical(Integer.parseInt(path.group(1)));
            if (topical == null) return AppApi.error(HttpURLConnection.HTTP_NOT_FOUND, "话题不存在");
            JsonObject answer = topical.deepCopy();
            answer.remove("news");
            answer.addProperty("hasFollow", call.user != null && set(topicalFollows, call.user).contains(topical.get("id").getAsInt()));
            return AppApi.ok(answer);
        });
        api.route("GET", "/api/fusion/topicals/(\\d+)/news/(\\d+)-(\\d+)", (path, call) -> {
            JsonObject topical = topical(Integer.parseInt(path.group(1)));
            List<Integer> ids = new ArrayList<>();
            if (topical != null) topical.getAsJsonArray("news").forEach(id -> ids.add(id.getAsInt()));
            return page(ids, path.group(2), path.group(3));
        });
        api.route("GET", "/api/fusion/topicals/follows", (path, call) -> {
            if (call.user == null) return AppApi.signedOut();
            JsonArray answer = new JsonArray();
            for (int id : set(topicalFollows, call.user)) {
                JsonObject followed = new JsonObject();
                followed.addProperty("topical_id", id);
                answer.add(followed);
            }
            return AppApi.ok(answer);
        });
        api.route("POST", "/api/fusion/topicals/(\\d+)/follow", (path, call) -> followTopical(call, Integer.parseInt(path.group(1)), true));
        api.route("DELETE", "/api/fusion/topicals/(\\d+)/follow", (path, call) -> followTopical(call, Integer.parseInt(path.group(1)), false));
        api.route("GET", "/api/fusion/topics/manage/news(/drafts)?", (path, call) -> {
            if (call.user == null) return AppApi.signedOut();
            boolean drafts = path.group(1) != null;
            JsonArray answer = new JsonArray();
            synchronized (posts) {
                posts.stream().filter(post -> post.getAsJsonObject("user").get("id").equals(call.user.get("id"))
                        && (post.has("draft") && post.get("draft").getAsBoolean()) == drafts
                        && (drafts || matches(post, call.query, "examine") && matches(post, call.query, "release")))
                    .skip((long) (Integer.parseInt(call.query.getOrDefault("page", "1")) - 1) * Integer.parseInt(call.query.getOrDefault("size", "20")))
                    .limit(Integer.parseInt(call.query.getOrDefault("size", "20")))
                    .forEach(answer::add);
            }
            return AppApi.ok(answer);
        });
        api.route("GET", "/api/fusion/users/messages", (path, call) -> {
            if (call.user == null) return AppApi.signedOut();
            return AppApi.ok(messages.computeIfAbsent(call.user.get("id").getAsInt(), id -> new JsonObject()));
        });
        api.route("DELETE", "/api/fusion/users/messages", (path, call) -> {
            if (call.user == null) return AppApi.signedOut();
            messages.put(call.user.get("id").getAsInt(), new JsonObject());
            return AppApi.ok(new JsonObject());
        });
        api.route("GET", "/api/fusion/users/infos", (path, call) -> {
            JsonArray answer = new JsonArray();
            for (String id : call.query.getOrDefault("ids", "").split(",")) {
                JsonObject user = id.isEmpty() ? null : api.user(Integer.parseInt(id));
                JsonObject profile = user != null ? AppApi.profile(user) : id.isEmpty() ? null : profile(Integer.parseInt(id));
                if (profile == null) continue;
                JsonObject info = new JsonObject();
                info.add("id", profile.get("id"));
                info.add("name", profile.get("nick_name"));
                info.add("face_sm", profile.get("face"));
                answer.add(info);
            }
            return AppApi.ok(answer);
        });
        api.route("POST", "/api/fusion/topics/manage/news", (path, call) -> {
            if (call.user == null) return AppApi.signedOut();
            JsonObject post = call.json();
            synchronized (posts) {
                post.addProperty("id", 8001 + posts.size());
                JsonObject user = new JsonObject();
                user.add("id", call.user.get("id"));
                user.add("name", call.user.get("nick_name"));
                post.add("user", user);
                post.addProperty("examine", 0);
                post.addProperty("release", 0);
                posts.add(post);
            }
            return AppApi.ok(post);
        });
        api.route("GET", "/api/fusion/users/follows", (path, call) -> {
            if (call.user == null) return AppApi.signedOut();
            JsonArray answer = new JsonArray();
            for (JsonObject author : authors) {
                if (set(follows, call.user).contains(author.get("id").getAsInt())) {
                    JsonObject followed = entry(author);
                    followed.addProperty("isFollow", true);
                    answer.add(followed);
                }
            }
            return AppApi.ok(answer);
        });
        api.route("POST", "/api/fusion/users/(\\d+)/follows", (path, call) -> {
            if (call.user == null) return AppApi.signedOut();
            set(follows, call.user).add(Integer.parseInt(path.group(1)));
            return AppApi.ok(new JsonObject());
        });
        api.route("DELETE", "/api/fusion/users/(\\d+)/follows", (path, call) -> {
            if (call.user == null) return AppApi.signedOut();
            set(follows, call.user).remove(Integer.parseInt(path.group(1)));
            return AppApi.ok(new JsonObject());
        });
        api.route("GET", "/api/fusion/users/search", (path, call) -> {
            String keyword = call.query.getOrDefault("keyword", "");
            JsonArray answer = new JsonArray();
            for (JsonObject author : authors) {
                if (author.get("name").getAsString().contains(keyword)) answer.add(entry(author));
            }
            return AppApi.ok(answer);
        });
        api.route("POST", "/api/fusion/users/blacks", (path, call) -> {
            JsonArray answer = new JsonArray();
            if (call.user != null) {
                for (int id : set(blacks, call.user)) {
                    JsonObject black = new JsonObject();
                    black.addProperty("id", id);
                    answer.add(black);
                }
            }
            return AppApi.ok(answer);
        });
        api.route("POST", "/api/fusion/users/black", (path, call) -> {
            if (call.user == null) return AppApi.signedOut();
            set(blacks, call.user).add(Integer.parseInt(call.form().get("objectId")));
            return AppApi.ok(new JsonObject());
        });
        api.route("POST", "/api/fusion/topics/circles/joins", (path, call) -> {
            JsonArray ids = new JsonArray();
            if (call.user != null) set(circleJoins, call.user).forEach(ids::add);
            JsonObject answer = new JsonObject();
            answer.add("ids", ids);
            return AppApi.ok(answer);
        });
        api.route("POST", "/api/fusion/users/collects/(\\d+)", (path, call) -> {
            if (call.user == null) return AppApi.signedOut();
            int id = Integer.parseInt(path.group(1));
            if (call.body.startsWith("{") && !call.json().get("collect").getAsBoolean()) {
                set(collects, call.user).remove(id);
            } else {
                set(collects, call.user).add(id);
            }
            return AppApi.ok(new JsonObject());
        });
        api.route("POST", "/data_receive/", (path, call) -> {
            synchronized (exposures) {
                exposures.add(call.json());
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 0);
            return AppApi.ok(answer);
        });
    }

    /** An author's profile, as the user APIs answer it, or null. */
    JsonObject profile(int id) {
        for (JsonObject author : authors) {
            if (author.get("id").getAsInt() == id) {
                JsonObject profile = new JsonObject();
                profile.addProperty("id", id);
                profile.add("nick_name", author.get("name"));
                profile.add("face", author.get("logo"));
                return profile;
            }
        }
        return null;
    }

    /** A join (or leave) of the signed-in user, which moves the circle's member count. */
    private AppApi.Answer join(AppApi.Call call, int id, boolean join) {
        if (call.user == null) return AppApi.signedOut();
        JsonObject circle = circles.get(id);
        if (circle == null) return AppApi.error(HttpURLConnection.HTTP_NOT_FOUND, "圈子不存在");
        Set<Integer> joined = set(circleJoins, call.user);
        if (join ? joined.add(id) : joined.remove(id)) {
            circle.addProperty("members", circle.get("members").getAsInt() + (join ? 1 : -1));
        }
        return AppApi.ok(new JsonObject());
    }

    /** Whether the post has the value the query gives for the field, or the query gives none. */
    private static boolean matches(JsonObject post, Map<String, String> query, String field) {
        return !query.containsKey(field) || post.get(field).getAsString().equals(query.get(field));
    }

    private JsonObject topical(int id) {
        return topicals.stream().filter(topical -> topical.get("id").getAsInt() == id).findFirst().orElse(null);
    }

    private AppApi.Answer followTopical(AppApi.Call call, int id, boolean follow) {
        if (call.user == null) return AppApi.signedOut();
        if (topical(id) == null) return AppApi.error(HttpURLConnection.HTTP_NOT_FOUND, "话题不存在");
        if (follow) set(topicalFollows, call.user).add(id);
        else set(topicalFollows, call.user).remove(id);
        return AppApi.ok(new JsonObject());
    }

    /** The rows of the ids on a page of the size given. */
    private AppApi.Answer page(List<Integer> ids, String size, String page) {
        int rowsPerPage = Integer.parseInt(size);
        int number = Integer.parseInt(page);
        JsonArray answer = new JsonArray();
        for (int i = (number - 1) * rowsPerPage; i < Math.min(ids.size(), number * rowsPerPage); i++) {
            answer.add(rows.get(ids.get(i)));
        }
        return AppApi.ok(answer);
    }

    /** The posts users have published. */
    public List<JsonObject> posts() {
        synchronized (posts) {
            return new ArrayList<>(posts);
        }
    }

    /** The exposure reports received. */
    public List<JsonObject> exposures() {
        synchronized (exposures) {
            return new ArrayList<>(exposures);
        }
    }

    private static JsonObject entry(JsonObject author) {
        JsonObject entry = new JsonObject();
        entry.add("id", author.get("id"));
        entry.add("name", author.get("name"));
        entry.add("logo", author.get("logo"));
        return entry;
    }

    private static void readSets(JsonObject seed, Map<Integer, Set<Integer>> sets) {
        for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
            Set<Integer> ids = new LinkedHashSet<>();
            entry.getValue().getAsJsonArray().forEach(id -> ids.add(id.getAsInt()));
            sets.put(Integer.parseInt(entry.getKey()), ids);
        }
    }

    private static Set<Integer> set(Map<Integer, Set<Integer>> sets, JsonObject user) {
        return sets.computeIfAbsent(user.get("id").getAsInt(), id -> new LinkedHashSet<>());
    }
}
