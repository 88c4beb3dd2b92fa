// Part of the API server stand-in (see ApiServer): common/* and filter/* — the reference lists and the
// content lists of data.json — and the web pages the app shows (page.php, guide.php, board.php).
package apiserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

final class Common {

    /** Items a page of a paged list holds. */
    static final int PAGE_SIZE = 10;

    private Common() {
    }

    static void register(ApiServer server) {
        for (String path : server.data.getJSONObject("lists").keySet()) {
            server.route(path, r -> list(server, path, r.params()));
        }
    }

    /**
     * The list at path, narrowed by each query param that its items hold (under the field data.json's
     * "filters" names for it, else under the param's own name) and cut to the asked page.
     */
    static Object list(ApiServer server, String path, Map<String, String> params) {
        Object list = server.data.getJSONObject("lists").get(path);
        if (!(list instanceof JSONArray)) {
            return list;
        }
        JSONObject filters = server.data.getJSONObject("filters").getJSONObject(path);
        JSONArray items = new JSONArray();
        for (Object item : (JSONArray) list) {
            boolean keep = true;
            for (Map.Entry<String, String> param : params.entrySet()) {
                String field = filters != null && filters.containsKey(param.getKey()) ? filters.getString(param.getKey()) : param.getKey();
                if (((JSONObject) item).containsKey(field) && !param.getValue().equals(((JSONObject) item).getString(field))) {
                    keep = false;
                }
            }
            if (keep) {
                items.add(item);
            }
        }
        if (params.containsKey("page")) {
            int from = Math.max(0, (Integer.parseInt(params.get("page")) - 1) * PAGE_SIZE);
            return new JSONArray(items.subList(Math.min(from, items.size()), Math.min(from + PAGE_SIZE, items.size())));
        }
        return items;
    }

    /** Whether the list at path has an item with this id. */
    static boolean has(ApiServer server, String path, String id) {
        for (Object item : server.data.getJSONObject("lists").getJSONArray(path)) {
            if (id.equals(((JSONObject) item).getString("id"))) {
                return true;
            }
        }
        return false;
    }

    /** The item of the list at path whose field holds value, or null. */
    static JSONObject find(ApiServer server, String path, String field, String value) {
        for (Object item : server.data.getJSONObject("lists").getJSONArray(path)) {
            if (value.equals(((JSONObject) item).getString(field))) {
                return (JSONObject) item;
            }
        }
        return null;
    }

    /** page.php?code=, guide.php?id= and board.php?id=: the page's title and text as HTML. */
    static void page(ApiServer server, HttpExchange exchange, String path, Map<String, String> params) throws IOException {
        JSONObject page = null;
        if (path.equals("page.php")) {
            page = server.data.getJSONObject("pages").getJSONObject(String.valueOf(params.get("code")));
        } else if (path.equals("guide.php")) {
            page = find(server, "common/guidelist", "guide_id", String.valueOf(params.get("id")));
        } else if (path.equals("board.php")) {
            page = find(server, "common/boardlist", "board_id", String.valueOf(params.get("id")));
        } else if (path.equals("goods.php")) {
            page = Shop.page(server, String.valueOf(params.get("id")));
        }
        if (page == null) {
            ApiServer.send(exchange, 404, "text/html; charset=utf-8", "<p>页面不存在</p>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String html = "<html><head><meta charset=\"utf-8\"><title>" + page.getString("title") + "</title></head><body><h3>"
                + page.getString("title") + "</h3>" + page.getString("content") + "</body></html>";
        ApiServer.send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
