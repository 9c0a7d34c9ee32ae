// Stands in for the app's real server: feeds, posts, pages, follows, comments, stories, search and banners (ApiHome, ApiSearch, ApiBanner, ApiIdolBrand, ApiMedia).
package com.sollevo.inshow.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.sollevo.inshow.server.InshowServer.err;
import static com.sollevo.inshow.server.InshowServer.m;
import static com.sollevo.inshow.server.InshowServer.paged;

/** Content endpoints. Every page and post carries the caller's metadata (followed, special, remark, urged, liked, collected). */
final class ContentRoutes {

    private ContentRoutes() {
    }

    static void register(InshowServer s, Store st) {
        // ---- feeds
        s.get("/api/medias/recommend", r -> paged(r, st.feed(r.user, md -> r.s("group_id") == null
                || st.pages.get(md.page_id).groups.contains(r.s("group_id"))), md -> st.post(md, r.user)));
        s.get("/api/medias/hot_medias", r -> paged(r, hot(st, st.feed(r.user, md -> true)), md -> st.post(md, r.user)));
        s.get("/api/feeds", r -> paged(r, "hot".equals(r.s("order_type")) ? hot(st, st.feed(r.user, md -> true))
                : st.feed(r.user, md -> true), md -> st.post(md, r.user)));
        s.get("/api/medias", r -> {
            if (r.s("page_id") != null) return paged(r, st.mediasOf(st.page(r.s("page_id")).page_id), md -> st.post(md, r.user));
            if (r.user.follows.isEmpty()) throw err(21002, "您还没有关注的博主");
            Map<String, Object> res = paged(r, st.feed(r.user, md -> r.user.follows.containsKey(md.page_id)), md -> st.post(md, r.user));
            // the first page carries a row of recommended accounts (itemType 1) as its second item
            List<Object> results = new ArrayList<>((List<?>) res.get("results"));
            List<Object> pages = recommendPages(st, r.user).stream().map(p -> (Object) st.page(p, r.user)).toList();
            if (r.i("offset", 0) == 0 && !results.isEmpty() && !pages.isEmpty()) results.add(1, m("itemType", 1, "recomentList", pages));
            res.put("results", results);
            return res;
        });
        s.get("/api/user/groups/special_medias", r -> InshowServer.window(r, st.feed(r.user, md -> {
            Store.Follow f = r.user.follows.get(md.page_id);
            return f != null && f.special;
        }), md -> st.post(md, r.user)));
        s.get("/api/medias/info", r -> st.post(st.media(r.s("media_id")), r.user));
        s.get("/api/page/media/next", r -> {
            List<Store.Media> all = st.mediasOf(st.page(r.s("ig_id")).page_id);
            int limit = r.i("limit", 10), at = Math.max(0, all.indexOf(st.medias.get(r.s("media_id"))));
            int from, to;
            if (r.flag("initial")) {
                from = at - limit;
                to = at + limit + 1;
            } else if (r.flag("before")) {
                from = at - limit;
                to = at;
            } else {
                from = at + 1;
                to = at + 1 + limit;
            }
            return InshowServer.slice(all, Math.max(0, from), to - Math.max(0, from)).stream().map(md -> st.post(md, r.user)).toList();
        });

        // ---- the user's groups (home tabs)
        s.get("/api/user/groups", r -> m("count", r.user.groups.size(),
                "results", r.user.groups.stream().map(id -> m("group", st.groupView(id))).toList()));
        s.post("/api/user/groups/add", r -> {
            String id = r.need("group_id");
            if (!st.groupById.containsKey(id)) throw err(400, "分类不存在");
            if (!r.user.groups.contains(id)) r.user.groups.add(id);
            return m();
        });
        s.post("/api/user/groups/remove", r -> {
            if (!r.user.groups.remove(r.s("group_id"))) throw err(400, "不能移除该分类");
            return m();
        });
        s.get("/api/user/groups/recommend_pages", r -> paged(r, recommendPages(st, r.user), p -> st.page(p, r.user)));

        // ---- follows
        s.post("/api/user/followings/follow", r -> {
            Store.Page p = st.page(r.s("page_id"));
            Store.Follow f = r.user.follows.get(p.page_id);
            boolean special = r.flag("is_special");
            if (special && (f == null || !f.special) && st.specialUsed(r.user) >= st.specialTotal(r.user)) {
                throw err(403, "特别关注数已达上限");
            }
            if (f == null) {
                f = new Store.Follow();
                f.updateAt = Store.now();
                r.user.follows.put(p.page_id, f);
            }
            if (special && !f.special) {
                f.special = true;
                f.specialMonth = Store.thisMonth();
            }
            return m();
        });
        s.post("/api/user/followings/unfollow", r -> {
            Store.Follow f = r.user.follows.get(r.s("page_id"));
            if (f == null) return m();
            if (f.special && Store.thisMonth().equals(f.specialMonth)) throw err(21005, "当月加入特别关注的博主，当月不能移出");
            if (r.flag("is_special")) f.special = false;
            else r.user.follows.remove(r.s("page_id"));
            return m();
        });
        s.get("/api/user/followings/usage", r -> m("total", st.specialTotal(r.user), "used", st.specialUsed(r.user)));
        s.post("/api/user/followings/urge", r -> {
            if (!r.user.urged.add(st.page(r.s("page_id")).page_id)) throw err(21004, "已催更，下次更新前不能再提醒哦~");
            return m();
        });
        s.post("/api/user/followings/remark", r -> {
            Store.Follow f = r.user.follows.get(r.s("page_id"));
            if (f == null) throw err(21003, "设置备注名需先关注博主");
            String remark = r.s("content");
            f.remark = remark == null || remark.isEmpty() ? null : remark;
            return m();
        });

        // ---- likes, collections, hiding, reports
        s.post("/api/user/likings/like", r -> {
            Store.Media md = st.media(r.s("media_id"));
            r.user.likes.add(md.media_id);
            return st.likeItem(md, r.user, false);
        });
        s.post("/api/user/likings/unlike", r -> {
            Store.Media md = st.media(r.s("media_id"));
            r.user.likes.remove(md.media_id);
            return st.likeItem(md, r.user, false);
        });
        s.post("/api/user/collections/collect", r -> {
            r.user.collections.add(st.media(r.s("media_id")).media_id);
            return m();
        });
        s.post("/api/user/collections/uncollect", r -> {
            r.user.collections.remove(r.s("media_id"));
            return m();
        });
        for (String p : new String[]{"/api/user/hiddenpages", "/api/users/block/page"}) {
            s.post(p, r -> {
                r.user.hiddenPages.add(st.page(r.s(r.has("ig_id") ? "ig_id" : "page_id")).page_id);
                return m();
            });
        }
        for (String p : new String[]{"/api/user/hiddenmedias", "/api/users/block/media"}) {
            s.post(p, r -> {
                r.user.hiddenMedias.add(st.media(r.s("media_id")).media_id);
                return m();
            });
        }
        for (String[] c : new String[][]{{"/api/user/mediacomplaints", "media_id"}, {"/api/user/storycomplaints", "story_id"},
                {"/api/user/pagecomplaints", "page_id"}}) {
            s.post(c[0], r -> {
                st.reports.add(m("kind", c[0], "user", r.user.id, "target", r.need(c[1]), "complaint_type", r.s("complaint_type"), "at", Store.now()));
                return m();
            });
        }

        // ---- translation (non-VIP: daily quota)
        s.post("/api/medias/translate", r -> {
            Store.Media md = st.media(r.s("media_id"));
            st.useQuota(r.user, "view_trans", 20201, "今日免费翻译次数已用完");
            // No translation is done here. The caption comes back with a fixed "[译] " prefix and
            // "en" as its source language, while a daily quota is still charged as on the real
            // server.
            return translated(md.media_id, md.caption);
        });
        s.post("/api/comments/translate", r -> {
            String id = r.need("comment_id");
            Store.PublicComment c = st.seed.comments.stream().filter(x -> x.comment_id.equals(id)).findFirst().orElse(null);
            Map<String, Object> own = r.user.comments.stream().filter(x -> id.equals(x.get("comment_id"))).findFirst().orElse(null);
            if (c == null && own == null) throw err(404, "评论不存在");
            st.useQuota(r.user, "view_trans", 20201, "今日免费翻译次数已用完");
            return c != null ? translated(c.media_id, c.content) : translated((String) own.get("media_id"), (String) own.get("content"));
        });
        s.post("/api/pages/translate", r -> {
            Store.Page p = st.page(r.s("page_id"));
            st.useQuota(r.user, "view_trans", 20201, "今日免费翻译次数已用完");
            return translated(null, p.about);
        });

        // ---- comments (VIP only): public ones are seeded; the user's own are private
        s.get("/api/comments", r -> {
            if (!st.vip(r.user)) throw err(403, "开通VIP才能查看评论");
            List<Store.PublicComment> all = st.publicComments(st.media(r.s("media_id")).media_id);
            int offset = r.i("offset", 0), limit = r.i("limit", 20);
            String next = offset + limit < all.size()
                    ? st.base + "/api/comments?media_id=" + r.s("media_id") + "&offset=" + (offset + limit) + "&limit=" + limit : null;
            return m("count", all.size(), "next", next,
                    "results", InshowServer.slice(all, offset, limit).stream().map(st::publicComment).toList());
        });
        s.get("/api/comments/me", r -> {
            if (!st.vip(r.user)) throw err(403, "开通VIP才能查看评论");
            List<Object> mine = new ArrayList<>();
            for (int i = r.user.comments.size() - 1; i >= 0; i--) {
                Map<String, Object> c = r.user.comments.get(i);
                if (c.get("media_id").equals(r.s("media_id"))) mine.add(st.userComment(c, r.user));
            }
            return m("count", mine.size(), "results", mine);
        });
        s.post("/api/user/comments/add", r -> {
            if (!st.vip(r.user)) throw err(403, "开通VIP才能发表评论");
            Store.Media md = st.media(r.s("media_id"));
            Map<String, Object> c = m("comment_id", st.nextId("c"), "media_id", md.media_id, "page_id", md.page_id,
                    "content", r.need("content"), "created_at", Store.now());
            r.user.comments.add(c);
            return st.userComment(c, r.user);
        });
        s.post("/api/user/comments/remove", r -> {
            if (!r.user.comments.removeIf(c -> c.get("comment_id").equals(r.s("comment_id")))) throw err(404, "评论不存在");
            return m();
        });

        // ---- pages
        s.get("/api/pages/info", r -> {
            Store.Page p = st.page(r.s("page_id"));
            Integer n = r.user.visits.remove(p.page_id);
            r.user.visits.put(p.page_id, n == null ? 1 : n + 1);
            return st.page(p, r.user);
        });
        s.get("/api/page/follows", r -> {
            Store.Page p = st.page(r.s("ig_id"));
            List<Object> rows = new ArrayList<>();
            String type = r.s("query_type");
            if ("no_track".equals(type)) {
                for (Map<String, Object> x : p.no_track) {
                    boolean applied = r.user.inclusions.stream().anyMatch(i -> x.get("username").equals(i.get("username")));
                    rows.add(m("follow_user_id", x.get("username"), "username", x.get("username"), "nickname", x.get("nickname"),
                            "avatar", st.url((String) x.get("avatar")), "is_verified", x.get("is_verified"),
                            "follow_status", false, "apply_status", applied));
                }
            } else {
                // "follows": catalogue accounts the user already follows; "tracking": the rest of them
                for (String id : p.follows) {
                    Store.Page f = st.pages.get(id);
                    boolean followed = r.user.follows.containsKey(id);
                    if (f == null || followed != "follows".equals(type)) continue;
                    rows.add(m("follow_user_id", id, "username", f.username, "nickname", f.display_name, "avatar", st.url(f.avatar),
                            "is_verified", f.verification, "follow_status", followed, "apply_status", false));
                }
            }
            return m("count", rows.size(), "results", rows);
        });
        s.get("/api/storys", r -> {
            int page = Math.max(1, r.i("page", 1));
            String pid = r.s("page_id");
            Store.Page p = pid == null ? null : st.page(pid);
            if (page >= 2 && !st.diamond(r.user)) throw err(20206, "开通钻石VIP查看更多日常");
            List<Store.Story> all = st.seed.stories.stream().filter(x -> p == null || x.page_id.equals(pid)).toList();
            Map<String, Object> res = m("count", all.size(),
                    "results", InshowServer.slice(all, (page - 1) * 12, 12).stream().map(x -> st.story(x, r.user)).toList());
            res.put("story_opened", p == null || p.story_opened);
            res.put("applied", p != null && r.user.storyApplies.contains(pid));
            return res;
        });
        s.post("/api/pages/apply_page_story", r -> {
            r.user.storyApplies.add(st.page(r.s("page_id")).page_id);
            return m();
        });

        // ---- search and groups (ApiSearch)
        s.get("/api/page/groups/special", r -> m("id", 0, "name", "推荐关注", "is_special", true, "parent", 0,
                "pages", st.visiblePages(r.user).stream().map(p -> st.page(p, r.user)).toList()));
        s.get("/api/page/groups", r -> st.seed.groups.stream().map(pg -> m("id", pg.id, "name", pg.name,
                "groups", pg.groups.stream().map(g -> m("id", g.id, "name", g.name)).toList())).toList());
        s.get("/api/page/groups/recommend_pages", r -> paged(r, st.visiblePages(r.user), p -> st.page(p, r.user)));
        s.get("/api/page/groups/ranking_top", r -> rankingGroups(st, r.user, 5));
        s.get("/api/page/groups/rankings", r -> rankingGroups(st, r.user, 0));
        s.get("/api/page/groups/pages", r -> paged(r, byPopularity(st, st.pages.values().stream()
                .filter(p -> p.groups.contains(r.s("group_id"))).toList()), p -> st.page(p, r.user)));
        s.post("/api/pages/search", r -> paged(r, search(st, r.s("username")), p -> st.page(p, r.user)));
        s.get("/api/page/populars", r -> byPopularity(st, st.visiblePages(r.user)).stream().map(p -> st.page(p, r.user)).toList());

        // ---- banners
        s.get("/api/banner", r -> m("images", banners(st)));
        s.get("/api/v2/banner/me", r -> m("data_set", st.seed.banners.stream().map(b -> m("type", b.get("type"),
                "src", st.url((String) b.get("image")), "path", b.get("path"))).toList(), "ratio", 2.5));
        s.get("/api/app/me/banner", r -> banners(st));

        // ---- idol brands
        s.get("/api/v2/idolbrand/list", r -> {
            String q = r.s("query_field") == null ? "" : r.s("query_field").toLowerCase(Locale.ROOT);
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> b : st.seed.brands) {
                Store.Page p = st.pages.get((String) b.get("ig_id"));
                if (!(p.username + " " + p.display_name + " " + p.nickname).toLowerCase(Locale.ROOT).contains(q)) continue;
                List<Object> lst = new ArrayList<>();
                for (Object o : (List<?>) b.get("brand_lst")) lst.add(brand(st, (Map<?, ?>) o));
                all.add(m("ig_id", p.page_id, "nickname", p.display_name, "username", p.username, "avatar", st.url(p.avatar), "brand_lst", lst));
            }
            return InshowServer.window(r, all, x -> x);
        });
        s.post("/api/v2/idolbrand/useradd", r -> {
            if (!r.need("weibo_link").startsWith("https://m.weibo.cn")) throw err(400, "请填写正确的微博链接");
            st.reports.add(m("kind", "brand_submission", "user", r.user.id, "weibo_link", r.s("weibo_link"),
                    "official_platform", r.s("official_platform"), "at", Store.now()));
            return m();
        });
        s.post("/api/v2/idolbrand/brandclick", r -> {
            String id = r.need("pbr_id");
            st.reports.add(m("kind", "brand_click", "user", r.user.id, "pbr_id", id, "at", Store.now()));
            List<Object> hit = new ArrayList<>();
            for (Map<String, Object> b : st.seed.brands) {
                for (Object o : (List<?>) b.get("brand_lst")) if (id.equals(((Map<?, ?>) o).get("id"))) hit.add(brand(st, (Map<?, ?>) o));
            }
            return hit;
        });

        // ---- usage metering for non-VIP users (ApiMedia); the answer is ignored by the app
        s.post("/api/medias/image_save", r -> {
            st.useQuota(r.user, "image_download", 20202, "今日免费下载图片次数已用完");
            return m("count", 0, "results", List.of());
        });
        s.post("/api/medias/video_play", r -> {
            st.useQuota(r.user, "video_play", 20203, "视频播放受限");
            return m("count", 0, "results", List.of());
        });
        s.post("/api/medias/video_save", r -> {
            st.useQuota(r.user, "video_download", 20204, "今日免费下载视频次数已用完");
            return m("count", 0, "results", List.of());
        });
    }

    /** Accounts to recommend: visible, not followed, in one of the user's groups when the user has any. */
    private static List<Store.Page> recommendPages(Store st, Store.User u) {
        return st.visiblePages(u).stream().filter(p -> !u.follows.containsKey(p.page_id))
                .filter(p -> u.groups.isEmpty() || p.groups.stream().anyMatch(u.groups::contains)).toList();
    }

    private static Map<String, Object> translated(String mediaId, String text) {
        // All three translate routes share this helper, so each one returns the original text with
        // the prefix added, and an empty string after the prefix when the text is null.
        // trans_status is always true.
        return m("media_id", mediaId, "trans_from", "en", "trans_result", "[译] " + (text == null ? "" : text), "trans_status", true);
    }

    private static List<Store.Media> hot(Store st, List<Store.Media> list) {
        return list.stream().sorted(Comparator.comparingInt((Store.Media md) -> -st.likeCount(md))).toList();
    }

    private static List<Store.Page> byPopularity(Store st, List<Store.Page> list) {
        return list.stream().sorted(Comparator.comparingInt((Store.Page p) -> -st.followers(p))).toList();
    }

    private static List<Store.Page> search(Store st, String keyword) {
        String q = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        if (q.isEmpty()) return List.of();
        return st.pages.values().stream().filter(p -> (p.username + " " + p.display_name + " " + p.nickname)
                .toLowerCase(Locale.ROOT).contains(q)).toList();
    }

    /** HotTopGroupModel list: one entry per group that has pages, with its top pages (none when top is 0). */
    private static List<Object> rankingGroups(Store st, Store.User u, int top) {
        List<Object> list = new ArrayList<>();
        for (Store.Group g : st.groupById.values()) {
            List<Store.Page> ps = byPopularity(st, st.pages.values().stream().filter(p -> p.groups.contains(g.id)).toList());
            if (ps.isEmpty()) continue;
            list.add(m("id", Integer.parseInt(g.id), "name", g.name,
                    "pages", ps.stream().limit(top).map(p -> st.page(p, u)).toList()));
        }
        return list;
    }

    /** BannerBean list. */
    private static List<Object> banners(Store st) {
        return st.seed.banners.stream().map(b -> (Object) m("type", b.get("type"), "path", b.get("path"), "title", b.get("title"),
                "thumbnail", m("src", st.url((String) b.get("thumbnail"))),
                "image", m("src", st.url((String) b.get("image")), "width", b.get("width"), "height", b.get("height")))).toList();
    }

    private static Map<String, Object> brand(Store st, Map<?, ?> b) {
        Map<?, ?> info = (Map<?, ?>) b.get("brand_info");
        return m("id", b.get("id"), "jd_link", b.get("jd_link"), "tmall_link", b.get("tmall_link"), "weibo_link", b.get("weibo_link"),
                "is_latest", b.get("is_latest"), "brand_info", m("title", info.get("title"), "logo", st.url((String) info.get("logo"))));
    }
}
