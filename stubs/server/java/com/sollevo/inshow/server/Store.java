// Stands in for the app's real server: the one in-memory store behind every endpoint, seeded from seed.json.
package com.sollevo.inshow.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import static com.sollevo.inshow.server.InshowServer.err;
import static com.sollevo.inshow.server.InshowServer.m;

/**
 * Catalogue (groups, pages, posts, stories, public comments, FAQs, products, banners, notices) from seed.json,
 * plus every user's state. JSON views are built here so all endpoints show the same per-user metadata.
 * Handlers run one at a time under this object's lock; the test hooks are synchronized too.
 */
public final class Store {

    // ---- seed shapes (field names = seed.json keys)

    static final class Att {
        String image, video;
        int width, height;
    }

    static final class Page {
        String page_id, username, nickname, display_name, about, website, avatar, link, area;
        boolean verification, story_opened;
        int followers_count, follows_count, coins;
        List<String> groups = new ArrayList<>(), follows = new ArrayList<>();
        List<Map<String, Object>> no_track = new ArrayList<>();
    }

    static final class Media {
        String media_id, page_id, media_type, caption, link, created;
        double hours_ago;
        int like_count;
        List<Att> attachments = new ArrayList<>();
    }

    static final class Story {
        String story_id, page_id, story_type, link, created, expires;
        double hours_ago;
        Att attachment;
    }

    static final class PublicComment {
        String comment_id, media_id, content, username, nickname, avatar, created;
        boolean verification;
        double hours_ago;
    }

    static final class Group {
        String id, name;
    }

    static final class ParentGroup {
        int id;
        String name;
        List<Group> groups = new ArrayList<>();
    }

    static final class Notice {
        int id;
        String title, content, extra, publish_time;
        double hours_ago;
        boolean read;
    }

    static final class Seed {
        String default_avatar, contact_image;
        List<ParentGroup> groups;
        List<Page> pages;
        List<Media> medias;
        List<PublicComment> comments;
        List<Story> stories;
        List<Map<String, Object>> faqs, products, banners, brands;
        List<Notice> system_notices, user_notices;
        Map<String, Integer> quotas, special_quota, coins;
        Map<String, Object> version;
    }

    // ---- user state

    static final class Follow {
        boolean special;
        String specialMonth, remark, updateAt;
    }

    /** One account. VIP lives only here (vipType/vipExpires); nothing the app sends can set it. */
    public static final class User {
        final String id;
        String phone, nickname, avatar, bio = "", sex = "", birthday = "", inviteCode, inviterId, createdAt;
        String vipType, vipExpires, checkinDay, pushId, pendingCode;
        boolean vipHad, oldPhoneOk, specialNotify = true, remarkDisplay = true;
        int logins, coins, checkinDays;
        Long closedAt;
        final List<String> groups = new ArrayList<>();
        final LinkedHashMap<String, Follow> follows = new LinkedHashMap<>();
        final LinkedHashSet<String> likes = new LinkedHashSet<>(), collections = new LinkedHashSet<>(),
                hiddenPages = new LinkedHashSet<>(), hiddenMedias = new LinkedHashSet<>(), myIdols = new LinkedHashSet<>(),
                storyApplies = new LinkedHashSet<>(), urged = new LinkedHashSet<>(), tasksDone = new LinkedHashSet<>(),
                bindings = new LinkedHashSet<>();
        final LinkedHashMap<String, Integer> visits = new LinkedHashMap<>();
        final Map<String, Integer> daily = new HashMap<>();
        final List<Map<String, Object>> comments = new ArrayList<>(), feedbacks = new ArrayList<>(),
                inclusions = new ArrayList<>(), orders = new ArrayList<>(), points = new ArrayList<>();
        final List<Notice> notices = new ArrayList<>();
        final Set<Integer> readSystem = new HashSet<>();

        User(String id, String phone) {
            this.id = id;
            this.phone = phone;
        }
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx");
    private static final ZoneOffset ZONE = ZoneOffset.ofHours(8);

    final String base;
    final Seed seed;
    final Map<String, Page> pages = new LinkedHashMap<>();
    final Map<String, Media> medias = new LinkedHashMap<>();
    final Map<String, Group> groupById = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Integer> weekCoins = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final List<Map<String, Object>> reports = new ArrayList<>();
    final Random random = new Random();
    private int seq = 1000;

    Store(String base) {
        this.base = base;
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            if (in == null) throw new IllegalStateException("seed.json is not on the class path");
            // whole numbers inside free-form maps (products, banners) stay integers
            seed = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        for (ParentGroup pg : seed.groups) for (Group g : pg.groups) groupById.put(g.id, g);
        for (Page p : seed.pages) pages.put(p.page_id, p);
        seed.medias.sort(Comparator.comparingDouble(x -> x.hours_ago));
        for (Media md : seed.medias) {
            md.created = ago(md.hours_ago);
            medias.put(md.media_id, md);
        }
        seed.stories.sort(Comparator.comparingDouble(x -> x.hours_ago));
        for (Story s : seed.stories) {
            s.created = ago(s.hours_ago);
            s.expires = ago(s.hours_ago - 24);
        }
        seed.comments.sort(Comparator.comparingDouble(x -> x.hours_ago));
        for (PublicComment c : seed.comments) c.created = ago(c.hours_ago);
        for (Notice n : seed.system_notices) n.publish_time = ago(n.hours_ago);
    }

    // ---- test hooks (test-only: the only way to make a user VIP)

    /** The orders of this phone's account (order_no, vip_type, duration, order_state, ...), oldest first. */
    public synchronized List<Map<String, Object>> orders(String phone) {
        return new ArrayList<>(user(phone).orders);
    }

    /** Makes the account of this phone a gold VIP for a year (created if needed), or removes its VIP. */
    public synchronized void setVip(String phone, boolean vip) {
        setVip(phone, vip ? "gold" : null);
    }

    /** Sets the VIP type ("gold" or "diamond", a year from today) of this phone's account; null removes it. */
    public synchronized void setVip(String phone, String vipType) {
        User u = user(phone);
        u.vipType = vipType;
        u.vipExpires = vipType == null ? null : today().plusYears(1).toString();
        if (vipType == null) return;
        u.vipHad = true;
        u.orders.add(m("id", (long) ++seq, "order_no", "GIFT" + seq, "vip_type", vipType, "duration", 12L,
                "duration_type", "months", "pay_type", "giveaway", "pay_channel", "giveaway", "order_state", "paid",
                "paid_time", now(), "created_at", now()));
    }

    /** Gives the page count more posts, each older than the last, as copies of its newest post with their own ids. */
    public synchronized void addPosts(String pageId, int count) {
        Media newest = mediasOf(pageId).get(0);
        for (int i = 1; i <= count; i++) {
            Media md = new Media();
            md.media_id = nextId("m");
            md.page_id = pageId;
            md.media_type = newest.media_type;
            md.caption = newest.caption;
            md.attachments = newest.attachments;
            md.hours_ago = newest.hours_ago + 1000 + i;
            md.created = ago(md.hours_ago);
            medias.put(md.media_id, md);
        }
    }

    /** Makes this phone's account follow the page under this remark, as if set on the idol page. */
    public synchronized void setRemark(String phone, String pageId, String remark) {
        Follow f = user(phone).follows.computeIfAbsent(pageId, k -> new Follow());
        f.updateAt = now();
        f.remark = remark;
    }

    /** Gives a group count added accounts ("<group>-1"...), in place of those added before; 0 takes them out. */
    public synchronized void addPages(String groupId, int count) {
        pages.keySet().removeIf(id -> id.startsWith(groupId + "-"));
        for (int i = 1; i <= count; i++) {
            Page p = new Page();
            p.page_id = groupId + "-" + i;
            p.username = p.nickname = p.display_name = "fan" + groupId + "_" + i;
            p.groups.add(groupId);
            pages.put(p.page_id, p);
        }
    }

    /** Binds a third-party platform ("qq", "wechat" or "weibo") to this phone's account, as its bind call would. */
    public synchronized void bind(String phone, String platform) {
        user(phone).bindings.add(platform);
    }

    /** The verification code last sent to this phone (null when none is pending). */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** The two settings this phone's account holds: {special_notify, remark_display}. */
    public synchronized boolean[] settings(String phone) {
        User u = users.get(phone);
        return new boolean[]{u.specialNotify, u.remarkDisplay};
    }

    /** Answers the latest feedback of this phone's account, as the support staff would. */
    public synchronized void answerFeedback(String phone, String answer) {
        Map<String, Object> f = users.get(phone).feedbacks.get(0);
        f.put("state", 2);
        f.put("answer", answer);
        f.put("answered_at", now());
    }

    /** Today's count of a free daily quota (image_download, video_play, video_download...) used by this phone. */
    public synchronized int usedToday(String phone, String kind) {
        return daily(user(phone), kind);
    }

    /** Sets how much of a free daily quota this phone has used today (as if used on another device). */
    public synchronized void setUsedToday(String phone, String kind, int count) {
        user(phone).daily.put(today() + ":" + kind, count);
    }

    /** Whether this phone's account follows the page. */
    public synchronized boolean follows(String phone, String pageId) {
        return user(phone).follows.containsKey(pageId);
    }

    /** The reports (complaints) received so far. */
    public synchronized List<Map<String, Object>> reports() {
        return new ArrayList<>(reports);
    }

    // ---- accounts

    User userByToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** The account of this phone, created on first use. */
    User user(String phone) {
        User u = users.get(phone);
        if (u != null) return u;
        u = new User("u" + (++seq), phone);
        u.nickname = "用户" + (phone.length() > 4 ? phone.substring(phone.length() - 4) : phone);
        u.avatar = seed.default_avatar;
        u.inviteCode = newInviteCode();
        u.createdAt = now();
        for (Notice n : seed.user_notices) {
            Notice c = new Notice();
            c.id = n.id;
            c.title = n.title;
            c.content = n.content;
            c.extra = n.extra;
            c.publish_time = ago(n.hours_ago);
            u.notices.add(c);
        }
        users.put(phone, u);
        return u;
    }

    private String newInviteCode() {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) sb.append(chars.charAt(random.nextInt(chars.length())));
            String code = sb.toString();
            if (users.values().stream().noneMatch(x -> code.equals(x.inviteCode))) return code;
        }
    }

    User byInviteCode(String code) {
        return code == null ? null : users.values().stream().filter(x -> code.equalsIgnoreCase(x.inviteCode)).findFirst().orElse(null);
    }

    /** Makes a random 6-digit code for this key (a phone), prints it to stdout and keeps it. */
    String sendCode(String phone) {
        if (phone == null || !phone.matches("\\d{5,20}")) throw err(400, "手机号格式不正确");
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        System.out.println("[server] code for " + phone + ": " + code);
        return code;
    }

    /** Checks and uses up the code sent to this phone (20004 on mismatch). */
    void checkCode(String phone, String code) {
        String want = phone == null ? null : codes.get(phone);
        if (want == null || !want.equals(code)) throw err(20004, "验证码错误");
        codes.remove(phone);
    }

    /** Phone + code login: finds or creates the account and issues a token (LoginModel). */
    Map<String, Object> login(String phone, String code, String inviterCode) {
        checkCode(phone, code);
        User u = users.get(phone);
        if (u != null && u.closedAt != null) {
            if (System.currentTimeMillis() - u.closedAt < 60L * 24 * 3600 * 1000) throw err(20005, "注销后60日内不能重新注册");
            users.remove(phone);
        }
        u = user(phone);
        boolean isNew = u.logins++ == 0;
        User inviter = byInviteCode(inviterCode);
        if (isNew && inviter != null && inviter != u) u.inviterId = inviter.id;
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        return m("access_token", token, "refresh_token", UUID.randomUUID().toString().replace("-", ""), "is_new", isNew);
    }

    void logout(User u) {
        tokens.values().removeIf(x -> x == u);
    }

    boolean vip(User u) {
        return u != null && u.vipType != null && (u.vipExpires == null || !LocalDate.parse(u.vipExpires).isBefore(today()));
    }

    boolean diamond(User u) {
        return vip(u) && "diamond".equals(u.vipType);
    }

    int specialTotal(User u) {
        return seed.special_quota.get(vip(u) ? u.vipType : "none");
    }

    int specialUsed(User u) {
        return (int) u.follows.values().stream().filter(f -> f.special).count();
    }

    /** Per-day counters (usage quotas, shares, awards). */
    int daily(User u, String name) {
        return u.daily.getOrDefault(today() + ":" + name, 0);
    }

    void incDaily(User u, String name) {
        u.daily.merge(today() + ":" + name, 1, Integer::sum);
    }

    /** Counts one use of a free daily quota for a non-VIP user; refuses with code once it is used up. */
    void useQuota(User u, String kind, int code, String message) {
        if (vip(u)) return;
        if (daily(u, kind) >= seed.quotas.get(kind)) throw err(code, message);
        incDaily(u, kind);
    }

    void addPoints(User u, int score, String type) {
        u.points.add(0, m("score", score, "day", today().toString(), "record_type", type));
    }

    // ---- catalogue look-ups

    Page page(String id) {
        Page p = id == null ? null : pages.get(id);
        if (p == null) throw err(404, "博主不存在");
        return p;
    }

    Media media(String id) {
        Media md = id == null ? null : medias.get(id);
        if (md == null) throw err(404, "动态不存在");
        return md;
    }

    List<Media> mediasOf(String pageId) {
        return medias.values().stream().filter(x -> x.page_id.equals(pageId)).toList();
    }

    /** Posts a user may see in feeds (not hidden, author not hidden), newest first. */
    List<Media> feed(User u, Predicate<Media> filter) {
        return medias.values().stream().filter(x -> !u.hiddenMedias.contains(x.media_id) && !u.hiddenPages.contains(x.page_id))
                .filter(filter).toList();
    }

    List<Page> visiblePages(User u) {
        return pages.values().stream().filter(p -> u == null || !u.hiddenPages.contains(p.page_id)).toList();
    }

    int likeCount(Media md) {
        return md.like_count + (int) users.values().stream().filter(x -> x.likes.contains(md.media_id)).count();
    }

    int followers(Page p) {
        return p.followers_count + (int) users.values().stream().filter(x -> x.follows.containsKey(p.page_id)).count();
    }

    List<PublicComment> publicComments(String mediaId) {
        return seed.comments.stream().filter(c -> c.media_id.equals(mediaId)).toList();
    }

    // ---- JSON views (field names as the app's models)

    String url(String file) {
        if (file == null || file.isEmpty()) return "";
        return file.startsWith("http") ? file : base + "/static/" + file;
    }

    /** IdolDetailModel, with the user's metadata. */
    Map<String, Object> page(Page p, User u) {
        Follow f = u == null ? null : u.follows.get(p.page_id);
        return m("page_id", p.page_id, "username", p.username, "nickname", p.nickname, "display_name", p.display_name,
                "about", p.about, "website", p.website, "avatar_s3", url(p.avatar), "verification", p.verification,
                "link", p.link, "followers_count", followers(p), "follows_count", p.follows_count,
                "media_count", mediasOf(p.page_id).size(),
                "metadata", m("followed", f != null, "special_followed", f != null && f.special,
                        "remark", f == null ? null : f.remark, "urged", u != null && u.urged.contains(p.page_id)));
    }

    String attachments(List<Att> atts) {
        List<Object> list = new ArrayList<>();
        for (Att a : atts) {
            list.add(m("media_url_s3", url(a.image), "width", a.width, "height", a.height,
                    "media_type", a.video == null ? "image" : "video", "video_url_s3", a.video == null ? null : url(a.video)));
        }
        return new Gson().toJson(list);
    }

    /** PostDetailModel, with page and the user's metadata. */
    Map<String, Object> post(Media md, User u) {
        String thumb = url(md.attachments.get(0).image);
        return m("page_id", md.page_id, "media_id", md.media_id, "media_create_time", md.created, "media_type", md.media_type,
                "media_link", md.link, "comments_count", String.valueOf(publicComments(md.media_id).size()),
                "like_count", String.valueOf(likeCount(md)), "media_url", thumb, "thumbnail_url", thumb,
                "thumbnail_url_s3", thumb, "caption", md.caption, "attachments", attachments(md.attachments),
                "metadata", m("liked", u != null && u.likes.contains(md.media_id), "collected", u != null && u.collections.contains(md.media_id)),
                "page", page(pages.get(md.page_id), u));
    }

    /** PostMediaModel2 (like_count Integer) or PostMediaModel3 (like_count String). */
    Map<String, Object> mediaItem(Media md, boolean likeCountAsString) {
        String thumb = url(md.attachments.get(0).image);
        String atts = attachments(md.attachments);
        int likes = likeCount(md);
        return m("ig_id", md.page_id, "page_id", md.page_id, "media_id", md.media_id, "media_create_time", md.created,
                "media_type", md.media_type, "comment_count", String.valueOf(publicComments(md.media_id).size()),
                "like_count", likeCountAsString ? String.valueOf(likes) : likes, "media_url", thumb, "thumbnail_url", thumb,
                "thumbnail_url_s3", thumb, "caption", md.caption, "attachments", atts, "img_payload", atts);
    }

    /** PostDetailModel2/3: {page, media, like_status}. */
    Map<String, Object> likeItem(Media md, User u, boolean likeCountAsString) {
        return m("page", page(pages.get(md.page_id), u), "media", mediaItem(md, likeCountAsString),
                "like_status", u.likes.contains(md.media_id));
    }

    Map<String, Object> story(Story s, User u) {
        return m("page", page(pages.get(s.page_id), u), "page_id", s.page_id, "attachments", attachments(List.of(s.attachment)),
                "thumbnail_url_s3", url(s.attachment.image), "story_id", s.story_id, "story_create_time", s.created,
                "story_expire_time", s.expires, "story_type", s.story_type, "story_link", s.link);
    }

    Map<String, Object> publicComment(PublicComment c) {
        return m("comment_id", c.comment_id, "media_id", c.media_id, "content", c.content, "created_at", c.created,
                "comment_create_time", c.created, "account", m("username", c.username, "nickname", c.nickname,
                        "avatar_s3", url(c.avatar), "verification", c.verification));
    }

    Map<String, Object> userComment(Map<String, Object> c, User u) {
        return m("comment_id", c.get("comment_id"), "media_id", c.get("media_id"), "content", c.get("content"),
                "created_at", c.get("created_at"), "comment_create_time", c.get("created_at"),
                "account", m("username", u.nickname, "nickname", u.nickname, "avatar_s3", url(u.avatar), "verification", false));
    }

    /** UserModel. */
    Map<String, Object> userView(User u) {
        boolean vip = vip(u);
        return m("id", u.id, "phone", u.phone, "nickname", u.nickname, "avatar", url(u.avatar), "bio", u.bio, "sex", u.sex,
                "birthday", u.birthday, "invite_code", u.inviteCode, "vip_status", vip, "vip_type", u.vipType,
                "expired_at", u.vipExpires, "service_at", today().toString(), "created_at", u.createdAt,
                "settings", m("special_notify", u.specialNotify, "remark_display", u.remarkDisplay));
    }

    Map<String, Object> groupView(String id) {
        Group g = groupById.get(id);
        return m("id", id, "name", g == null ? id : g.name);
    }

    Map<String, Object> notice(Notice n, boolean read) {
        return m("id", n.id, "title", n.title, "content", n.content, "publish_time", n.publish_time, "state", read, "extra", n.extra);
    }

    String nextId(String prefix) {
        return prefix + (++seq);
    }

    // ---- rankings (IN榜): weeks start on Monday; coins = the page's seeded base + gifts in that week

    List<Map<String, Object>> weeks() {
        List<Map<String, Object>> list = new ArrayList<>();
        DateTimeFormatter md = DateTimeFormatter.ofPattern("MM.dd");
        for (int i = 3; i >= 0; i--) {
            LocalDate monday = today().with(DayOfWeek.MONDAY).minusWeeks(i);
            list.add(m("week_no", monday.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR), "begin", monday.format(md),
                    "end", monday.plusDays(6).format(md), "current", i == 0, "weekday", monday.toString()));
        }
        return list;
    }

    String currentWeek() {
        return today().with(DayOfWeek.MONDAY).toString();
    }

    int weekCoins(String week, Page p) {
        return p.coins + weekCoins.getOrDefault(week + ":" + p.page_id, 0);
    }

    /** InRankingModel rows of one area for one week, best first. */
    List<Map<String, Object>> ranking(String week, String area, User u) {
        String w = week == null || week.isEmpty() || week.equals("null") ? currentWeek() : week;
        List<Page> list = pages.values().stream().filter(p -> area == null || area.equals(p.area))
                .sorted(Comparator.comparingInt((Page p) -> -weekCoins(w, p))).toList();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) rows.add(rankItem(list.get(i), w, i + 1, u));
        return rows;
    }

    Map<String, Object> rankItem(Page p, String week, int idx, User u) {
        int coins = weekCoins(week, p);
        return m("ig_id", p.page_id, "coin_count", coins, "reaction_count", coins / 10, "idx", idx, "change", 0, "page", page(p, u));
    }

    // ---- time

    static LocalDate today() {
        return LocalDate.now(ZONE);
    }

    static String now() {
        return OffsetDateTime.now(ZONE).format(TIME);
    }

    static String ago(double hours) {
        return OffsetDateTime.now(ZONE).minusMinutes(Math.round(hours * 60)).format(TIME);
    }

    static String thisMonth() {
        return YearMonth.now(ZONE).toString();
    }
}
