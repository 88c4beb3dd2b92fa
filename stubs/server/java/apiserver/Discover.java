// Part of the API server stand-in (see ApiServer): reading and discovery — article/* (lists, searches,
// recommendations grouped by category, an article's info and its page, counted clicks, likes and
// reposts) over data.json's "articles", and the discovery tab's recommended talents and works (from the
// members' covers and work photos); its courses and videos are Media's, its events and contests Contests'.
package apiserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

final class Discover {

    private Discover() {
    }

    static void register(ApiServer server) {
        registerDiscovery(server);
        server.route("article/articlelist", r -> {
            String catId = r.get("filter").startsWith("c") ? r.get("filter").substring(1) : "0";
            List<JSONObject> found = articles(server, catId, r.get("type"))
                    .filter(a -> a.getString("title").contains(r.get("keyword")))
                    .collect(Collectors.toList());
            return page(found, r.get("page"));
        });
        server.route("article/recommendlist", r -> nonEmpty(articles(server, r.get("cat_id"), r.get("type"))
                .filter(a -> !a.getString("article_id").equals(r.get("exclude")))
                .limit(number(r.get("nums"), 5)).map(Discover::listed).collect(Collectors.toList())));
        server.route("article/recommendgrouplist", r -> {
            JSONObject category = Common.find(server, "article/articlecatlist", "id", r.need("cat_id", "请选择分类"));
            JSONArray groups = new JSONArray();
            for (Object child : category == null ? new JSONArray() : category.getJSONArray("children")) {
                JSONObject group = new JSONObject(true);
                group.put("id", ((JSONObject) child).getString("id"));
                group.put("name", ((JSONObject) child).getString("name"));
                group.put("list", articles(server, group.getString("id"), r.get("type"))
                        .limit(number(r.get("nums"), 5)).map(Discover::listed).collect(Collectors.toList()));
                groups.add(group);
            }
            return nonEmpty(groups);
        });
        server.route("article/articleinfo", r -> {
            JSONObject info = new JSONObject(true);
            info.putAll(article(server, r.get("article_id")));
            info.remove("content");
            return info;
        });
        server.page("article/articledetail", r -> {
            JSONObject article = article(server, r.get("id"));
            return html(article.getString("title"), article.getString("content"));
        });
        server.route("article/articleclickadd", r -> {
            count(article(server, r.get("article_id")), "click_count", 1);
            return "";
        });
        server.route("article/articlediggcheck", r -> {
            String userId = r.user().getString("user_id");
            return String.valueOf(digg(server, userId, article(server, r.get("article_id"))) != null);
        });
        server.route("article/articlediggadd", r -> {
            String userId = r.user().getString("user_id");
            JSONObject article = article(server, r.get("article_id"));
            if (digg(server, userId, article) != null) {
                throw new ApiServer.Fail("10001", "您已经点过赞了");
            }
            JSONObject digg = new JSONObject(true);
            digg.put("user_id", userId);
            digg.put("article_id", article.getString("article_id"));
            server.table("articledigg").add(digg);
            count(article, "digg_count", 1);
            return ApiServer.ok("点赞成功", "");
        });
        server.route("article/articlediggdelete", r -> {
            String userId = r.user().getString("user_id");
            JSONObject article = article(server, r.get("article_id"));
            JSONObject digg = digg(server, userId, article);
            if (digg == null) {
                throw new ApiServer.Fail("10001", "您还没有点赞");
            }
            server.table("articledigg").remove(digg);
            count(article, "digg_count", -1);
            return ApiServer.ok("已取消点赞", "");
        });
        server.route("article/articlerepostadd", r -> {
            count(article(server, r.get("article_id")), "repost_count", 1);
            return "";
        });
    }

    /** The discovery tab's lists. */
    static void registerDiscovery(ApiServer server) {
        server.route("talent/recommendlist", r -> nonEmpty(server.users.values().stream()
                .filter(u -> "1".equals(u.getString("version")) && u.containsKey("cover_id"))
                .filter(u -> r.get("talent_type").isEmpty() || r.get("talent_type").equals(talentType(u)))
                .sorted(r.get("type").equals("new") ? Comparator.comparing((JSONObject u) -> Integer.parseInt(u.getString("user_id"))).reversed()
                        : Comparator.comparing((JSONObject u) -> u.getIntValue("click_count")).reversed())
                .limit(number(r.get("nums"), 10)).map(u -> talent(server, u)).collect(Collectors.toList())));
        server.route("works/recommendlist", r -> nonEmpty(server.table("photo").stream()
                .filter(p -> !"1".equals(p.getString("is_cover")) && !p.getString("id").equals(r.get("exclude")))
                .sorted(Comparator.comparing((JSONObject p) -> p.getIntValue("click_count")).reversed()
                        .thenComparing(Comparator.comparing((JSONObject p) -> Integer.parseInt(p.getString("id"))).reversed()))
                .limit(number(r.get("nums"), 9)).map(p -> {
                    JSONObject work = new JSONObject(true);
                    work.put("img_id", p.getString("id"));
                    work.put("v_thumb_url", p.getString("v_thumb_url"));
                    work.put("user_name", server.users.get(p.getString("user_id")).getString("user_name"));
                    work.put("click_count", p.getIntValue("click_count"));
                    return work;
                }).collect(Collectors.toList())));
    }

    /**
     * A talent's kind by the top class of its career (cls_id, whose ids begin with their top class's):
     * "1" performing and film (表演, 影视), "2" drawn and designed work (动漫, 设计, 美术), "0" any other.
     */
    private static String talentType(JSONObject user) {
        String top = String.valueOf(user.getString("cls_id")).substring(0, 1);
        return "12".contains(top) ? "1" : "456".contains(top) ? "2" : "0";
    }

    /** A talent as the recommendations show it: its name and its cover work. */
    private static JSONObject talent(ApiServer server, JSONObject user) {
        JSONObject talent = new JSONObject(true);
        talent.put("user_id", user.getString("user_id"));
        talent.put("cover_id", user.getString("cover_id"));
        talent.put("user_name", user.getString("user_name"));
        talent.put("click_count", user.getIntValue("click_count"));
        JSONObject cover = new JSONObject(true);
        for (JSONObject photo : server.table("photo")) {
            if (photo.getString("id").equals(user.getString("cover_id"))) {
                cover.put("v_thumb_url", photo.getString("v_thumb_url"));
            }
        }
        talent.put("cover", cover);
        return talent;
    }

    /** The article with this id; refused when there is none. */
    private static JSONObject article(ApiServer server, String id) {
        for (Object article : server.data.getJSONArray("articles")) {
            if (((JSONObject) article).getString("article_id").equals(id)) {
                return (JSONObject) article;
            }
        }
        throw new ApiServer.Fail("10001", "文章不存在");
    }

    /**
     * The articles of a category (an article is in its own category and in that category's parent; "0" or
     * none is every category), in the order the type asks: "new" newest first, "hot" most read first,
     * else ("best") most liked first, then most read.
     */
    private static Stream<JSONObject> articles(ApiServer server, String catId, String type) {
        Comparator<JSONObject> order = type.equals("new") ? Comparator.comparing((JSONObject a) -> a.getString("create_time")).reversed()
                : type.equals("hot") ? Comparator.comparing((JSONObject a) -> a.getIntValue("click_count")).reversed()
                : Comparator.comparing((JSONObject a) -> a.getIntValue("digg_count")).reversed()
                .thenComparing(Comparator.comparing((JSONObject a) -> a.getIntValue("click_count")).reversed());
        return server.data.getJSONArray("articles").stream().map(a -> (JSONObject) a)
                .filter(a -> catId.isEmpty() || catId.equals("0") || catId.equals(a.getString("cat_id"))
                        || catId.equals(parent(server, a.getString("cat_id"))))
                .sorted(order.thenComparing(a -> a.getString("article_id")));
    }

    /** The parent's id of an article category, "" for a top category or an unknown one. */
    private static String parent(ApiServer server, String catId) {
        for (Object top : server.data.getJSONObject("lists").getJSONArray("article/articlecatlist")) {
            for (Object child : ((JSONObject) top).getJSONArray("children")) {
                if (((JSONObject) child).getString("id").equals(catId)) {
                    return ((JSONObject) top).getString("id");
                }
            }
        }
        return "";
    }

    /** An article as the lists show it: without its page's text. */
    private static JSONObject listed(JSONObject article) {
        JSONObject row = new JSONObject(true);
        row.putAll(article);
        row.remove("content");
        return row;
    }

    /** The like this member gave the article, or null. */
    private static JSONObject digg(ApiServer server, String userId, JSONObject article) {
        return server.table("articledigg").stream().filter(d -> d.getString("user_id").equals(userId)
                && d.getString("article_id").equals(article.getString("article_id"))).findFirst().orElse(null);
    }

    /** Adds to a record's counter. */
    static void count(JSONObject record, String counter, int by) {
        record.put(counter, record.getIntValue(counter) + by);
    }

    /** The asked page (1 when none is asked) of the rows, as lists show them; "" past the last one. */
    static Object page(List<JSONObject> rows, String page) {
        int from = (number(page, 1) - 1) * Common.PAGE_SIZE;
        return nonEmpty(rows.stream().skip(Math.max(0, from)).limit(Common.PAGE_SIZE).map(Discover::listed).collect(Collectors.toList()));
    }

    /** The rows as an array, or "" when there are none (as the app's lists read an empty answer). */
    static Object nonEmpty(List<?> rows) {
        return rows.isEmpty() ? "" : new JSONArray(new ArrayList<>(rows));
    }

    static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** A page's title and text as HTML. */
    static String html(String title, String content) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + content + "</body></html>";
    }
}
