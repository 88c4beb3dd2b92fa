// Part of the API server stand-in (see ApiServer): game/* — the contests of data.json, sign-ups, the works
// entered (files uploaded to UpYun; those of the contests no longer open are data.json's, their authors
// named there), likes, the judges' scores (judges: data.json "judges", contest id →
// phone numbers) and the awards they make once a contest has ended; event/* — the events of data.json,
// sign-ups, the one-to-one service, a recruiter's jobs at an event and the invitation poster; works/* —
// the members' work photos (Uploads' "photo" records) with their clicks and likes.
package apiserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Contests {

    private final ApiServer server;

    private Contests(ApiServer server) {
        this.server = server;
    }

    static void register(ApiServer server) {
        Contests contests = new Contests(server);
        // the sign-ups, works and judges' scores of data.json's contests that are no longer open
        for (String table : new String[]{"gameapply", "gameworks", "gameworksrating"}) {
            server.table(table).addAll(objects(server.data.getJSONArray(table)));
        }
        contests.games();
        contests.works();
        contests.judging();
        contests.events();
        contests.eventJobs();
        contests.photos();
    }

    // ---- contests

    private void games() {
        server.route("game/gamelist", r -> page(r, new ArrayList<>(objects(server.data.getJSONArray("contests"))).stream()
                .map(this::gameCounted).collect(Collectors.toList())));
        server.page("game/gamedetail", r -> html(game(r.get("id"))));
        server.route("game/gameclickadd", r -> count(game(r.need("game_id", "赛事不存在")), "click_count"));
        server.route("game/gamerepostadd", r -> count(game(r.need("game_id", "赛事不存在")), "repost_count"));
        server.route("game/gameinfo", r -> {
            JSONObject game = gameCounted(game(r.get("game_id")));
            JSONObject user = viewer(r);
            String userId = user == null ? "" : user.getString("user_id");
            JSONObject works = first(server.table("gameworks"), w -> w.getString("game_id").equals(game.getString("game_id"))
                    && w.getString("user_id").equals(userId));
            game.put("is_judge", isJudge(user, game.getString("game_id")) ? 1 : 0);
            game.put("has_apply", applied(userId, game.getString("game_id")));
            game.put("has_works", works != null);
            game.put("works_id", works == null ? 0 : works.getIntValue("works_id"));
            return game;
        });
        server.route("game/gameapplyadd", r -> {
            JSONObject user = r.user();
            JSONObject game = game(r.get("game_id"));
            if (game.getIntValue("game_status") != 2) {
                throw new ApiServer.Fail("16002", "赛事" + game.getString("game_status_name") + ",不能报名");
            }
            if (applied(user.getString("user_id"), game.getString("game_id"))) {
                throw new ApiServer.Fail("16003", "您已报名此赛事");
            }
            JSONObject apply = new JSONObject(true);
            apply.put("apply_id", server.newId());
            apply.put("game_id", game.getString("game_id"));
            apply.put("user_id", user.getString("user_id"));
            server.table("gameapply").add(apply);
            return ApiServer.ok("报名成功", "");
        });
        server.route("game/usergamelist", r -> {
            String userId = r.user().getString("user_id");
            return page(r, server.table("gameapply").stream().filter(a -> a.getString("user_id").equals(userId))
                    .map(a -> gameCounted(game(a.getString("game_id")))).collect(Collectors.toList()));
        });
        server.route("game/gameworksrecommends", r -> orNone(approved(game(r.get("game_id")).getString("game_id")).stream()
                .sorted(Comparator.comparing((JSONObject w) -> w.getIntValue("works_id")).reversed()).limit(4).map(this::worksRow).collect(Collectors.toList())));
        server.route("game/gameworksawards", r -> {
            JSONObject game = game(r.get("game_id"));
            if (game.getIntValue("game_status") != 4) {
                return "";
            }
            return orNone(approved(game.getString("game_id")).stream().filter(w -> scoreTotal(w) > 0)
                    .sorted(Comparator.comparing(this::scoreTotal).reversed()).limit(3).map(this::worksRow).collect(Collectors.toList()));
        });
        server.route("game/gameworkslist", r -> page(r, worksRows(approved(game(r.get("game_id")).getString("game_id")))));
    }

    private void works() {
        server.route("game/gameworkssave", r -> {
            JSONObject user = r.user();
            JSONObject game = game(r.get("game_id"));
            String worksId = r.get("works_id").isEmpty() ? "0" : r.get("works_id");
            JSONObject works;
            if (worksId.equals("0")) {
                if (game.getIntValue("game_status") != 2) {
                    throw new ApiServer.Fail("16002", "赛事" + game.getString("game_status_name") + ",不能上传作品");
                }
                if (!applied(user.getString("user_id"), game.getString("game_id"))) {
                    throw new ApiServer.Fail("16004", "请先报名参加此赛事");
                }
                if (first(server.table("gameworks"), w -> w.getString("game_id").equals(game.getString("game_id"))
                        && w.getString("user_id").equals(user.getString("user_id"))) != null) {
                    throw new ApiServer.Fail("16005", "您已上传过作品,请在我的作品中编辑");
                }
                works = new JSONObject(true);
                works.put("works_id", server.newId());
                works.put("game_id", game.getString("game_id"));
                works.put("user_id", user.getString("user_id"));
                works.put("works_status", "1");
                works.put("click_count", 0);
                works.put("files", new JSONArray());
            } else {
                works = first(server.table("gameworks"), w -> w.getString("works_id").equals(worksId)
                        && w.getString("user_id").equals(user.getString("user_id")));
                if (works == null) {
                    throw new ApiServer.Fail("16006", "作品不存在");
                }
            }
            String title = r.need("works_title", "请填写作品名称");
            JSONArray files = works.getJSONArray("files");
            List<String> deleted = java.util.Arrays.asList(r.get("delete_ids").split(","));
            files.removeIf(f -> deleted.contains(((JSONObject) f).getString("id")));
            if (r.get("works_files").startsWith("[")) {
                for (Object sent : JSON.parseArray(r.get("works_files"))) {
                    JSONObject file = new JSONObject(true);
                    file.put("id", server.newId());
                    file.put("works_url", uploaded(((JSONObject) sent).getString("works_url")));
                    file.put("file_type", ((JSONObject) sent).getIntValue("file_type"));
                    if (file.getIntValue("file_type") == 2) {
                        files.removeIf(f -> ((JSONObject) f).getIntValue("file_type") == 2);
                    }
                    files.add(file);
                }
            }
            if (files.isEmpty()) {
                throw new ApiServer.Fail("16007", "请上传作品图片或视频");
            }
            String cover = uploaded(r.get("cover_url"));
            if (!cover.isEmpty()) {
                works.put("cover_url", cover);
            } else if (!works.containsKey("cover_url")) {
                // a video's cover is the picture UpYun makes beside it in its space, as Media's videos have
                String first = files.getJSONObject(0).getString("works_url");
                works.put("cover_url", files.getJSONObject(0).getIntValue("file_type") == 1 ? first : first.replaceFirst("\\.[^./]*$", ".jpg"));
            }
            works.put("works_title", title);
            works.put("works_desc", r.get("works_desc"));
            if (worksId.equals("0")) {
                server.table("gameworks").add(works);
                return ApiServer.ok("作品上传成功", "");
            }
            return ApiServer.ok("作品保存成功", "");
        });
        server.route("game/gameworksinfo", r -> {
            JSONObject works = works(r.get("works_id"));
            JSONObject user = viewer(r);
            JSONObject info = worksRow(works);
            info.put("game_id", works.getString("game_id"));
            info.put("short_title", works.getString("works_title").length() > 12 ? works.getString("works_title").substring(0, 12) + "…" : works.getString("works_title"));
            info.put("works_desc", works.getString("works_desc"));
            JSONArray photos = new JSONArray();
            JSONArray videos = new JSONArray();
            for (Object f : works.getJSONArray("files")) {
                JSONObject file = (JSONObject) f;
                JSONObject item = new JSONObject(true);
                item.put("id", file.getString("id"));
                item.put("works_url", file.getString("works_url"));
                if (file.getIntValue("file_type") == 1) {
                    item.put("thumb_url", file.getString("works_url"));
                    photos.add(item);
                } else {
                    videos.add(item);
                }
            }
            info.put("photo_list", photos);
            info.put("video_list", videos);
            info.put("is_judge", isJudge(user, works.getString("game_id")) ? 1 : 0);
            info.put("is_author", user != null && user.getString("user_id").equals(works.getString("user_id")) ? 1 : 0);
            info.put("works_status", works.getString("works_status"));
            info.put("share_title", works.getString("works_title"));
            info.put("share_url", ApiServer.HOST + "game/gamedetail?id=" + works.getString("game_id"));
            info.put("share_desc", works.getString("works_desc"));
            info.put("share_img", works.getString("cover_url"));
            return info;
        });
        server.route("game/gameworksclickadd", r -> count(works(r.get("works_id")), "click_count"));
        server.route("game/gameworksrepostadd", r -> count(works(r.get("works_id")), "repost_count"));
        server.route("game/gameworksdiggcheck", r -> digg(r.user(), "gameworksdigg", "works_id", works(r.get("works_id")).getString("works_id")) != null);
        server.route("game/gameworksdiggadd", r -> {
            String userId = r.user().getString("user_id");
            String worksId = works(r.get("works_id")).getString("works_id");
            if (digg(r.user(), "gameworksdigg", "works_id", worksId) != null) {
                throw new ApiServer.Fail("16008", "您已点过赞");
            }
            JSONObject digg = new JSONObject(true);
            digg.put("works_id", worksId);
            digg.put("user_id", userId);
            server.table("gameworksdigg").add(digg);
            return ApiServer.ok("点赞成功", "");
        });
        server.route("game/gameworksdiggdelete", r -> {
            JSONObject digg = digg(r.user(), "gameworksdigg", "works_id", works(r.get("works_id")).getString("works_id"));
            if (digg == null) {
                throw new ApiServer.Fail("16009", "您还没有点赞");
            }
            server.table("gameworksdigg").remove(digg);
            return ApiServer.ok("已取消点赞", "");
        });
    }

    private void judging() {
        server.route("game/gamejudgeworkslist", r -> {
            JSONObject user = r.user();
            String gameId = game(r.get("game_id")).getString("game_id");
            judge(user, gameId);
            return page(r, approved(gameId).stream().map(w -> {
                JSONObject row = worksRow(w);
                JSONObject rating = rating(user, w.getString("works_id"));
                row.put("score_total", "总分" + scoreTotal(w));
                row.put("judge_score", rating == null ? "0" : rating.getString("score"));
                return row;
            }).collect(Collectors.toList()));
        });
        server.route("game/gameworksratinginfo", r -> {
            JSONObject rating = rating(r.user(), works(r.get("works_id")).getString("works_id"));
            if (rating == null) {
                return "";
            }
            JSONObject content = new JSONObject(true);
            content.put("score", rating.getString("score"));
            content.put("comment", rating.getString("comment"));
            return content;
        });
        server.route("game/gameworksratingadd", r -> {
            JSONObject user = r.user();
            JSONObject works = works(r.get("works_id"));
            judge(user, works.getString("game_id"));
            int score = r.get("score").matches("\\d+") ? Integer.parseInt(r.get("score")) : 0;
            if (score < 1 || score > 10) {
                throw new ApiServer.Fail("16011", "请先为作品评分");
            }
            JSONObject rating = rating(user, works.getString("works_id"));
            if (rating == null) {
                rating = new JSONObject(true);
                rating.put("works_id", works.getString("works_id"));
                rating.put("user_id", user.getString("user_id"));
                server.table("gameworksrating").add(rating);
            }
            rating.put("score", String.valueOf(score));
            rating.put("comment", r.get("comment"));
            return ApiServer.ok("评分成功", "");
        });
    }

    // ---- events

    private void events() {
        server.route("event/eventlist", r -> page(r, objects(server.data.getJSONArray("events"))));
        server.page("event/eventdetail", r -> html(event(r.get("id"))));
        server.route("event/eventinfo", r -> event(r.get("event_id")));
        server.route("event/eventclickadd", r -> count(event(r.get("event_id")), "click_count"));
        server.route("event/eventrepostadd", r -> count(event(r.get("event_id")), "repost_count"));
        server.route("event/eventuserstatus", r -> {
            JSONObject event = event(r.get("event_id"));
            JSONObject user = viewer(r);
            JSONObject apply = user == null ? null : eventApply(user, event.getString("event_id"));
            JSONObject status = new JSONObject(true);
            if (apply != null) {
                status.put("status", 4);
                status.put("status_name", "已报名,查看报名信息");
                status.put("apply_id", apply.getString("apply_id"));
            } else {
                int applyStatus = event.getIntValue("apply_status");
                status.put("status", applyStatus);
                status.put("status_name", applyStatus == 1 ? "我要报名" : event.getString("apply_status_name"));
                status.put("apply_id", "");
            }
            return status;
        });
        server.route("event/eventuseradd", r -> {
            JSONObject user = r.user();
            JSONObject event = event(r.get("event_id"));
            if (event.getIntValue("apply_status") != 1) {
                throw new ApiServer.Fail("17002", event.getString("apply_status_name") + ",不能报名");
            }
            if (eventApply(user, event.getString("event_id")) != null) {
                throw new ApiServer.Fail("17003", "您已报名此活动");
            }
            JSONObject apply = new JSONObject(true);
            apply.put("apply_id", server.newId());
            apply.put("event_id", event.getString("event_id"));
            apply.put("user_id", user.getString("user_id"));
            apply.put("apply_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            apply.put("audit_status", "1");
            apply.put("service_status", "0");
            server.table("eventapply").add(apply);
            return ApiServer.ok("报名成功", "");
        });
        server.route("event/eventuserinfo", r -> {
            JSONObject user = r.user();
            JSONObject apply = applyOf(user, r.get("apply_id"));
            JSONObject event = event(apply.getString("event_id"));
            JSONObject info = new JSONObject(true);
            info.put("apply_id", apply.getString("apply_id"));
            for (String key : new String[]{"event_id", "title", "event_status_name", "range_name", "area_name", "address", "service_telphone"}) {
                info.put(key, event.getString(key));
            }
            info.put("apply_time", apply.getString("apply_time"));
            info.put("apply_desc", "请于" + event.getString("start_name") + "前凭本报名信息入场:" + event.getString("area_name") + event.getString("address"));
            info.put("audit_status", apply.getString("audit_status"));
            info.put("audit_name", "审核通过");
            info.put("avatar", user.getString("avatar"));
            JSONObject customer = user.getJSONObject("customer");
            if ("2".equals(user.getString("version")) && customer != null) {
                JSONObject company = first(server.table("company"), c -> c.getString("company_id").equals(customer.getString("company_id")));
                info.put("user_name", customer.getString("user_name"));
                info.put("logo", company == null ? "" : company.getString("logo"));
                info.put("company_name", company == null ? "" : company.getString("company_name"));
            } else {
                info.put("user_name", user.getString("user_name"));
                info.put("cat_name", name(server.data.getJSONObject("lists").getJSONArray("common/classeslist"), user.getString("cls_id")));
            }
            return info;
        });
        server.route("event/eventusercancel", r -> {
            JSONObject apply = eventApply(r.user(), r.get("event_id"));
            if (apply == null) {
                throw new ApiServer.Fail("17004", "您还没有报名此活动");
            }
            server.table("eventapply").remove(apply);
            server.table("eventjob").removeIf(j -> j.getString("apply_id").equals(apply.getString("apply_id")));
            return ApiServer.ok("已取消报名", "");
        });
        server.route("event/eventuserlist", r -> {
            String userId = r.user().getString("user_id");
            return page(r, server.table("eventapply").stream().filter(a -> a.getString("user_id").equals(userId))
                    .map(a -> event(a.getString("event_id"))).collect(Collectors.toList()));
        });
        server.route("event/eventserviceinfo", r -> {
            JSONObject apply = applyOf(r.user(), r.get("apply_id"));
            JSONObject service = event(apply.getString("event_id")).getJSONObject("service").clone();
            service.put("service_status", apply.getString("service_status"));
            return service;
        });
        server.route("event/eventserviceadd", r -> {
            JSONObject apply = applyOf(r.user(), r.get("apply_id"));
            if (!apply.getString("service_status").equals("0")) {
                throw new ApiServer.Fail("17006", "您已预约此服务");
            }
            apply.put("service_status", "2");
            return ApiServer.ok("预约成功", "");
        });
        server.route("event/eventservicecancel", r -> {
            JSONObject apply = applyOf(r.user(), r.get("apply_id"));
            if (apply.getString("service_status").equals("0")) {
                throw new ApiServer.Fail("17007", "您还没有预约此服务");
            }
            apply.put("service_status", "0");
            return ApiServer.ok("已取消预约", "");
        });
        server.route("event/eventuserinvite", r -> {
            JSONObject user = r.user();
            JSONObject event = event(r.get("event_id"));
            JSONObject apply = eventApply(user, event.getString("event_id"));
            if (apply == null) {
                throw new ApiServer.Fail("17004", "您还没有报名此活动");
            }
            if (!apply.containsKey("poster")) {
                apply.put("poster", poster(event, apply));
            }
            return apply.getString("poster");
        });
    }

    private void eventJobs() {
        server.route("event/eventjobs", r -> {
            String applyId = applyOf(r.user(), r.get("apply_id")).getString("apply_id");
            List<JSONObject> jobs = server.table("eventjob").stream().filter(j -> j.getString("apply_id").equals(applyId))
                    .map(this::eventJobRow).collect(Collectors.toList());
            return orNone(jobs);
        });
        server.route("event/eventjobinfo", r -> eventJobRow(eventJob(r.user(), r.get("id"))));
        server.route("event/eventjobupdate", r -> {
            JSONObject user = r.user();
            JSONObject apply = applyOf(user, r.get("apply_id"));
            JSONObject job = r.get("id").isEmpty() || r.get("id").equals("0") ? null : eventJob(user, r.get("id"));
            r.need("cls_id", "请选择职位类型");
            r.need("job_name", "请填写职位名称");
            if (job == null) {
                job = new JSONObject(true);
                job.put("id", server.newId());
                job.put("apply_id", apply.getString("apply_id"));
                job.put("user_id", user.getString("user_id"));
                server.table("eventjob").add(job);
            }
            for (String key : new String[]{"cls_id", "job_name", "tag_ids", "salary", "experience", "degree", "nature", "city", "address", "duties", "required"}) {
                job.put(key, r.get(key));
            }
            job.put("number", r.get("number").replaceAll("^(\\d*).*$", "$1"));
            return ApiServer.ok("保存成功", "");
        });
        server.route("event/eventjobdelete", r -> {
            server.table("eventjob").remove(eventJob(r.user(), r.get("id")));
            return ApiServer.ok("删除成功", "");
        });
        server.route("event/eventjobadd", r -> {
            JSONObject user = r.user();
            JSONObject apply = applyOf(user, r.get("apply_id"));
            JSONObject job = first(server.table("job"), j -> j.getString("job_id").equals(r.get("job_id"))
                    && j.getString("user_id").equals(user.getString("user_id")));
            if (job == null) {
                throw new ApiServer.Fail("17009", "请选择要导入的职位");
            }
            if (!r.get("number").matches("[1-9]\\d*")) {
                throw new ApiServer.Fail("17010", "请填写招聘人数");
            }
            JSONObject imported = new JSONObject(true);
            imported.put("id", server.newId());
            imported.put("apply_id", apply.getString("apply_id"));
            imported.put("user_id", user.getString("user_id"));
            for (String key : new String[]{"cls_id", "job_name", "tag_ids", "salary", "experience", "degree", "nature", "city", "address", "duties", "required"}) {
                imported.put(key, job.getString(key) == null ? "" : job.getString(key));
            }
            imported.put("number", r.get("number"));
            server.table("eventjob").add(imported);
            return ApiServer.ok("导入成功", "");
        });
        server.route("job/userjoblist", r -> {
            List<JSONObject> jobs = server.table("job").stream().filter(j -> j.getString("user_id").equals(r.get("user_id"))).map(j -> {
                JSONObject row = j.clone();
                names(row);
                return row;
            }).collect(Collectors.toList());
            return orNone(jobs);
        });
    }

    // ---- works (members' work photos)

    private void photos() {
        server.route("works/workslist", r -> page(r, photoRows(p -> true)));
        server.route("works/worksphotolist", r -> {
            JSONObject photo = photo(r.get("img_id"));
            JSONObject owner = server.users.get(photo.getString("user_id"));
            JSONObject content = new JSONObject(true);
            JSONArray list = new JSONArray();
            for (JSONObject p : userPhotos(photo.getString("user_id"))) {
                JSONObject item = new JSONObject(true);
                item.put("v_thumb_url", p.getString("v_thumb_url"));
                item.put("img_url", p.getString("v_thumb_url"));
                list.add(item);
            }
            content.put("list", list);
            JSONObject info = new JSONObject(true);
            info.put("click_count", photo.getIntValue("click_count"));
            info.put("digg_count", server.table("worksdigg").stream().filter(d -> d.getString("img_id").equals(photo.getString("id"))).count());
            info.put("share_title", owner.getString("user_name") + "的作品");
            info.put("share_url", photo.getString("v_thumb_url"));
            info.put("share_desc", owner.getString("user_name") + "的作品");
            info.put("share_img", photo.getString("v_thumb_url"));
            content.put("info", info);
            JSONObject lists = server.data.getJSONObject("lists");
            JSONObject userInfo = new JSONObject(true);
            userInfo.put("user_id", owner.getString("user_id"));
            userInfo.put("avatar", owner.getString("avatar"));
            userInfo.put("user_name", owner.getString("user_name"));
            userInfo.put("cat_name", name(lists.getJSONArray("common/classeslist"), owner.getString("cls_id")));
            userInfo.put("city_name", name(lists.getJSONArray("common/citylist"), owner.getString("icity")));
            userInfo.put("exper_name", name(lists.getJSONArray("common/experlist"), owner.getString("exper")));
            userInfo.put("degree_name", name(lists.getJSONArray("common/degreelist"), owner.getString("degree")));
            userInfo.put("top_id", topId(lists.getJSONArray("common/classeslist"), owner.getString("cls_id")));
            content.put("user_info", userInfo);
            return content;
        });
        server.route("works/worksclickadd", r -> count(photo(r.get("img_id")), "click_count"));
        server.route("works/worksrepostadd", r -> count(photo(r.get("img_id")), "repost_count"));
        server.route("works/worksdiggcheck", r -> digg(r.user(), "worksdigg", "img_id", photo(r.get("img_id")).getString("id")) != null);
        server.route("works/worksdiggadd", r -> {
            JSONObject user = r.user();
            String imgId = photo(r.get("img_id")).getString("id");
            if (digg(user, "worksdigg", "img_id", imgId) != null) {
                throw new ApiServer.Fail("18002", "您已点过赞");
            }
            JSONObject digg = new JSONObject(true);
            digg.put("img_id", imgId);
            digg.put("user_id", user.getString("user_id"));
            server.table("worksdigg").add(digg);
            return ApiServer.ok("点赞成功", "");
        });
        server.route("works/worksdiggdelete", r -> {
            JSONObject digg = digg(r.user(), "worksdigg", "img_id", photo(r.get("img_id")).getString("id"));
            if (digg == null) {
                throw new ApiServer.Fail("18003", "您还没有点赞");
            }
            server.table("worksdigg").remove(digg);
            return ApiServer.ok("已取消", "");
        });
    }

    // ---- helpers

    private JSONObject game(String id) {
        for (JSONObject game : objects(server.data.getJSONArray("contests"))) {
            if (game.getString("game_id").equals(id)) {
                return game;
            }
        }
        throw new ApiServer.Fail("16001", "赛事不存在");
    }

    /** A copy of the contest with its sign-ups and works counted. */
    private JSONObject gameCounted(JSONObject game) {
        JSONObject copy = game.clone();
        copy.put("apply_count", server.table("gameapply").stream().filter(a -> a.getString("game_id").equals(game.getString("game_id"))).count());
        copy.put("works_count", approved(game.getString("game_id")).size());
        return copy;
    }

    private JSONObject event(String id) {
        for (JSONObject event : objects(server.data.getJSONArray("events"))) {
            if (event.getString("event_id").equals(id)) {
                return event;
            }
        }
        throw new ApiServer.Fail("17001", "活动不存在");
    }

    private JSONObject works(String id) {
        JSONObject works = first(server.table("gameworks"), w -> w.getString("works_id").equals(id));
        if (works == null) {
            throw new ApiServer.Fail("16006", "作品不存在");
        }
        return works;
    }

    private JSONObject photo(String id) {
        JSONObject photo = first(server.table("photo"), p -> p.getString("id").equals(id));
        if (photo == null) {
            throw new ApiServer.Fail("18001", "作品不存在");
        }
        return photo;
    }

    private List<JSONObject> approved(String gameId) {
        return server.table("gameworks").stream().filter(w -> w.getString("game_id").equals(gameId) && "1".equals(w.getString("works_status")))
                .collect(Collectors.toList());
    }

    private JSONObject worksRow(JSONObject works) {
        JSONObject row = new JSONObject(true);
        row.put("works_id", works.getString("works_id"));
        row.put("works_title", works.getString("works_title"));
        row.put("cover_url", works.getString("cover_url"));
        JSONObject author = server.users.get(works.getString("user_id"));
        row.put("user_name", author == null ? works.getString("user_name") : author.getString("user_name"));
        row.put("click_count", works.getIntValue("click_count"));
        row.put("digg_count", server.table("gameworksdigg").stream().filter(d -> d.getString("works_id").equals(works.getString("works_id"))).count());
        return row;
    }

    private List<JSONObject> worksRows(List<JSONObject> works) {
        return works.stream().map(this::worksRow).collect(Collectors.toList());
    }

    private int scoreTotal(JSONObject works) {
        return server.table("gameworksrating").stream().filter(s -> s.getString("works_id").equals(works.getString("works_id")))
                .mapToInt(s -> s.getIntValue("score")).sum();
    }

    private JSONObject rating(JSONObject judge, String worksId) {
        return first(server.table("gameworksrating"), s -> s.getString("works_id").equals(worksId) && s.getString("user_id").equals(judge.getString("user_id")));
    }

    private boolean isJudge(JSONObject user, String gameId) {
        JSONArray judges = server.data.getJSONObject("judges").getJSONArray(gameId);
        return user != null && judges != null && judges.contains(user.getString("mobile"));
    }

    private void judge(JSONObject user, String gameId) {
        if (!isJudge(user, gameId)) {
            throw new ApiServer.Fail("16010", "您不是本赛事的评委");
        }
    }

    private boolean applied(String userId, String gameId) {
        return first(server.table("gameapply"), a -> a.getString("game_id").equals(gameId) && a.getString("user_id").equals(userId)) != null;
    }

    private JSONObject eventApply(JSONObject user, String eventId) {
        return first(server.table("eventapply"), a -> a.getString("event_id").equals(eventId) && a.getString("user_id").equals(user.getString("user_id")));
    }

    /** The user's own sign-up with this id. */
    private JSONObject applyOf(JSONObject user, String applyId) {
        JSONObject apply = first(server.table("eventapply"), a -> a.getString("apply_id").equals(applyId) && a.getString("user_id").equals(user.getString("user_id")));
        if (apply == null) {
            throw new ApiServer.Fail("17005", "报名信息不存在");
        }
        return apply;
    }

    private JSONObject eventJob(JSONObject user, String id) {
        JSONObject job = first(server.table("eventjob"), j -> j.getString("id").equals(id) && j.getString("user_id").equals(user.getString("user_id")));
        if (job == null) {
            throw new ApiServer.Fail("17008", "职位不存在");
        }
        return job;
    }

    /** The event job as EventJobs and EventJobInfo read it: its params, with the names of what they choose. */
    private JSONObject eventJobRow(JSONObject job) {
        JSONObject row = job.clone();
        row.put("class_id", job.getString("cls_id"));
        row.put("class_name", name(server.data.getJSONObject("lists").getJSONArray("common/classeslist"), job.getString("cls_id")));
        row.put("tag_desc", job.getString("tag_ids").isEmpty() ? "" : job.getString("tag_ids").split(",").length + "个标签");
        names(row);
        return row;
    }

    /** Adds the names of a job's salary, experience, degree, nature and city. */
    private void names(JSONObject job) {
        JSONObject lists = server.data.getJSONObject("lists");
        job.put("salary_name", name(lists.getJSONArray("common/salaryrangelist"), job.getString("salary")));
        job.put("exper_name", name(lists.getJSONArray("common/experlist"), job.getString("experience")));
        job.put("degree_name", name(lists.getJSONArray("common/degreelist"), job.getString("degree")));
        job.put("nature_name", name(lists.getJSONArray("common/naturelist"), job.getString("nature")));
        job.put("city_name", name(lists.getJSONArray("common/citylist"), job.getString("city")));
    }

    /** The name of the item with this id (or region_id) in a list or tree of data.json, "" when none. */
    static String name(JSONArray items, String id) {
        JSONObject item = find(items, id);
        return item == null ? "" : item.containsKey("region_name") ? item.getString("region_name") : item.getString("name");
    }

    static JSONObject find(JSONArray items, String id) {
        if (items == null || id == null) {
            return null;
        }
        for (Object o : items) {
            JSONObject item = (JSONObject) o;
            if (id.equals(item.getString("id")) || id.equals(item.getString("region_id"))) {
                return item;
            }
            JSONObject child = find(item.getJSONArray("children"), id);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The top category above the category with this id. */
    private static String topId(JSONArray tree, String id) {
        for (Object o : tree) {
            if (find(new JSONArray(java.util.Collections.singletonList(o)), id) != null) {
                return ((JSONObject) o).getString("id");
            }
        }
        return "0";
    }

    private List<JSONObject> userPhotos(String userId) {
        return server.table("photo").stream().filter(p -> p.getString("user_id").equals(userId) && !"1".equals(p.getString("is_cover")))
                .collect(Collectors.toList());
    }

    /** The work photos (newest first) as the works lists read them. */
    private List<JSONObject> photoRows(Predicate<JSONObject> which) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject photo : server.table("photo")) {
            JSONObject owner = server.users.get(photo.getString("user_id"));
            if (!"1".equals(photo.getString("is_cover")) && owner != null && which.test(photo)) {
                JSONObject row = new JSONObject(true);
                row.put("img_id", photo.getString("id"));
                row.put("v_thumb_url", photo.getString("v_thumb_url"));
                row.put("user_name", owner.getString("user_name"));
                row.put("click_count", photo.getIntValue("click_count"));
                rows.add(0, row);
            }
        }
        return rows;
    }

    private JSONObject digg(JSONObject user, String table, String field, String id) {
        return first(server.table(table), d -> d.getString(field).equals(id) && d.getString("user_id").equals(user.getString("user_id")));
    }

    /** The account the request's user_id and token name, or null for a visitor. */
    private JSONObject viewer(Req r) {
        try {
            return r.user();
        } catch (ApiServer.Fail visitor) {
            return null;
        }
    }

    private static Object count(JSONObject record, String field) {
        record.put(field, record.getIntValue(field) + 1);
        return "";
    }

    /** The URL an uploaded save path is served at (a full URL is kept as it is). */
    private String uploaded(String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? (path == null ? "" : path) : server.uploadedUrl(path);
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

    private static List<JSONObject> objects(JSONArray array) {
        return array.stream().map(o -> (JSONObject) o).collect(Collectors.toList());
    }

    private static JSONObject first(List<JSONObject> records, Predicate<JSONObject> which) {
        return records.stream().filter(which).findFirst().orElse(null);
    }

    private static String html(JSONObject record) {
        return "<html><head><meta charset=\"utf-8\"><title>" + record.getString("title") + "</title></head><body><h3>"
                + record.getString("title") + "</h3>" + record.getString("content") + "</body></html>";
    }

    /** The invitation poster: a picture with the event, its time and place, and the sign-up number. */
    private String poster(JSONObject event, JSONObject apply) {
        BufferedImage image = new BufferedImage(360, 480, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x1f, 0xab, 0xf8));
        g.fillRect(0, 0, 360, 480);
        g.setColor(Color.WHITE);
        int y = 60;
        for (String line : new String[]{event.getString("title"), event.getString("range_name"), event.getString("area_name") + " " + event.getString("address"),
                "No." + apply.getString("apply_id")}) {
            g.drawString(line, 24, y);
            y += 40;
        }
        g.dispose();
        try {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return server.saveFile(png.toByteArray(), "png");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
