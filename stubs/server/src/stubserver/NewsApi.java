package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The news APIs: articles, their counts, comment pages (a comment posted is listed first, a reply
 * first under its comment), likes of articles and comments, the recommended articles, and task
 * rewards (once a task and content for each user).
 */
public final class NewsApi {
    private final Map<Integer, JsonObject> articles = new HashMap<>();
    private final Map<Integer, List<JsonObject>> comments = new HashMap<>();
    private final JsonArray recommend;
    private final JsonObject tasks;
    private final Set<String> rewarded = new HashSet<>();
    private int nextCommentId = 20000;

    NewsApi(AppApi api, JsonObject seed) {
        seed.getAsJsonArray("articles").forEach(a -> articles.put(a.getAsJsonObject().get("id").getAsInt(), a.getAsJsonObject()));
        for (Map.Entry<String, JsonElement> entry : seed.getAsJsonObject("comments").entrySet()) {
            List<JsonObject> page = new ArrayList<>();
            entry.getValue().getAsJsonArray().forEach(c -> page.add(c.getAsJsonObject()));
            comments.put(Integer.parseInt(entry.getKey()), page);
        }
        recommend = seed.getAsJsonArray("recommend");
        tasks = seed.getAsJsonObject("tasks");

        api.route("GET", "/api/fusion/topics/(?:manage/)?news/(\\d+)(?:/preview)?", (path, call) -> {
            JsonObject article = articles.get(Integer.parseInt(path.group(1)));
            return article != null ? AppApi.ok(article) : AppApi.error(HttpURLConnection.HTTP_NOT_FOUND, "文章不存在");
        });
        api.route("POST", "/api/fusion/stats", (path, call) -> {
            JsonObject article = articles.get(call.json().get("id").getAsInt());
            JsonObject stats = new JsonObject();
            // the comments with their replies, as the detail screen counts them down
            int count = 0;
            if (article != null) for (JsonObject comment : list(article)) count += 1 + comment.getAsJsonArray("replies").size();
            stats.addProperty("commentCount", count);
            stats.addProperty("view", article != null ? article.get("view").getAsInt() : 0);
            stats.addProperty("hots", article != null ? article.get("likeCount").getAsInt() : 0);
            return AppApi.ok(stats);
        });
        api.route("GET", "/api/fusion/comments/\\w+/(\\d+)/(\\d+)-(\\d+)", (path, call) -> {
            int id = Integer.parseInt(path.group(1));
            // A comment's id gives its replies, with their number in the Comment-Count header.
            JsonObject parent = comment(id);
            List<JsonObject> all = new ArrayList<>();
            if (parent != null) parent.getAsJsonArray("replies").forEach(r -> all.add(r.getAsJsonObject()));
            else all.addAll(comments.getOrDefault(id, List.of()));
            int size = Integer.parseInt(path.group(2));
            int page = Integer.parseInt(path.group(3));
            JsonArray answer = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) answer.add(all.get(i));
            AppApi.Answer ok = AppApi.ok(answer);
            if (parent != null) ok.headers.put("Comment-Count", String.valueOf(all.size()));
            return ok;
        });
        api.route("POST", "/api/fusion/comments/70/(\\d+)", (path, call) -> {
            if (call.user == null) return AppApi.signedOut();
            JsonObject request = call.json();
            JsonObject author = new JsonObject();
            author.add("id", call.user.get("id"));
            author.add("nick", call.user.get("nick_name"));
            author.add("nickV3", call.user.get("nick_name"));
            author.add("face", call.user.get("face"));
            JsonObject comment = new JsonObject();
            comment.addProperty("id", nextCommentId++);
            comment.add("user", author);
            comment.add("content", request.get("contentV3"));
            comment.addProperty("longTime", System.currentTimeMillis() / 1000);
            comment.addProperty("likes", 0);
            comment.addProperty("reply_count", 0);
            comment.add("replies", new JsonArray());
            List<JsonObject> list = comments.computeIfAbsent(Integer.parseInt(path.group(1)), id -> new ArrayList<>());
            int reply = request.has("reply") ? request.get("reply").getAsInt() : 0;
            if (reply == 0) list.add(0, comment);
            for (JsonObject parent : list) {
                if (parent.get("id").getAsInt() != reply) continue;
                JsonArray replies = new JsonArray();
                replies.add(comment);
                replies.addAll(parent.getAsJsonArray("replies"));
                parent.add("replies", replies);
                parent.addProperty("reply_count", parent.get("reply_count").getAsInt() + 1);
            }
            return AppApi.ok(comment);
        });
        api.route("POST", "/api/(?:v8.1|fusion)/comments/(\\d+)/like", (path, call) -> {
            JsonObject comment = comment(Integer.parseInt(path.group(1)));
            if (comment != null) comment.addProperty("likes", comment.get("likes").getAsInt() + 1);
            return AppApi.ok(new JsonObject());
        });
        api.route("POST", "/api/fusion/topics/news/(\\d+)/like", (path, call) -> {
            JsonObject article = articles.get(Integer.parseInt(path.group(1)));
            if (article == null) return AppApi.error(HttpURLConnection.HTTP_NOT_FOUND, "文章不存在");
            article.addProperty("likeCount", article.get("likeCount").getAsInt() + 1);
            return AppApi.ok(new JsonObject());
        });
        api.route("GET", "/api/article/channel_list", (path, call) -> {
            JsonObject data = new JsonObject();
            data.add("article_list", recommend);
            return AppApi.ok(AppApi.rt(data));
        });
        JsonArray favourites = seed.getAsJsonArray("favourites").deepCopy();
        JsonArray history = seed.getAsJsonArray("history").deepCopy();
        api.route("GET", "/api/favorite/collect_list", (path, call) -> page(favourites, call));
        api.route("POST", "/api/favorite/collect", (path, call) -> {
            String id = call.form().get("id");
            for (int i = favourites.size() - 1; i >= 0; i--) {
                JsonElement known = favourites.get(i).getAsJsonObject().get("id_2");
                if (known != null && known.getAsString().equals(id)) favourites.remove(i);
            }
            JsonObject article = articles.get(Integer.parseInt(id));
            if (Boolean.parseBoolean(call.form().get("collect")) && article != null) {
                JsonObject favourite = new JsonObject();
                favourite.addProperty("id_2", id);
                favourite.add("list_title", article.get("title"));
                favourite.add("url", article.getAsJsonObject("share").get("link"));
                favourites.add(favourite);
            }
            return AppApi.ok(AppApi.rt(new JsonObject()));
        });
        api.route("GET", "/api/favorite/collect/clear", (path, call) -> clear(favourites));
        api.route("GET", "/api/article/history", (path, call) -> page(history, call));
        api.route("GET", "/api/article/history/clear", (path, call) -> clear(history));
        JsonObject community = seed.getAsJsonObject("community");
        api.route("GET", "/api/community/video_list", (path, call) -> {
            JsonObject forum = community.getAsJsonObject("forums").getAsJsonObject(call.query.getOrDefault("forum_id", ""));
            if (forum == null) return AppApi.error(HttpURLConnection.HTTP_NOT_FOUND, "版块不存在");
            String start = call.query.get("start");
            JsonArray page = new JsonArray();
            for (JsonElement video : forum.getAsJsonArray("videos")) {
                long rank = video.getAsJsonObject().get("sort_rank").getAsLong();
                if ((start == null || rank < Long.parseLong(start)) && page.size() < community.get("pageSize").getAsInt()) page.add(video);
            }
            JsonObject data = new JsonObject();
            data.add("forum_thread_list", page);
            data.add("publish_setting", forum.get("publish_setting"));
            return AppApi.ok(AppApi.rt(data));
        });
        api.route("POST", "/api/task/report", (path, call) -> {
            JsonObject request = call.json();
            JsonArray notify = new JsonArray();
            JsonElement task = tasks.get(request.get("task_id").getAsString());
            String key = request.get("user_id").getAsInt() + " " + request.get("task_id").getAsString() + " " + request.get("content").getAsString();
            if (task != null && rewarded.add(key)) notify.add(task);
            JsonObject data = new JsonObject();
            data.add("notify_list", notify);
            return AppApi.ok(AppApi.rt(data));
        });
    }

    /** The page (current, from 1) of the size asked for (20 unless given) of the list. */
    private static AppApi.Answer page(JsonArray all, AppApi.Call call) {
        int current = Integer.parseInt(call.query.getOrDefault("current", "1"));
        int size = Integer.parseInt(call.query.getOrDefault("size", "20"));
        JsonArray page = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(all.size(), current * size); i++) page.add(all.get(i));
        JsonObject data = new JsonObject();
        data.add("list", page);
        return AppApi.ok(AppApi.rt(data));
    }

    private static AppApi.Answer clear(JsonArray all) {
        while (all.size() > 0) all.remove(0);
        return AppApi.ok(AppApi.rt(new JsonObject()));
    }

    /** The comment or reply with this id, or null. */
    private JsonObject comment(int id) {
        for (List<JsonObject> page : comments.values()) {
            for (JsonObject comment : page) {
                if (comment.get("id").getAsInt() == id) return comment;
                for (JsonElement reply : comment.getAsJsonArray("replies")) {
                    if (reply.getAsJsonObject().get("id").getAsInt() == id) return reply.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private List<JsonObject> list(JsonObject article) {
        return comments.getOrDefault(article.get("id").getAsInt(), new ArrayList<>());
    }

}
