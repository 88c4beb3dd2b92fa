// Part of the API server stand-in (see ApiServer): the message screens of both roles. A job seeker's
// deliveries ("send", kept by member/usersendadd) as the company receives, views, refuses them and
// invites to an interview; invitations to a job ("invite", kept by customer/customerinviteadd); who
// viewed a resume or a job ("view"); conversations ("chat", kept by chat/chatuserinfo and begun when
// a recruiter spends the chat service on a talent or a job seeker opens the chat from a job,
// chat/chatstatuscheck in Jobs; the messages themselves go through the chat service); system notices ("notice", written here when a delivery changes state); the services a
// recruiter spends on a talent (service/*) and the resume that opens (customer/customertalentdetail).
// Each record keeps read marks per side ("user_read", "customer_read", "is_read"); the *init and
// *emptyclean paths set them, and customer/customernoticelist counts what is left unread.
package apiserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Messages {

    /** A delivery's state (send_status): 1 delivered, 2 viewed, 3 invited to an interview, 4 refused. */
    private static final String[] SEND_STATES = {"全部", "投递成功", "被查看", "面试", "不合适"};
    /** An invitation's state (invite_status): 1 waiting, 2 viewed, 3 delivered, 4 not interested. */
    private static final String[] INVITE_STATES = {"全部", "待处理", "已查看", "已投递", "不感兴趣"};
    /** How many talents a recruiter may start a conversation with before buying the service. */
    private static final int FREE_CHATS = 10;
    /** How many talents' contacts a recruiter may view before buying the service. */
    private static final int FREE_CONTACTS = 3;

    private final ApiServer server;

    private Messages(ApiServer server) {
        this.server = server;
    }

    static void register(ApiServer server) {
        Messages messages = new Messages(server);
        messages.deliveries();
        messages.invitations();
        messages.viewers();
        messages.chats();
        messages.notices();
        messages.services();
        messages.talentDetail();
    }

    // ---- deliveries

    private void deliveries() {
        server.route("member/usersendinit", r -> {
            JSONObject user = r.user();
            return read("send", s -> mine(s, "user_id", user), "user_read");
        });
        server.route("member/usersendlist", r -> {
            JSONObject user = r.user();
            return page(r, newest("send", s -> mine(s, "user_id", user) && (r.get("status").equals("0")
                    || r.get("status").isEmpty() || r.get("status").equals(sendStatus(s)))).stream().map(s -> {
                JSONObject job = job(s.getString("job_id"));
                JSONObject row = jobRow(job);
                row.put("send_id", s.getString("send_id"));
                row.put("send_time", time(s));
                row.put("status_name", sendStatusName(s));
                return row;
            }).collect(Collectors.toList()));
        });
        server.route("member/usersendinfo", r -> {
            JSONObject send = send(r, "user_id");
            JSONObject info = jobRow(job(send.getString("job_id")));
            info.put("job_id", send.getString("job_id"));
            info.put("short_time", time(send).length() >= 10 ? time(send).substring(5, 10) : "");
            info.put("status_name", sendStatusName(send));
            info.put("send_time", time(send));
            for (String key : new String[]{"view_time", "notice_time", "refuse_time", "interview_date", "interview_time", "mobile", "address"}) {
                info.put(key, text(send, key));
            }
            info.put("customer", text(send, "interviewer").isEmpty() && sendStatus(send).equals("3")
                    ? recruiterName(user(customerOf(send))) : text(send, "interviewer"));
            return info;
        });
        server.route("member/userinterviewconfirm", r -> {
            JSONObject send = send(r, "user_id");
            if (!sendStatus(send).equals("3") || "1".equals(send.getString("confirm"))) {
                throw new ApiServer.Fail("15002", "没有待确认的面试");
            }
            send.put("confirm", "1");
            JSONObject job = job(send.getString("job_id"));
            notice(customerOf(send), user(send.getString("user_id")).getString("user_name") + "已确认参加" + text(job, "job_name") + "的面试");
            return ApiServer.ok("已确认面试", "");
        });
        server.route("customer/customerreceiveinit", r -> {
            JSONObject user = r.user();
            return read("send", s -> received(s, user), "customer_read");
        });
        server.route("customer/customerreceivelist", r -> {
            JSONObject user = r.user();
            return page(r, newest("send", s -> received(s, user)).stream().map(s -> {
                JSONObject row = talentRow(user(s.getString("user_id")));
                row.put("send_id", s.getString("send_id"));
                row.put("send_time", time(s));
                row.put("job_name", text(job(s.getString("job_id")), "job_name"));
                row.put("status_name", sendStatusName(s));
                return row;
            }).collect(Collectors.toList()));
        });
        server.route("customer/customerreceiveinfo", r -> {
            JSONObject user = r.user();
            JSONObject send = received(r, user);
            if (sendStatus(send).equals("1")) {
                change(send, "2", "view_time");
            }
            view(user, "talent", send.getString("user_id"), send.getString("job_id"));
            JSONObject info = new JSONObject(true);
            for (String key : new String[]{"send_id", "user_id", "job_id", "interview_date", "interview_time"}) {
                info.put(key, text(send, key));
            }
            info.put("status_name", sendStatusName(send));
            return info;
        });
        server.route("customer/customerrefuse", r -> {
            JSONObject send = received(r, r.user());
            if (!sendStatus(send).equals("1") && !sendStatus(send).equals("2")) {
                throw new ApiServer.Fail("15003", "该简历已处理");
            }
            change(send, "4", "refuse_time");
            notice(send.getString("user_id"), "很遗憾,您投递的" + text(job(send.getString("job_id")), "job_name") + "职位不合适");
            return ApiServer.ok("已标记为不合适", "");
        });
        server.route("customer/customerinterview", r -> {
            JSONObject send = received(r, r.user());
            if (!sendStatus(send).equals("1") && !sendStatus(send).equals("2")) {
                throw new ApiServer.Fail("15003", "该简历已处理");
            }
            for (String[] field : new String[][]{{"interview_date", "请选择面试日期"}, {"interview_time", "请选择面试时间"},
                    {"mobile", "请填写联系电话"}, {"address", "请填写面试地点"}}) {
                send.put(field[0], r.need(field[0], field[1]));
            }
            send.put("interviewer", r.get("interviewer"));
            change(send, "3", "notice_time");
            notice(send.getString("user_id"), "您投递的" + text(job(send.getString("job_id")), "job_name") + "职位邀请您于"
                    + send.getString("interview_date") + " " + send.getString("interview_time") + "面试");
            return ApiServer.ok("面试通知已发送", "");
        });
    }

    /** The delivery named by id, which must be the signed-in account's (by the owner key). */
    private JSONObject send(Req r, String key) {
        JSONObject user = r.user();
        JSONObject send = first("send", s -> s.getString("send_id").equals(r.get("id")) && mine(s, key, user));
        if (send == null) {
            throw new ApiServer.Fail("15001", "投递记录不存在");
        }
        return send;
    }

    /** The delivery named by id, which must have been sent to one of the recruiter's jobs. */
    private JSONObject received(Req r, JSONObject user) {
        JSONObject send = first("send", s -> s.getString("send_id").equals(r.get("id")) && received(s, user));
        if (send == null) {
            throw new ApiServer.Fail("15001", "投递记录不存在");
        }
        return send;
    }

    /** Moves the delivery to a state, stamping the time under key; the job seeker has news. */
    private void change(JSONObject send, String status, String key) {
        send.put("send_status", status);
        send.put(key, now());
        send.put("user_read", "0");
    }

    private static String sendStatus(JSONObject send) {
        return send.getString("send_status") == null ? "1" : send.getString("send_status");
    }

    private static String sendStatusName(JSONObject send) {
        return sendStatus(send).equals("3") && "1".equals(send.getString("confirm")) ? "确认面试" : SEND_STATES[Integer.parseInt(sendStatus(send))];
    }

    /** Whether the delivery went to one of the recruiter's jobs. */
    private boolean received(JSONObject send, JSONObject user) {
        return customerOf(send).equals(user.getString("user_id"));
    }

    /** The recruiter a delivery went to: the one who posted the job. */
    private String customerOf(JSONObject send) {
        return send.getString("customer_id") != null ? send.getString("customer_id") : text(job(send.getString("job_id")), "user_id");
    }

    // ---- invitations

    private void invitations() {
        server.route("member/userinviteinit", r -> {
            JSONObject user = r.user();
            return read("invite", i -> mine(i, "talent_id", user), "user_read");
        });
        server.route("member/userinvitelist", r -> {
            JSONObject user = r.user();
            return page(r, newest("invite", i -> mine(i, "talent_id", user) && (r.get("status").isEmpty()
                    || r.get("status").equals(inviteStatus(i)))).stream().map(i -> {
                JSONObject row = jobRow(job(i.getString("job_id")));
                row.put("invite_id", i.getString("invite_id"));
                row.put("invite_time", time(i));
                row.put("status_name", INVITE_STATES[Integer.parseInt(inviteStatus(i))]);
                return row;
            }).collect(Collectors.toList()));
        });
        server.route("customer/customerinviteinit", r -> {
            JSONObject user = r.user();
            return read("invite", i -> mine(i, "user_id", user), "customer_read");
        });
        server.route("customer/customerinvitelist", r -> {
            JSONObject user = r.user();
            return page(r, newest("invite", i -> mine(i, "user_id", user) && (r.get("status").equals("0")
                    || r.get("status").isEmpty() || r.get("status").equals(inviteStatus(i)))).stream().map(i -> {
                JSONObject row = talentRow(user(i.getString("talent_id")));
                row.put("job_name", text(job(i.getString("job_id")), "job_name"));
                row.put("invite_time", time(i));
                row.put("status_name", INVITE_STATES[Integer.parseInt(inviteStatus(i))]);
                return row;
            }).collect(Collectors.toList()));
        });
    }

    private static String inviteStatus(JSONObject invite) {
        String status = invite.getString("invite_status");
        return status == null || status.equals("0") ? "1" : status;
    }

    // ---- who viewed a resume or a job

    private void viewers() {
        server.route("member/uservieweremptyclean", r -> {
            JSONObject user = r.user();
            return read("view", v -> talentView(v, user), "is_read");
        });
        server.route("member/userviewerlist", r -> {
            JSONObject user = r.user();
            return page(r, newest("view", v -> talentView(v, user)).stream().map(v -> {
                JSONObject viewer = viewer(v);
                JSONObject row = new JSONObject(true);
                row.put("id", v.getString("view_id"));
                row.put("avatar", viewer.getString("avatar"));
                row.put("is_auth", viewer.getString("is_auth"));
                for (String key : new String[]{"user_name", "short_name", "industry_name", "type_name", "size_name", "create_time"}) {
                    row.put(key, viewer.getString(key));
                }
                return row;
            }).collect(Collectors.toList()));
        });
        server.route("member/userviewerinfo", r -> {
            JSONObject user = r.user();
            JSONObject view = first("view", v -> v.getString("view_id").equals(r.get("id")) && talentView(v, user));
            if (view == null) {
                throw new ApiServer.Fail("15004", "浏览记录不存在");
            }
            return viewer(view);
        });
        server.route("customer/customervieweremptyclean", r -> {
            JSONObject user = r.user();
            return read("view", v -> jobView(v, user), "is_read");
        });
        server.route("customer/customerviewerlist", r -> {
            JSONObject user = r.user();
            return page(r, newest("view", v -> jobView(v, user)).stream().map(v -> {
                JSONObject row = talentRow(user(v.getString("user_id")));
                row.put("view_uid", v.getString("user_id"));
                row.put("job_name", text(job(v.getString("job_id")), "job_name"));
                row.put("create_time", time(v));
                return row;
            }).collect(Collectors.toList()));
        });
    }

    /** Whether the record is a view of one of the recruiter's jobs (job/jobviewadd keeps its job_id). */
    private boolean jobView(JSONObject view, JSONObject user) {
        return !"talent".equals(view.getString("type")) && mine(job(text(view, "job_id")), "user_id", user);
    }

    /** Whether the record is a recruiter's view of the job seeker's resume. */
    private static boolean talentView(JSONObject view, JSONObject user) {
        return "talent".equals(view.getString("type")) && mine(view, "target_id", user);
    }

    /** Keeps that the user viewed a talent's resume or a job (type), owned by targetId: one record, the latest. */
    private void view(JSONObject user, String type, String targetId, String jobId) {
        server.table("view").removeIf(v -> mine(v, "user_id", user) && type.equals(v.getString("type")) && targetId.equals(v.getString("target_id")));
        JSONObject view = new JSONObject(true);
        view.put("view_id", server.newId());
        view.put("user_id", user.getString("user_id"));
        view.put("type", type);
        view.put("job_id", jobId);
        view.put("target_id", targetId);
        view.put("create_time", now());
        server.table("view").add(0, view);
    }

    /** The recruiter who viewed a resume, with the company, as UserViewerInfo reads it. */
    private JSONObject viewer(JSONObject view) {
        JSONObject recruiter = user(view.getString("user_id"));
        JSONObject customer = recruiter.getJSONObject("customer") == null ? new JSONObject() : recruiter.getJSONObject("customer");
        JSONObject company = company(text(customer, "company_id"));
        JSONObject info = companyRow(company);
        info.put("user_name", customer.getString("user_name") != null ? customer.getString("user_name") : text(recruiter, "user_name"));
        info.put("avatar", text(recruiter, "avatar"));
        info.put("is_auth", "1".equals(customer.getString("is_auth")) ? "1" : "");
        info.put("job_title", text(customer, "job_title"));
        info.put("create_time", time(view));
        info.put("company_id", text(customer, "company_id"));
        info.put("view_uid", recruiter.getString("user_id"));
        return info;
    }

    // ---- conversations

    private void chats() {
        server.route("chat/chatuserinfo", r -> {
            JSONObject user = r.user();
            JSONObject receiver = server.users.get(r.get("receiver_id"));
            if (receiver == null) {
                throw new ApiServer.Fail("12001", "对方不存在");
            }
            boolean recruiter = "2".equals(user.getString("version"));
            JSONObject job = job(r.get("job_id"));
            String initmsg = recruiter ? "您好,我们对您的简历很感兴趣" : "您好,我对" + text(job, "job_name") + "职位很感兴趣";
            JSONObject chat = chat(recruiter ? receiver : user, recruiter ? user : receiver);
            if (job.containsKey("job_id")) {
                chat.put("job_id", job.getString("job_id"));
            }
            chat.put("initmsg", initmsg);
            JSONObject content = new JSONObject(true);
            content.put("username", user.getString("user_id"));
            content.put("password", ApiServer.sha256("chat" + user.getString("user_id")).substring(0, 16));
            content.put("receiver_id", receiver.getString("user_id"));
            content.put("receiver_name", recruiter ? text(receiver, "user_name") : recruiterName(receiver));
            content.put("job_id", r.get("job_id"));
            content.put("initmsg", initmsg);
            content.put("sender_avatar", text(user, "avatar"));
            content.put("receiver_avatar", text(receiver, "avatar"));
            return content;
        });
        server.route("member/userchatinit", r -> {
            JSONObject user = r.user();
            return read("chat", c -> mine(c, "talent_id", user), "user_read");
        });
        server.route("member/userchatlist", r -> {
            JSONObject user = r.user();
            List<JSONObject> chats = newest("chat", c -> begun(c) && mine(c, "talent_id", user));
            return counted(page(r, chats.stream().map(c -> {
                JSONObject recruiter = user(c.getString("customer_id"));
                JSONObject customer = recruiter.getJSONObject("customer") == null ? new JSONObject() : recruiter.getJSONObject("customer");
                JSONObject row = companyRow(company(text(customer, "company_id")));
                row.put("customer_id", c.getString("customer_id"));
                row.put("job_id", text(c, "job_id"));
                row.put("user_name", recruiterName(recruiter));
                row.put("last_message", c.getString("last_message"));
                row.put("last_time", c.getString("last_time"));
                return row;
            }).collect(Collectors.toList())), chats.size());
        });
        server.route("customer/customerchatinit", r -> {
            JSONObject user = r.user();
            return read("chat", c -> mine(c, "customer_id", user), "customer_read");
        });
        server.route("customer/customerchatlist", r -> {
            JSONObject user = r.user();
            List<JSONObject> chats = newest("chat", c -> begun(c) && mine(c, "customer_id", user));
            return counted(page(r, chats.stream().map(c -> {
                JSONObject row = talentRow(user(c.getString("talent_id")));
                row.put("job_id", text(c, "job_id"));
                row.put("last_message", c.getString("last_message"));
                row.put("last_time", c.getString("last_time"));
                return row;
            }).collect(Collectors.toList())), chats.size());
        });
    }

    /** The conversation of the talent and the recruiter, kept (not yet begun) the first time it is asked for. */
    private JSONObject chat(JSONObject talent, JSONObject recruiter) {
        JSONObject chat = first("chat", c -> mine(c, "talent_id", talent) && mine(c, "customer_id", recruiter));
        if (chat == null) {
            chat = new JSONObject(true);
            chat.put("chat_id", server.newId());
            chat.put("talent_id", talent.getString("user_id"));
            chat.put("customer_id", recruiter.getString("user_id"));
            server.table("chat").add(0, chat);
        }
        return chat;
    }

    /**
     * Begins (or goes on with) the conversation of the talent and the recruiter: its first message (the
     * one chat/chatuserinfo kept, else firstMessage) and time, unread by the side that did not begin it.
     */
    static JSONObject begin(ApiServer server, JSONObject talent, JSONObject recruiter, boolean byRecruiter, String firstMessage) {
        JSONObject chat = new Messages(server).chat(talent, recruiter);
        chat.put("last_message", chat.getString("initmsg") == null ? firstMessage : chat.getString("initmsg"));
        chat.put("last_time", now());
        chat.put("user_read", byRecruiter ? "0" : "1");
        chat.put("customer_read", byRecruiter ? "1" : "0");
        return chat;
    }

    /** Whether the conversation has begun (begin). */
    private static boolean begun(JSONObject chat) {
        return chat.containsKey("last_time");
    }

    /** A page of a conversation list, with the number of conversations beside it ("count"). */
    private static Object counted(Object page, int count) {
        return ApiServer.ok("操作成功", page, "count", String.valueOf(count));
    }

    // ---- notices

    private void notices() {
        server.route("member/usersystemlist", r -> systemList(r));
        server.route("customer/customersystemlist", r -> systemList(r));
        server.route("customer/customernoticelist", r -> {
            JSONObject user = r.user();
            JSONArray rows = new JSONArray();
            rows.add(summary("1", newest("view", v -> jobView(v, user)), "is_read", "位求职者查看了您的职位"));
            rows.add(summary("2", newest("send", s -> received(s, user)), "customer_read", "份新简历"));
            rows.add(summary("3", newest("invite", i -> mine(i, "user_id", user) && !inviteStatus(i).equals("1")),
                    "customer_read", "条邀请有了新状态"));
            rows.add(summary("5", newest("chat", c -> begun(c) && mine(c, "customer_id", user)), "customer_read", "条沟通消息"));
            rows.add(summary("6", newest("notice", n -> mine(n, "user_id", user)), "is_read", "条新系统通知"));
            return rows;
        });
    }

    /** The signed-in account's system notices, newest first; reading them marks them read. */
    private Object systemList(Req r) {
        JSONObject user = r.user();
        List<JSONObject> notices = newest("notice", n -> mine(n, "user_id", user));
        Object page = page(r, notices.stream().map(n -> {
            JSONObject row = new JSONObject(true);
            row.put("notice_type", n.getString("notice_type") == null ? "1" : n.getString("notice_type"));
            row.put("content", text(n, "content"));
            row.put("notice_time", time(n));
            row.put("content_model", text(n, "content_model"));
            row.put("content_id", text(n, "content_id"));
            row.put("info", n.getJSONObject("info") == null ? new JSONObject() : n.getJSONObject("info"));
            return row;
        }).collect(Collectors.toList()));
        notices.forEach(n -> n.put("is_read", "1"));
        return page;
    }

    /** One row of the company's message tab: how many of the records are unread, and the latest time. */
    private static JSONObject summary(String type, List<JSONObject> records, String mark, String what) {
        List<JSONObject> unread = records.stream().filter(x -> !"1".equals(x.getString(mark))).collect(Collectors.toList());
        JSONObject row = new JSONObject(true);
        row.put("notice_type", type);
        row.put("is_new", unread.isEmpty() ? "0" : "1");
        row.put("notice_info", unread.size() + what);
        row.put("notice_number", String.valueOf(unread.size()));
        row.put("last_time", unread.isEmpty() ? "" : time(unread.get(0)));
        return row;
    }

    /** Keeps a system notice for the account. */
    private void notice(String userId, String content) {
        JSONObject notice = new JSONObject(true);
        notice.put("notice_id", server.newId());
        notice.put("user_id", userId);
        notice.put("notice_type", "1");
        notice.put("content", content);
        notice.put("notice_time", now());
        notice.put("is_read", "0");
        server.table("notice").add(0, notice);
    }

    // ---- services a recruiter spends on a talent: viewing the contact, starting a conversation

    private void services() {
        server.route("service/serviceactioncheck", r -> {
            JSONObject user = r.user();
            if (served(user, r.get("code"), r.get("target_id")) == null) {
                throw new ApiServer.Fail("12005", "服务列表不存在目标用户");
            }
            return "服务列表已存在目标用户";
        });
        server.route("service/userserviceinfo", r -> {
            JSONObject user = r.user();
            int left = left(user, r.get("code"));
            if (left <= 0) {
                throw new ApiServer.Fail("12101", "您的服务次数已用完,请购买服务");
            }
            JSONObject content = new JSONObject(true);
            content.put("service_number", String.valueOf(left));
            return content;
        });
        server.route("service/serviceactionadd", r -> {
            JSONObject user = r.user();
            String code = r.get("code");
            JSONObject talent = server.users.get(r.get("target_id"));
            if (talent == null || !"1".equals(talent.getString("version"))) {
                throw new ApiServer.Fail("12001", "人才不存在");
            }
            if (!code.equals("contact") && !code.equals("chat")) {
                throw new ApiServer.Fail("12101", "服务不存在");
            }
            if (code.equals("contact") && "1".equals(talent.getString("contact_status"))) {
                throw new ApiServer.Fail("12101", "对方的联系方式不对企业公开");
            }
            if (served(user, code, talent.getString("user_id")) != null) {
                throw new ApiServer.Fail("12005", "服务列表已存在目标用户");
            }
            int left = left(user, code);
            if (left <= 0) {
                throw new ApiServer.Fail("12101", "您的服务次数已用完,请购买服务");
            }
            user.put(code + "_count", left - 1);
            JSONObject served = new JSONObject(true);
            served.put("id", server.newId());
            served.put("user_id", user.getString("user_id"));
            served.put("target_id", talent.getString("user_id"));
            server.table(code + "view").add(served);
            if (code.equals("chat")) {
                begin(server, talent, user, true, "您好,我们对您的简历很感兴趣");
            }
            return "服务列表添加成功";
        });
    }

    /** A talent's resume as a recruiter sees it: the contact only once the contact service is spent on it. */
    private void talentDetail() {
        server.route("customer/customertalentdetail", r -> {
            JSONObject user = r.user();
            JSONObject talent = user(r.get("talent_id"));
            if (!"1".equals(talent.getString("version"))) {
                throw new ApiServer.Fail("12001", "人才不存在");
            }
            boolean seen = served(user, "contact", talent.getString("user_id")) != null;
            JSONObject detail = talentRow(talent);
            for (String key : new String[]{"age", "star", "superior"}) {
                detail.put(key, text(talent, key));
            }
            for (String key : new String[]{"mobile", "email", "weixin"}) {
                detail.put(key, seen ? text(talent, key) : "");
            }
            boolean feature = false;
            for (String key : new String[]{"height", "weight", "bust", "waist", "hip", "shoes"}) {
                detail.put(key, talent.getString(key) == null || talent.getString(key).isEmpty() ? "0" : talent.getString(key));
                feature |= !detail.getString(key).equals("0");
            }
            for (String key : new String[]{"blood", "figure", "hairstyle", "complexion"}) {
                if (!text(talent, key).isEmpty()) {
                    detail.put(key + "_name", name("common/" + key + "list", talent.getString(key)));
                    feature = true;
                }
            }
            detail.put("has_feature", feature ? "1" : "0");
            detail.put("share_title", text(talent, "user_name"));
            detail.put("share_url", ApiServer.HOST + "talent/talentdetail?id=" + talent.getString("user_id"));
            detail.put("share_desc", detail.getString("cat_name"));
            detail.put("service_status", seen);
            detail.put("receive_status", first("send", s -> mine(s, "user_id", talent) && received(s, user)) != null);
            detail.put("today_surplus", left(user, "contact"));
            return detail;
        });
    }

    /** The record that the recruiter has spent the service (contact, chat) on the talent, or null. */
    private JSONObject served(JSONObject user, String code, String targetId) {
        return first(code + "view", v -> mine(v, "user_id", user) && targetId.equals(v.getString("target_id")));
    }

    private static int left(JSONObject user, String code) {
        return user.containsKey(code + "_count") ? user.getIntValue(code + "_count") : code.equals("contact") ? FREE_CONTACTS : FREE_CHATS;
    }

    // ---- helpers

    /** Marks the records of a table that pass read under mark; content "". */
    private Object read(String table, Predicate<JSONObject> test, String mark) {
        server.table(table).stream().filter(test).forEach(x -> x.put(mark, "1"));
        return "";
    }

    private static boolean mine(JSONObject record, String key, JSONObject user) {
        return user.getString("user_id").equals(record.getString(key));
    }

    private JSONObject first(String table, Predicate<JSONObject> test) {
        return server.table(table).stream().filter(test).findFirst().orElse(null);
    }

    /** The table's records that pass, newest (highest id) first. */
    private List<JSONObject> newest(String table, Predicate<JSONObject> test) {
        return server.table(table).stream().filter(test)
                .sorted(Comparator.comparingLong((JSONObject x) -> -idOf(x, table + "_id"))).collect(Collectors.toList());
    }

    private static long idOf(JSONObject record, String key) {
        return text(record, key).matches("\\d+") ? Long.parseLong(record.getString(key)) : 0;
    }

    /** The asked page (10 a page) of the rows, "" when it holds none. */
    private static Object page(Req r, List<JSONObject> rows) {
        int page = r.get("page").isEmpty() ? 1 : Integer.parseInt(r.get("page"));
        int from = (page - 1) * Common.PAGE_SIZE;
        if (from >= rows.size()) {
            return "";
        }
        return new JSONArray(new ArrayList<>(rows.subList(from, Math.min(from + Common.PAGE_SIZE, rows.size()))));
    }

    private JSONObject user(String userId) {
        JSONObject user = userId == null ? null : server.users.get(userId);
        return user == null ? new JSONObject() : user;
    }

    private JSONObject job(String jobId) {
        for (String table : new String[]{"job", "announce"}) {
            for (JSONObject job : server.table(table)) {
                if (job.getString("job_id").equals(jobId)) {
                    return job;
                }
            }
        }
        return new JSONObject();
    }

    private JSONObject company(String companyId) {
        JSONObject company = first("company", c -> c.getString("company_id").equals(companyId));
        return company == null ? new JSONObject() : company;
    }

    /** A job with its company, as the job seeker's message rows read it. */
    private JSONObject jobRow(JSONObject job) {
        JSONObject company = company(text(job, "company_id"));
        JSONObject row = new JSONObject(true);
        row.put("logo", text(company, "logo"));
        row.put("job_name", text(job, "job_name"));
        row.put("city_name", name("common/citylist", text(job, "city")));
        row.put("short_name", text(company, "short_name"));
        row.put("salary_name", name("common/salaryrangelist", text(job, "salary")));
        return row;
    }

    /** A company's names, as the job seeker's rows about a recruiter read them. */
    private JSONObject companyRow(JSONObject company) {
        JSONObject row = new JSONObject(true);
        row.put("logo", text(company, "logo"));
        row.put("short_name", text(company, "short_name"));
        row.put("industry_name", name("common/industrylist", text(company, "industry_id")));
        row.put("type_name", name("common/companytypelist", text(company, "company_type")));
        row.put("size_name", name("common/companysizelist", text(company, "company_size")));
        row.put("city_name", name("common/citylist", text(company, "city")));
        return row;
    }

    /** A job seeker's profile, as the company's rows about a talent read it. */
    private JSONObject talentRow(JSONObject talent) {
        JSONObject row = new JSONObject(true);
        row.put("user_id", text(talent, "user_id"));
        row.put("avatar", text(talent, "avatar"));
        row.put("user_name", text(talent, "user_name"));
        row.put("sex", text(talent, "sex"));
        row.put("cat_name", name("common/classeslist", text(talent, "cls_id")));
        row.put("city_name", name("common/citylist", text(talent, "icity")));
        row.put("exper_name", name("common/experlist", text(talent, "exper")));
        row.put("degree_name", name("common/degreelist", text(talent, "degree")));
        return row;
    }

    private static String recruiterName(JSONObject recruiter) {
        JSONObject customer = recruiter.getJSONObject("customer");
        return customer != null && customer.getString("user_name") != null ? customer.getString("user_name") : text(recruiter, "user_name");
    }

    /** The name of the item with this id (or region_id) at any depth of a data.json list, "" when none. */
    private String name(String path, String id) {
        JSONObject item = find(server.data.getJSONObject("lists").getJSONArray(path), id);
        return item == null ? "" : item.containsKey("region_name") ? item.getString("region_name") : item.getString("name");
    }

    private static JSONObject find(JSONArray items, String id) {
        if (items == null || id.isEmpty()) {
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

    /** When the record was made, as it keeps it. */
    private static String time(JSONObject record) {
        for (String key : new String[]{"create_time", "add_time", "notice_time"}) {
            if (record.getString(key) != null) {
                return record.getString(key);
            }
        }
        return "";
    }

    private static String text(JSONObject record, String key) {
        return record.getString(key) == null ? "" : record.getString(key);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
