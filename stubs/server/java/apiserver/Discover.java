// Part of the API server stand-in (see ApiServer): reading and discovery — article/* (lists, searches,
// recommendations grouped by category, an article's info and its page, counted clicks, likes and
// reposts) over data.json's "articles", and the discovery tab's lists: recommended talents and works
// (from the members' covers and work photos), courses, events, contests and videos.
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
