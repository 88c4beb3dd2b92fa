// Part of the API server stand-in (see ApiServer): finding work — job/* lists and details of the jobs and
// castings the companies post (tables "job" and "announce", stored as job/jobupdate and job/announceupdate
// send them), a job seeker's jobs by intention (member/userfindjob, member/usernewjoblist), favourites
// (member/usercollect*), resume deliveries (member/usersend*, table "send"), invitations to a position
// (member/userinvite*, table "invite"), reports, a company's home page (company/*, project/projectdetail,
// video/companyvideolist), the recruiter's card (account/customerdetail) and the chat checks of a job's
// page (chat/*).
package apiserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

final class Jobs {

    private Jobs() {
    }

    static void register(ApiServer server) {
        server.route("job/joblist", r -> page(r, sorted(server, r.get("type"),
                jobs(server, "job", r.get("filter_str"), r.get("keyword")))));
        server.route("job/announcelist", r -> page(r, sorted(server, r.get("type"),
                jobs(server, "announce", r.get("filter_str"), r.get("keyword")))));
        server.route("job/jobdetail", r -> {
            JSONObject job = job(server, r.get("id"));
            if (job == null) {
                throw new ApiServer.Fail("12001", "职位不存在");
            }
            return detail(server, job);
        });
        server.route("job/jobclickadd", r -> {
            JSONObject job = job(server, r.need("job_id", "职位不存在"));
            if (job == null) {
                throw new ApiServer.Fail("12001", "职位不存在");
            }
            job.put("click_count", job.getIntValue("click_count") + 1);
            return "";
        });
        server.route("job/jobviewadd", r -> {
            JSONObject user = r.user();
            JSONObject job = job(server, r.need("job_id", "职位不存在"));
            if (job == null) {
                throw new ApiServer.Fail("12001", "职位不存在");
            }
            // one record a viewer and job, the latest
            server.table("view").removeIf(v -> "job".equals(v.getString("type")) && user.getString("user_id").equals(v.getString("user_id"))
                    && job.getString("job_id").equals(v.getString("job_id")));
            JSONObject view = new JSONObject(true);
            view.put("view_id", server.newId());
            view.put("user_id", user.getString("user_id"));
            view.put("type", "job");
            view.put("job_id", job.getString("job_id"));
            view.put("target_id", job.getString("user_id"));
            view.put("create_time", now());
            server.table("view").add(0, view);
            return "";
        });
        server.route("job/companyjoblist", r -> listOrEmpty(server.table("job").stream()
                .filter(j -> open(j) && r.get("id").equals(j.getString("company_id")))
                .map(j -> item(server, j, false)).collect(Collectors.toList())));
        server.route("job/jobreportadd", r -> report(server, r, "job", "job_id"));
        server.route("talent/talentreportadd", r -> report(server, r, "talent", "talent_id"));
        server.route("member/userfindjob", r -> {
            JSONObject user = r.user();
            JSONObject intent = null;
            for (JSONObject i : server.table("intent")) {
                if (user.getString("user_id").equals(i.getString("user_id")) && r.get("id").equals(intentId(i))) {
                    intent = i;
                }
            }
            if (intent == null) {
                throw new ApiServer.Fail("10001", "求职意向不存在");
            }
            String cls = intent.getString("cls_id");
            List<JSONObject> found = new ArrayList<>();
            for (String table : Arrays.asList("job", "announce")) {
                for (JSONObject job : jobs(server, table, r.get("filter"), "")) {
                    if (under(server, job.getString("cls_id"), cls)) {
                        found.add(job);
                    }
                }
            }
            return page(r, sorted(server, "new", found));
        });
        server.route("member/usernewjoblist", r -> {
            JSONObject user = r.user();
            List<JSONObject> found = new ArrayList<>();
            for (String table : Arrays.asList("job", "announce")) {
                for (JSONObject job : jobs(server, table, "", "")) {
                    for (JSONObject i : server.table("intent")) {
                        if (user.getString("user_id").equals(i.getString("user_id")) && under(server, job.getString("cls_id"), i.getString("cls_id"))
                                && !found.contains(job)) {
                            found.add(job);
                        }
                    }
                }
            }
            return page(r, sorted(server, "new", found));
        });
        server.route("member/usercollectcheck", r -> {
            JSONObject user = r.user();
            return collect(server, user, r.get("type"), r.get("id")) != null;
        });
        server.route("member/usercollectadd", r -> {
            JSONObject user = r.user();
            String type = r.need("type", "收藏类型错误");
            String id = r.need("id", "收藏的内容不存在");
            if (type.equals("2") && job(server, id) == null || type.equals("1") && server.users.get(id) == null) {
                throw new ApiServer.Fail("12001", "收藏的内容不存在");
            }
            if (collect(server, user, type, id) != null) {
                throw new ApiServer.Fail("12002", "已经收藏过了");
            }
            JSONObject collect = new JSONObject(true);
            collect.put("collect_id", server.newId());
            collect.put("user_id", user.getString("user_id"));
            collect.put("type", type);
            collect.put("id", id);
            collect.put("create_time", now());
            server.table("collect").add(0, collect);
            return ApiServer.ok("收藏成功", "");
        });
        server.route("member/usercollectdelete", r -> {
            JSONObject user = r.user();
            JSONObject collect = collect(server, user, r.get("type"), r.get("content_id"));
            if (collect == null) {
                throw new ApiServer.Fail("12003", "收藏不存在");
            }
            server.table("collect").remove(collect);
            return ApiServer.ok("已取消收藏", "");
        });
        server.route("member/usercollectclean", r -> {
            JSONObject user = r.user();
            server.table("collect").removeIf(c -> user.getString("user_id").equals(c.getString("user_id")));
            return ApiServer.ok("已清空收藏", "");
        });
        server.route("member/usercollectlist", r -> {
            JSONObject user = r.user();
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject collect : server.table("collect")) {
                if (!user.getString("user_id").equals(collect.getString("user_id")) || !r.get("type").equals(collect.getString("type"))) {
                    continue;
                }
                JSONObject item = new JSONObject(true);
                item.put("content_id", collect.getString("id"));
                if (collect.getString("type").equals("2")) {
                    JSONObject job = job(server, collect.getString("id"));
                    if (job == null) {
                        continue;
                    }
                    JSONObject company = company(server, job.getString("company_id"));
                    item.put("logo", field(company, "logo"));
                    item.put("short_name", field(company, "short_name"));
                    item.put("type_name", name(server, "common/companytypelist", field(company, "company_type")));
                    item.put("pub_time", collect.getString("create_time").substring(0, 10));
                    item.put("info", item(server, job, false));
                } else {
                    JSONObject talent = server.users.get(collect.getString("id"));
                    if (talent == null) {
                        continue;
                    }
                    JSONObject info = new JSONObject(true);
                    info.put("avatar", field(talent, "avatar"));
                    info.put("user_name", field(talent, "user_name"));
                    info.put("sex", field(talent, "sex"));
                    info.put("cat_name", className(server, field(talent, "cls_id")));
                    info.put("city_name", name(server, "common/citylist", field(talent, "icity")));
                    info.put("exper_name", name(server, "common/experlist", field(talent, "exper")));
                    info.put("degree_name", name(server, "common/degreelist", field(talent, "degree")));
                    item.put("info", info);
                }
                items.add(item);
            }
            return page(r, items);
        });
        server.route("member/usersendcheck", r -> {
            JSONObject user = r.user();
            return send(server, user, r.get("job_id")) != null ? "true" : "false";
        });
        server.route("member/usersendadd", r -> {
            JSONObject user = r.user();
            JSONObject job = job(server, r.need("job_id", "职位不存在"));
            if (job == null) {
                throw new ApiServer.Fail("12001", "职位不存在");
            }
            if (send(server, user, job.getString("job_id")) != null) {
                throw new ApiServer.Fail("12002", "您已投递过该职位");
            }
            JSONObject send = new JSONObject(true);
            send.put("send_id", server.newId());
            send.put("user_id", user.getString("user_id"));
            send.put("job_id", job.getString("job_id"));
            send.put("company_id", job.getString("company_id"));
            send.put("customer_id", job.getString("user_id"));
            send.put("send_status", "1");
            send.put("create_time", now());
            server.table("send").add(0, send);
            for (JSONObject invite : server.table("invite")) {
                if (user.getString("user_id").equals(invite.getString("talent_id")) && job.getString("job_id").equals(invite.getString("job_id"))) {
                    invite.put("invite_status", "3");
                }
            }
            return ApiServer.ok("简历投递成功", "");
        });
        server.route("member/userinviteinfo", r -> {
            JSONObject invite = invite(server, r);
            // 1 waiting, 2 seen, 3 delivered to, 4 not interested
            if (invite.getString("invite_status") == null || invite.getString("invite_status").equals("1")) {
                invite.put("invite_status", "2");
            }
            JSONObject content = new JSONObject(true);
            content.put("invite_id", invite.getString("invite_id"));
            content.put("job_id", invite.getString("job_id"));
            content.put("invite_status", invite.getString("invite_status"));
            return content;
        });
        server.route("member/userinviterefuse", r -> {
            JSONObject invite = invite(server, r);
            invite.put("invite_status", "4");
            return ApiServer.ok("已处理为不感兴趣", "");
        });
        server.route("company/companytheme", r -> {
            JSONObject content = new JSONObject(true);
            content.put("theme_url", "");
            for (JSONObject user : server.users.values()) {
                JSONObject customer = user.getJSONObject("customer");
                if (customer != null && r.get("id").equals(customer.getString("company_id")) && customer.getString("theme_url") != null) {
                    content.put("theme_url", customer.getString("theme_url"));
                }
            }
            return content;
        });
        server.route("company/companyphotolist", r -> listOrEmpty(server.table("companyphoto").stream()
                .filter(p -> r.get("company_id").equals(p.getString("company_id"))).collect(Collectors.toList())));
        server.route("video/companyvideolist", r -> listOrEmpty(server.table("companyvideo").stream()
                .filter(v -> r.get("company_id").equals(v.getString("company_id"))).map(v -> {
                    JSONObject item = new JSONObject(true);
                    item.putAll(v);
                    item.put("status", v.getString("status") == null ? "1" : v.getString("status"));
                    item.put("click_count", v.getIntValue("click_count"));
                    item.put("digg_count", v.getIntValue("digg_count"));
                    return item;
                }).collect(Collectors.toList())));
        server.route("project/projectdetail", r -> {
            JSONObject project = server.table("project").stream().filter(p -> r.get("id").equals(p.getString("project_id")))
                    .findFirst().orElseThrow(() -> new ApiServer.Fail("12001", "项目不存在"));
            JSONObject content = new JSONObject(true);
            content.put("project_id", project.getString("project_id"));
            content.put("project_name", field(project, "project_name"));
            content.put("start_date", field(project, "start_date"));
            content.put("end_date", field(project, "end_date"));
            content.put("catalog_name", className(server, "common/cataloglist", field(project, "catalog_id")));
            content.put("tag_name", names(server, "common/projecttaglist", field(project, "tag_ids")));
            content.put("project_desc", field(project, "project_desc"));
            return content;
        });
        server.route("account/customerdetail", r -> {
            JSONObject user = server.users.get(r.get("user_id"));
            if (user == null) {
                throw new ApiServer.Fail("12001", "发布者不存在");
            }
            JSONObject customer = user.getJSONObject("customer") == null ? new JSONObject() : user.getJSONObject("customer");
            JSONObject company = company(server, field(customer, "company_id"));
            JSONObject content = new JSONObject(true);
            content.put("user_id", user.getString("user_id"));
            content.put("avatar", field(user, "avatar"));
            content.put("user_name", customer.getString("user_name") != null ? customer.getString("user_name") : field(user, "user_name"));
            content.put("short_name", field(company, "short_name"));
            content.put("job_title", field(customer, "job_title"));
            content.put("tag_name", names(server, "common/customertaglist", field(customer, "tag_ids")));
            return content;
        });
        server.route("chat/chatstatuscheck", r -> {
            JSONObject user = r.user();
            String other = r.get("receiver_id").isEmpty() ? r.get("target_id") : r.get("receiver_id");
            if (server.users.get(other) == null) {
                throw new ApiServer.Fail("12001", "对方不存在");
            }
            if (other.equals(user.getString("user_id"))) {
                throw new ApiServer.Fail("12005", "不能和自己聊天");
            }
            if (!r.get("target_id").isEmpty() && !"2".equals(user.getString("version"))) {
                // a job seeker opening the chat from a job begins the conversation the recruiter lists
                Messages.begin(server, user, server.users.get(other), false, "您好,我对贵公司的职位很感兴趣");
            }
            JSONObject content = new JSONObject(true);
            content.put("status", "1");
            return content;
        });
    }

    /** A job or casting by id, or null. */
    static JSONObject job(ApiServer server, String id) {
        for (String table : Arrays.asList("job", "announce")) {
            for (JSONObject job : server.table(table)) {
                if (id.equals(job.getString("job_id"))) {
                    return job;
                }
            }
        }
        return null;
    }

    private static boolean isAnnounce(ApiServer server, JSONObject job) {
        return server.table("announce").contains(job);
    }

    /** Whether a job is open to applicants (job_status 1, the state a new one starts in). */
    private static boolean open(JSONObject job) {
        return job.getString("job_status") == null || job.getString("job_status").equals("1");
    }

    /**
     * The open jobs of a table that a filter string lets through: letter-number pairs (s salary, c o t the
     * category's three levels, r region (a province or city), n nature, p published within the
     * publishedlist's days, e experience, d degree), 0 for any; and whose name holds the keyword.
     */
    private static List<JSONObject> jobs(ApiServer server, String table, String filter, String keyword) {
        Map<Character, String> wanted = new TreeMap<>();
        Matcher pair = Pattern.compile("([a-z])(\\d+)").matcher(filter);
        while (pair.find()) {
            if (!pair.group(2).equals("0")) {
                wanted.put(pair.group(1).charAt(0), pair.group(2));
            }
        }
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject job : server.table(table)) {
            JSONObject company = company(server, job.getString("company_id"));
            if (!open(job) || !(field(job, "job_name").contains(keyword) || field(company, "full_name").contains(keyword)
                    || field(company, "short_name").contains(keyword))) {
                continue;
            }
            boolean keep = true;
            for (Map.Entry<Character, String> want : wanted.entrySet()) {
                String value = want.getValue();
                switch (want.getKey()) {
                    case 's': keep &= value.equals(job.getString("salary")); break;
                    case 'c': case 'o': case 't': keep &= under(server, job.getString("cls_id"), value); break;
                    case 'r': keep &= value.equals(job.getString("city")) || value.equals(parentRegion(server, job.getString("city"))); break;
                    case 'n': keep &= value.equals(job.getString("nature")); break;
                    case 'e': keep &= value.equals(job.getString("experience")); break;
                    case 'd': keep &= value.equals(job.getString("degree")); break;
                    case 'p': keep &= withinDays(server, job, value); break;
                    default: break;
                }
            }
            if (keep) {
                found.add(job);
            }
        }
        return found;
    }

    /** best: most clicked, hot: most delivered to, else newest first; as the list items. */
    private static List<JSONObject> sorted(ApiServer server, String type, List<JSONObject> jobs) {
        Comparator<JSONObject> newest = Comparator.comparing(j -> field(j, "refresh_time").isEmpty() ? field(j, "create_time") : field(j, "refresh_time"));
        newest = newest.reversed();
        Comparator<JSONObject> order = newest;
        if (type.equals("best")) {
            order = Comparator.<JSONObject>comparingInt(j -> -j.getIntValue("click_count")).thenComparing(newest);
        } else if (type.equals("hot")) {
            order = Comparator.<JSONObject>comparingLong(j -> -server.table("send").stream()
                    .filter(s -> j.getString("job_id").equals(s.getString("job_id"))).count()).thenComparing(newest);
        }
        return jobs.stream().sorted(order).map(j -> item(server, j, isAnnounce(server, j))).collect(Collectors.toList());
    }

    /** The asked page (10 a page) of the items, "" when it holds none. */
    private static Object page(Req r, List<JSONObject> items) {
        int page = r.get("page").isEmpty() ? 1 : Integer.parseInt(r.get("page"));
        int from = Math.max(0, (page - 1) * Common.PAGE_SIZE);
        return listOrEmpty(items.subList(Math.min(from, items.size()), Math.min(from + Common.PAGE_SIZE, items.size())));
    }

    private static Object listOrEmpty(List<JSONObject> items) {
        return items.isEmpty() ? "" : new JSONArray(new ArrayList<>(items));
    }

    /** A job as the list entities read it. */
    private static JSONObject item(ApiServer server, JSONObject job, boolean announce) {
        JSONObject company = company(server, job.getString("company_id"));
        JSONObject item = new JSONObject(true);
        item.put("job_id", job.getString("job_id"));
        item.put("company_id", job.getString("company_id"));
        item.put("user_id", job.getString("user_id"));
        item.put("logo", field(company, "logo"));
        item.put("job_name", field(job, "job_name"));
        item.put("create_time", field(job, "create_time"));
        item.put("update_time", date(job));
        item.put("full_name", field(company, "full_name"));
        item.put("short_name", field(company, "short_name"));
        item.put("salary_name", name(server, "common/salaryrangelist", field(job, "salary")));
        item.put("industry_name", className(server, "common/industrylist", field(company, "industry_id")));
        item.put("type_name", name(server, "common/companytypelist", field(company, "company_type")));
        item.put("size_name", name(server, "common/companysizelist", field(company, "company_size")));
        item.put("city_name", name(server, "common/citylist", field(job, "city")));
        item.put("degree_name", name(server, "common/degreelist", field(job, "degree")));
        item.put("exper_name", name(server, "common/experlist", field(job, "experience")));
        item.put("nature_name", name(server, "common/naturelist", field(job, "nature")));
        item.put("sex_name", name(server, "common/sexlist", field(job, "sex")));
        item.put("time_range", timeRange(job));
        item.put("is_auth", "1".equals(field(company, "auth_status")) || "1".equals(field(company, "is_auth")) ? "1" : "0");
        item.put("is_announce", announce ? "1" : "0");
        return item;
    }

    /** A job as job/jobdetail answers it. */
    private static JSONObject detail(ApiServer server, JSONObject job) {
        JSONObject detail = item(server, job, isAnnounce(server, job));
        detail.put("pub_date", date(job));
        detail.put("address", field(job, "address"));
        detail.put("class_name", className(server, field(job, "cls_id")));
        detail.put("number", field(job, "number"));
        detail.put("tag_name", names(server, "common/jobtaglist", field(job, "tag_ids")));
        detail.put("duties_html", field(job, "duties"));
        detail.put("required_html", field(job, "required"));
        detail.put("intro_html", field(job, "intro"));
        detail.put("job_status", job.getString("job_status") == null ? "1" : job.getString("job_status"));
        detail.put("click_count", job.getIntValue("click_count"));
        detail.put("share_title", field(job, "job_name"));
        detail.put("share_url", ApiServer.HOST + "job.php?id=" + job.getString("job_id"));
        detail.put("share_desc", detail.getString("salary_name") + " " + detail.getString("city_name"));
        return detail;
    }

    static JSONObject company(ApiServer server, String companyId) {
        for (JSONObject company : server.table("company")) {
            if (companyId != null && companyId.equals(company.getString("company_id"))) {
                return company;
            }
        }
        return null;
    }

    private static String intentId(JSONObject intent) {
        return intent.getString("intent_id") != null ? intent.getString("intent_id") : intent.getString("id");
    }

    private static JSONObject collect(ApiServer server, JSONObject user, String type, String id) {
        for (JSONObject collect : server.table("collect")) {
            if (user.getString("user_id").equals(collect.getString("user_id")) && type.equals(collect.getString("type")) && id.equals(collect.getString("id"))) {
                return collect;
            }
        }
        return null;
    }

    private static JSONObject send(ApiServer server, JSONObject user, String jobId) {
        for (JSONObject send : server.table("send")) {
            if (user.getString("user_id").equals(send.getString("user_id")) && jobId.equals(send.getString("job_id"))) {
                return send;
            }
        }
        return null;
    }

    /** The signed-in job seeker's invitation named by id. */
    private static JSONObject invite(ApiServer server, Req r) {
        JSONObject user = r.user();
        for (JSONObject invite : server.table("invite")) {
            if (r.get("id").equals(invite.getString("invite_id")) && user.getString("user_id").equals(invite.getString("talent_id"))) {
                return invite;
            }
        }
        throw new ApiServer.Fail("12001", "邀请不存在");
    }

    private static Object report(ApiServer server, Req r, String type, String key) {
        JSONObject user = r.user();
        String id = r.need(key, "举报的内容不存在");
        if (type.equals("job") ? job(server, id) == null : server.users.get(id) == null) {
            throw new ApiServer.Fail("12001", "举报的内容不存在");
        }
        for (JSONObject earlier : server.table("report")) {
            if (user.getString("user_id").equals(earlier.getString("user_id")) && id.equals(earlier.getString(key))) {
                throw new ApiServer.Fail("12010", "您已经举报过了,请等待处理");
            }
        }
        JSONObject report = new JSONObject(true);
        report.put("report_id", server.newId());
        report.put("user_id", user.getString("user_id"));
        report.put("type", type);
        report.put(key, id);
        report.put("report_type", r.need("report_type", "请选择举报类型"));
        report.put("report_note", r.get("report_note"));
        report.put("img_url", server.saveImage(r.get("imgData")));
        report.put("create_time", now());
        server.table("report").add(0, report);
        return ApiServer.ok("举报成功", "");
    }

    /** Whether the category id is the wanted one or lies under it in common/classeslist. */
    private static boolean under(ApiServer server, String cls, String wanted) {
        if (cls == null || wanted == null) {
            return false;
        }
        List<String> path = new ArrayList<>();
        return cls.equals(wanted) || path(server.data.getJSONObject("lists").getJSONArray("common/classeslist"), cls, path) && path.contains(wanted);
    }

    /** Fills path with the ids above id in a tree list; whether id was found. */
    private static boolean path(JSONArray items, String id, List<String> path) {
        if (items == null) {
            return false;
        }
        for (Object o : items) {
            JSONObject item = (JSONObject) o;
            if (id.equals(item.getString("id"))) {
                return true;
            }
            path.add(item.getString("id"));
            if (path(item.getJSONArray("children"), id, path)) {
                return true;
            }
            path.remove(path.size() - 1);
        }
        return false;
    }

    private static String parentRegion(ApiServer server, String city) {
        JSONObject found = Common.find(server, "common/citylist", "region_id", String.valueOf(city));
        return found == null ? "" : found.getString("parent_id");
    }

    private static boolean withinDays(ApiServer server, JSONObject job, String publishedId) {
        JSONObject published = Common.find(server, "filter/publishedlist", "id", publishedId);
        if (published == null) {
            return true;
        }
        try {
            long at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(field(job, "create_time")).getTime();
            return System.currentTimeMillis() - at <= published.getLongValue("days") * 24 * 3600 * 1000;
        } catch (java.text.ParseException e) {
            return false;
        }
    }

    /** The name of the item of a flat list with this id ("" when none). */
    private static String name(ApiServer server, String list, String id) {
        JSONObject found = Common.find(server, list, list.equals("common/citylist") ? "region_id" : "id", id);
        return found == null ? "" : found.getString(list.equals("common/citylist") ? "region_name" : "name");
    }

    /** The names of comma-joined ids of a flat list, comma-joined. */
    private static String names(ApiServer server, String list, String ids) {
        if (!server.data.getJSONObject("lists").containsKey(list)) {
            return "";
        }
        return Arrays.stream(ids.split(",")).map(id -> name(server, list, id.trim())).filter(n -> !n.isEmpty()).collect(Collectors.joining(","));
    }

    private static String className(ApiServer server, String id) {
        return className(server, "common/classeslist", id);
    }

    /** The name of the item with this id anywhere in a tree list ("" when none). */
    private static String className(ApiServer server, String list, String id) {
        JSONObject found = find(server.data.getJSONObject("lists").getJSONArray(list), id);
        return found == null ? "" : found.getString("name");
    }

    private static JSONObject find(JSONArray items, String id) {
        if (items == null || id == null) {
            return null;
        }
        for (Object o : items) {
            JSONObject item = (JSONObject) o;
            JSONObject found = id.equals(item.getString("id")) ? item : find(item.getJSONArray("children"), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String timeRange(JSONObject job) {
        return field(job, "start_date").isEmpty() ? "" : field(job, "start_date") + "至" + field(job, "end_date");
    }

    /** The day a job was published or last refreshed. */
    private static String date(JSONObject job) {
        String time = field(job, "refresh_time").isEmpty() ? field(job, "create_time") : field(job, "refresh_time");
        return time.length() >= 10 ? time.substring(0, 10) : time;
    }

    private static String field(JSONObject record, String key) {
        return record == null || record.getString(key) == null ? "" : record.getString(key);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
