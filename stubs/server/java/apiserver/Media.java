// Part of the API server stand-in (see ApiServer): video/* and course/* — the videos members and companies
// upload (kept as UpYun put them, saved, edited, deleted; listed, recommended, played, liked, shared) and
// the courses of data.json (lists by category, the most bought recommended, a course with its chapters,
// its pages, the user's bought courses). The stand-in has no reviewer: a saved video is passed (status 3) at once.
package apiserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

final class Media {

    /** How many videos a recommendation list holds. */
    private static final int RECOMMENDED = 6;

    private Media() {
    }

    static void register(ApiServer server) {
        videos(server, "video", "videodigg", false);
        videos(server, "companyvideo", "companyvideodigg", true);
        server.route("video/videoentity", r -> video(server, mine(server, "video", r, false)));
        server.route("video/videolist", r -> page(r, passed(server, "video", "", "click_count").stream()
                .map(v -> video(server, v)).collect(Collectors.toList())));
        server.route("video/recommendlist", r -> recommended(server, "video", r));
        server.route("video/companyrecommendlist", r -> recommended(server, "companyvideo", r));
        registerCourses(server);
    }

    /**
     * The paths of one kind of video: a member's (video/video*) or a company's (video/companyvideo*), kept
     * in the table of that name with their likes in diggs.
     */
    private static void videos(ApiServer server, String kind, String diggs, boolean company) {
        server.route("video/" + kind + "save", r -> {
            String owner = company ? companyOf(r.user()) : r.user().getString("user_id");
            String url = server.uploadedUrl(r.need("video_url", "请上传视频"));
            if (url.isEmpty()) {
                throw new ApiServer.Fail("10001", "视频未上传");
            }
            JSONObject video = new JSONObject(true);
            video.put("video_id", server.newId());
            video.put("user_id", r.user().getString("user_id"));
            if (company) {
                video.put("company_id", owner);
            }
            video.put("video_url", r.get("video_url"));
            video.put("thumb_url", r.get("thumb_url"));
            video.put("video_title", r.need("video_title", "标题不能为空"));
            video.put("video_desc", r.get("video_desc"));
            video.put("status", "3");
            video.put("click_count", 0);
            video.put("digg_count", 0);
            video.put("share_count", 0);
            video.put("create_time", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            server.table(kind).add(video);
            return ApiServer.ok("上传成功", "");
        });
        server.route("video/" + kind + "manage", r -> {
            String owner = company ? companyOf(r.user()) : r.user().getString("user_id");
            return list(server.table(kind).stream()
                    .filter(v -> owner.equals(v.getString(company ? "company_id" : "user_id")))
                    .map(v -> video(server, v)).collect(Collectors.toList()));
        });
        server.route("video/" + kind + "update", r -> {
            JSONObject video = mine(server, kind, r, company);
            video.put("video_title", r.need("video_title", "标题不能为空"));
            video.put("video_desc", r.get("video_desc"));
            return ApiServer.ok("修改成功", "");
        });
        server.route("video/" + kind + "delete", r -> {
            JSONObject video = mine(server, kind, r, company);
            server.table(kind).remove(video);
            server.table(diggs).removeIf(d -> d.getString("video_id").equals(video.getString("video_id")));
            return ApiServer.ok("删除成功", "");
        });
        server.route("video/" + kind + "info", r -> video(server, find(server, kind, r.need("video_id", "视频不存在"))));
        server.route("video/" + kind + "clickadd", r -> count(server, kind, r, "click_count"));
        server.route("video/" + kind + "repostadd", r -> count(server, kind, r, "share_count"));
        server.route("video/" + kind + "diggcheck", r -> String.valueOf(digg(server, diggs, r) != null));
        server.route("video/" + kind + "diggadd", r -> {
            JSONObject video = find(server, kind, r.need("video_id", "视频不存在"));
            if (digg(server, diggs, r) != null) {
                throw new ApiServer.Fail("10001", "您已经点过赞了");
            }
            JSONObject digg = new JSONObject(true);
            digg.put("video_id", video.getString("video_id"));
            digg.put("user_id", r.user().getString("user_id"));
            server.table(diggs).add(digg);
            video.put("digg_count", video.getIntValue("digg_count") + 1);
            return ApiServer.ok("点赞成功", "");
        });
        server.route("video/" + kind + "diggdelete", r -> {
            JSONObject video = find(server, kind, r.need("video_id", "视频不存在"));
            JSONObject digg = digg(server, diggs, r);
            if (digg == null) {
                throw new ApiServer.Fail("10001", "您还没有点赞");
            }
            server.table(diggs).remove(digg);
            video.put("digg_count", video.getIntValue("digg_count") - 1);
            return ApiServer.ok("取消成功", "");
        });
    }

    /** The company the recruiter has joined; refused until one is. */
    private static String companyOf(JSONObject user) {
        JSONObject customer = user.getJSONObject("customer");
        if (customer == null || customer.getString("company_id") == null || customer.getString("company_id").isEmpty()) {
            throw new ApiServer.Fail("13001", "请先加入公司");
        }
        return customer.getString("company_id");
    }

    private static JSONObject find(ApiServer server, String kind, String videoId) {
        return server.table(kind).stream().filter(v -> v.getString("video_id").equals(videoId)).findFirst()
                .orElseThrow(() -> new ApiServer.Fail("10001", "视频不存在"));
    }

    /** The signed-in user's video (a company's: of the recruiter's company) named by video_id. */
    private static JSONObject mine(ApiServer server, String kind, Req r, boolean company) {
        String owner = company ? companyOf(r.user()) : r.user().getString("user_id");
        JSONObject video = find(server, kind, r.need("video_id", "视频不存在"));
        if (!owner.equals(video.getString(company ? "company_id" : "user_id"))) {
            throw new ApiServer.Fail("10001", "无权操作该视频");
        }
        return video;
    }

    private static Object count(ApiServer server, String kind, Req r, String field) {
        JSONObject video = find(server, kind, r.need("video_id", "视频不存在"));
        video.put(field, video.getIntValue(field) + 1);
        return "";
    }

    /** The signed-in user's like of the video named by video_id, or null. */
    private static JSONObject digg(ApiServer server, String diggs, Req r) {
        String userId = r.user().getString("user_id");
        return server.table(diggs).stream()
                .filter(d -> d.getString("video_id").equals(r.get("video_id")) && d.getString("user_id").equals(userId))
                .findFirst().orElse(null);
    }

    /** A video as the app's entities read it: its files' URLs, its author and its share texts. */
    private static JSONObject video(ApiServer server, JSONObject stored) {
        JSONObject video = new JSONObject(true);
        video.putAll(stored);
        String url = server.uploadedUrl(stored.getString("video_url"));
        video.put("video_url", url);
        // UpYun makes the picture beside the video in its space, at the path the app gave
        video.put("thumb_url", url.substring(0, url.length() - stored.getString("video_url").length()) + stored.getString("thumb_url"));
        video.put("duration", "");
        JSONObject author = server.users.get(stored.getString("user_id"));
        String name = author == null ? "" : String.valueOf(author.getString("user_name"));
        video.put("user_name", name);
        video.put("avatar", author == null || author.getString("avatar") == null ? "" : author.getString("avatar"));
        video.put("page_title", name);
        video.put("share_title", stored.getString("video_title"));
        video.put("share_url", ApiServer.HOST + "video/" + stored.getString("video_id"));
        video.put("share_desc", stored.getString("video_desc"));
        return video;
    }

    /** The passed videos of a kind, but the one excluded, most of field first. */
    private static List<JSONObject> passed(ApiServer server, String kind, String exclude, String field) {
        return server.table(kind).stream()
                .filter(v -> "3".equals(v.getString("status")) && !v.getString("video_id").equals(exclude))
                .sorted(Comparator.comparingInt((JSONObject v) -> -v.getIntValue(field)))
                .collect(Collectors.toList());
    }

    /** type hot: the most played; else (best) the most liked; the video on screen (exclude) left out. */
    private static Object recommended(ApiServer server, String kind, Req r) {
        return list(passed(server, kind, r.get("exclude"), r.get("type").equals("hot") ? "click_count" : "digg_count")
                .stream().limit(RECOMMENDED).map(v -> video(server, v)).collect(Collectors.toList()));
    }

    /** The items; "" when there are none (as the app's lists read "no items"). */
    private static Object list(List<JSONObject> items) {
        return items.isEmpty() ? "" : ApiServer.array(items);
    }

    /** The asked page (10 a page, from 1) of the items; "" past the last. */
    private static Object page(Req r, List<JSONObject> items) {
        int page = r.get("page").isEmpty() ? 1 : Integer.parseInt(r.get("page"));
        int from = (page - 1) * Common.PAGE_SIZE;
        if (page < 1 || from >= items.size()) {
            return "";
        }
        return ApiServer.array(items.subList(from, Math.min(from + Common.PAGE_SIZE, items.size())));
    }

    /** course/*: the courses of data.json, and those each user bought (the paid course orders, buy_type 2). */
    private static void registerCourses(ApiServer server) {
        server.route("course/courselist", r -> {
            String category = r.get("filter").startsWith("c") ? r.get("filter").substring(1) : "0";
            return page(r, courses(server).stream()
                    .filter(c -> category.equals("0") || category.equals(c.getString("cat_id"))
                            || category.equals(Common.find(server, "course/coursecatlist", "id", c.getString("cat_id")).getString("parent_id")))
                    .map(c -> course(server, c, "")).collect(Collectors.toList()));
        });
        server.route("course/recommendlist", r -> list(courses(server).stream().map(c -> course(server, c, ""))
                .sorted(Comparator.comparingInt((JSONObject c) -> -c.getIntValue("buy_count"))).collect(Collectors.toList())));
        server.route("course/courseinfo", r -> course(server, course(server, r.need("course_id", "课程不存在")), signedIn(r)));
        server.route("course/courseclickadd", r -> {
            JSONObject course = course(server, r.need("course_id", "课程不存在"));
            course.put("click_count", course.getIntValue("click_count") + 1);
            return "";
        });
        server.route("course/usercourselist", r -> {
            String userId = r.user().getString("user_id");
            return page(r, courses(server).stream().filter(c -> bought(server, userId, c.getString("course_id")))
                    .map(c -> course(server, c, userId)).collect(Collectors.toList()));
        });
        server.page("course/coursedetail", r -> html(course(server, r.need("id", "课程不存在")).getString("course_name"),
                course(server, r.get("id")).getString("content")));
        server.page("course/chapterdetail", r -> {
            JSONObject course = course(server, r.need("id", "课程不存在"));
            for (Object item : course.getJSONArray("chapter_list")) {
                JSONObject chapter = (JSONObject) item;
                if (chapter.getString("chapter_id").equals(r.get("cid"))) {
                    if ("1".equals(chapter.getString("is_fee")) && !bought(server, signedIn(r), course.getString("course_id"))) {
                        throw new ApiServer.Fail("10001", "请购买后学习");
                    }
                    return html(chapter.getString("chapter_name"), chapter.getString("content"));
                }
            }
            throw new ApiServer.Fail("10001", "章节不存在");
        });
    }

    private static List<JSONObject> courses(ApiServer server) {
        return server.data.getJSONArray("courses").toJavaList(JSONObject.class);
    }

    private static JSONObject course(ApiServer server, String courseId) {
        for (Object course : server.data.getJSONArray("courses")) {
            if (((JSONObject) course).getString("course_id").equals(courseId)) {
                return (JSONObject) course;
            }
        }
        throw new ApiServer.Fail("10001", "课程不存在");
    }

    /** A course as the app's entities read it: its buyers counted, and whether this user (if any) bought it. */
    private static JSONObject course(ApiServer server, JSONObject stored, String userId) {
        JSONObject course = new JSONObject(true);
        course.putAll(stored);
        course.put("buy_count", stored.getIntValue("buy_count") + server.table("order").stream().filter(o -> "2".equals(o.getString("buy_type"))
                && "1".equals(o.getString("pay_status")) && stored.getString("course_id").equals(o.getString("goods_id"))).count());
        course.put("has_buy", bought(server, userId, stored.getString("course_id")));
        return course;
    }

    private static boolean bought(ApiServer server, String userId, String courseId) {
        return server.table("order").stream().anyMatch(o -> "2".equals(o.getString("buy_type")) && "1".equals(o.getString("pay_status"))
                && courseId.equals(o.getString("goods_id")) && userId.equals(o.getString("user_id")));
    }

    /** The user id when user_id and token sign a user in, else "" (these paths serve visitors too). */
    private static String signedIn(Req r) {
        try {
            return r.user().getString("user_id");
        } catch (ApiServer.Fail fail) {
            return "";
        }
    }

    private static String html(String title, String content) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>"
                + content + "</body></html>";
    }
}
