// Part of the API server stand-in (see ApiServer): the job seeker's resume — education, work, project,
// award and work-intention records (member/user<kind>list, info, update, delete), the job-hunting
// status, self introduction, personal information, refresh, report, real-name authentication (passed by
// the operator's review), the theme pages and the profile's names derived from data.json's lists.
package apiserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;

final class Resume {

    private Resume() {
    }

    static void register(ApiServer server) {
        records(server, "education", "usereducation", "请填写学校名称", "school",
                new String[]{"school", "profession", "degree", "time_range"}, (record, answer) -> {
                    answer.put("degree_name", name(server, "common/degreelist", record.getString("degree")));
                    String range = record.getString("time_range") == null ? "" : record.getString("time_range");
                    answer.put("start_date", range.contains("-") ? range.substring(0, range.indexOf('-')) : range);
                    answer.put("end_date", range.contains("-") ? range.substring(range.indexOf('-') + 1) : "");
                });
        records(server, "work", "userwork", "请填写公司名称", "company_name",
                new String[]{"job_title", "cls_id", "company_name", "industry_id", "start_date", "end_date", "work_desc"},
                (record, answer) -> {
                    answer.put("industry_name", name(server, "common/industrylist", record.getString("industry_id")));
                    answer.put("class_id", record.getString("cls_id"));
                    answer.put("class_name", name(server, "common/classeslist", record.getString("cls_id")));
                });
        records(server, "userproject", "userproject", "请填写项目名称", "project_name",
                new String[]{"project_name", "project_role", "catalog_id", "start_date", "end_date", "project_desc"},
                (record, answer) -> answer.put("catalog_name", name(server, "common/cataloglist", record.getString("catalog_id"))));
        records(server, "award", "useraward", "请填写奖项名称", "award_name", new String[]{"award_name", "award_date"},
                (record, answer) -> {
                });
        records(server, "intent", "userintent", "请选择期望职位", "cls_id", new String[]{"cls_id", "city", "salary", "nature"},
                (record, answer) -> {
                    answer.put("class_id", number(record.getString("cls_id")));
                    answer.put("class_name", name(server, "common/classeslist", record.getString("cls_id")));
                    answer.put("city", number(record.getString("city")));
                    answer.put("city_name", name(server, "common/citylist", record.getString("city")));
                    answer.put("salary", number(record.getString("salary")));
                    answer.put("salary_name", name(server, "common/salaryrangelist", record.getString("salary")));
                    answer.put("nature", number(record.getString("nature")));
                    answer.put("nature_name", name(server, "common/naturelist", record.getString("nature")));
                    answer.put("tag_name", answer.getString("nature_name"));
                });
        server.route("member/userworkstatus", r -> {
            JSONObject user = r.user();
            if (!Common.has(server, "common/workstatuslist", r.get("status"))) {
                throw new ApiServer.Fail("10001", "请选择求职状态");
            }
            user.put("work_status", r.get("status"));
            return ApiServer.ok("设置成功", "");
        });
        server.route("member/usersuperior", r -> {
            r.user().put("superior", r.get("superior"));
            return ApiServer.ok("保存成功", "");
        });
        server.route("member/userprofile", r -> {
            JSONObject user = r.user();
            user.put("user_name", r.need("user_name", "请填写您的姓名"));
            for (String key : new String[]{"sex", "city", "cat_id", "birthday", "email", "weixin", "weixin_status", "degree",
                    "train", "blood", "height", "figure", "weight", "hairstyle", "complexion", "bust", "waist", "hip", "shoes"}) {
                if (!r.get(key).isEmpty()) {
                    user.put(key, r.get(key));
                }
            }
            // the same experience that member/usercomplete keeps as exper
            if (!r.get("experience").isEmpty()) {
                user.put("exper", r.get("experience"));
            }
            return ApiServer.ok("保存成功", "");
        });
        server.route("member/userresumerefresh", r -> {
            r.user().put("refresh_time", String.valueOf(System.currentTimeMillis() / 1000));
            return ApiServer.ok("简历刷新成功", "");
        });
        server.route("member/userreport", r -> report(server, r.user()));
        server.route("member/userauthinfo", r -> {
            JSONObject auth = r.user().getJSONObject("auth");
            if (auth == null) {
                throw new ApiServer.Fail("12003", "未提交实名认证");
            }
            JSONObject content = new JSONObject(true);
            content.put("audit_status", auth.getString("audit_status"));
            content.put("status", "0".equals(auth.getString("audit_status")) ? "认证审核中" : "已认证");
            return content;
        });
        server.route("member/userauthsave", r -> {
            JSONObject user = r.user();
            JSONObject auth = new JSONObject(true);
            auth.put("idcard", r.need("idcard", "12001", "请填写身份证号码"));
            auth.put("obverse_url", server.saveImage(r.need("obverseData", "12001", "请上传身份证正面照片")));
            auth.put("reverse_url", server.saveImage(r.need("reverseData", "12001", "请上传身份证反面照片")));
            auth.put("hand_url", server.saveImage(r.need("handData", "12001", "请上传手持身份证照片")));
            auth.put("audit_status", "0");
            user.put("auth", auth);
            server.review(() -> {
                if (user.get("auth") == auth) {
                    auth.put("audit_status", "1");
                    user.put("is_auth", "1");
                }
            });
            return ApiServer.ok("提交成功", "");
        });
        server.route("common/themeinfo", r -> {
            JSONObject theme = Common.find(server, "common/themelist", "theme_id", r.get("theme_id"));
            if (theme == null) {
                throw new ApiServer.Fail("10001", "主题不存在");
            }
            return theme;
        });
    }

    /**
     * member/<prefix>list, info, update (id "0" adds) and delete for one kind of the signed-in member's
     * records, kept in the table with the params the app sends; answers add "id" and what shape derives.
     */
    private static void records(ApiServer server, String table, String prefix, String missing, String required,
                                String[] fields, BiConsumer<JSONObject, JSONObject> shape) {
        String idKey = table + "_id";
        server.route("member/" + prefix + "list", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject record : mine(server, table, r.user().getString("user_id"))) {
                list.add(answer(record, idKey, shape));
            }
            // the home reads "" as no work intention yet; the editor never empties that list
            return list.isEmpty() && table.equals("intent") ? "" : list;
        });
        server.route("member/" + prefix + "info", r -> answer(find(server, r, table, idKey), idKey, shape));
        server.route("member/" + prefix + "update", r -> {
            JSONObject user = r.user();
            r.need(required, missing);
            JSONObject record;
            if (r.get("id").isEmpty() || r.get("id").equals("0")) {
                record = new JSONObject(true);
                record.put(idKey, server.newId());
                record.put("user_id", user.getString("user_id"));
                server.table(table).add(record);
            } else {
                record = find(server, r, table, idKey);
            }
            for (String field : fields) {
                record.put(field, r.get(field));
            }
            return ApiServer.ok("保存成功", "");
        });
        server.route("member/" + prefix + "delete", r -> {
            server.table(table).remove(find(server, r, table, idKey));
            return ApiServer.ok("删除成功", "");
        });
    }

    /** The intention chosen in the profile's last step (member/usercomplete) is the member's first work intention. */
    static void firstIntent(ApiServer server, JSONObject user) {
        if (user.getString("cls_id") == null || !mine(server, "intent", user.getString("user_id")).isEmpty()) {
            return;
        }
        JSONObject intent = new JSONObject(true);
        intent.put("intent_id", server.newId());
        intent.put("user_id", user.getString("user_id"));
        intent.put("cls_id", user.getString("cls_id"));
        intent.put("city", user.getString("icity"));
        intent.put("salary", user.getString("salary"));
        intent.put("nature", user.getString("nature"));
        server.table("intent").add(intent);
    }

    /** The signed-in member's record of the table with the id param; refused when there is none. */
    private static JSONObject find(ApiServer server, Req r, String table, String idKey) {
        String userId = r.user().getString("user_id");
        for (JSONObject record : mine(server, table, userId)) {
            if (record.getString(idKey).equals(r.get("id"))) {
                return record;
            }
        }
        throw new ApiServer.Fail("10001", "记录不存在");
    }

    static List<JSONObject> mine(ApiServer server, String table, String userId) {
        return server.table(table).stream().filter(t -> userId.equals(t.getString("user_id"))).collect(Collectors.toList());
    }

    private static JSONObject answer(JSONObject record, String idKey, BiConsumer<JSONObject, JSONObject> shape) {
        JSONObject answer = new JSONObject(true);
        answer.putAll(record);
        answer.put("id", record.getString(idKey));
        shape.accept(record, answer);
        return answer;
    }

    private static int count(ApiServer server, String table, String field, String value) {
        return (int) server.table(table).stream().filter(t -> value.equals(t.getString(field))).count();
    }

    private static int number(String text) {
        return text == null || text.isEmpty() ? 0 : Integer.parseInt(text);
    }

    /** The name of the item with this id in a list of data.json (its children searched too); "" when none. */
    static String name(ApiServer server, String path, String id) {
        return id == null || id.isEmpty() ? "" : name(server.data.getJSONObject("lists").getJSONArray(path), id);
    }

    private static String name(JSONArray items, String id) {
        for (Object item : items) {
            JSONObject entry = (JSONObject) item;
            for (String key : new String[]{"id", "region_id", "train_id"}) {
                if (id.equals(entry.getString(key))) {
                    return entry.containsKey("name") ? entry.getString("name")
                            : entry.containsKey("region_name") ? entry.getString("region_name") : entry.getString("train_name");
                }
            }
            if (entry.getJSONArray("children") != null) {
                String found = name(entry.getJSONArray("children"), id);
                if (!found.isEmpty()) {
                    return found;
                }
            }
        }
        return "";
    }

    /** The member's profile as member/userinfo shows it: the names of the ids it keeps, and its defaults. */
    static JSONObject named(ApiServer server, JSONObject info) {
        // what the member has not given yet
        info.putIfAbsent("sex", "0");
        info.putIfAbsent("avatar", "");
        info.putIfAbsent("weixin_status", "0");
        info.put("sex_name", name(server, "common/sexlist", info.getString("sex")));
        info.put("exper_name", name(server, "common/experlist", info.getString("exper")));
        info.put("experience", info.getString("exper"));
        info.put("degree_name", name(server, "common/degreelist", info.getString("degree")));
        info.put("train_id", info.getString("train"));
        info.put("train_name", name(server, "common/trainlist", info.getString("train")));
        info.put("city_name", name(server, "common/citylist", info.getString("city")));
        info.put("cat_name", name(server, "common/classeslist", info.getString("cat_id")));
        info.put("work_status_desc", name(server, "common/workstatuslist", info.getString("work_status")));
        for (String feature : new String[]{"blood", "figure", "hairstyle", "complexion"}) {
            String listed = name(server, "common/" + feature + "list", info.getString(feature));
            info.put(feature + "_name", listed.isEmpty() ? null : listed);
        }
        boolean features = false;
        for (String size : new String[]{"height", "weight", "bust", "waist", "hip", "shoes"}) {
            features |= info.getString(size) != null && !info.getString(size).equals("0");
            info.putIfAbsent(size, "0");
        }
        info.put("has_feature", features || info.getString("blood_name") != null ? "1" : "0");
        String superior = info.getString("superior") == null ? "" : info.getString("superior");
        info.put("superior", superior);
        info.put("superior_html", superior);
        info.put("share_title", info.getString("user_name") + "的简历");
        info.put("share_desc", superior);
        info.put("share_url", ApiServer.HOST + "resume.php?id=" + info.getString("user_id"));
        return info;
    }

    /** member/userreport: what others did with the member's resume and how full it is. */
    private static JSONObject report(ApiServer server, JSONObject user) {
        String userId = user.getString("user_id");
        JSONObject content = new JSONObject(true);
        content.put("customer_view", String.valueOf(count(server, "view", "target_id", userId)));
        content.put("follow_count", String.valueOf(count(server, "customercollect", "talent_id", userId)));
        content.put("share_count", String.valueOf(count(server, "repost", "talent_id", userId)));
        content.put("photo_count", String.valueOf(server.table("photo").stream()
                .filter(p -> userId.equals(p.getString("user_id")) && !"1".equals(p.getString("is_cover"))).count()));
        content.put("post_count", String.valueOf(count(server, "send", "user_id", userId)));
        content.put("chat_count", String.valueOf(count(server, "invite", "talent_id", userId)));
        content.put("collect_count", String.valueOf(count(server, "collect", "user_id", userId)));
        // a fifth for the profile and each kind of record filled in
        int full = "3".equals(user.getString("step")) ? 20 : 0;
        for (String table : new String[]{"education", "work", "userproject", "award"}) {
            full += mine(server, table, userId).isEmpty() ? 0 : 20;
        }
        content.put("resume_full", full + "%");
        return content;
    }
}
