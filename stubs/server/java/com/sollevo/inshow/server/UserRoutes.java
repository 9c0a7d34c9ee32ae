// Stands in for the app's real server: profile, settings, lists, quotas, invitations, tasks, messages, coins and rankings (ApiUser, ApiMessage, ApiOther, ApiIn).
package com.sollevo.inshow.server;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.sollevo.inshow.server.InshowServer.NO_DATA;
import static com.sollevo.inshow.server.InshowServer.err;
import static com.sollevo.inshow.server.InshowServer.m;
import static com.sollevo.inshow.server.InshowServer.paged;

/** Per-user endpoints. Rewards that would grant VIP answer "activity ended"; ad rewards grant nothing. */
final class UserRoutes {

    private UserRoutes() {
    }

    static void register(InshowServer s, Store st) {
        // ---- profile and settings
        s.get("/api/users/me", r -> st.userView(r.user));
        s.post("/api/users", r -> {
            if (r.has("nickname")) {
                if (r.s("nickname").trim().isEmpty()) throw err(400, "昵称不能为空");
                r.user.nickname = r.s("nickname").trim();
            }
            if (r.has("sex")) r.user.sex = r.s("sex");
            if (r.has("birthday")) r.user.birthday = r.s("birthday");
            if (r.has("bio")) r.user.bio = r.s("bio");
            return m();
        });
        s.post("/api/users/avatar_by_base64", r -> {
            String data = r.need("avatar");
            int comma = data.indexOf(',');
            if (!data.startsWith("data:image/") || comma < 0) throw err(20102, "不支持上传此头像");
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(data.substring(comma + 1));
            } catch (IllegalArgumentException e) {
                throw err(20102, "不支持上传此头像");
            }
            if (bytes.length > 5 * 1024 * 1024) throw err(20101, "图片尺寸过大");
            String ext = data.substring("data:image/".length(), data.indexOf(';') > 0 ? data.indexOf(';') : comma).toLowerCase(Locale.ROOT);
            String name = "u/" + st.nextId(r.user.id + "_") + "." + (ext.matches("[a-z]{2,5}") ? ext : "jpg");
            st.uploads.put(name, bytes);
            r.user.avatar = st.url(name);
            return st.userView(r.user);
        });
        s.post("/api/user/settings", r -> {
            if (r.has("groups_index")) {
                List<String> order = new ArrayList<>();
                for (String id : r.s("groups_index").split(",")) if (r.user.groups.contains(id.trim()) && !order.contains(id.trim())) order.add(id.trim());
                for (String id : r.user.groups) if (!order.contains(id)) order.add(id);
                r.user.groups.clear();
                r.user.groups.addAll(order);
            }
            if (r.has("special_notify")) r.user.specialNotify = r.flag("special_notify");
            if (r.has("remark_display")) r.user.remarkDisplay = r.flag("remark_display");
            return m("special_notify", r.user.specialNotify, "remark_display", r.user.remarkDisplay);
        });
        s.post("/api/users/setting", r -> {
            if (r.has("special_notify")) r.user.specialNotify = r.flag("special_notify");
            if (r.has("remark_display")) r.user.remarkDisplay = r.flag("remark_display");
            return m();
        });
        s.post("/api/user/registration", r -> {
            r.user.pushId = r.s("android");
            return m();
        });
        s.get("/api/users/statistics", r -> m("following_count", r.user.follows.size(), "liking_count", r.user.likes.size(),
                "comment_count", r.user.comments.size(), "collections_count", r.user.collections.size(),
                "unread_count", r.user.notices.stream().filter(n -> !n.read).count()
                        + st.seed.system_notices.stream().filter(n -> !r.user.readSystem.contains(n.id)).count()));
        s.get("/api/users/info/vip_status", r -> m("vip_had", r.user.vipHad || st.vip(r.user)));
        s.get("/api/users/points", r -> paged(r, r.user.points, x -> x));

        // ---- account closing (the code goes to the account's phone)
        s.post("/api/users/close", r -> {
            r.user.closedAt = System.currentTimeMillis();
            st.logout(r.user);
            return m();
        });
        s.get("/api/users/close/verify", r -> {
            st.sendCode(r.user.phone);
            return m();
        });
        s.post("/api/users/close/verify", r -> {
            st.checkCode(r.user.phone, r.s("code"));
            return m();
        });

        // ---- third-party bindings: a call carrying the platform's authorisation binds that platform
        s.get("/api/user/bindings", r -> r.user.bindings.stream().map(p -> m("platform", p)).toList());
        for (String p : new String[]{"qq", "wechat", "weibo"}) {
            s.post("/api/user/bindings/" + p + "_change", r -> {
                r.need(p.equals("qq") ? "openid" : p.equals("wechat") ? "code" : "access_token");
                r.user.bindings.add(p);
                return m();
            });
        }

        // ---- daily free quotas of non-VIP users
        s.get("/api/user/usages", r -> {
            Map<String, Object> u = m("day", Store.today().toString());
            for (String k : new String[]{"view_trans", "image_download", "video_play", "video_download"}) {
                u.put(k, st.seed.quotas.get(k));
                u.put(k + "_used", st.daily(r.user, k));
            }
            return u;
        });
        s.post("/api/user/usages/reward", r -> NO_DATA); // ad reward: grants nothing

        // ---- lists of the user's own things
        s.get("/api/user/followings", r -> {
            boolean special = r.flag("is_special");
            List<Map.Entry<String, Store.Follow>> all = new ArrayList<>(r.user.follows.entrySet().stream()
                    .filter(e -> e.getValue().special == special).toList());
            java.util.Collections.reverse(all);
            return paged(r, all, e -> {
                Store.Page p = st.pages.get(e.getKey());
                List<Store.Media> ms = st.mediasOf(p.page_id);
                Map<String, Object> row = m("is_special", e.getValue().special, "page", st.page(p, r.user),
                        "update_at", ms.isEmpty() ? e.getValue().updateAt : ms.get(0).created, "remark", e.getValue().remark, "followed", true);
                return row;
            });
        });
        s.get("/api/user/likings", r -> paged(r, newestFirst(r.user.likes), id -> st.likeItem(st.medias.get(id), r.user, true)));
        s.get("/api/user/collections", r -> paged(r, newestFirst(r.user.collections), id -> st.likeItem(st.medias.get(id), r.user, true)));
        s.get("/api/user/comments", r -> paged(r, newestFirst(r.user.comments.stream().map(c -> (String) c.get("media_id")).distinct().toList()),
                id -> st.likeItem(st.medias.get(id), r.user, true)));
        s.get("/api/user/visits", r -> newestFirst(r.user.visits.keySet()).stream().map(id -> m("page", st.page(st.pages.get(id), r.user))).toList());
        s.post("/api/user/visits/remove", r -> {
            if (r.flag("remove_all")) r.user.visits.clear();
            else for (String id : r.s("page_ids_android") == null ? new String[0] : r.s("page_ids_android").split(",")) r.user.visits.remove(id.trim());
            return NO_DATA;
        });
        s.get("/api/users/frequentlyvisits", r -> r.user.visits.entrySet().stream()
                .sorted(Comparator.comparingInt((Map.Entry<String, Integer> e) -> -e.getValue()))
                .map(e -> m("page", st.page(st.pages.get(e.getKey()), r.user), "reaction_count", e.getValue())).toList());
        s.get("/api/users/idols", r -> paged(r, new ArrayList<>(r.user.myIdols), id -> st.page(st.pages.get(id), r.user)));
        s.get("/api/users/groups", r -> {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < r.user.groups.size(); i++) {
                String id = r.user.groups.get(i);
                list.add(m("id", i + 1, "group_id", id, "group_name", st.groupView(id).get("name")));
            }
            return list;
        });
        s.post("/api/users/groups_add_str", r -> {
            for (String id : r.need("groups").split(",")) {
                if (st.groupById.containsKey(id.trim()) && !r.user.groups.contains(id.trim())) r.user.groups.add(id.trim());
            }
            return m();
        });

        // ---- help, feedback, inclusion requests
        s.get("/api/user/faqs", r -> paged(r, st.seed.faqs.stream().filter(f -> f.get("faq_type").equals(r.s("faq_type"))).toList(),
                f -> m("question", f.get("question"), "answer", f.get("answer"))));
        s.post("/api/user/feedbacks", r -> {
            r.user.feedbacks.add(0, m("id", st.nextId("f"), "feedback_type", r.s("feedback_type"), "content", r.need("content"),
                    "phone", r.s("phone"), "state", 0, "created_at", Store.now()));
            return m();
        });
        s.get("/api/user/feedbacks", r -> {
            String type = r.s("feedback_type");
            return paged(r, r.user.feedbacks.stream().filter(f -> type == null || type.isEmpty() || type.equals(f.get("feedback_type"))).toList(), f -> f);
        });
        s.post("/api/user/inclusions", r -> {
            String username = r.s("username") == null ? "" : r.s("username").trim(); // optional in the app's dialog
            if (!username.isEmpty() && st.pages.values().stream().anyMatch(p -> p.username.equalsIgnoreCase(username))) throw err(20022, "您提交的博主已被收录");
            r.user.inclusions.add(0, m("id", st.nextId("i"), "name", r.s("name"), "username", username,
                    "group_id", r.s("group_id"), "status", "submit", "created_at", Store.now()));
            return m();
        });
        s.get("/api/user/inclusions", r -> paged(r, r.user.inclusions, i -> i));
        s.get("/api/users/pageapplys", r -> paged(r, r.user.inclusions, i -> m("nickname", i.get("name"), "review_status", i.get("status"))));

        // ---- invitations (the VIP reward for 5 invitees is not given here)
        s.post("/api/users/add_inviter", r -> {
            String code = r.s("inviter_code");
            if (code == null || code.trim().isEmpty()) return m("days", 0);
            Store.User inviter = st.byInviteCode(code.trim());
            if (inviter == null || inviter == r.user) throw err(20007, "邀请码无效");
            if (r.user.inviterId != null) throw err(31102, "您已经填写过邀请码啦");
            r.user.inviterId = inviter.id;
            return m("days", 0);
        });
        s.get("/api/users/invitees", r -> {
            List<Store.User> inv = invitees(st, r.user);
            return m("total", inv.size(), "data", inv.stream().map(u -> m("avatar", st.url(u.avatar), "nickname", u.nickname)).toList());
        });
        s.get("/api/users/invitation", r -> invitees(st, r.user).stream().map(u -> m("id", u.id, "nickname", u.nickname,
                "username", u.phone.length() > 7 ? u.phone.substring(0, 3) + "****" + u.phone.substring(7) : u.phone,
                "created_at", u.createdAt, "avatar", st.url(u.avatar))).toList());
        s.post("/api/users/invitation/exchange_status", r -> m("exists", false));
        s.post("/api/users/invitation/exchange_vip", r -> {
            if (invitees(st, r.user).size() < 5) throw err(31105, "邀请人数不足");
            throw err(31004, "此活动已结束");
        });

        // ---- tasks (the VIP rewards are not given here)
        s.get("/api/user/tasks/status", r -> List.of(
                m("name", "phone_binding", "status", r.user.tasksDone.contains("phone_binding")),
                m("name", "wechat_official", "status", r.user.tasksDone.contains("wechat_official")),
                m("name", "weibo_official", "status", r.user.tasksDone.contains("weibo_official"))));
        s.post("/api/user/tasks/status", r -> {
            r.user.tasksDone.add(r.need("name"));
            return NO_DATA;
        });
        s.post("/api/user/tasks/receive_reward", r -> {
            throw err(31004, "此活动已结束");
        });
        s.post("/api/user/tasks/receive_reward_v2", r -> {
            String name = r.need("name");
            if (name.equals("wechat_official")) throw err(20106, "请先绑定微信");
            if (name.equals("weibo_official")) throw err(20108, "请先绑定微博");
            throw err(31004, "此活动已结束");
        });

        // ---- app config
        // an app older than the latest version code is told to update, one older than the oldest supported must
        s.getOpen("/api/app/version", r -> {
            Map<String, Object> v = new java.util.HashMap<>(st.seed.version);
            int code = r.i("code", 0);
            v.put("need_update", code < ((Number) v.remove("version_code")).intValue());
            v.put("need_force_update", code < ((Number) v.remove("min_version_code")).intValue());
            return v;
        });
        s.post("/api/user/appopen", r -> {
            st.reports.add(m("kind", "app_open", "user", r.user.id, "platform", r.s("platform"), "at", Store.now()));
            return m();
        });
        s.get("/api/app/contact", r -> m("image", st.url(st.seed.contact_image)));

        // ---- messages (ApiMessage)
        s.get("/api/notice/users", r -> paged(r, r.user.notices, n -> st.notice(n, n.read)));
        s.get("/api/notice/systems", r -> paged(r, newestFirstNotices(st.seed.system_notices),
                n -> st.notice(n, r.user.readSystem.contains(n.id))));
        s.post("/api/notice/users/read", r -> {
            r.user.notices.stream().filter(n -> n.id == r.i("notice_id", -1)).forEach(n -> n.read = true);
            return m("count", 0, "results", List.of());
        });
        s.post("/api/notice/systems/read", r -> {
            r.user.readSystem.add(r.i("notice_id", -1));
            return m("count", 0, "results", List.of());
        });
        s.post("/api/notice/users/read_all", r -> {
            r.user.notices.forEach(n -> n.read = true);
            return m("count", 0, "results", List.of());
        });
        s.post("/api/notice/systems/read_all", r -> {
            st.seed.system_notices.forEach(n -> r.user.readSystem.add(n.id));
            return m("count", 0, "results", List.of());
        });

        // ---- IN榜: rankings, my idols, coins, check-in, share tasks (ApiIn)
        s.get("/api/v2/rankings", r -> paged(r, st.ranking(r.s("weekday"), r.s("area"), r.user), x -> x));
        s.get("/api/v2/rankings/topinfo", r -> {
            List<Map<String, Object>> rows = st.ranking(null, r.s("area"), r.user);
            if (rows.isEmpty()) return m();
            Map<?, ?> page = (Map<?, ?>) rows.get(0).get("page");
            return m("avatar", page.get("avatar_s3"), "name", page.get("display_name"));
        });
        s.get("/api/v2/rankings/weeks", r -> st.weeks());
        s.get("/api/v2/user/idols", r -> paged(r, new ArrayList<>(r.user.myIdols),
                id -> st.rankItem(st.pages.get(id), st.currentWeek(), 0, r.user)));
        s.get("/api/v2/user/idols/recommends", r -> st.visiblePages(r.user).stream().filter(p -> !r.user.myIdols.contains(p.page_id))
                .map(p -> st.rankItem(p, st.currentWeek(), 0, r.user)).toList());
        s.get("/api/v2/user/idols/search", r -> {
            String q = r.s("username") == null ? "" : r.s("username").trim().toLowerCase(Locale.ROOT);
            List<Store.Page> hits = q.isEmpty() ? List.of() : st.pages.values().stream()
                    .filter(p -> (p.username + " " + p.display_name + " " + p.nickname).toLowerCase(Locale.ROOT).contains(q)).toList();
            return InshowServer.window(r, hits, p -> st.rankItem(p, st.currentWeek(), 0, r.user));
        });
        s.post("/api/v2/user/idols", r -> {
            r.user.myIdols.add(st.page(r.s("ig_id")).page_id);
            return m();
        });
        s.post("/api/v2/user/idols/remove", r -> {
            r.user.myIdols.remove(r.s("ig_id"));
            return m();
        });
        s.get("/api/v2/user/coins", r -> coins(r.user, 0, false));
        s.get("/api/v2/user/taskcheckins", r -> checkin(r.user));
        s.post("/api/v2/user/taskcheckins", r -> {
            String today = Store.today().toString();
            if (today.equals(r.user.checkinDay)) throw err(400, "今天已经签到过了");
            r.user.checkinDays = Store.today().minusDays(1).toString().equals(r.user.checkinDay) ? r.user.checkinDays + 1 : 1;
            r.user.checkinDay = today;
            int gain = st.seed.coins.get("checkin");
            r.user.coins += gain;
            st.addPoints(r.user, gain, "gained");
            return checkin(r.user);
        });
        shareTask(s, st, "/api/v2/user/taskwechat/shares", "wechat_share", 5);
        shareTask(s, st, "/api/v2/user/taskweibo/shares", "weibo_share", 2);
        s.get("/api/v2/user/taskawards", r -> coins(r.user, 0, st.daily(r.user, "task_award") > 0));
        s.post("/api/v2/user/taskawards", r -> {
            if (!st.vip(r.user)) throw err(400, "仅VIP可领取任务奖励");
            if (st.daily(r.user, "task_award") > 0) throw err(31104, "你已领取了活动奖励");
            if (st.daily(r.user, "wechat_share") < 5 || st.daily(r.user, "weibo_share") < 2
                    || !Store.today().toString().equals(r.user.checkinDay)) throw err(400, "您的任务还未完成");
            st.incDaily(r.user, "task_award");
            int gain = st.seed.coins.get("task_award");
            r.user.coins += gain;
            st.addPoints(r.user, gain, "gained");
            return coins(r.user, 0, true);
        });
        s.get("/api/v2/user/adsawards", r -> coins(r.user, 0, false));
        s.post("/api/v2/user/adsawards", r -> coins(r.user, 0, false)); // ad reward: grants nothing
        s.post("/api/v2/user/coins/gift", r -> {
            Store.Page p = st.page(r.s("ig_id"));
            int n = "all".equals(r.s("coins")) ? r.user.coins : r.i("coins", 0);
            if (n <= 0 || n > r.user.coins) throw err(31002, "IN积分余额不足");
            r.user.coins -= n;
            st.weekCoins.merge(st.currentWeek() + ":" + p.page_id, n, Integer::sum);
            st.addPoints(r.user, n, "exchange");
            return coins(r.user, 0, true);
        });
    }

    private static void shareTask(InshowServer s, Store st, String path, String name, int max) {
        s.get(path, r -> coins(r.user, st.daily(r.user, name), false));
        s.post(path, r -> {
            if (st.daily(r.user, name) < max) {
                st.incDaily(r.user, name);
                int gain = st.seed.coins.get(name);
                r.user.coins += gain;
                st.addPoints(r.user, gain, "gained");
            }
            return coins(r.user, st.daily(r.user, name), false);
        });
    }

    /** EarnCoinModel. */
    private static Map<String, Object> coins(Store.User u, int count, boolean status) {
        return m("coin_count", u.coins, "count", count, "status", status);
    }

    /** EarnCoinCheckinModel: the streak counts only while it is unbroken (checked in today or yesterday). */
    private static Map<String, Object> checkin(Store.User u) {
        String today = Store.today().toString();
        boolean alive = today.equals(u.checkinDay) || Store.today().minusDays(1).toString().equals(u.checkinDay);
        return m("last_day", u.checkinDay, "days", alive ? u.checkinDays : 0, "can_checkin", !today.equals(u.checkinDay));
    }

    private static List<Store.User> invitees(Store st, Store.User u) {
        return st.users.values().stream().filter(x -> u.id.equals(x.inviterId)).toList();
    }

    private static List<String> newestFirst(java.util.Collection<String> ids) {
        List<String> list = new ArrayList<>(ids);
        java.util.Collections.reverse(list);
        return list;
    }

    private static List<Store.Notice> newestFirstNotices(List<Store.Notice> list) {
        return list.stream().sorted(Comparator.comparingDouble(n -> n.hours_ago)).toList();
    }
}
