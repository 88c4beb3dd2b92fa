// Part of the API server stand-in (see ApiServer): talent/* and the recruiter's customer/* talent paths —
// the job seekers as talents (accounts in the job-seeking role whose profile steps are done and whose
// resume is not hidden), found for a recruiter's job or by search and filters, their details and
// resume sections (the resume records of member/user*update: "intent", "work", "userproject",
// "education", "award"; the "photo" and "video" records), clicks and shares, the recruiter's
// favourites ("customercollect"), forwarded resumes ("resumerepost", the mail printed) and invitations
// to a job ("invite"), which reach the job seeker's invitation list (Messages).
package apiserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

final class Talents {

    /** A filter string's slots: a letter and the id chosen for it ("0" for any). */
    private static final Pattern SLOT = Pattern.compile("([a-z])(\\d+)");
    /** The cover lists' talent_type: the top class of common/classeslist each one shows (0: all). */
    private static final Map<String, String> TALENT_TYPES = new HashMap<>();


    static {
        TALENT_TYPES.put("1", "1");
        TALENT_TYPES.put("2", "4");
    }

    private final ApiServer server;

    private Talents(ApiServer server) {
        this.server = server;
    }

    static void register(ApiServer server) {
        Talents talents = new Talents(server);
        talents.finding();
        talents.details();
        talents.favourites();
        talents.invitations();
    }

    // ---- finding talents

    private void finding() {
        server.route("customer/customerfindtalent", r -> {
            JSONObject user = r.user();
            JSONObject job = first(server.table("job"), j -> j.getString("job_id").equals(r.get("job_id"))
                    && j.getString("user_id").equals(user.getString("user_id")));
            if (job == null) {
                throw new ApiServer.Fail("13001", "职位不存在");
            }
            Map<String, String> filter = filter(r.get("filter"));
            return page(r, talents(viewer(r)).stream().filter(t -> suits(t, job.getString("cls_id")) && matches(t, filter))
                    .map(this::row).collect(Collectors.toList()));
        });
        server.route("talent/talentlist", r -> {
            Map<String, String> filter = filter(r.get("filter_str"));
            String keyword = r.get("keyword");
            return page(r, sorted(r.get("type"), talents(viewer(r)).stream().filter(t -> matches(t, filter)
                    && (keyword.isEmpty() || (t.getString("user_name") + " " + classNames(profile(t, "cls_id", "cat_id"))).contains(keyword)))
                    .map(this::row).collect(Collectors.toList())));
        });
        server.route("talent/talentcoverlist", r -> {
            Map<String, String> filter = filter(r.get("filter"));
            String top = TALENT_TYPES.getOrDefault(r.get("talent_type"), "0");
            return page(r, sorted(r.get("type"), talents(viewer(r)).stream().filter(t -> t.getString("cover_id") != null
                    && matches(t, filter) && (top.equals("0") || classPath(profile(t, "cls_id", "cat_id")).contains(top)))
                    .map(this::row).collect(Collectors.toList())));
        });
    }

    /** The talents this viewer may see: a resume shown to companies only is left out for others. */
    private List<JSONObject> talents(JSONObject viewer) {
        boolean company = viewer != null && "2".equals(viewer.getString("version"));
        return server.users.values().stream().filter(u -> "1".equals(u.getString("version")) && "3".equals(u.getString("step"))
                && !"2".equals(u.getString("display_status")) && (company || !"1".equals(u.getString("display_status"))))
                .sorted(Comparator.comparing((JSONObject u) -> updated(u)).thenComparing(u -> Integer.parseInt(u.getString("user_id"))).reversed())
                .collect(Collectors.toList());
    }

    /** "new" (and any other type): latest first; "hot": most viewed first; "best": certified first. */
    private static List<JSONObject> sorted(String type, List<JSONObject> rows) {
        if (type.equals("hot")) {
            rows.sort(Comparator.comparing((JSONObject t) -> t.getIntValue("click_count")).reversed());
        } else if (type.equals("best")) {
            rows.sort(Comparator.comparing((JSONObject t) -> t.getString("is_auth")).reversed());
        }
        return rows;
    }

    /** Whether the talent's class, or the class of one of its work intentions, lies within the job's or holds it. */
    private boolean suits(JSONObject talent, String jobClass) {
        List<String> classes = new ArrayList<>();
        classes.add(profile(talent, "cls_id", "cat_id"));
        for (JSONObject intent : owned("intent", talent)) {
            classes.add(intent.getString("cls_id"));
        }
        for (String cls : classes) {
            if (cls != null && (classPath(cls).contains(jobClass) || classPath(jobClass).contains(cls))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the talent passes each chosen slot of a filter: s sex, r region (the city or its
     * province), e experience, d degree, n nature, c/o/t the class at the first, second, third level.
     */
    private boolean matches(JSONObject talent, Map<String, String> filter) {
        for (Map.Entry<String, String> slot : filter.entrySet()) {
            String id = slot.getValue();
            String city = profile(talent, "icity", "city");
            boolean passes;
            switch (slot.getKey()) {
                case "s":
                    passes = id.equals(talent.getString("sex"));
                    break;
                case "r":
                    JSONObject region = Contests.find(lists().getJSONArray("common/citylist"), city);
                    passes = id.equals(city) || region != null && id.equals(region.getString("parent_id"));
                    break;
                case "e":
                    passes = id.equals(profile(talent, "exper", "experience"));
                    break;
                case "d":
                    passes = id.equals(talent.getString("degree"));
                    break;
                case "n":
                    passes = id.equals(talent.getString("nature"));
                    break;
                case "c":
                case "o":
                case "t":
                    passes = classPath(profile(talent, "cls_id", "cat_id")).contains(id);
                    break;
                default:
                    passes = true;
            }
            if (!passes) {
                return false;
            }
        }
        return true;
    }

    /** The chosen slots of a filter string such as "s0r12e3d0n0" (those not "0"). */
    private static Map<String, String> filter(String text) {
        Map<String, String> slots = new HashMap<>();
        Matcher slot = SLOT.matcher(text);
        while (slot.find()) {
            if (!slot.group(2).equals("0")) {
                slots.put(slot.group(1), slot.group(2));
            }
        }
        return slots;
    }

    /** A talent as the lists show it. */
    private JSONObject row(JSONObject talent) {
        JSONObject lists = lists();
        String cls = profile(talent, "cls_id", "cat_id");
        JSONObject row = new JSONObject(true);
        row.put("user_id", talent.getString("user_id"));
        row.put("user_name", talent.getString("user_name"));
        row.put("avatar", text(talent, "avatar"));
        row.put("sex", text(talent, "sex"));
        row.put("salary_name", Contests.name(lists.getJSONArray("common/salaryrangelist"), talent.getString("salary")));
        row.put("class_name", Contests.name(lists.getJSONArray("common/classeslist"), cls));
        row.put("cat_name", Contests.name(lists.getJSONArray("common/classeslist"), cls));
        row.put("city_name", Contests.name(lists.getJSONArray("common/citylist"), profile(talent, "icity", "city")));
        row.put("nature_name", Contests.name(lists.getJSONArray("common/naturelist"), talent.getString("nature")));
        row.put("exper_name", Contests.name(lists.getJSONArray("common/experlist"), profile(talent, "exper", "experience")));
        row.put("degree_name", Contests.name(lists.getJSONArray("common/degreelist"), talent.getString("degree")));
        row.put("update_time", updated(talent));
        row.put("is_auth", talent.getString("is_auth") == null ? "0" : talent.getString("is_auth"));
        row.put("click_count", talent.getIntValue("click_count"));
        JSONObject photo = first(server.table("photo"), p -> p.getString("id").equals(talent.getString("cover_id")));
        row.put("cover_id", text(talent, "cover_id"));
        JSONObject cover = new JSONObject(true);
        cover.put("v_thumb_url", photo == null ? "" : photo.getString("v_thumb_url"));
        row.put("cover", cover);
        return row;
    }

    // ---- a talent's page

    private void details() {
        server.route("talent/talentdetail", r -> {
            JSONObject talent = talent(r.get("id"));
            JSONObject lists = lists();
            JSONObject detail = row(talent);
            detail.put("display_status", text(talent, "display_status"));
            detail.put("contact_status", text(talent, "contact_status"));
            putFeatures(talent, detail);
            detail.put("superior_html", text(talent, "superior"));
            String train = profile(talent, "train", "train");
            detail.put("train_id", train == null || train.isEmpty() ? "0" : train);
            detail.put("train_name", Contests.name(lists.getJSONArray("common/trainlist"), train));
            putShare(talent, detail);
            return detail;
        });
        server.route("talent/talentcover", r -> {
            JSONObject content = new JSONObject();
            content.put("theme_url", text(talent(r.get("id")), "theme_url"));
            return content;
        });
        server.route("talent/talentclickadd", r -> count(talent(r.get("target_id")), "click_count"));
        server.route("talent/talentrepostadd", r -> count(talent(r.get("target_id")), "repost_count"));
        server.route("talent/talentreport", r -> {
            JSONObject talent = talent(r.get("id"));
            JSONObject report = new JSONObject(true);
            report.put("click_count", talent.getIntValue("click_count"));
            report.put("follow_count", String.valueOf(server.table("customercollect").stream()
                    .filter(c -> c.getString("content_id").equals(talent.getString("user_id"))).count()));
            report.put("repost_count", talent.getIntValue("repost_count"));
            return report;
        });
        server.route("talent/talentintentlist", r -> orNone(owned("intent", talent(r.get("id"))).stream().map(i -> {
            JSONObject row = new JSONObject(true);
            row.put("id", i.getString("intent_id"));
            row.put("city_name", Contests.name(lists().getJSONArray("common/citylist"), i.getString("city")));
            row.put("class_name", Contests.name(lists().getJSONArray("common/classeslist"), i.getString("cls_id")));
            row.put("salary_name", Contests.name(lists().getJSONArray("common/salaryrangelist"), i.getString("salary")));
            row.put("tag_name", Contests.name(lists().getJSONArray("common/naturelist"), i.getString("nature")));
            return row;
        }).collect(Collectors.toList())));
        server.route("talent/talentworklist", r -> orNone(owned("work", talent(r.get("id"))).stream().map(w -> {
            JSONObject row = w.clone();
            row.put("industry_name", Contests.name(lists().getJSONArray("common/industrylist"), w.getString("industry_id")));
            return row;
        }).collect(Collectors.toList())));
        server.route("talent/talentprojectlist", r -> orNone(owned("userproject", talent(r.get("id"))).stream().map(p -> {
            JSONObject row = p.clone();
            row.put("catalog_name", Contests.name(lists().getJSONArray("common/cataloglist"), p.getString("catalog_id")));
            return row;
        }).collect(Collectors.toList())));
        server.route("talent/talenteducationlist", r -> orNone(owned("education", talent(r.get("id"))).stream().map(e -> {
            JSONObject row = e.clone();
            String[] range = text(e, "time_range").split("\\s*[-~至,]\\s*", 2);
            row.put("degree_name", Contests.name(lists().getJSONArray("common/degreelist"), e.getString("degree")));
            row.put("start_date", range[0]);
            row.put("end_date", range.length > 1 ? range[1] : "");
            return row;
        }).collect(Collectors.toList())));
        server.route("talent/talentawardlist", r -> orNone(owned("award", talent(r.get("id")))));
        server.route("video/talentvideolist", r -> {
            JSONObject talent = talent(r.get("id"));
            return orNone(owned("video", talent).stream().map(v -> {
                JSONObject row = v.clone();
                row.put("user_name", talent.getString("user_name"));
                row.put("avatar", text(talent, "avatar"));
                row.put("status", v.getString("status") == null ? "3" : v.getString("status"));
                row.put("share_title", v.getString("video_title"));
                row.put("share_url", text(v, "video_url"));
                row.put("share_desc", text(v, "video_desc"));
                return row;
            }).collect(Collectors.toList()));
        });
        server.route("talent/talentresumerepost", r -> {
            JSONObject user = r.user();
            JSONObject talent = talent(r.get("talent_id"));
            String email = r.need("email", "12001", "请输入邮箱地址");
            for (String address : email.split(",")) {
                if (!address.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    throw new ApiServer.Fail("12001", "邮箱格式不正确");
                }
            }
            JSONObject repost = new JSONObject(true);
            repost.put("id", server.newId());
            repost.put("user_id", user.getString("user_id"));
            repost.put("talent_id", talent.getString("user_id"));
            repost.put("email", email);
            server.table("resumerepost").add(repost);
            System.out.println("Mail to " + email + ": " + talent.getString("user_name") + "的简历");
            return ApiServer.ok("简历已转发至" + email, "");
        });
    }

    private void putFeatures(JSONObject talent, JSONObject into) {
        JSONObject lists = lists();
        boolean any = false;
        for (String key : new String[]{"height", "weight", "bust", "waist", "hip", "shoes"}) {
            String value = talent.getString(key) == null || talent.getString(key).isEmpty() ? "0" : talent.getString(key);
            into.put(key, value);
            any |= !value.equals("0");
        }
        for (String key : new String[]{"blood", "figure", "hairstyle", "complexion"}) {
            String value = Contests.name(lists.getJSONArray("common/" + key + "list"), talent.getString(key));
            into.put(key + "_name", value);
            any |= !value.isEmpty();
        }
        into.put("has_feature", any ? "1" : "0");
    }

    private void putShare(JSONObject talent, JSONObject into) {
        into.put("share_title", talent.getString("user_name") + "的简历");
        into.put("share_url", ApiServer.HOST + "talent.php?id=" + talent.getString("user_id"));
        into.put("share_desc", into.getString("cat_name") + " " + into.getString("city_name"));
    }

    // ---- the recruiter's favourites

    private void favourites() {
        server.route("customer/customercollectcheck", r -> collected(r.user(), r.get("content_id")) != null);
        server.route("customer/customercollectadd", r -> {
            JSONObject user = r.user();
            JSONObject talent = talent(r.get("content_id"));
            if (collected(user, talent.getString("user_id")) != null) {
                throw new ApiServer.Fail("14002", "您已收藏过该人才");
            }
            JSONObject collect = new JSONObject(true);
            collect.put("customercollect_id", server.newId());
            collect.put("user_id", user.getString("user_id"));
            collect.put("company_id", companyId(user));
            collect.put("content_id", talent.getString("user_id"));
            server.table("customercollect").add(collect);
            return ApiServer.ok("收藏成功", "");
        });
        server.route("customer/customercollectdelete", r -> {
            JSONObject collect = collected(r.user(), r.get("content_id"));
            if (collect == null) {
                throw new ApiServer.Fail("14003", "您没有收藏该人才");
            }
            server.table("customercollect").remove(collect);
            return ApiServer.ok("已取消收藏", "");
        });
        server.route("customer/customercollectclean", r -> {
            String userId = r.user().getString("user_id");
            server.table("customercollect").removeIf(c -> c.getString("user_id").equals(userId));
            return ApiServer.ok("已清空收藏", "");
        });
        server.route("customer/customercollectlist", r -> {
            String userId = r.user().getString("user_id");
            List<JSONObject> rows = new ArrayList<>();
            for (int i = server.table("customercollect").size() - 1; i >= 0; i--) {
                JSONObject collect = server.table("customercollect").get(i);
                JSONObject talent = server.users.get(collect.getString("content_id"));
                if (collect.getString("user_id").equals(userId) && talent != null) {
                    JSONObject row = new JSONObject(true);
                    row.put("content_id", collect.getString("content_id"));
                    row.put("info", row(talent));
                    rows.add(row);
                }
            }
            return page(r, rows);
        });
    }

    private JSONObject collected(JSONObject user, String talentId) {
        return first(server.table("customercollect"), c -> c.getString("user_id").equals(user.getString("user_id"))
                && c.getString("content_id").equals(talentId));
    }

    // ---- invitations

    private void invitations() {
        server.route("customer/customerinviteadd", r -> {
            JSONObject user = r.user();
            JSONObject talent = talent(r.get("talent_id"));
            JSONObject job = first(server.table("job"), j -> j.getString("job_id").equals(r.get("job_id"))
                    && j.getString("user_id").equals(user.getString("user_id")));
            if (job == null) {
                throw new ApiServer.Fail("14011", "请选择邀请的职位");
            }
            if (first(server.table("invite"), i -> i.getString("job_id").equals(job.getString("job_id"))
                    && i.getString("talent_id").equals(talent.getString("user_id"))) != null) {
                throw new ApiServer.Fail("14012", "您已邀请过该人才应聘此职位");
            }
            JSONObject invite = new JSONObject(true);
            invite.put("invite_id", server.newId());
            invite.put("user_id", user.getString("user_id"));
            invite.put("company_id", companyId(user));
            invite.put("job_id", job.getString("job_id"));
            invite.put("talent_id", talent.getString("user_id"));
            invite.put("invite_status", "1");
            invite.put("add_time", LocalDate.now().toString());
            server.table("invite").add(invite);
            return ApiServer.ok("邀请已发送", "");
        });
    }

    // ---- helpers

    /** The talent (a job seeker's account) with this user id. */
    private JSONObject talent(String id) {
        JSONObject talent = server.users.get(id);
        if (talent == null || !"1".equals(talent.getString("version"))) {
            throw new ApiServer.Fail("14001", "人才不存在");
        }
        return talent;
    }

    private List<JSONObject> owned(String table, JSONObject user) {
        return server.table(table).stream().filter(t -> user.getString("user_id").equals(t.getString("user_id"))).collect(Collectors.toList());
    }

    private JSONObject viewer(Req r) {
        try {
            return r.user();
        } catch (ApiServer.Fail visitor) {
            return null;
        }
    }

    private static String companyId(JSONObject user) {
        JSONObject customer = user.getJSONObject("customer");
        return customer == null || customer.getString("company_id") == null ? "" : customer.getString("company_id");
    }

    /** A profile field under the name member/usercomplete stores it, else under member/userprofile's. */
    private static String profile(JSONObject user, String key, String other) {
        return user.getString(key) != null && !user.getString(key).isEmpty() ? user.getString(key) : user.getString(other);
    }

    private static String text(JSONObject record, String key) {
        return record.getString(key) == null ? "" : record.getString(key);
    }

    /** When the resume was last changed or refreshed, "" when never. */
    private static String updated(JSONObject user) {
        return text(user, "update_time");
    }

    private JSONObject lists() {
        return server.data.getJSONObject("lists");
    }

    /** The ids from the top of common/classeslist down to this class; empty when there is none. */
    private List<String> classPath(String id) {
        List<String> path = new ArrayList<>();
        JSONArray classes = lists().getJSONArray("common/classeslist");
        for (JSONObject cls = Contests.find(classes, id); cls != null; cls = Contests.find(classes, cls.getString("parent_id"))) {
            path.add(0, cls.getString("id"));
        }
        return path;
    }

    private String classNames(String id) {
        JSONArray classes = lists().getJSONArray("common/classeslist");
        return classPath(id).stream().map(c -> Contests.name(classes, c)).collect(Collectors.joining(" "));
    }

    private static Object count(JSONObject record, String field) {
        record.put(field, record.getIntValue(field) + 1);
        return "";
    }

    /** One page (10 items; all without a page param) of the records, "" when it is empty. */
    private static Object page(Req r, List<JSONObject> records) {
        int from = r.get("page").matches("\\d+") ? (Integer.parseInt(r.get("page")) - 1) * Common.PAGE_SIZE : 0;
        int to = r.get("page").matches("\\d+") ? from + Common.PAGE_SIZE : records.size();
        if (from < 0 || from >= records.size()) {
            return "";
        }
        return new JSONArray(new ArrayList<>(records.subList(from, Math.min(to, records.size()))));
    }

    /** The records as a list, "" when there are none. */
    private static Object orNone(List<JSONObject> records) {
        return records.isEmpty() ? "" : new JSONArray(new ArrayList<>(records));
    }

    private static JSONObject first(List<JSONObject> records, Predicate<JSONObject> which) {
        return records.stream().filter(which).findFirst().orElse(null);
    }
}
