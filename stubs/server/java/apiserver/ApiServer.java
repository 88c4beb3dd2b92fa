// Stands in for the app's API server (MyApplication.URL, api.jobsite.example) and its update host
// (download.updates.example): one HTTP server on 127.0.0.1 port 80, which stubs/hosts points those names
// at. Everything is kept in memory and every answer is computed from what was stored; the reference
// lists and the content no screen of the app creates come from data.json beside this folder, its pictures
// from static/. What a real service would send elsewhere stays here: SMS codes are printed, uploads are
// kept and served back.
package apiserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ApiServer {

    /** The host the app's API, uploads and pages are served on. */
    public static final String HOST = "http://api.jobsite.example/";

    /** Answers one API path: returns the answer's content (or an {@link Answer}), or throws a {@link Fail}. */
    public interface Handler {
        Object handle(Req req);
    }

    /** An answer with its own message. */
    public static final class Answer {
        final String message;
        final Object content;
        /** More top-level keys beside content (a list's "count"). */
        final JSONObject extra = new JSONObject(true);

        Answer(String message, Object content) {
            this.message = message;
            this.content = content;
        }
    }

    /** A refusal: {"error":1,"code":code,"message":message,"content":""}. */
    public static final class Fail extends RuntimeException {
        final String code;

        public Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    /** Paths answered with an HTML page: the handler returns the page (a refusal's message is the page). */
    private final Map<String, Handler> pages = new HashMap<>();
    private final AtomicInteger ids = new AtomicInteger(100);
    /** data.json: reference lists and the content no screen of the app creates. */
    public final JSONObject data;
    /** The accounts by user id. */
    public final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    /** The last SMS code sent to each phone number. */
    final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** Everything else the app stores, one list of records per kind. */
    private final Map<String, List<JSONObject>> tables = new ConcurrentHashMap<>();
    /** Uploaded files by the path they are served at. */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** The operator, who reviews what members send for review. */
    private final ScheduledExecutorService operator = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "operator");
        thread.setDaemon(true);
        return thread;
    });

    private ApiServer(int port) throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        Account.register(this);
        Member.register(this);
        Common.register(this);
        Uploads.register(this);
        Talents.register(this);
        Messages.register(this);
        Contests.register(this);
        Media.register(this);
        Posting.register(this);
        Shop.register(this);
        Company.register(this);
        Discover.register(this);
        Jobs.register(this);
        Resume.register(this);
    }

    /** Starts the server on port 80. */
    public static ApiServer start() throws IOException {
        ApiServer server = new ApiServer(80);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        operator.shutdownNow();
    }

    /** The operator's review: the decision is taken data.json's review_seconds from now. */
    void review(Runnable decision) {
        operator.schedule(() -> {
            synchronized (this) {
                decision.run();
            }
        }, data.getIntValue("review_seconds"), TimeUnit.SECONDS);
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("API server stand-in on 127.0.0.1:80");
    }

    void route(String path, Handler handler) {
        if (routes.put(path, handler) != null) {
            throw new IllegalStateException(path + " is served twice");
        }
    }

    static Answer ok(String message, Object content) {
        return new Answer(message, content);
    }

    /** A new id, unique in this server. */
    String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** The stored records of one kind. */
    public List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Keeps an uploaded file and returns the URL it is served at. */
    String saveFile(byte[] bytes, String extension) {
        String path = "uploads/" + newId() + "." + extension;
        files.put(path, bytes);
        return HOST + path;
    }

    /** Keeps a picture sent as a data URI or plain Base64 and returns its URL; "" when none was sent. */
    String saveImage(String imgData) {
        if (imgData.isEmpty()) {
            return "";
        }
        String extension = imgData.startsWith("data:image/png") ? "png" : "jpg";
        return saveFile(Base64.getMimeDecoder().decode(imgData.substring(imgData.indexOf(',') + 1)), extension);
    }

    static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host"));
            String path = exchange.getRequestURI().getPath().substring(1);
            byte[] body = read(exchange.getRequestBody());
            if (host.startsWith("download.")) {
                Update.serve(this, exchange, path);
            } else if (path.startsWith("upyun/") && exchange.getRequestMethod().equals("PUT")) {
                files.put(path, body);
                send(exchange, 200, "text/plain", new byte[0]);
            } else if (files.containsKey(path)) {
                send(exchange, 200, path.endsWith(".png") ? "image/png" : "application/octet-stream", files.get(path));
            } else if (path.startsWith("static/") && !path.contains("..") && Files.isRegularFile(Paths.get("stubs/server", path))) {
                send(exchange, 200, "image/png", Files.readAllBytes(Paths.get("stubs/server", path)));
            } else if (pages.containsKey(path)) {
                send(exchange, 200, "text/html; charset=utf-8", page(path, params(exchange, body)).getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith(".php")) {
                Common.page(this, exchange, path, params(exchange, body));
            } else if (routes.containsKey(path)) {
                send(exchange, 200, "application/json; charset=utf-8", answer(path, params(exchange, body)));
            } else {
                send(exchange, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private byte[] answer(String path, Map<String, String> params) {
        JSONObject answer = new JSONObject(true);
        try {
            Object result;
            synchronized (this) {
                result = routes.get(path).handle(new Req(this, params));
            }
            Answer ok = result instanceof Answer ? (Answer) result : new Answer("操作成功", result);
            answer.put("error", 0);
            answer.put("code", "0");
            answer.put("message", ok.message);
            answer.put("content", ok.content == null ? "" : ok.content);
            answer.putAll(ok.extra);
        } catch (Fail fail) {
            answer.put("error", 1);
            answer.put("code", fail.code);
            answer.put("message", fail.getMessage());
            answer.put("content", "");
        }
        return JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
    }

    /** The query's params, then the form's or the JSON body's. */
    static Map<String, String> params(HttpExchange exchange, byte[] body) {
        Map<String, String> params = new HashMap<>();
        decode(exchange.getRequestURI().getRawQuery(), params);
        String text = new String(body, StandardCharsets.UTF_8);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/json")) {
            for (Map.Entry<String, Object> e : JSON.parseObject(text).entrySet()) {
                params.put(e.getKey(), String.valueOf(e.getValue()));
            }
        } else {
            decode(text, params);
        }
        return params;
    }

    private static void decode(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                into.put(key, value);
            }
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** An array of the records, as the app's list entities read it. */
    static JSONArray array(List<JSONObject> records) {
        return new JSONArray(new ArrayList<>(records));
    }

    /** Serves path as an HTML page that the handler returns. */
    void page(String path, Handler handler) {
        pages.put(path, handler);
    }

    private synchronized String page(String path, Map<String, String> params) {
        try {
            return String.valueOf(pages.get(path).handle(new Req(this, params)));
        } catch (Fail fail) {
            return "<html><head><meta charset=\"utf-8\"></head><body><p>" + fail.getMessage() + "</p></body></html>";
        }
    }

    /** The URL of the file put to UpYun (in any space) at this save path; "" when none was. */
    String uploadedUrl(String savePath) {
        for (String path : files.keySet()) {
            if (path.startsWith("upyun/") && !savePath.isEmpty() && path.endsWith(savePath)) {
                return HOST + path;
            }
        }
        return "";
    }

    /** An answer with its own message and one more top-level key beside content. */
    static Answer ok(String message, Object content, String key, Object value) {
        Answer answer = new Answer(message, content);
        answer.extra.put(key, value);
        return answer;
    }
}
