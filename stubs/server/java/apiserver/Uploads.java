// Part of the API server stand-in (see ApiServer): the pictures members and recruiters upload — work photos
// (member/userphotoupload, userphotodelete; read back by talent/talentphotolist), the works' cover
// (member/usercoverupload), the company's logo (company/companyupdate, type "logo"; its texts in Company) and the pictures sent
// for review (customer/customerauthsave), which the operator passes after data.json's review_seconds.
package apiserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

final class Uploads {

    private Uploads() {
    }

    static void register(ApiServer server) {
        server.route("member/userphotoupload", r -> {
            photo(server, r.user(), r.need("imgData", "请选择照片"));
            return ApiServer.ok("上传成功", "");
        });
        server.route("member/userphotodelete", r -> {
            String userId = r.user().getString("user_id");
            List<String> ids = Arrays.asList(r.need("ids", "请选择要删除的照片").split(","));
            server.table("photo").removeIf(p -> p.getString("user_id").equals(userId) && ids.contains(p.getString("id")));
            return ApiServer.ok("删除成功", "");
        });
        server.route("talent/talentphotolist", r -> {
            List<JSONObject> photos = server.table("photo").stream()
                    .filter(p -> p.getString("user_id").equals(r.get("id")) && !"1".equals(p.getString("is_cover")))
                    .map(p -> p.clone().fluentPut("img_url", p.getString("v_thumb_url"))).collect(Collectors.toList());
            return photos.isEmpty() ? "" : ApiServer.array(photos);
        });
        server.route("member/usercoverupload", r -> {
            JSONObject user = r.user();
            JSONObject cover = photo(server, user, r.need("imgData", "请选择封面"));
            cover.put("is_cover", "1");
            user.put("cover_id", cover.getString("id"));
            return ApiServer.ok("封面上传成功", "");
        });
        server.route("company/companyupdate", r -> {
            JSONObject customer = r.user().getJSONObject("customer");
            JSONObject company = customer == null ? null : server.table("company").stream()
                    .filter(c -> c.getString("company_id").equals(customer.getString("company_id"))).findFirst().orElse(null);
            if (company == null) {
                throw new ApiServer.Fail("13001", "请先加入公司");
            }
            if (r.get("type").equals("logo")) {
                company.put("logo", server.saveImage(r.need("imgData", "请选择Logo")));
            } else {
                Company.update(r, company);
            }
            return ApiServer.ok("保存成功", "");
        });
        server.route("customer/customerauthsave", r -> {
            JSONObject user = r.user();
            JSONObject auth = new JSONObject(true);
            auth.put("user_id", user.getString("user_id"));
            auth.put("auth_type", r.need("auth_type", "认证类型错误"));
            auth.put("img", server.saveImage(r.need("imgData", "请上传认证图片")));
            auth.put("audit_status", "1");
            server.table("auth").removeIf(a -> a.getString("user_id").equals(user.getString("user_id")));
            server.table("auth").add(auth);
            JSONObject customer = user.getJSONObject("customer");
            if (customer != null) {
                customer.put("auth_status", "1");
                server.review(() -> {
                    if (server.table("auth").contains(auth) && "1".equals(customer.getString("auth_status"))) {
                        customer.put("auth_status", "2");
                    }
                });
            }
            return ApiServer.ok("提交成功,请等待审核", "");
        });
    }

    private static JSONObject photo(ApiServer server, JSONObject user, String imgData) {
        JSONObject photo = new JSONObject(true);
        photo.put("id", server.newId());
        photo.put("user_id", user.getString("user_id"));
        photo.put("v_thumb_url", server.saveImage(imgData));
        server.table("photo").add(photo);
        return photo;
    }
}
