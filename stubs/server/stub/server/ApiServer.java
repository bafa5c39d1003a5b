/*
 * Replacement for the app's server, for local runs and tests: the main API (/api/do.aspx, by
 * "type", envelope {code,msg,data}), the old API (/api.aspx, JSON POST, no envelope), the update
 * check and the files the data names (/files/...). Content comes from data.json, with the accounts
 * that already exist and whom they follow; favourites, follows, likes, counters and logins are kept
 * in memory per server instance.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ApiServer {

    private static final int OLD_PAGE_SIZE = 10;

    private final HttpServer server;
    private final String baseUrl;
    private final JsonObject db;
    private final Map<Integer, JsonObject> users;
    private final Map<Integer, JsonObject> categories;
    private final Map<Integer, JsonObject> pictures;
    private final Map<Integer, JsonObject> hometags;
    private final Map<Integer, JsonObject> groups;
    private final Map<Integer, JsonObject> pairs;
    private final Map<Integer, JsonObject> videos;
    private final Map<Integer, JsonObject> albumtypes;
    private final Map<Integer, JsonObject> albums;
    private final Map<Integer, JsonObject> comments;
    private final Map<Integer, JsonObject> headgroups;
    private final Map<Integer, JsonObject> lovers;
    private final Map<Integer, JsonObject> charts;
    // 收藏: "uid/stype" -> ids (stype 1..4) or URLs (stype 5), oldest first
    private final Map<String, LinkedHashSet<String>> favs = new HashMap<>();
    // 关注: uid -> (followed user id -> time)
    private final Map<String, LinkedHashMap<Integer, String>> follows = new HashMap<>();
    // 登录: openid/token -> uid
    private final Map<String, Integer> accounts = new HashMap<>();
    private int nextUid = 1001;

    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("port", 8011);
        ApiServer s = start(port);
        System.out.println("Server replacement listening on " + s.getBaseUrl()
                + " (main API " + s.getBaseUrl() + "/api/do.aspx, old API " + s.getBaseUrl() + "/api.aspx)");
    }

    private ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        db = JsonParser.parseString(readData().replace("\"/files/", "\"" + baseUrl + "/files/")).getAsJsonObject();
        users = index("users", "id");
        categories = index("categories", "id");
        pictures = index("pictures", "id");
        hometags = index("hometags", "id");
        groups = index("groups", "id");
        pairs = index("pairs", "id");
        videos = index("videos", "id");
        albumtypes = index("albumtypes", "categoryid");
        albums = index("albums", "id");
        comments = index("comments", "commentid");
        headgroups = index("headgroups", "hid");
        lovers = index("lovers", "id");
        charts = index("charts", "id");
        // 已有的账号和各自已关注的人
        for (JsonObject u : users.values()) {
            if (u.has("openid")) accounts.put(s(u, "openid"), i(u, "id"));
            if (!u.has("follows")) continue;
            LinkedHashMap<Integer, String> mine = new LinkedHashMap<>();
            for (JsonElement f : u.getAsJsonArray("follows")) {
                mine.put(i(f.getAsJsonObject(), "id"), s(f.getAsJsonObject(), "addtime"));
            }
            follows.put(s(u, "id"), mine);
        }
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(pool);
        server.start();
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    private static String readData() throws IOException {
        InputStream in = ApiServer.class.getResourceAsStream("data.json");
        if (in == null) {
            in = new FileInputStream("stubs/server/stub/server/data.json");
        }
        try {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    private Map<Integer, JsonObject> index(String list, String key) {
        Map<Integer, JsonObject> map = new LinkedHashMap<>();
        for (JsonElement e : db.getAsJsonArray(list)) {
            map.put(e.getAsJsonObject().get(key).getAsInt(), e.getAsJsonObject());
        }
        return map;
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equals("/api/do.aspx")) {
                sendJson(ex, 200, main(params(ex)));
            } else if (path.equals("/api.aspx")) {
                old(ex);
            } else if (path.startsWith("/files/")) {
                file(ex, path.substring("/files/".length()));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", utf8("not found: " + path));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", utf8(String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if ("POST".equals(ex.getRequestMethod()) && (ct == null || ct.startsWith("application/x-www-form-urlencoded"))) {
            parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void parseForm(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static void sendJson(HttpExchange ex, int status, JsonElement body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", utf8(body.toString()));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head || data.length == 0 ? -1 : data.length);
        if (!head && data.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(data);
            out.flush();
        }
    }

    private static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- main API (/api/do.aspx)

    /** An answer with a code other than 1. */
    private static class Refusal extends RuntimeException {
        Refusal(String msg) {
            super(msg);
        }
    }

    private synchronized JsonObject main(Map<String, String> p) {
        String type = p.get("type");
        if (type == null) return update(p);
        try {
            return call(type, p);
        } catch (Refusal e) {
            return envelope(0, e.getMessage(), null);
        }
    }

    private JsonObject call(String type, Map<String, String> p) {
        switch (type) {
            case "Config": {
                JsonObject o = new JsonObject();
                o.add("config", db.get("config"));
                return ok(o);
            }
            case "HomePage": {
                JsonObject o = db.getAsJsonObject("home").deepCopy();
                o.add("circle", circle(1));
                JsonArray tags = new JsonArray();
                for (JsonObject t : hometags.values()) tags.add(pick(t, "id", "hottag", "showsize"));
                o.add("list_tag", tags);
                return ok(o);
            }
            case "CircleChange":
                return ok(circle(num(p, "id") % circleCount() + 1));
            case "WallpaperList": {
                String key = s(find(hometags, num(p, "homeid"), "首页标签"), "key");
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject pic : wallpapers()) {
                    if (matches(pic, key)) list.add(pic);
                }
                return ok(page(images(sortPictures(list, 1)), p, 30));
            }
            case "KeySearch": {
                String key = str(p, "key").trim();
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject pic : pictures.values()) {
                    if (matches(pic, key)) list.add(pic);
                }
                return ok(page(images(sortPictures(list, sort(p, 1))), p, 24));
            }
            case "CategoryList":
                return ok(children(0));
            case "CategoryContent": {
                int parentid = num(p, "parentid");
                if (parentid != 0) find(categories, parentid, "分类");
                return ok(children(parentid));
            }
            case "CategoryPaper": {
                int subid = find(categories, num(p, "subid"), "分类").get("id").getAsInt();
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject pic : pictures.values()) {
                    if (i(pic, "cat") == subid || root(pic) == subid) list.add(pic);
                }
                return ok(page(images(sortPictures(list, sort(p, 0))), p, 30));
            }
            case "GroupList": {
                String gcode = str(p, "gcode");
                JsonArray arr = new JsonArray();
                for (JsonObject g : groups.values()) {
                    if (s(g, "gcode").equals(gcode)) arr.add(pick(g, "id", "gname"));
                }
                if (arr.size() == 0) throw new Refusal("未知的分组类型: " + gcode);
                return ok(arr);
            }
            case "GroupDynamic": {
                int groupid = num(p, "groupid");
                if (groupid != 0) group(groupid, "dynamic");
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject v : videos.values()) {
                    if (groupid == 0 || i(v, "groupid") == groupid) list.add(v);
                }
                return ok(page(videoList(sortVideos(list, sort(p, 0)), "0"), p, 30));
            }
            case "DynamicSearch": {
                String key = str(p, "key").trim();
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject v : videos.values()) {
                    if (s(v, "tag").contains(key) || s(v, "stitle").contains(key)) list.add(v);
                }
                return ok(page(videoList(sortVideos(list, 1), "0"), p, 30));
            }
            case "DynamicInfo": {
                JsonObject v = find(videos, num(p, "did"), "动态壁纸");
                add(v, "playnum", 1);
                return ok(video(v, opt(p, "uid", "0")));
            }
            case "DynamicSta": {
                String statype = str(p, "statype");
                JsonObject v = find(videos, num(p, "did"), "动态壁纸");
                if (statype.equals("down")) {
                    add(v, "down_week", 1);
                    return ok(new JsonPrimitive(add(v, "down_all", 1)));
                } else if (statype.equals("share")) {
                    return ok(new JsonPrimitive(add(v, "sharenum", 1)));
                }
                throw new Refusal("未知的统计类型: " + statype);
            }
            case "GroupImage": {
                int subid = num(p, "subid");
                JsonObject g = find(groups, subid, "分组");
                if (s(g, "gcode").equals("dynamic")) throw new Refusal("分组不是图片分组: " + subid);
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject pair : pairs.values()) {
                    if (i(pair, "groupid") == subid) list.add(pair);
                }
                if (sort(p, 0) == 1) Collections.reverse(list);
                List<JsonElement> out = new ArrayList<>();
                for (JsonObject pair : list) out.add(pick(pair, "image1", "image2"));
                return ok(page(out, p, 20));
            }
            case "PaperDayList":
                return ok(page(images(sortPictures(wallpapers(), 1)), p, 20));
            case "ArticleType": {
                JsonArray arr = new JsonArray();
                for (JsonObject t : albumtypes.values()) arr.add(pick(t, "categoryid", "sname"));
                return ok(arr);
            }
            case "ArticleList": {
                int categoryid = find(albumtypes, num(p, "categoryid"), "专辑分类").get("categoryid").getAsInt();
                List<JsonElement> out = new ArrayList<>();
                for (JsonObject a : albums.values()) {
                    if (i(a, "categoryid") == categoryid) out.add(album(a));
                }
                return ok(page(out, p, 30));
            }
            case "ArticleInfo": {
                JsonObject a = find(albums, num(p, "id"), "专辑");
                add(a, "clcnum", 1);
                JsonObject article = pick(a, "uid", "clcnum", "smark", "content", "scontent", "stitle", "image", "thumbimage");
                JsonObject author = users.get(i(a, "uid"));
                article.add("headimg", author.get("headimg"));
                article.add("nick", author.get("nick"));
                article.addProperty("iscollection", fav(opt(p, "uid", "0"), 1).contains(s(a, "id")) ? 1 : 0);
                article.addProperty("commentnum", albumComments(i(a, "id")).size());
                List<JsonObject> pics = new ArrayList<>();
                for (JsonElement id : a.getAsJsonArray("pics")) pics.add(pictures.get(id.getAsInt()));
                JsonObject o = new JsonObject();
                o.add("article", article);
                o.add("paperinfo", page(images(pics), p, Integer.MAX_VALUE));
                return ok(o);
            }
            case "CommentList": {
                JsonObject a = find(albums, num(p, "id"), "专辑");
                List<JsonElement> out = new ArrayList<>();
                for (JsonObject c : albumComments(i(a, "id"))) {
                    JsonObject o = pick(c, "commentid", "content", "addtime", "likecount");
                    JsonObject u = users.get(i(c, "uid"));
                    o.add("headimg", u.get("headimg"));
                    o.add("nick", u.get("nick"));
                    out.add(o);
                }
                Collections.reverse(out);
                return ok(page(out, p, 20));
            }
            case "CommentPraise": {
                JsonObject c = find(comments, num(p, "commentid"), "评论");
                return ok(new JsonPrimitive(add(c, "likecount", 1)));
            }
            case "Favorite": {
                String uid = str(p, "uid");
                int stype = num(p, "stype");
                if (stype < 1 || stype > 5) throw new Refusal("未知的收藏类型: " + stype);
                List<String> keys = new ArrayList<>(fav(uid, stype));
                Collections.reverse(keys);
                List<JsonElement> out = new ArrayList<>();
                for (String k : keys) {
                    if (stype == 1) out.add(album(albums.get(Integer.valueOf(k))));
                    else if (stype == 3) out.add(video(videos.get(Integer.valueOf(k)), uid));
                    else if (stype == 5) out.add(new JsonPrimitive(k));
                    else out.add(image(pictures.get(Integer.valueOf(k))));
                }
                return ok(page(out, p, 30));
            }
            case "AddFavorite": {
                int stype = num(p, "stype");
                String uid = loggedIn(p);
                Map<Integer, JsonObject> kind = stype == 1 ? albums : stype == 3 ? videos
                        : stype == 2 || stype == 4 ? pictures : null;
                if (kind == null) throw new Refusal("未知的收藏类型: " + stype);
                JsonObject item = find(kind, num(p, "paraid"), "收藏对象");
                int delta = toggle(fav(uid, stype), String.valueOf(num(p, "paraid")));
                if (stype == 3) add(item, "collectnum", delta);
                if (stype == 2 || stype == 4) add(item, "hot", delta);
                return delta > 0 ? envelope(1, "收藏成功", new JsonPrimitive(1))
                        : envelope(2, "取消收藏成功", new JsonPrimitive(0));
            }
            case "AddFavoriteImg": {
                String uid = loggedIn(p);
                int delta = toggle(fav(uid, 5), str(p, "path"));
                return envelope(1, delta > 0 ? "收藏成功" : "取消收藏成功", new JsonPrimitive(delta > 0 ? 1 : 0));
            }
            case "CheckFavorite": {
                String paraid = String.valueOf(num(p, "paraid"));
                return checked(fav(str(p, "uid"), num(p, "stype")).contains(paraid));
            }
            case "CheckFavoriteImg": {
                String path = str(p, "path");
                return checked(fav(str(p, "uid"), 5).contains(path));
            }
            case "Login":
                return ok(new JsonPrimitive(String.valueOf(login(str(p, "openid"), opt(p, "nick", ""), opt(p, "headurl", "")))));
            case "GetMyFocus": {
                JsonArray arr = new JsonArray();
                LinkedHashMap<Integer, String> mine = follows.get(str(p, "uid"));
                if (mine != null) {
                    List<Integer> ids = new ArrayList<>(mine.keySet());
                    Collections.reverse(ids);
                    for (Integer id : ids) arr.add(follower(users.get(id), mine.get(id), true));
                }
                return ok(arr);
            }
            case "UserFocus": {
                String uid = loggedIn(p);
                int rid = find(users, num(p, "rid"), "用户").get("id").getAsInt();
                if (String.valueOf(rid).equals(uid)) throw new Refusal("不能关注自己");
                LinkedHashMap<Integer, String> mine = follows.get(uid);
                if (mine == null) {
                    mine = new LinkedHashMap<>();
                    follows.put(uid, mine);
                }
                if (mine.remove(rid) != null) return ok(new JsonPrimitive(0));
                mine.put(rid, now());
                return ok(new JsonPrimitive(1));
            }
            case "UserInfo": {
                JsonObject u = find(users, num(p, "userid"), "用户");
                LinkedHashMap<Integer, String> mine = follows.get(opt(p, "uid", "0"));
                return ok(follower(u, s(u, "addtime"), mine != null && mine.containsKey(i(u, "id"))));
            }
            default:
                throw new Refusal("未知的请求类型: " + type);
        }
    }

    private JsonObject update(Map<String, String> p) {
        JsonObject v = db.getAsJsonObject("version");
        JsonObject o = new JsonObject();
        String have = p.get("version");
        if (have == null || compareVersions(have, s(v, "new_version")) >= 0) {
            o.addProperty("update", "No");
            return o;
        }
        String apk = s(v, "apk_file_url");
        o.addProperty("update", "Yes");
        o.addProperty("new_version", s(v, "new_version"));
        o.addProperty("apk_file_url", apk);
        o.addProperty("update_log", s(v, "update_log"));
        o.addProperty("target_size", s(v, "target_size"));
        o.addProperty("constraint", false);
        o.addProperty("new_md5", md5(apk(apk.substring(apk.lastIndexOf('/') + 1))));
        return o;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            int m = k < x.length ? versionPart(x[k]) : 0;
            int n = k < y.length ? versionPart(y[k]) : 0;
            if (m != n) return m < n ? -1 : 1;
        }
        return 0;
    }

    private static int versionPart(String s) {
        String d = s.replaceAll("\\D", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }

    // ---------------------------------------------------------------- old API (/api.aspx)

    private void old(HttpExchange ex) throws IOException {
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        try {
            JsonObject b;
            try {
                b = JsonParser.parseString(body).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Refusal("请求不是 JSON 对象");
            }
            String[] answer = old(b);
            send(ex, 200, answer[0], utf8(answer[1]));
        } catch (Refusal e) {
            sendJson(ex, 400, envelope(0, e.getMessage(), null));
        }
    }

    /** Returns {content type, body}. */
    private synchronized String[] old(JsonObject b) throws IOException {
        String type = oldStr(b, "type");
        String json = "application/json; charset=utf-8";
        switch (type) {
            case "Login": {
                String nick = URLDecoder.decode(b.has("nicks") ? b.get("nicks").getAsString() : "", "UTF-8");
                String head = b.has("headurl") ? b.get("headurl").getAsString() : "";
                JsonObject o = new JsonObject();
                o.addProperty("uid", String.valueOf(login(oldStr(b, "token"), nick, head)));
                return new String[]{json, o.toString()};
            }
            case "GetHeadPage": {
                int pid = oldNum(b, "pid");
                String uid = b.has("uid") ? b.get("uid").getAsString() : "0";
                List<JsonElement> out = new ArrayList<>();
                for (JsonObject g : headgroups.values()) {
                    if (pid == 0 || i(g, "pid") == pid) {
                        JsonObject o = pick(g, "hid", "tname", "tsign", "imgurl", "headurl", "lovenum");
                        o.addProperty("my_love", fav(uid, 5).contains(s(g, "headurl")) ? 1 : 0);
                        out.add(o);
                    }
                }
                return new String[]{json, oldPage(out, b)};
            }
            case "HeadImgPageX": {
                // pid 为 0 时取全部头像组
                int pid = oldNum(b, "pid");
                List<JsonElement> ids = new ArrayList<>();
                for (JsonObject g : pid == 0 ? headgroups.values() : Collections.singletonList(find(headgroups, pid, "头像组"))) {
                    for (JsonElement id : g.getAsJsonArray("pics")) ids.add(id);
                }
                List<JsonElement> out = new ArrayList<>();
                for (JsonElement id : ids) {
                    JsonObject p = pictures.get(id.getAsInt());
                    JsonObject o = new JsonObject();
                    o.addProperty("hid", i(p, "id"));
                    o.addProperty("tname", s(p, "title"));
                    o.addProperty("headurl", s(p, "imageurl"));
                    out.add(o);
                }
                return new String[]{json, oldPage(out, b)};
            }
            case "LovesImgPageX": {
                int gid = oldNum(b, "gid");
                if (gid != 0) find(headgroups, gid, "头像组");
                List<JsonElement> out = new ArrayList<>();
                for (JsonObject l : lovers.values()) {
                    if (gid != 0 && i(l, "gid") != gid) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("gid", i(l, "id"));
                    o.addProperty("tname", s(l, "title"));
                    JsonArray pics = l.getAsJsonArray("pics");
                    o.addProperty("img1", s(pictures.get(pics.get(0).getAsInt()), "imageurl"));
                    o.addProperty("img2", s(pictures.get(pics.get(1).getAsInt()), "imageurl"));
                    // 两张头像各自的图片 id（收藏、保存按它区分）
                    o.addProperty("hid1", pics.get(0).getAsInt());
                    o.addProperty("hid2", pics.get(1).getAsInt());
                    out.add(o);
                }
                return new String[]{json, oldPage(out, b)};
            }
            case "QChatX": {
                int gid = oldNum(b, "gid");
                if (gid != 0 && !s(find(groups, gid, "分组"), "gcode").equals("chatbg")) throw new Refusal("分组不是聊天背景: " + gid);
                List<JsonElement> out = new ArrayList<>();
                for (JsonObject c : charts.values()) {
                    if (gid != 0 && i(c, "gid") != gid) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("cid", i(c, "id"));
                    o.addProperty("tname", s(c, "title"));
                    o.addProperty("imgurl", s(c, "imageurl"));
                    out.add(o);
                }
                return new String[]{json, oldPage(out, b)};
            }
            case "Favorites_Add": {
                // 纯文本回答：只有 "收藏成功" 算成功，其余文字直接显示给用户
                String text = "text/plain; charset=utf-8";
                String uid = b.has("uid") && !b.get("uid").isJsonNull() ? b.get("uid").getAsString() : "";
                if (user(uid) == null) return new String[]{text, "请先登录"};
                if (!b.has("parastr") || b.get("parastr").getAsString().isEmpty()) return new String[]{text, "缺少参数 parastr"};
                if (!b.has("stype") || !b.get("stype").getAsString().equals("chat")) return new String[]{text, "不支持的收藏类型"};
                if (!fav(uid, 5).add(b.get("parastr").getAsString())) return new String[]{text, "已经收藏过了"};
                return new String[]{text, "收藏成功"};
            }
            default:
                throw new Refusal("未知的请求类型: " + type);
        }
    }

    private static String oldStr(JsonObject b, String k) {
        if (!b.has(k) || b.get(k).isJsonNull()) throw new Refusal("缺少参数 " + k);
        return b.get(k).getAsString();
    }

    private static int oldNum(JsonObject b, String k) {
        try {
            return Integer.parseInt(oldStr(b, k).trim());
        } catch (NumberFormatException e) {
            throw new Refusal("参数 " + k + " 不是整数");
        }
    }

    /** 旧接口的 page 从 0 开始，每页 OLD_PAGE_SIZE 条；回答是该页的数组。 */
    private static String oldPage(List<JsonElement> all, JsonObject b) {
        Map<String, String> p = new HashMap<>();
        p.put("pageindex", String.valueOf(oldNum(b, "page")));
        return page(all, p, OLD_PAGE_SIZE).get("DataList").toString();
    }

    // ---------------------------------------------------------------- shared pieces

    private static JsonObject ok(JsonElement data) {
        return envelope(1, "ok", data);
    }

    private static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data);
        return o;
    }

    private static JsonObject checked(boolean yes) {
        return yes ? ok(new JsonPrimitive(1)) : envelope(0, "未收藏", null);
    }

    private static String str(Map<String, String> p, String k) {
        String v = p.get(k);
        if (v == null) throw new Refusal("缺少参数 " + k);
        return v;
    }

    private static String opt(Map<String, String> p, String k, String def) {
        String v = p.get(k);
        return v == null || v.isEmpty() ? def : v;
    }

    private static int num(Map<String, String> p, String k) {
        try {
            return Integer.parseInt(str(p, k).trim());
        } catch (NumberFormatException e) {
            throw new Refusal("参数 " + k + " 不是整数");
        }
    }

    private static int num(Map<String, String> p, String k, int def) {
        return p.containsKey(k) ? num(p, k) : def;
    }

    private static int sort(Map<String, String> p, int def) {
        int sort = num(p, "sort", def);
        if (sort < 0 || sort > 3) throw new Refusal("参数 sort 无效: " + sort);
        return sort;
    }

    private static int i(JsonObject o, String k) {
        return o.get(k).getAsInt();
    }

    private static String s(JsonObject o, String k) {
        return o.get(k).getAsString();
    }

    private static int add(JsonObject o, String k, int delta) {
        int v = i(o, k) + delta;
        o.addProperty(k, v);
        return v;
    }

    private static JsonObject find(Map<Integer, JsonObject> map, int id, String what) {
        JsonObject o = map.get(id);
        if (o == null) throw new Refusal(what + "不存在: " + id);
        return o;
    }

    private JsonObject group(int id, String gcode) {
        JsonObject g = find(groups, id, "分组");
        if (!s(g, "gcode").equals(gcode)) throw new Refusal("分组类型不符: " + id);
        return g;
    }

    private static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.add(k, src.get(k).deepCopy());
        return o;
    }

    /** {HasNext, DataList} for page "pageindex" (from 0) of "pagesize" items. */
    private static JsonObject page(List<JsonElement> all, Map<String, String> p, int defSize) {
        int index = num(p, "pageindex", 0);
        int size = num(p, "pagesize", defSize);
        if (index < 0 || size < 1) throw new Refusal("分页参数无效");
        long from = (long) index * size;
        JsonArray arr = new JsonArray();
        for (long k = from; k < Math.min(all.size(), from + size); k++) arr.add(all.get((int) k));
        JsonObject o = new JsonObject();
        o.addProperty("HasNext", from + size < all.size());
        o.add("DataList", arr);
        return o;
    }

    private JsonArray children(int parentid) {
        JsonArray arr = new JsonArray();
        for (JsonObject c : categories.values()) {
            if (i(c, "parentid") == parentid) arr.add(pick(c, "id", "sname", "bigimg"));
        }
        return arr;
    }

    /** Top-level category of a picture. */
    private int root(JsonObject pic) {
        JsonObject c = categories.get(i(pic, "cat"));
        return i(c, "parentid") == 0 ? i(c, "id") : i(c, "parentid");
    }

    private boolean matches(JsonObject pic, String key) {
        return s(pic, "title").contains(key) || s(pic, "tag").contains(key)
                || s(categories.get(i(pic, "cat")), "sname").contains(key);
    }

    /** sort: 1 newest, 2 hot, 0 and 3 catalogue order. */
    private static List<JsonObject> sortPictures(List<JsonObject> list, final int sort) {
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int r = 0;
                if (sort == 1) r = s(b, "date").compareTo(s(a, "date"));
                if (sort == 2) r = Integer.compare(i(b, "hot"), i(a, "hot"));
                if (r == 0) r = sort == 1 ? Integer.compare(i(b, "id"), i(a, "id")) : Integer.compare(i(a, "id"), i(b, "id"));
                return r;
            }
        });
        return list;
    }

    /** sort: 1 newest (highest id), 2 most played, 0 and 3 catalogue order. */
    private static List<JsonObject> sortVideos(List<JsonObject> list, final int sort) {
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                if (sort == 1) return Integer.compare(i(b, "id"), i(a, "id"));
                if (sort == 2 && i(a, "playnum") != i(b, "playnum")) return Integer.compare(i(b, "playnum"), i(a, "playnum"));
                return Integer.compare(i(a, "id"), i(b, "id"));
            }
        });
        return list;
    }

    private JsonObject image(JsonObject pic) {
        JsonObject o = pick(pic, "id", "title", "thumbimage", "imageurl", "tag", "uid", "date");
        JsonObject u = users.get(i(pic, "uid"));
        o.add("nick", u.get("nick"));
        o.add("headimg", u.get("headimg"));
        return o;
    }

    private List<JsonElement> images(List<JsonObject> pics) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject pic : pics) out.add(image(pic));
        return out;
    }

    private JsonObject video(JsonObject v, String uid) {
        JsonObject o = pick(v, "id", "img_home", "img_mp4", "img_logo", "stitle", "tag", "vtime",
                "playnum", "sharenum", "collectnum", "down_week", "down_all");
        o.addProperty("iscollection", fav(uid, 3).contains(s(v, "id")) ? 1 : 0);
        return o;
    }

    private List<JsonElement> videoList(List<JsonObject> list, String uid) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject v : list) out.add(video(v, uid));
        return out;
    }

    private static JsonObject album(JsonObject a) {
        return pick(a, "id", "thumbimage", "stitle", "clcnum");
    }

    private List<JsonObject> albumComments(int aid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : comments.values()) {
            if (i(c, "aid") == aid) list.add(c);
        }
        return list;
    }

    private static JsonObject follower(JsonObject u, String addtime, boolean follow) {
        JsonObject o = pick(u, "id", "headimg", "nick");
        o.addProperty("addtime", addtime);
        o.addProperty("follow", follow);
        return o;
    }

    /** Nine pictures of the wallpaper root, set id from 1. */
    private JsonObject circle(int id) {
        List<JsonObject> list = wallpapers();
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        for (int k = 0; k < 9; k++) {
            o.add("img" + (k + 1), list.get(((id - 1) * 9 + k) % list.size()).get("imageurl"));
        }
        return o;
    }

    private int circleCount() {
        return (wallpapers().size() + 8) / 9;
    }

    /** Pictures of the wallpaper root (category 1), in catalogue order. */
    private List<JsonObject> wallpapers() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject pic : pictures.values()) {
            if (root(pic) == 1) list.add(pic);
        }
        return list;
    }

    private JsonObject user(String uid) {
        try {
            return users.get(Integer.valueOf(uid));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private String loggedIn(Map<String, String> p) {
        String uid = str(p, "uid");
        if (user(uid) == null) throw new Refusal("请先登录");
        return uid;
    }

    private LinkedHashSet<String> fav(String uid, int stype) {
        String key = uid + "/" + stype;
        LinkedHashSet<String> set = favs.get(key);
        if (set == null) {
            set = new LinkedHashSet<>();
            favs.put(key, set);
        }
        return set;
    }

    /** Adds or removes; +1 when added, -1 when removed. */
    private static int toggle(LinkedHashSet<String> set, String key) {
        if (set.remove(key)) return -1;
        set.add(key);
        return 1;
    }

    /** Each openid/token gets its own uid; nick and head are kept up to date. */
    private int login(String openid, String nick, String head) {
        if (openid.trim().isEmpty()) throw new Refusal("缺少参数 openid");
        Integer uid = accounts.get(openid);
        JsonObject u;
        if (uid == null) {
            uid = nextUid++;
            accounts.put(openid, uid);
            u = new JsonObject();
            u.addProperty("id", uid);
            u.addProperty("nick", "用户" + uid);
            u.addProperty("headimg", baseUrl + "/files/u" + uid + ".png");
            u.addProperty("addtime", now());
            users.put(uid, u);
        } else {
            u = users.get(uid);
        }
        if (!nick.isEmpty()) u.addProperty("nick", nick);
        if (!head.isEmpty()) u.addProperty("headimg", head);
        return uid;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
    }

    // ---------------------------------------------------------------- files

    private void file(HttpExchange ex, String name) throws IOException {
        byte[] data;
        String type;
        if (name.endsWith(".png")) {
            data = Png.solid(64, 64, colour(name));
            type = "image/png";
        } else if (name.endsWith(".mp4")) {
            data = madeUp(name, 600, new byte[]{0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'm', 'p', '4', '2',
                    0, 0, 0, 0, 'm', 'p', '4', '2', 'i', 's', 'o', 'm'});
            type = "video/mp4";
        } else if (name.endsWith(".apk")) {
            data = apk(name);
            type = "application/vnd.android.package-archive";
        } else if (name.endsWith(".html")) {
            data = utf8("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head>"
                    + "<body><h1>" + name + "</h1><p>本地替身服务器的网页。</p></body></html>");
            type = "text/html; charset=utf-8";
        } else {
            send(ex, 404, "text/plain; charset=utf-8", utf8("no such file: " + name));
            return;
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=") && !range.contains(",")) {
            String[] r = range.substring(6).trim().split("-", -1);
            long len = data.length;
            long from;
            long to;
            try {
                if (r[0].isEmpty()) {
                    from = Math.max(0, len - Long.parseLong(r[1]));
                    to = len - 1;
                } else {
                    from = Long.parseLong(r[0]);
                    to = r[1].isEmpty() ? len - 1 : Math.min(len - 1, Long.parseLong(r[1]));
                }
            } catch (NumberFormatException e) {
                from = len;
                to = -1;
            }
            if (from >= len || from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + len);
                send(ex, 416, type, new byte[0]);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + len);
            send(ex, 206, type, Arrays.copyOfRange(data, (int) from, (int) to + 1));
            return;
        }
        send(ex, 200, type, data);
    }

    /** A bright colour whose hue is picked by a hash of the file name. */
    static int colour(String name) {
        int hue = ((name.hashCode() * 0x9E3779B1) >>> 1) % 360;
        int x = 60 + 180 * (60 - Math.abs(hue % 120 - 60)) / 60;
        int[] rgb = hue < 60 ? new int[]{240, x, 60} : hue < 120 ? new int[]{x, 240, 60}
                : hue < 180 ? new int[]{60, 240, x} : hue < 240 ? new int[]{60, x, 240}
                : hue < 300 ? new int[]{x, 60, 240} : new int[]{240, 60, x};
        return rgb[0] << 16 | rgb[1] << 8 | rgb[2];
    }

    private static byte[] apk(String name) {
        return madeUp(name, 1024, new byte[]{'P', 'K', 3, 4});
    }

    private static byte[] madeUp(String name, int size, byte[] head) {
        byte[] b = new byte[size];
        new Random(name.hashCode()).nextBytes(b);
        System.arraycopy(head, 0, b, 0, head.length);
        return b;
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
