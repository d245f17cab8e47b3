package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The djh APIs: channel feeds in pages (the "dynamic" feed holds the posts of the users the
 * signed-in user follows), followed users, user search, blocked users, circles joined,
 * collections, and the data collector's exposure reports.
 */
public final class DjhApi {
    private final Map<Integer, JsonObject> rows = new LinkedHashMap<>();
    private final Map<String, List<Integer>> channels = new HashMap<>();
    private final List<JsonObject> authors = new ArrayList<>();
    private final Map<Integer, Set<Integer>> follows = new HashMap<>();
    private final Map<Integer, Set<Integer>> blacks = new HashMap<>();
    private final Map<Integer, Set<Integer>> circleJoins = new HashMap<>();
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
            int size = Integer.parseInt(path.group(2));
            int page = Integer.parseInt(path.group(3));
            JsonArray answer = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(ids.size(), page * size); i++) {
                answer.add(rows.get(ids.get(i)));
            }
            return AppApi.ok(answer);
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
