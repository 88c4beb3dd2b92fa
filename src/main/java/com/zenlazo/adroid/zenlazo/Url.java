/*
 * Builds and sends signed JSON POST requests: getCommonJSON supplies device fields, getApiSign
 * hashes a body with a salt, and postJSON attaches that hash and a token as headers before sending
 * the same body.
 */
package com.zenlazo.adroid.zenlazo;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.zenlazo.adroid.zenlazo.utils.ShaUtil;

import java.util.Comparator;
import java.util.Set;
import java.util.TreeSet;

/*********
 *
 * 应用公共请求模块
 *
 *********/
public class Url {

    // 基础域名
    public static final String API_URL = "http://api.service.example";

    // 签名Salt
    public static final String SIGN_SALT = API_URL + "/common/signSalt";

    // 登录
    public static final String LOGIN = API_URL + "/user/login";


    /**
     * http请求POST Json，必备加头部信息 Api-Token、Api-Sign
     *
     * @param url       URL
     * @param obj       请求中JSON
     * @param apiSalt   Api-Sign中Salt
     * @param stringCallback    Json请求回调
     */
    public static void postJSON(String url, JSONObject obj, String apiSalt, StringCallback stringCallback) {
        PostRequest request = OkGo.<String>post(url)
                .headers("Api-Token", "YOUR_API_TOKEN")
                .headers("Api-Sign", getApiSign(apiSalt, obj))
                .upJson(obj.toJSONString());
        // Runs asynchronously; the result is delivered only through stringCallback.
        request.execute(stringCallback);
    }

    /**
     * 获取公共信息
     *
     * @return 公共信息JSON
     */
    public static JSONObject getCommonJSON() {
        JSONObject obj = new JSONObject();
        obj.put("_uuid", AppInfo._uuid);
        obj.put("_type", AppInfo._type);
        obj.put("_app_version", AppInfo._app_version);
        obj.put("_sub_type", AppInfo._sub_type);
        obj.put("_system_version", AppInfo._system_version);
        // Read at call time, so every built object, and therefore its signature, differs by
        // timestamp.
        obj.put("_time", AppInfo._time());
        return obj;
    }

    /**
     * 获取API签名Sign
     *
     * @param salt      Salt
     * @param valueJSON Value JSON
     * @return Sign
     */
    public static String getApiSign(String salt, JSONObject valueJSON) {
        // Keys are sorted so the same content yields the same string regardless of insertion
        // order. For {"b":2,"a":1} and salt "s", the hashed input becomes "as1bs2".
        Set<String> keys = valueJSON.keySet();

        Set<String> sort = new TreeSet<>(Comparator.naturalOrder());
        sort.addAll(keys);

        StringBuilder res = new StringBuilder();
        for (String str : sort) {
            res.append(str);
            res.append(salt);
            // Values are appended in their string form, so a null value adds the text "null".
            res.append(valueJSON.get(str));
        }
        return new ShaUtil().SHA256(res.toString());
    }
}
