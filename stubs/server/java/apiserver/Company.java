// Part of the API server stand-in (see ApiServer): company/* and the recruiter's own customer/* paths —
// companies made by a recruiter (who becomes their administrator) or joined through the search, their
// details and texts (the edits arrive through company/companyupdate, see Uploads), the recruiter's
// profile, the state of its authentication and the counters of its Me tab.
package apiserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class Company {

    /** What a company record keeps, as company/companyadd and company/companyupdate send it. */
    private static final List<String> FIELDS = Arrays.asList("company_id", "full_name", "short_name", "logo",
            "industry_id", "company_size", "company_type", "city", "admin_user", "mobile", "telphone", "company_url",
            "company_addr", "brief", "company_desc", "company_honor", "company_works");

    /** The texts each type of company/companyupdate sets. */
    private static final JSONObject UPDATES = JSON.parseObject("{\"basic\":[\"full_name\",\"short_name\",\"industry_id\","
            + "\"company_size\",\"company_type\",\"city\",\"mobile\",\"telphone\",\"company_url\",\"company_addr\"],"
            + "\"desc\":[\"brief\",\"company_desc\"],\"honor\":[\"company_honor\"],\"works\":[\"company_works\"]}");

    private Company() {
    }

    static void register(ApiServer server) {
        server.route("company/companysearch", r -> {
            r.user();
            String keyword = r.get("search").isEmpty() ? "" : text(JSON.parseObject(r.get("search")), "keyword").trim();
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject company : server.table("company")) {
                if (!keyword.isEmpty() && (text(company, "full_name").contains(keyword) || text(company, "short_name").contains(keyword))) {
                    found.add(view(server, company));
                }
            }
            return ApiServer.array(found);
        });
        server.route("company/companyinfo", r -> {
            r.user();
            // a recruiter who has joined no company yet asks with no id: a company with nothing filled in
            return view(server, r.get("id").isEmpty() ? new JSONObject() : find(server, r.get("id")));
        });
        server.route("company/companydetail", r -> view(server, find(server, r.get("id"))));
        server.route("company/companyadd", r -> {
            JSONObject user = r.user();
            String fullName = r.need("full_name", "请填写公司全称");
            r.need("short_name", "请填写公司简称");
            for (JSONObject company : server.table("company")) {
                if (text(company, "full_name").equals(fullName)) {
                    throw new ApiServer.Fail("13003", "该公司已存在,请搜索加入");
                }
            }
            JSONObject company = new JSONObject(true);
            company.put("company_id", server.newId());
            for (String key : FIELDS) {
                if (!r.get(key).isEmpty()) {
                    company.put(key, r.get(key));
                }
            }
            company.put("admin_user", user.getString("user_id"));
            server.table("company").add(company);
            return join(server, user, company, "公司创建成功");
        });
        server.route("company/companyconfirm", r -> join(server, r.user(), find(server, r.get("id")), "加入公司成功"));
        server.route("customer/customerprofileupdate", r -> {
            JSONObject customer = customer(r.user());
            customer.put("user_name", r.need("user_name", "请填写您的姓名"));
            for (String key : Arrays.asList("job_title", "weixin", "job_email", "tag_ids")) {
                customer.put(key, r.get(key));
            }
            customer.put("weixin_status", r.get("status"));
            return ApiServer.ok("保存成功", "");
        });
        server.route("customer/customerauthinfo", r -> {
            JSONObject user = r.user();
            if (server.table("auth").stream().noneMatch(a -> a.getString("user_id").equals(user.getString("user_id")))) {
                throw new ApiServer.Fail("12003", "您还没有提交认证");
            }
            // the review of the latest request: 0 under review, 1 passed, 2 refused
            String status = customer(user).getString("auth_status");
            JSONObject content = new JSONObject();
            content.put("audit_status", "2".equals(status) ? "1" : "3".equals(status) ? "2" : "0");
            return content;
        });
        server.route("customer/customerreport", r -> {
            JSONObject user = r.user();
            String userId = user.getString("user_id");
            String companyId = text(customer(user), "company_id");
            JSONObject report = new JSONObject(true);
            report.put("inbox_count", count(server, "send", "company_id", companyId));
            report.put("chat_count", count(server, "chat", "customer_id", userId));
            report.put("collect_count", count(server, "customercollect", "user_id", userId));
            report.put("announce_count", count(server, "announce", "company_id", companyId));
            report.put("job_count", count(server, "job", "company_id", companyId));
            report.put("project_count", count(server, "project", "company_id", companyId));
            return report;
        });
    }

    /** company/companyupdate of the texts: sets what the type names, as sent. */
    static void update(Req r, JSONObject company) {
        if (!UPDATES.containsKey(r.get("type"))) {
            throw new ApiServer.Fail("10001", "保存类型错误");
        }
        if (r.get("type").equals("basic")) {
            r.need("full_name", "请填写公司全称");
            r.need("short_name", "请填写公司简称");
        }
        for (Object key : UPDATES.getJSONArray(r.get("type"))) {
            if (r.params().containsKey(key)) {
                company.put((String) key, r.get((String) key));
            }
        }
    }

    /** The recruiter's profile (customer/customerinfo) with its company's name, address and logo. */
    static JSONObject recruiter(ApiServer server, JSONObject info) {
        JSONObject company = server.table("company").stream()
                .filter(c -> c.getString("company_id").equals(info.getString("company_id"))).findFirst().orElse(null);
        if (company != null) {
            info.put("short_name", text(company, "short_name"));
            info.put("company_addr", text(company, "company_addr"));
            info.put("has_logo", !text(company, "logo").isEmpty());
        }
        info.put("is_auth", "2".equals(info.getString("auth_status")) ? "1" : "0");
        if (!info.containsKey("weixin_status")) {
            info.put("weixin_status", "0");
        }
        List<String> tags = new ArrayList<>();
        for (String id : text(info, "tag_ids").split(",")) {
            JSONObject tag = id.isEmpty() ? null : Common.find(server, "common/customertaglist", "id", id);
            if (tag != null) {
                tags.add(tag.getString("name"));
            }
        }
        info.put("tag_desc", String.join(",", tags));
        return info;
    }

    /**
     * The recruiter joins the company, unauthenticated there: answers content "" with the company's short
     * name beside it.
     */
    private static Object join(ApiServer server, JSONObject user, JSONObject company, String message) {
        JSONObject customer = customer(user);
        customer.put("company_id", company.getString("company_id"));
        customer.put("auth_status", "0");
        server.table("auth").removeIf(a -> a.getString("user_id").equals(user.getString("user_id")));
        return ApiServer.ok(message, "", "short_name", company.getString("short_name"));
    }

    private static JSONObject customer(JSONObject user) {
        if (user.getJSONObject("customer") == null) {
            user.put("customer", new JSONObject(true));
        }
        return user.getJSONObject("customer");
    }

    private static JSONObject find(ApiServer server, String companyId) {
        return server.table("company").stream().filter(c -> c.getString("company_id").equals(companyId)).findFirst()
                .orElseThrow(() -> new ApiServer.Fail("13002", "公司不存在"));
    }

    /**
     * A company as the app reads it (CompanyInformation, CompanyDetail, CompanySearch, WorkCompanyHomePage):
     * its record, the names of its type, size, industry, city and province, its texts as the home page's
     * HTML, whether its administrator is authenticated and how many jobs it has.
     */
    private static JSONObject view(ApiServer server, JSONObject company) {
        JSONObject view = new JSONObject(true);
        for (String key : FIELDS) {
            view.put(key, text(company, key));
        }
        view.put("type_name", name(server, "common/companytypelist", "id", company.getString("company_type"), "name"));
        view.put("size_name", name(server, "common/companysizelist", "id", company.getString("company_size"), "name"));
        String industry = "";
        for (Object parent : server.data.getJSONObject("lists").getJSONArray("common/industrylist")) {
            for (Object child : ((JSONObject) parent).getJSONArray("children")) {
                if (((JSONObject) child).getString("id").equals(company.getString("industry_id"))) {
                    industry = ((JSONObject) child).getString("name");
                }
            }
        }
        view.put("industry_name", industry);
        view.put("city_name", name(server, "common/citylist", "region_id", company.getString("city"), "region_name"));
        String province = name(server, "common/citylist", "region_id", company.getString("city"), "parent_id");
        view.put("province_name", name(server, "common/provincelist", "region_id", province, "region_name"));
        view.put("desc_html", text(company, "company_desc"));
        view.put("honor_html", text(company, "company_honor"));
        view.put("works_html", text(company, "company_works"));
        JSONObject admin = server.users.get(text(company, "admin_user"));
        boolean authenticated = admin != null && admin.getJSONObject("customer") != null
                && "2".equals(admin.getJSONObject("customer").getString("auth_status"));
        view.put("is_auth", authenticated ? "1" : "0");
        view.put("job_count", count(server, "job", "company_id", text(company, "company_id")));
        view.put("share_title", text(company, "short_name"));
        view.put("share_desc", text(company, "brief"));
        view.put("share_url", "");
        return view;
    }

    /** The field of the item of the list at path whose key holds value; "" when there is none. */
    private static String name(ApiServer server, String path, String key, String value, String field) {
        JSONObject item = value == null ? null : Common.find(server, path, key, value);
        return item == null ? "" : item.getString(field);
    }

    private static String text(JSONObject record, String key) {
        return record.getString(key) == null ? "" : record.getString(key);
    }

    /** How many records of the table hold value under key, as text. */
    private static String count(ApiServer server, String table, String key, String value) {
        return String.valueOf(value.isEmpty() ? 0 : server.table(table).stream().filter(t -> value.equals(t.getString(key))).count());
    }
}
