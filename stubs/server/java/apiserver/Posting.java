// Part of the API server stand-in (see ApiServer): a company's postings — jobs (job/jobupdate, table
// "job"), castings/announcements (job/announceupdate, table "announce"; the app names their id job_id
// too) and projects (project/projectupdate, table "project") — their owner's lists and views, refresh,
// open/close and delete.
package apiserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

final class Posting {

    /** A job's or casting's state: 0 in review, 1 open, 2 closed, 3 refused. */
    private static final String[] STATUS_NAMES = {"待审核", "招聘中", "已关闭", "未通过"};

    private Posting() {
    }

    static void register(ApiServer server) {
        server.route("job/jobupdate", r -> {
            JSONObject user = r.user();
            String companyId = companyId(user);
            r.need("cls_id", "请选择职位类别");
            r.need("job_name", "请填写职位名称");
            listed(r, "salary", "common/salaryrangelist", "请选择薪资范围");
            listed(r, "experience", "common/experlist", "请选择经验要求");
            listed(r, "degree", "common/degreelist", "请选择学历要求");
            listed(r, "nature", "common/naturelist", "请选择工作性质");
            r.need("city", "请选择工作城市");
            r.need("address", "请填写详细地址");
            r.need("duties", "请填写岗位职责");
            r.need("required", "请填写任职要求");
            save(server, r, user, companyId, "job", "cls_id", "job_name", "tag_ids", "salary", "experience", "degree", "city",
                    "nature", "address", "duties", "required", "project_id");
            return ApiServer.ok(isNew(r) ? "发布成功" : "修改成功", "");
        });
        server.route("job/announceupdate", r -> {
            JSONObject user = r.user();
            String companyId = companyId(user);
            r.need("cls_id", "请选择通告类别");
            r.need("job_name", "请填写通告名称");
            listed(r, "salary", "common/salaryrangelist", "请选择薪资范围");
            listed(r, "sex", "common/sexlist", "请选择性别要求");
            r.need("city", "请选择所在城市");
            r.need("start_date", "请选择开始时间");
            r.need("end_date", "请选择结束时间");
            if (r.get("end_date").compareTo(r.get("start_date")) < 0) {
                throw new ApiServer.Fail("10001", "结束时间不能早于开始时间");
            }
            r.need("number", "请填写招募人数");
            r.need("address", "请填写详细地址");
            r.need("intro", "请填写通告详情");
            save(server, r, user, companyId, "announce", "cls_id", "job_name", "salary", "sex", "city", "start_date", "end_date",
                    "number", "address", "intro");
            return ApiServer.ok(isNew(r) ? "发布成功" : "修改成功", "");
        });
        server.route("job/customerjoblist", r -> listOf(server, "job", companyId(r.user())));
        server.route("job/customerannouncelist", r -> listOf(server, "announce", companyId(r.user())));
        server.route("job/jobinfo", r -> info(server, owned(server, r)));
        server.route("job/jobrefresh", r -> {
            owned(server, r).put("refresh_time", now());
            return ApiServer.ok("刷新成功", "");
        });
        server.route("job/jobstatusupdate", r -> {
            JSONObject job = owned(server, r);
            String status = r.get("status");
            if (!status.equals("1") && !status.equals("2")) {
                throw new ApiServer.Fail("10001", "状态错误");
            }
            if (!job.getString("job_status").equals("1") && !job.getString("job_status").equals("2")) {
                throw new ApiServer.Fail("14002", "职位" + STATUS_NAMES[job.getIntValue("job_status")] + ",不能开放或关闭");
            }
            job.put("job_status", status);
            return ApiServer.ok((job.containsKey("announce_id") ? "通告" : "职位") + (status.equals("1") ? "已开放" : "已关闭"), "");
        });
        server.route("job/jobdelete", r -> {
            JSONObject job = owned(server, r);
            server.table("job").remove(job);
            server.table("announce").remove(job);
            return ApiServer.ok("删除成功", "");
        });
        server.route("project/projectupdate", r -> {
            JSONObject user = r.user();
            String companyId = companyId(user);
            r.need("project_name", "请填写项目名称");
            r.need("catalog_id", "请选择项目类型");
            r.need("start_date", "请选择开始时间");
            r.need("end_date", "请选择结束时间");
            r.need("project_desc", "请填写项目介绍");
            JSONObject project = new JSONObject(true);
            project.put("project_id", server.newId());
            project.put("user_id", user.getString("user_id"));
            project.put("company_id", companyId);
            for (String key : new String[]{"catalog_id", "project_name", "tag_ids", "start_date", "end_date", "project_desc"}) {
                project.put(key, r.get(key));
            }
            project.put("create_time", now());
            server.table("project").add(0, project);
            return ApiServer.ok("发布成功", "");
        });
        server.route("project/projectlist", r -> {
            String companyId = companyId(r.user());
            JSONArray projects = new JSONArray();
            for (JSONObject project : server.table("project")) {
                if (project.getString("company_id").equals(companyId)) {
                    projects.add(project(server, project));
                }
            }
            return projects;
        });
    }

    /** The company the recruiter belongs to; refused while it has none. */
    private static String companyId(JSONObject user) {
        JSONObject customer = user.getJSONObject("customer");
        if (customer == null || valueOr(customer, "company_id").isEmpty()) {
            throw new ApiServer.Fail("13001", "请先加入公司");
        }
        return customer.getString("company_id");
    }

    /** The param, which must be an id of the list; refused with the message otherwise. */
    private static void listed(Req r, String key, String list, String message) {
        if (!Common.has(r.server, list, r.get(key))) {
            throw new ApiServer.Fail("10001", message);
        }
    }

    /** Stores a new job or casting (job_id "0") or changes the company's own one, keeping the params as sent. */
    private static void save(ApiServer server, Req r, JSONObject user, String companyId, String table, String... keys) {
        JSONObject record;
        if (isNew(r)) {
            record = new JSONObject(true);
            String id = server.newId();
            record.put(table + "_id", id);
            record.put("job_id", id);
            record.put("user_id", user.getString("user_id"));
            record.put("company_id", companyId);
            record.put("job_status", "1");
            record.put("create_time", now());
            record.put("refresh_time", record.getString("create_time"));
            server.table(table).add(0, record);
        } else {
            record = owned(server, r);
            record.put("update_time", now());
        }
        for (String key : keys) {
            // a change keeps what its form does not send (a job's project)
            if (isNew(r) || r.params().containsKey(key)) {
                record.put(key, r.get(key));
            }
        }
    }

    /** Whether a save makes a new job or casting (job_id "0") rather than changing one. */
    private static boolean isNew(Req r) {
        return r.get("job_id").isEmpty() || r.get("job_id").equals("0");
    }

    /** The job or casting named by job_id, which must be one of the signed-in recruiter's company. */
    private static JSONObject owned(ApiServer server, Req r) {
        String companyId = companyId(r.user());
        for (String table : new String[]{"job", "announce"}) {
            for (JSONObject record : server.table(table)) {
                if (record.getString("job_id").equals(r.get("job_id")) && record.getString("company_id").equals(companyId)) {
                    return record;
                }
            }
        }
        throw new ApiServer.Fail("14001", "职位不存在");
    }

    /** The company's jobs or castings, newest first, as the owner's lists read them. */
    private static JSONArray listOf(ApiServer server, String table, String companyId) {
        List<JSONObject> records = server.table(table).stream().filter(j -> j.getString("company_id").equals(companyId))
                .collect(Collectors.toList());
        JSONArray list = new JSONArray();
        for (JSONObject record : records) {
            JSONObject item = new JSONObject(true);
            for (String key : new String[]{"job_id", "company_id", "job_name", "job_status"}) {
                item.put(key, record.getString(key));
            }
            item.put("status_name", STATUS_NAMES[record.getIntValue("job_status")]);
            for (String count : new String[]{"view_count", "chat_count", "share_count"}) {
                item.put(count, record.getString(count) == null ? "0" : record.getString(count));
            }
            list.add(item);
        }
        return list;
    }

    /** A job or casting with the names of its ids, as CompanyJobInfo reads it. */
    private static JSONObject info(ApiServer server, JSONObject record) {
        JSONObject info = new JSONObject(true);
        for (String key : record.keySet()) {
            info.put(key, record.getString(key));
        }
        info.put("class_id", valueOr(record, "cls_id"));
        info.put("class_name", className(server.data.getJSONObject("lists").getJSONArray("common/classeslist"), valueOr(record, "cls_id")));
        String tags = names(server, "common/jobtaglist", valueOr(record, "tag_ids"));
        info.put("tag_ids", valueOr(record, "tag_ids"));
        info.put("tag_name", tags);
        info.put("tag_desc", tags.isEmpty() ? "" : tags.split(",").length + "个标签");
        info.put("salary_name", names(server, "common/salaryrangelist", valueOr(record, "salary")));
        info.put("exper_name", names(server, "common/experlist", valueOr(record, "experience")));
        info.put("degree_name", names(server, "common/degreelist", valueOr(record, "degree")));
        info.put("nature_name", names(server, "common/naturelist", valueOr(record, "nature")));
        info.put("sex_name", names(server, "common/sexlist", valueOr(record, "sex")));
        JSONObject city = Common.find(server, "common/citylist", "region_id", valueOr(record, "city"));
        JSONObject province = city == null ? null : Common.find(server, "common/provincelist", "region_id", city.getString("parent_id"));
        info.put("city_name", city == null ? "" : city.getString("region_name"));
        info.put("province_name", province == null ? "" : province.getString("region_name") + " " + city.getString("region_name"));
        info.put("duties_html", valueOr(record, "duties"));
        info.put("required_html", valueOr(record, "required"));
        info.put("intro_html", valueOr(record, "intro"));
        info.put("pub_date", record.getString("refresh_time").substring(0, 10));
        info.put("share_title", valueOr(record, "job_name"));
        info.put("share_url", ApiServer.HOST + "job.php?id=" + record.getString("job_id"));
        info.put("share_desc", info.getString("salary_name") + " " + info.getString("city_name"));
        return info;
    }

    /** A project with its catalog's, tags' and state's names. */
    private static JSONObject project(ApiServer server, JSONObject project) {
        JSONObject item = new JSONObject(true);
        item.putAll(project);
        item.put("catalog_name", className(server.data.getJSONObject("lists").getJSONArray("common/cataloglist"), valueOr(project, "catalog_id")));
        item.put("tag_name", names(server, "common/projecttaglist", valueOr(project, "tag_ids")));
        item.put("brief", valueOr(project, "project_desc"));
        boolean ended = valueOr(project, "end_date").compareTo(now().substring(0, 10)) < 0;
        item.put("project_status", ended ? "2" : "1");
        item.put("status_name", ended ? "已结束" : "招募中");
        return item;
    }

    /** The names of the comma-joined ids in the list at path, comma-joined. */
    private static String names(ApiServer server, String path, String ids) {
        List<String> names = new ArrayList<>();
        if (server.data.getJSONObject("lists").containsKey(path)) {
            for (String id : ids.split(",")) {
                JSONObject item = Common.find(server, path, "id", id.trim());
                if (item != null) {
                    names.add(item.getString("name"));
                }
            }
        }
        return String.join(",", names);
    }

    /** The name of the class with this id at any depth of a tree list (children under "children"). */
    private static String className(JSONArray tree, String id) {
        if (tree == null) {
            return "";
        }
        for (Object node : tree) {
            JSONObject item = (JSONObject) node;
            if (id.equals(item.getString("id"))) {
                return item.getString("name");
            }
            String found = className(item.getJSONArray("children"), id);
            if (!found.isEmpty()) {
                return found;
            }
        }
        return "";
    }

    private static String valueOr(JSONObject record, String key) {
        return record.getString(key) == null ? "" : record.getString(key);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
