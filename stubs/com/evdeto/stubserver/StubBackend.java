// Stand-in for the app's backend server (which can't be had here): accounts, relations, rooms, videos and files, all in memory.
package com.evdeto.stubserver;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * State and business rules behind every endpoint. Each reply is one flat map: code (0 = success),
 * message and the endpoint's own fields. Every entry point is synchronized.
 */
final class StubBackend {

    static final int OK = 0, BAD_REQUEST = 400, NOT_LOGGED_IN = 401, FORBIDDEN = 403, NOT_FOUND = 404;
    static final int ALREADY_REGISTERED = 1001, NOT_REGISTERED = 1002, ALREADY_FOLLOWED = 1003, ALREADY_APPLIED = 1004;

    /** A business failure: becomes {code, message} in the reply. */
    @SuppressWarnings("serial")
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final class User {
        long id;
        int sex, permit = -1; // permit: -1 never applied, 0 under review, 1 refused, 2 approved, 3 banned
        String unionId, unionType, password = "", username, avatar, imToken, realname = "", mobilephone = "", pushId = "";
    }

    static final class Room {
        long id, userId, created, ended, likes;
        int status; // 0 live, 1 paused, 2 ended
        String city, tags, hlsUrl = "", rtmpUrl = "", flvUrl = "", streamId = "";
        final Set<Long> viewers = new LinkedHashSet<>(), everViewers = new HashSet<>();
    }

    static final class Video {
        long id, userId, created, duration, viewerCnt;
        String picture, url, city, tags;
    }

    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Long> sessions = new HashMap<>();
    private final List<long[]> follows = new ArrayList<>(); // {follower, followed}, oldest first
    private final Map<Long, Room> rooms = new LinkedHashMap<>();
    private final Map<Long, Video> videos = new LinkedHashMap<>();
    private final List<Map<String, Object>> reports = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<Map<String, Object>> tags, news;
    private final Map<String, Object> build;
    private final String defaultAvatar;
    private final long careId;
    private final SecureRandom random = new SecureRandom();
    private long nextId = 10000, nextFile = 1;
    private String origin = ""; // "http://host:port" of the request being answered

    @SuppressWarnings("unchecked")
    StubBackend(Map<String, Object> seed) {
        tags = (List<Map<String, Object>>) seed.get("tags");
        news = (List<Map<String, Object>>) seed.get("news");
        build = new LinkedHashMap<>((Map<String, Object>) seed.get("build"));
        defaultAvatar = (String) seed.get("defaultAvatar");
        for (Map<String, Object> f : (List<Map<String, Object>>) seed.get("files")) {
            files.put((String) f.get("path"), f.containsKey("base64") ? Base64.getDecoder().decode((String) f.get("base64"))
                    : ((String) f.get("text")).getBytes(StandardCharsets.UTF_8));
        }
        Map<String, Object> care = (Map<String, Object>) seed.get("customerCare");
        careId = addUser((String) care.get("unionId"), "", (String) care.get("username"),
                ((Number) care.get("sex")).intValue(), (String) care.get("avatar")).id;
    }

    // ---------------------------------------------------------------- app API

    synchronized Map<String, Object> api(String path, Map<String, String> f, String sid, String origin) {
        this.origin = origin;
        try {
            switch (path) {
                case "user/Login.html": return login(f);
                case "user/Register.html": return register(f);
                case "user/Logout.html": sessions.remove(sid); return ok();
                case "tag/TagList.html": return tagList(f);
                case "sys/SysNews.html": return sysNews();
                case "update/Check.html": return checkUpdate();
                case "im/CustomerCare.html": return customerCare();
                default: break;
            }
            User me = sid == null ? null : users.get(sessions.get(sid));
            if (me == null) throw new Fail(NOT_LOGGED_IN, "not logged in");
            switch (path) {
                case "user/ModifyInfo.html": return modifyInfo(me, f);
                case "user/HomeInfo.html": return homeInfo(me, f);
                case "user/ApplyLive.html": return applyLive(me, f);
                case "user/UserSearch.html": return userSearch(me, f);
                case "user/Report.html": return report(me, f);
                case "relation/Recommend.html": return recommend(me);
                case "relation/BatchFollow.html": return batchFollow(me, f);
                case "relation/RelationList.html": return relationList(me, f);
                case "relation/AddFollow.html": return addFollow(me, f);
                case "relation/CancelFollow.html": return cancelFollow(me, f);
                case "im/PushMsg.html": me.pushId = str(f, "pushId"); return ok();
                case "room/LivePermit.html": return with(ok(), "status", me.permit);
                case "room/Create.html": return createRoom(me, f);
                case "room/ReturnInfo.html": return returnInfo(me, f);
                case "room/Enter.html": return enter(me, f);
                case "room/PauseResume.html": return pauseResume(me, f);
                case "room/ViewerList.html": return viewerList(f);
                case "room/Exit.html": room(f, "roomId").viewers.remove(me.id); return ok();
                case "room/Like.html": return like(f);
                case "room/RoomInfo.html": return with(ok(), "status", room(f, "roomId").status);
                case "room/End.html": return end(me, f);
                case "room/HomeList.html": return homeList(me, f);
                case "video/Save.html": return saveVideo(me, f);
                case "video/VideoList.html": return videoList(me, f);
                case "video/Delete.html": return deleteVideo(me, f);
                case "video/Play.html": video(f, "videoId").viewerCnt++; return ok();
                case "video/Share.html": return share(f);
                default: throw new Fail(NOT_FOUND, "unknown api " + path);
            }
        } catch (Fail e) {
            return reply(e.code, e.getMessage());
        }
    }

    private Map<String, Object> login(Map<String, String> f) {
        User u = byUnionId(need(f, "unionId"));
        if (u == null) throw new Fail(NOT_REGISTERED, "not registered");
        if (!u.password.isEmpty() && !u.password.equals(str(f, "password"))) throw new Fail(FORBIDDEN, "wrong password");
        int unionType = u.unionType.matches("-?\\d{1,9}") ? Integer.parseInt(u.unionType) : 0;
        return with(ok(), "sid", newSession(u), "userId", u.id, "username", u.username, "avatar", abs(u.avatar),
                "sex", u.sex, "unionType", unionType, "imToken", u.imToken);
    }

    private Map<String, Object> register(Map<String, String> f) {
        String unionId = need(f, "unionId");
        if (byUnionId(unionId) != null) throw new Fail(ALREADY_REGISTERED, "already registered");
        User u = addUser(unionId, str(f, "unionType"), "", 0, "");
        u.password = str(f, "password");
        return with(ok(), "sid", newSession(u));
    }

    private Map<String, Object> modifyInfo(User me, Map<String, String> f) {
        if (!str(f, "username").isEmpty()) me.username = str(f, "username");
        if (!str(f, "sex").isEmpty()) me.sex = (int) num(f, "sex");
        if (!str(f, "avatar").isEmpty()) me.avatar = str(f, "avatar");
        return ok();
    }

    private Map<String, Object> homeInfo(User me, Map<String, String> f) {
        User u = userOrMe(me, f);
        return with(ok(), "userId", u.id, "username", u.username, "avatar", abs(u.avatar), "sex", u.sex,
                "fansCnt", (long) fans(u.id).size(), "followCnt", (long) following(u.id).size(),
                "videoCnt", videosOf(u.id).size(), "relation", relation(me, u));
    }

    private Map<String, Object> applyLive(User me, Map<String, String> f) {
        String realname = need(f, "realname"), phone = str(f, "mobilephone");
        if (!phone.matches("\\d{11}")) throw new Fail(BAD_REQUEST, "mobilephone must be 11 digits");
        if (me.permit == 3) throw new Fail(FORBIDDEN, "banned from broadcasting");
        if (me.permit == 2) throw new Fail(ALREADY_APPLIED, "already approved");
        me.permit = 0;
        me.realname = realname;
        me.mobilephone = phone;
        return ok();
    }

    private Map<String, Object> userSearch(User me, Map<String, String> f) {
        String key = str(f, "content").toLowerCase();
        List<Object> rows = new ArrayList<>();
        for (User u : users.values()) {
            if (!key.isEmpty() && (u.username.toLowerCase().contains(key) || String.valueOf(u.id).equals(key))) rows.add(userRow(me, u));
        }
        return with(ok(), "userList", page(rows, f, 30));
    }

    private Map<String, Object> report(User me, Map<String, String> f) {
        reports.add(with(new LinkedHashMap<>(), "userId", me.id, "contentId", need(f, "contentId"), "type", need(f, "type"),
                "gmtCreate", date(System.currentTimeMillis())));
        return ok();
    }

    private Map<String, Object> recommend(User me) {
        List<Object> anchors = new ArrayList<>(), others = new ArrayList<>();
        for (User u : users.values()) {
            if (u.id == me.id || u.id == careId) continue;
            (u.permit == 2 ? anchors : others).add(with(new LinkedHashMap<>(), "userId", String.valueOf(u.id),
                    "avatar", abs(u.avatar), "username", u.username, "sex", u.sex));
        }
        List<Object> list = anchors.isEmpty() ? others : anchors;
        return with(ok(), "userList", list.subList(0, Math.min(30, list.size())));
    }

    private Map<String, Object> batchFollow(User me, Map<String, String> f) {
        for (String item : str(f, "userIds").split(",")) {
            User u = item.trim().matches("\\d{1,18}") ? users.get(Long.parseLong(item.trim())) : null;
            if (u != null && u.id != me.id && !isFollowing(me.id, u.id)) follows.add(new long[] {me.id, u.id});
        }
        return ok();
    }

    private Map<String, Object> relationList(User me, Map<String, String> f) {
        User u = userOrMe(me, f);
        String type = str(f, "type");
        if (!type.equals("1") && !type.equals("2")) throw new Fail(BAD_REQUEST, "type must be 1 (following) or 2 (fans)");
        List<Object> rows = new ArrayList<>();
        for (long id : type.equals("1") ? following(u.id) : fans(u.id)) rows.add(userRow(me, users.get(id)));
        return with(ok(), "userList", page(rows, f, 20));
    }

    private Map<String, Object> addFollow(User me, Map<String, String> f) {
        User u = user(num(f, "userId"));
        if (u.id == me.id) throw new Fail(BAD_REQUEST, "cannot follow yourself");
        if (isFollowing(me.id, u.id)) throw new Fail(ALREADY_FOLLOWED, "already followed");
        follows.add(new long[] {me.id, u.id});
        return ok();
    }

    private Map<String, Object> cancelFollow(User me, Map<String, String> f) {
        long id = num(f, "userId");
        follows.removeIf(e -> e[0] == me.id && e[1] == id); // not following is no failure
        return ok();
    }

    private Map<String, Object> createRoom(User me, Map<String, String> f) {
        if (me.permit != 2) throw new Fail(FORBIDDEN, "no live permit");
        endRoomsOf(me.id); // one open room per anchor
        Room r = new Room();
        r.id = ++nextId;
        r.userId = me.id;
        r.created = System.currentTimeMillis();
        r.city = str(f, "city");
        r.tags = tagText(str(f, "tags"));
        rooms.put(r.id, r);
        return with(ok(), "roomId", String.valueOf(r.id));
    }

    private Map<String, Object> returnInfo(User me, Map<String, String> f) {
        Room r = ownRoom(me, f);
        r.hlsUrl = str(f, "hlsUrl");
        r.rtmpUrl = str(f, "rtmpUrl");
        r.flvUrl = str(f, "flvUrl");
        r.streamId = str(f, "streamId");
        return ok();
    }

    private Map<String, Object> enter(User me, Map<String, String> f) {
        Room r = room(f, "roomId");
        if (r.status != 2 && r.userId != me.id) {
            r.viewers.add(me.id);
            r.everViewers.add(me.id);
        }
        return with(ok(), "status", r.status, "streamId", r.streamId);
    }

    private Map<String, Object> pauseResume(User me, Map<String, String> f) {
        Room r = ownRoom(me, f);
        String status = str(f, "status");
        if (!status.equals("0") && !status.equals("1")) throw new Fail(BAD_REQUEST, "status must be 0 or 1");
        if (r.status == 2) throw new Fail(FORBIDDEN, "room has ended");
        r.status = Integer.parseInt(status);
        return ok();
    }

    private Map<String, Object> viewerList(Map<String, String> f) {
        Room r = room(f, "roomId");
        List<Object> rows = new ArrayList<>();
        for (long id : r.viewers) rows.add(0, with(new LinkedHashMap<>(), "userId", id, "avatar", abs(users.get(id).avatar)));
        return with(ok(), "viewerParserList", page(rows, f, 50), "totalCount", r.viewers.size());
    }

    private Map<String, Object> like(Map<String, String> f) {
        Room r = room(f, "roomId");
        if (r.status == 2) throw new Fail(FORBIDDEN, "room has ended");
        r.likes++;
        return ok();
    }

    private Map<String, Object> end(User me, Map<String, String> f) {
        Room r = room(f, "roomId");
        if (r.userId == me.id) endRoom(r); // viewers only read the numbers
        long until = r.status == 2 ? r.ended : System.currentTimeMillis();
        return with(ok(), "duration", (until - r.created) / 1000, "viewerCnt", (long) r.everViewers.size());
    }

    private Map<String, Object> homeList(User me, Map<String, String> f) {
        String type = str(f, "type");
        if (!type.equals("1") && !type.equals("2")) throw new Fail(BAD_REQUEST, "type must be 1 (all) or 2 (followed)");
        List<Object[]> rows = new ArrayList<>(); // {created, id, row}
        long now = System.currentTimeMillis();
        for (Room r : rooms.values()) {
            if (r.status == 2 || type.equals("2") && !isFollowing(me.id, r.userId)) continue;
            User u = users.get(r.userId);
            rows.add(new Object[] {r.created, r.id, homeRow(r.id, u, 1, u.avatar, (now - r.created) / 1000, now - r.created,
                    r.city, r.hlsUrl, r.tags, r.viewers.size())});
        }
        for (Video v : videos.values()) {
            if (type.equals("2") && !isFollowing(me.id, v.userId)) continue;
            rows.add(new Object[] {v.created, v.id, homeRow(v.id, users.get(v.userId), 2, v.picture, v.duration, now - v.created,
                    v.city, v.url, v.tags, v.viewerCnt)});
        }
        rows.sort(Comparator.comparing((Object[] a) -> (Long) a[0]).thenComparing(a -> (Long) a[1]).reversed());
        List<Object> list = new ArrayList<>();
        for (Object[] a : rows) list.add(a[2]);
        return with(ok(), "homeList", page(list, f, 20));
    }

    private Map<String, Object> homeRow(long id, User u, int type, String picture, long duration, long ageMillis,
                                        String city, String videoUrl, String tags, long viewerCnt) {
        return with(new LinkedHashMap<>(), "id", id, "userId", u.id, "type", type, "avatar", abs(u.avatar),
                "picture", abs(picture), "duration", duration, "postDuration", ageMillis / 1000, "sex", u.sex, "city", city,
                "videoUrl", abs(videoUrl), "tags", tags, "viewerCnt", viewerCnt, "username", u.username);
    }

    private Map<String, Object> saveVideo(User me, Map<String, String> f) {
        Video v = new Video();
        v.id = ++nextId;
        v.userId = me.id;
        v.created = System.currentTimeMillis();
        v.picture = str(f, "picture");
        v.url = need(f, "url");
        v.duration = str(f, "duration").isEmpty() ? 0 : num(f, "duration");
        v.city = str(f, "city");
        v.tags = tagText(str(f, "tagIds"));
        videos.put(v.id, v);
        return with(ok(), "videoId", v.id);
    }

    private Map<String, Object> videoList(User me, Map<String, String> f) {
        User u = userOrMe(me, f);
        long now = System.currentTimeMillis();
        List<Object> rows = new ArrayList<>();
        for (Video v : videosOf(u.id)) {
            rows.add(with(new LinkedHashMap<>(), "videoId", v.id, "userId", u.id, "url", abs(v.url), "picture", abs(v.picture),
                    "duration", v.duration, "postDuration", (now - v.created) / 1000, "gmtCreate", date(v.created),
                    "viewerCnt", v.viewerCnt, "tags", v.tags, "avatar", abs(u.avatar), "username", u.username, "city", v.city));
        }
        return with(ok(), "videoList", page(rows, f, 20));
    }

    private Map<String, Object> deleteVideo(User me, Map<String, String> f) {
        Video v = video(f, "videoId");
        if (v.userId != me.id) throw new Fail(FORBIDDEN, "not your video");
        videos.remove(v.id);
        return ok();
    }

    private Map<String, Object> share(Map<String, String> f) {
        String type = str(f, "type"), contentId = need(f, "contentId");
        if (type.equals("1")) room(f, "contentId");
        else if (type.equals("2")) video(f, "contentId");
        else if (!type.equals("3")) throw new Fail(BAD_REQUEST, "type must be 1 (live), 2 (video) or 3 (app)");
        String link = origin + "/live-server/webapp/share.html?type=" + type + "&contentId="
                + java.net.URLEncoder.encode(contentId, StandardCharsets.UTF_8);
        return with(ok(), "shareUrl", Base64.getEncoder().encodeToString(link.getBytes(StandardCharsets.UTF_8)));
    }

    private Map<String, Object> tagList(Map<String, String> f) {
        long type = num(f, "type");
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> t : tags) {
            if (((Number) t.get("type")).longValue() == type) {
                rows.add(with(new LinkedHashMap<>(), "tagId", ((Number) t.get("tagId")).longValue(), "content", t.get("content")));
            }
        }
        return with(ok(), "tagList", page(rows, f, 20));
    }

    private Map<String, Object> sysNews() {
        Map<String, Object> latest = null;
        for (Map<String, Object> n : news) {
            if (latest == null || ((String) n.get("gmtCreate")).compareTo((String) latest.get("gmtCreate")) >= 0) latest = n;
        }
        // no news: no content, which the chat room shows as its default text
        return latest == null ? ok() : with(ok(), "content", latest.get("content"));
    }

    private Map<String, Object> checkUpdate() {
        return with(ok(), "buildVersion", ((Number) build.get("buildVersion")).intValue(), "title", build.get("title"),
                "content", build.get("content"), "appName", build.get("appName"), "appVersion", build.get("appVersion"),
                "downloadUrl", abs((String) build.get("file")), "forceUpdate", build.get("forceUpdate"));
    }

    private Map<String, Object> customerCare() {
        User care = users.get(careId);
        return with(ok(), "custId", String.valueOf(care.id), "avatar", abs(care.avatar), "username", care.username);
    }

    // ---------------------------------------------------------------- files and share page

    synchronized String store(String name, byte[] bytes) {
        String safe = name == null ? "" : name.replaceAll("[^A-Za-z0-9._-]", "_");
        String path = "/uploads/" + nextFile++ + "-" + (safe.isEmpty() ? "file" : safe);
        files.put(path, bytes);
        return path;
    }

    synchronized byte[] file(String path) {
        return files.get(path);
    }

    /** A plain page for a shared link, or null when the content is unknown. */
    synchronized String sharePage(String type, String contentId, String origin) {
        this.origin = origin;
        try {
            Map<String, String> f = Map.of("id", contentId == null ? "" : contentId);
            if ("1".equals(type)) {
                Room r = room(f, "id");
                return html(users.get(r.userId).username + " 的直播", "#" + r.tags + " · "
                        + (r.status == 2 ? "已结束" : "直播中") + (r.hlsUrl.isEmpty() ? "" : "<br><a href=\"" + r.hlsUrl + "\">观看</a>"));
            } else if ("2".equals(type)) {
                Video v = video(f, "id");
                return html(users.get(v.userId).username + " 的小视频", "<video controls src=\"" + abs(v.url) + "\" poster=\""
                        + abs(v.picture) + "\"></video><br>" + v.viewerCnt + " 看过");
            } else if ("3".equals(type)) {
                return html((String) build.get("appName"), "<a href=\"" + abs((String) build.get("file")) + "\">下载 "
                        + build.get("appVersion") + "</a>");
            }
        } catch (Fail | NumberFormatException e) {
            // unknown content
        }
        return null;
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + body + "</p></body></html>";
    }

    // ---------------------------------------------------------------- admin

    synchronized Map<String, Object> admin(String op, Map<String, String> p, String origin) {
        this.origin = origin;
        try {
            switch (op) {
                case "addUser": {
                    if (byUnionId(need(p, "unionId")) != null) throw new Fail(ALREADY_REGISTERED, "already registered");
                    User u = addUser(p.get("unionId"), str(p, "unionType"), str(p, "username"),
                            str(p, "sex").isEmpty() ? 0 : (int) num(p, "sex"), str(p, "avatar"));
                    return with(ok(), "userId", u.id);
                }
                case "approve": user(num(p, "userId")).permit = 2; return ok();
                case "refuse": user(num(p, "userId")).permit = 1; return ok();
                case "ban": {
                    User u = user(num(p, "userId"));
                    u.permit = 3;
                    endRoomsOf(u.id);
                    return ok();
                }
                case "setBuild": {
                    for (String key : List.of("title", "content", "appName", "appVersion", "forceUpdate", "file")) {
                        if (p.containsKey(key)) build.put(key, p.get(key));
                    }
                    if (p.containsKey("buildVersion")) build.put("buildVersion", num(p, "buildVersion"));
                    return checkUpdate();
                }
                case "user": return dump(user(num(p, "userId")));
                case "addTag": { // type (1 live, 2 video), content: one more tag for tag/TagList.html
                    long tagId = 0;
                    for (Map<String, Object> t : tags) tagId = Math.max(tagId, ((Number) t.get("tagId")).longValue());
                    tags.add(with(new LinkedHashMap<>(), "tagId", tagId + 1, "type", num(p, "type"), "content", need(p, "content")));
                    return with(ok(), "tagId", tagId + 1);
                }
                default: throw new Fail(NOT_FOUND, "unknown admin call " + op);
            }
        } catch (Fail e) {
            return reply(e.code, e.getMessage());
        }
    }

    private Map<String, Object> dump(User u) {
        List<Object> vids = new ArrayList<>(), rms = new ArrayList<>(), reps = new ArrayList<>();
        for (Video v : videosOf(u.id)) {
            vids.add(with(new LinkedHashMap<>(), "videoId", v.id, "url", v.url, "tags", v.tags, "viewerCnt", v.viewerCnt));
        }
        for (Room r : rooms.values()) {
            if (r.userId != u.id) continue;
            rms.add(with(new LinkedHashMap<>(), "roomId", r.id, "status", r.status, "tags", r.tags, "city", r.city,
                    "streamId", r.streamId, "likeCnt", r.likes, "viewers", new ArrayList<>(r.viewers), "viewerCnt", r.everViewers.size()));
        }
        for (Map<String, Object> r : reports) if (r.get("userId").equals(u.id)) reps.add(r);
        return with(ok(), "userId", u.id, "unionId", u.unionId, "unionType", u.unionType, "username", u.username,
                "avatar", u.avatar, "sex", u.sex, "permit", u.permit, "realname", u.realname, "mobilephone", u.mobilephone,
                "pushId", u.pushId, "sessions", sessions.values().stream().filter(id -> id == u.id).count(),
                "follows", following(u.id), "fans", fans(u.id), "videos", vids, "rooms", rms, "reports", reps);
    }

    // ---------------------------------------------------------------- helpers

    private User addUser(String unionId, String unionType, String username, int sex, String avatar) {
        User u = new User();
        u.id = ++nextId;
        u.unionId = unionId;
        u.unionType = unionType;
        u.username = username.isEmpty() ? "用户" + u.id : username;
        u.sex = sex;
        u.avatar = avatar.isEmpty() ? defaultAvatar : avatar;
        u.imToken = "im-" + u.id + "-" + hex(8);
        users.put(u.id, u);
        return u;
    }

    private User byUnionId(String unionId) {
        for (User u : users.values()) if (u.unionId.equals(unionId)) return u;
        return null;
    }

    private String newSession(User u) {
        String sid = hex(16);
        sessions.put(sid, u.id);
        return sid;
    }

    private String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) sb.append(String.format("%02x", random.nextInt(256)));
        return sb.toString();
    }

    private User user(long id) {
        User u = users.get(id);
        if (u == null) throw new Fail(NOT_FOUND, "no user " + id);
        return u;
    }

    private User userOrMe(User me, Map<String, String> f) {
        return str(f, "userId").isEmpty() ? me : user(num(f, "userId"));
    }

    private Map<String, Object> userRow(User me, User u) {
        return with(new LinkedHashMap<>(), "userId", u.id, "username", u.username, "avatar", abs(u.avatar), "sex", u.sex,
                "relation", relation(me, u));
    }

    private int relation(User me, User u) {
        return isFollowing(me.id, u.id) ? 1 : 0;
    }

    private boolean isFollowing(long from, long to) {
        for (long[] e : follows) if (e[0] == from && e[1] == to) return true;
        return false;
    }

    /** Whom id follows, newest first. */
    private List<Long> following(long id) {
        return edges(id, 0);
    }

    /** Who follows id, newest first. */
    private List<Long> fans(long id) {
        return edges(id, 1);
    }

    private List<Long> edges(long id, int side) {
        List<Long> ids = new ArrayList<>();
        for (long[] e : follows) if (e[side] == id) ids.add(0, e[1 - side]);
        return ids;
    }

    /** Videos of a user, newest first. */
    private List<Video> videosOf(long userId) {
        List<Video> list = new ArrayList<>();
        for (Video v : videos.values()) if (v.userId == userId) list.add(0, v);
        return list;
    }

    private Room room(Map<String, String> f, String field) {
        Room r = rooms.get(num(f, field));
        if (r == null) throw new Fail(NOT_FOUND, "no room " + f.get(field));
        return r;
    }

    private Room ownRoom(User me, Map<String, String> f) {
        Room r = room(f, "roomId");
        if (r.userId != me.id) throw new Fail(FORBIDDEN, "not your room");
        return r;
    }

    private void endRoom(Room r) {
        if (r.status == 2) return;
        r.status = 2;
        r.ended = System.currentTimeMillis();
        r.viewers.clear();
    }

    private void endRoomsOf(long userId) {
        for (Room r : rooms.values()) if (r.userId == userId) endRoom(r);
    }

    private Video video(Map<String, String> f, String field) {
        Video v = videos.get(num(f, field));
        if (v == null) throw new Fail(NOT_FOUND, "no video " + f.get(field));
        return v;
    }

    /** "3,7," (tag ids) → "健身,瑜伽" (tag contents); unknown ids are skipped. */
    private String tagText(String ids) {
        List<String> names = new ArrayList<>();
        for (String id : ids.split(",")) {
            for (Map<String, Object> t : tags) {
                if (String.valueOf(((Number) t.get("tagId")).longValue()).equals(id.trim())) names.add((String) t.get("content"));
            }
        }
        return String.join(",", names);
    }

    /** A stored path ("/uploads/…") becomes an absolute URL on this server; anything else is kept. */
    private String abs(String v) {
        return v == null ? "" : v.startsWith("/") ? origin + v : v;
    }

    private static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static List<Object> page(List<Object> all, Map<String, String> f, int defaultSize) {
        int no = (int) Math.max(1, numOr(f, "pageNo", 1)), size = (int) numOr(f, "pageSize", defaultSize);
        if (size < 1) size = defaultSize;
        int from = (int) Math.min(all.size(), (long) (no - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static String str(Map<String, String> f, String name) {
        String v = f.get(name);
        return v == null ? "" : v.trim();
    }

    private static String need(Map<String, String> f, String name) {
        if (str(f, name).isEmpty()) throw new Fail(BAD_REQUEST, name + " is required");
        return str(f, name);
    }

    private static long num(Map<String, String> f, String name) {
        try {
            return Long.parseLong(need(f, name));
        } catch (NumberFormatException e) {
            throw new Fail(BAD_REQUEST, name + " must be a number");
        }
    }

    private static long numOr(Map<String, String> f, String name, long fallback) {
        try {
            return Long.parseLong(str(f, name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static Map<String, Object> reply(int code, String message) {
        return with(new LinkedHashMap<>(), "code", code, "message", message);
    }

    static Map<String, Object> ok() {
        return reply(OK, "ok");
    }

    static Map<String, Object> with(Map<String, Object> map, Object... keysAndValues) {
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }
}
