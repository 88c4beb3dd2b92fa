package com.zenlazo.adroid.zenlazo;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.callback.StringCallback;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UrlTest {

    @Test
    public void signedJsonPostReachesTheServerWithItsHeaders() throws Exception {
        // The handler runs on the HttpServer's own thread while the test thread reads the values,
        // hence a concurrent map.
        final Map<String, String> seen = new ConcurrentHashMap<>();
        // Binding port 80 needs that port free and the right to bind it; a backlog of 0 leaves the
        // system default in place.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/user/login", exchange -> {
            seen.put("token", exchange.getRequestHeaders().getFirst("Api-Token"));
            seen.put("sign", exchange.getRequestHeaders().getFirst("Api-Sign"));
            seen.put("type", exchange.getRequestHeaders().getFirst("Content-Type"));
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies the body until `read` returns -1 at end of stream.
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            seen.put("body", body.toString("UTF-8"));
            byte[] answer = "{\"error\":0}".getBytes(StandardCharsets.UTF_8);
            // The fixed length matches the bytes written next, so the client reads exactly
            // `{"error":0}`.
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        try {
            JSONObject obj = Url.getCommonJSON();
            obj.put("phone", "13800000000");
            // A one-element array lets the anonymous callback write the result; it stays null
            // until either method runs.
            final String[] reply = {null};
            Url.postJSON(Url.LOGIN, obj, "salt", new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    reply[0] = s;
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // On failure the reply carries the exception text, so the equality assertion
                    // shows the cause.
                    reply[0] = "error " + e;
                }
            });
            // Idles the main looper every 10 ms so callbacks posted there can run, for up to 10
            // seconds; after a timeout `reply[0]` is still null and the next assertion fails.
            for (long end = System.currentTimeMillis() + 10000; reply[0] == null && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals("{\"error\":0}", reply[0]);
            assertEquals("YOUR_API_TOKEN", seen.get("token"));
            assertTrue(seen.get("type").startsWith("application/json"));

            JSONObject sent = JSON.parseObject(seen.get("body"));
            assertEquals("13800000000", sent.getString("phone"));
            // `_type` is not put by the test, so it comes from `getCommonJSON`.
            assertEquals(2, sent.getIntValue("_type"));
            // the signature: keys in order, each followed by the salt and its value, SHA-256 in hex
            StringBuilder plain = new StringBuilder();
            // The TreeMap sorts keys in natural String order, so `_type` comes before lowercase
            // keys such as `phone`, giving `_typesalt2…phonesalt13800000000` with any other keys
            // in their sorted place.
            for (Map.Entry<String, Object> e : new TreeMap<>(sent).entrySet()) {
                plain.append(e.getKey()).append("salt").append(e.getValue());
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(plain.toString().getBytes(StandardCharsets.UTF_8))) {
                // Each byte becomes two lowercase hex digits, so the expected signature is 64
                // characters.
                hex.append(String.format("%02x", b));
            }
            assertEquals(hex.toString(), seen.get("sign"));
        } finally {
            server.stop(0);
        }
    }
}
