// Part of the API server stand-in (see ApiServer): the update host, download.updates.example. version.html
// describes the latest version (data.json's "update"); app.apk is that version's package, here a stand-in
// archive that names the version it stands for.
package apiserver;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Update {

    private Update() {
    }

    static void serve(ApiServer server, HttpExchange exchange, String path) throws IOException {
        JSONObject update = server.data.getJSONObject("update");
        if (path.equals("version.html")) {
            ApiServer.send(exchange, 200, "text/html; charset=utf-8", update.toJSONString().getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("app.apk")) {
            ByteArrayOutputStream apk = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(apk)) {
                zip.putNextEntry(new ZipEntry("version.txt"));
                zip.write((update.getString("version_name") + " (" + update.getString("version_code") + ")").getBytes(StandardCharsets.UTF_8));
            }
            ApiServer.send(exchange, 200, "application/vnd.android.package-archive", apk.toByteArray());
        } else {
            ApiServer.send(exchange, 404, "text/plain", new byte[0]);
        }
    }
}
