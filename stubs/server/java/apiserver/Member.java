// Part of the API server stand-in (see ApiServer): member/* and customer/* — a job seeker's and a
// recruiter's profile on one account, their covers (with company/companythemesetup), privacy
// settings, blocked companies and notice counts.
package apiserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;

final class Member {

    /** What an account keeps that no answer shows. */
    private static final List<String> SECRET = Arrays.asList("salt", "password", "token", "credit_day", "credit_today", "customer");

    private Member() {
    }

    static void register(ApiServer server) {
        server.route("member/userinfo", r -> Resume.named(server, info(r.user())));
        server.route("customer/customerinfo", r -> Company.recruiter(server, customerInfo(r.user())));
        server.route("member/usercomplete", r -> {
            JSONObject user = r.user();
            copyParams(r, user, "step", "user_name", "sex", "email", "degree", "exper", "train", "birthday",
                    "work_status", "cls_id", "icity", "salary", "nature");
            Resume.firstIntent(server, user);
            return ApiServer.ok("保存成功", "");
        });
        server.route("customer/customercomplete", r -> {
            JSONObject user = r.user();
            JSONObject customer = user.getJSONObject("customer") == null ? new JSONObject(true) : user.getJSONObject("customer");
            copyParams(r, customer, "sex", "job_title", "job_email", "weixin", "tag_ids");
            if (!r.get("status").isEmpty()) {
                customer.put("weixin_status", r.get("status"));
            }
            customer.put("user_name", r.need("user_name", "请填写您的姓名"));
            customer.put("is_enable", "1");
            user.put("customer", customer);
            return ApiServer.ok("保存成功", "");
        });
        server.route("member/useravatar", r -> {
            JSONObject user = r.user();
            user.put("avatar", server.saveImage(r.need("imgData", "请选择头像")));
            return ApiServer.ok("头像上传成功", "");
        });
        server.route("member/userthemeurl", r -> {
            JSONObject user = r.user();
            JSONObject content = new JSONObject();
            content.put("theme_url", ("2".equals(user.getString("version")) ? customerInfo(user) : info(user)).getString("theme_url"));
            return content;
        });
        server.route("member/userthemesetup", r -> cover(r, r.user()));
        server.route("company/companythemesetup", r -> {
            JSONObject user = r.user();
            if (user.getJSONObject("customer") == null) {
                user.put("customer", new JSONObject(true));
            }
            return cover(r, user.getJSONObject("customer"));
        });
        server.route("member/userdisplaystatus", r -> status(r, "display_status", "common/displaystatuslist"));
        server.route("member/usercontactstatus", r -> status(r, "contact_status", "common/contactstatuslist"));
        server.route("member/usernoticenumber", r -> noticeNumber(server, r.user()));
        server.route("customer/customernoticenumber", r -> noticeNumber(server, r.user()));
        server.route("member/userblacklist", r -> {
            String userId = r.user().getString("user_id");
            return ApiServer.array(server.table("black").stream().filter(b -> b.getString("user_id").equals(userId))
                    .collect(java.util.stream.Collectors.toList()));
        });
        server.route("member/userblackadd", r -> {
            String userId = r.user().getString("user_id");
            String name = r.need("black_name", "12003", "请输入要屏蔽的公司名称");
            for (JSONObject black : server.table("black")) {
                if (black.getString("user_id").equals(userId) && black.getString("black_name").equals(name)) {
                    throw new ApiServer.Fail("12003", "该公司已屏蔽");
                }
            }
            JSONObject black = new JSONObject(true);
            black.put("id", server.newId());
            black.put("user_id", userId);
            black.put("black_name", name);
            server.table("black").add(black);
            return ApiServer.ok("屏蔽成功", "");
        });
        server.route("member/userblackdelete", r -> {
            String userId = r.user().getString("user_id");
            String id = r.get("id");
            if (!server.table("black").removeIf(b -> b.getString("user_id").equals(userId) && b.getString("id").equals(id))) {
                throw new ApiServer.Fail("12004", "屏蔽的公司不存在");
            }
            return ApiServer.ok("已取消屏蔽", "");
        });
    }

    private static void copyParams(Req r, JSONObject into, String... keys) {
        for (String key : keys) {
            if (!r.get(key).isEmpty()) {
                into.put(key, r.get(key));
            }
        }
    }

    /** The role the account is in: 1 job seeking, 2 recruiting, 3 exhibition, 4 announcement; 0 none yet. */
    private static String current(JSONObject user) {
        int version = user.getIntValue("version");
        return version == 0 ? "0" : String.valueOf(version + 2 * user.getIntValue("status"));
    }

    /** The account as its job-seeker profile (member/userinfo); enabled once all its steps are done. */
    static JSONObject info(JSONObject user) {
        JSONObject info = new JSONObject(true);
        for (String key : user.keySet()) {
            if (!SECRET.contains(key)) {
                info.put(key, user.get(key));
            }
        }
        info.put("is_enable", "3".equals(user.getString("step")) ? "1" : "0");
        info.put("is_auth", user.getString("is_auth") == null ? "0" : user.getString("is_auth"));
        info.put("theme_url", user.getString("theme_url") == null ? "" : user.getString("theme_url"));
        info.put("current", current(user));
        info.put("cover_id", user.getString("cover_id") == null ? "0" : user.getString("cover_id"));
        info.put("show_status", user.getString("status"));
        // the chat state: 1 online, as every account has its chat account (chat/chatuserinfo)
        info.put("im_status", "1");
        return info;
    }

    /** The account as its recruiter profile (customer/customerinfo); enabled once its first step is done. */
    static JSONObject customerInfo(JSONObject user) {
        JSONObject info = info(user);
        info.put("is_enable", "0");
        info.put("announce_status", user.getString("status"));
        // until the recruiter joins a company and sets a cover of its own
        info.put("company_id", "");
        info.put("short_name", "");
        info.put("company_addr", "");
        info.put("auth_status", "0");
        info.put("has_logo", false);
        info.put("theme_url", "");
        if (user.getJSONObject("customer") != null) {
            info.putAll(user.getJSONObject("customer"));
        }
        return info;
    }

    /**
     * Sets the cover (theme_url) of a profile: the uploaded picture (imgData), else the picture of the
     * chosen theme (theme_id) of data.json's common/themelist.
     */
    private static Object cover(Req r, JSONObject profile) {
        String url = r.server.saveImage(r.get("imgData"));
        if (url.isEmpty()) {
            boolean listed = !r.get("theme_id").isEmpty() && r.server.data.getJSONObject("lists").containsKey("common/themelist");
            JSONObject theme = listed ? Common.find(r.server, "common/themelist", "theme_id", r.get("theme_id")) : null;
            if (theme == null) {
                throw new ApiServer.Fail("10001", "请选择主题");
            }
            url = theme.getString("theme_url");
        }
        profile.put("theme_url", url);
        return ApiServer.ok("封面设置成功", "");
    }

    /** Sets one of the member's privacy states to an id of its list. */
    private static Object status(Req r, String key, String list) {
        JSONObject user = r.user();
        String status = r.get("status");
        if (!Common.has(r.server, list, status)) {
            throw new ApiServer.Fail("10001", "状态选择错误");
        }
        user.put(key, status);
        return ApiServer.ok("设置成功", "");
    }

    /** How many of the account's notices are unread. */
    private static JSONObject noticeNumber(ApiServer server, JSONObject user) {
        long unread = server.table("notice").stream()
                .filter(n -> n.getString("user_id").equals(user.getString("user_id")) && !"1".equals(n.getString("is_read")))
                .count();
        JSONObject content = new JSONObject();
        content.put("notice_number", String.valueOf(unread));
        return content;
    }
}
