/*
 * Stands in for the app's backend API server, which cannot be had here. One loopback HTTP server
 * serves every domain of the app at once (API, upload, statistics and files): tests point all of
 * APPConfig's domain fields at baseUrl(). It keeps its state in memory, seeded from seed.json
 * (test class path root), and answers {code, message, data} with HTTP 200. Accessors let a test
 * read and steer that state as the phone's owner or an editor would (SMS codes, follows, works,
 * uploads, statistics, token expiry).
 */
package com.drabetro.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.config.APIConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

public final class StubServer {

    private static final String UPLOAD_PATH = "/cape/v1/upload/";
    private static final String FILES_PATH = "/files/";
    /** SMS code type that needs a registered phone (password modify / retrieve). */
    private static final int SMS_TYPE_PASSWORD = 6;

    private final HttpServer http;
    private final String baseUrl;
    private final SecureRandom random = new SecureRandom();
    private final JSONObject seed;

    /** user_id -> account record (includes password, identity and device_id). */
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    /** token -> user_id. */
    private final Map<String, String> tokens = new HashMap<>();
    private final Set<String> expired = new HashSet<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    /** password ticket -> user_id. */
    private final Map<String, String> tickets = new HashMap<>();
    private final Map<String, JSONObject> blogs = new LinkedHashMap<>();
    private final Map<String, Set<String>> followers = new HashMap<>();
    private final List<JSONObject> works = new ArrayList<>();
    private final List<JSONObject> activities = new ArrayList<>();
    private final Map<String, Integer> hotWords = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final List<String> uploads = new ArrayList<>();
    private final List<JSONObject> statEvents = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    private int pushTasks;
    private long clock;

    private StubServer() throws Exception {
        seed = loadSeed();
        for (Object o : seed.getJSONArray("users")) {
            JSONObject user = copy((JSONObject) o);
            users.put(user.getString("user_id"), user);
        }
        for (Object o : seed.getJSONArray("blogs")) {
            JSONObject blog = copy((JSONObject) o);
            blogs.put(blog.getString("id"), blog);
            followers.put(blog.getString("id"), new LinkedHashSet<>(blog.getJSONArray("followers").toJavaList(String.class)));
        }
        for (Object o : seed.getJSONArray("works")) {
            JSONObject work = copy((JSONObject) o);
            work.put("time", ++clock);
            works.add(work);
        }
        for (Object o : seed.getJSONArray("hot_words")) hotWords.put((String) o, 0);
        for (Map.Entry<String, Object> e : seed.getJSONObject("files").entrySet()) {
            byte[] bytes = new byte[((Number) e.getValue()).intValue()];
            for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (i * 31 + 7);
            files.put(e.getKey(), bytes);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Starts a server with fresh seeded state on a free loopback port. */
    public static StubServer start() {
        try {
            StubServer server = new StubServer();
            server.http.start();
            return server;
        } catch (Exception e) {
            throw new IllegalStateException("stub server failed to start", e);
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
    }

    // ---- accessors for tests ----

    /** The last code "sent" to the phone and not yet used, or null. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Statistics events in arrival order (the posted JSON plus "path"). */
    public synchronized List<JSONObject> statEvents() {
        return new ArrayList<>(statEvents);
    }

    /** "METHOD path" of every request in arrival order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** The account of a phone without its password, or null. */
    public synchronized JSONObject account(String phone) {
        JSONObject user = userByTel(phone);
        if (user == null) return null;
        JSONObject copy = copy(user);
        copy.remove("password");
        return copy;
    }

    public synchronized String passwordOf(String phone) {
        JSONObject user = userByTel(phone);
        return user == null ? null : user.getString("password");
    }

    /** Marks the account as forced to change its password; returns the ticket its sign-ins carry. */
    public synchronized String requirePasswordChange(String phone) {
        JSONObject user = userByTel(phone);
        String ticket = "pt-" + UUID.randomUUID();
        tickets.put(ticket, user.getString("user_id"));
        user.put("should_update_pass", true);
        user.put("update_pass_ticket", ticket);
        return ticket;
    }

    /** Every later request with this token gets code 401 and a fresh token in data.token. */
    public synchronized void expireToken(String token) {
        if (tokens.containsKey(token)) expired.add(token);
    }

    public synchronized boolean isTokenValid(String token) {
        return tokens.containsKey(token) && !expired.contains(token);
    }

    public synchronized boolean isFollowing(String phone, String blogId) {
        JSONObject user = userByTel(phone);
        return user != null && followers.getOrDefault(blogId, new HashSet<>()).contains(user.getString("user_id"));
    }

    /** The blog's works (all statuses), oldest first. */
    public synchronized List<JSONObject> works(String blogId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject w : works) if (blogId.equals(w.getString("mp_id"))) list.add(copy(w));
        return list;
    }

    /** Marks the blog's reporter account as overdue (20060 answers) or in order. */
    public synchronized void setBlogOverdue(String blogId, boolean overdue) {
        blogs.get(blogId).put("overdue", overdue);
    }

    /** Names of the files uploaded so far. */
    public synchronized List<String> uploads() {
        return new ArrayList<>(uploads);
    }

    /** The bytes served at /files/name (uploaded or seeded), or null. */
    public synchronized byte[] file(String name) {
        return files.get(name);
    }

    public synchronized int pushTaskCount() {
        return pushTasks;
    }

    /** Where the app update package is served. */
    public String updateFileUrl() {
        return baseUrl + FILES_PATH + seed.getString("update_file");
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            byte[] raw = readAll(ex.getRequestBody());
            synchronized (this) {
                requests.add(method + " " + path);
            }
            if (path.startsWith(FILES_PATH) && "GET".equals(method)) {
                byte[] bytes;
                synchronized (this) {
                    bytes = files.get(path.substring(FILES_PATH.length()));
                }
                send(ex, bytes == null ? 404 : 200, "application/octet-stream", bytes == null ? new byte[0] : bytes);
                return;
            }
            JSONObject answer;
            synchronized (this) {
                if (path.startsWith(UPLOAD_PATH) && "POST".equals(method)) {
                    answer = upload(path.substring(UPLOAD_PATH.length()), raw);
                } else {
                    JSONObject body;
                    try {
                        body = raw.length == 0 ? new JSONObject() : JSON.parseObject(new String(raw, StandardCharsets.UTF_8));
                    } catch (Exception e) {
                        body = new JSONObject();
                    }
                    answer = route(method, path, query(ex.getRequestURI().getRawQuery()), body == null ? new JSONObject() : body,
                            ex.getRequestHeaders().getFirst("token"));
                }
            }
            if (answer == null) {
                send(ex, 404, "application/json", "{\"code\":404,\"message\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            // Seeded links are kept relative; answers carry them on this server.
            String text = answer.toJSONString().replace("\"/files/", "\"" + baseUrl + "/files/").replace("\"/davmu/", "\"" + baseUrl + "/davmu/");
            send(ex, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain", new byte[0]);
            } catch (Exception ignored) {
            }
        }
    }

    private JSONObject route(String method, String path, Map<String, String> q, JSONObject b, String token) {
        boolean get = "GET".equals(method);
        if (APIConfig.API_REPORT.equals(path) && !get) {
            JSONObject event = copy(b);
            event.put("path", path);
            statEvents.add(event);
            return ok(null);
        }
        if (APIConfig.API_SYSTEM_THIRD_LOGIN.equals(path) && !get) return login(b, token);
        if (token != null && expired.contains(token)) {
            return answer(401, "登录已过期", data("token", issueToken(tokens.get(token))));
        }
        JSONObject me = token == null ? null : users.get(tokens.get(token));
        switch (path) {
            case APIConfig.API_MENU_LIST:
                return ok(seed.getJSONObject("menu"));
            case APIConfig.API_SYSTEM_AGREEMENT:
                return ok(seed.getJSONObject("agreement"));
            case APIConfig.API_SYSTEM_LOGIN_SETTING:
                return ok(seed.getJSONObject("login_setting"));
            case APIConfig.API_START_AD:
                for (Object o : seed.getJSONArray("ads")) {
                    if (String.valueOf(((JSONObject) o).getIntValue("position")).equals(q.get("id"))) return ok(o);
                }
                return answer(20040, "暂无广告", null);
            case APIConfig.API_START_AD_GROUP: {
                JSONArray list = new JSONArray();
                for (Object o : seed.getJSONArray("ads")) {
                    if (String.valueOf(((JSONObject) o).getIntValue("group")).equals(q.get("id")) && list.size() < num(q.get("size"), 10)) list.add(o);
                }
                return ok(list);
            }
            case APIConfig.API_SEND_SMS_CODE:
                return sendSms(b);
            case APIConfig.API_FIND_PASSWORD:
                return findPassword(b);
            case APIConfig.API_VERIFY_CODE:
                return verifyCode(b);
            case APIConfig.API_CHANGE_PASSWORD:
                return changePassword(b);
            case APIConfig.API_HOT_WORD: {
                List<String> words = new ArrayList<>(hotWords.keySet());
                words.sort(Comparator.comparing(w -> -hotWords.get(w)));
                return ok(data("words", words.subList(0, Math.min(10, words.size()))));
            }
            case APIConfig.API_SEARCH:
                return search(q, me);
            default:
                break;
        }
        if (get && path.startsWith(APIConfig.API_LBS_LIST)) {
            JSONObject channel = seed.getJSONObject("channels").getJSONObject(path.substring(APIConfig.API_LBS_LIST.length()));
            if (channel == null) return answer(20030, "频道不存在", null);
            JSONObject data = copy(channel);
            data.put("posts", page(channel.getJSONArray("posts"), q));
            return ok(data);
        }
        if (APIConfig.API_MY_BLOG_CONTENT.equals(path) && !empty(q.get("mp_id"))) return blogWorks(q.get("mp_id"), q, me);
        // Everything below needs a signed-in session.
        if (me == null) return answer(10001, "登录已失效，请重新登录", null);
        switch (path) {
            case APIConfig.API_ACCOUNT:
                return get ? ok(userJson(me, token)) : editAccount(me, b, token);
            case APIConfig.API_LOGIN_OUT:
                tokens.remove(token);
                return answer(0, "已退出登录", null);
            case APIConfig.API_PUSH_TASK:
                pushTasks++;
                return ok(null);
            default:
                break;
        }
        // Everything below needs a registered (phone) account, not a device guest.
        if (empty(me.getString("tel"))) return answer(10001, "请先登录", null);
        JSONObject own = blogs.get(me.getString("mp_user_id"));
        switch (path) {
            case APIConfig.API_IDENTITY:
                return identity(me, b);
            case APIConfig.API_BLOG_FOLLOW:
                return follow(me, b);
            case APIConfig.API_BLOG_MAIN_INFO:
                if (own == null) return answer(20061, "尚未开通公众号", null);
                return own.getBooleanValue("overdue") ? overdue() : ok(blogInfo(own, me));
            case APIConfig.API_MY_BLOG_CONTENT:
                if (own == null) return answer(20061, "尚未开通公众号", null);
                return blogWorks(own.getString("id"), q, me);
            case APIConfig.API_BLOG_STATS: {
                String blogId = empty(q.get("mp_id")) ? (own == null ? "" : own.getString("id")) : q.get("mp_id");
                JSONArray list = new JSONArray();
                for (int i = activities.size() - 1; i >= 0; i--) {
                    if (blogId.equals(activities.get(i).getString("mp_id"))) list.add(activities.get(i));
                }
                return ok(data("list", page(list, q)));
            }
            case APIConfig.API_BLOG_RELEASE:
            case APIConfig.API_BLOG__VIDEO_UPDATE:
                return saveWork(me, own, b, APIConfig.API_BLOG_RELEASE.equals(path));
            default:
                return null;
        }
    }

    // ---- accounts ----

    private JSONObject login(JSONObject b, String token) {
        String type = b.getString("type");
        JSONObject user = null;
        if ("anonymous".equals(type)) {
            // A registered account's session (even an expired one) is renewed; else the device guest.
            JSONObject current = token == null ? null : users.get(tokens.get(token));
            if (current != null && !empty(current.getString("tel"))) {
                if (!expired.contains(token)) return ok(userJson(current, token));
                tokens.remove(token);
                expired.remove(token);
                user = current;
            } else {
                String device = b.getString("device_id");
                if (empty(device)) return answer(10003, "缺少设备标识", null);
                for (JSONObject u : users.values()) {
                    if (device.equals(u.getString("device_id")) && empty(u.getString("tel"))) user = u;
                }
                if (user == null) {
                    user = newUser(null);
                    user.put("device_id", device);
                    user.put("alias", "游客" + device.substring(Math.max(0, device.length() - 4)));
                }
            }
        } else if ("onekey".equals(type)) {
            String phone = carrierPhone(b.getString("token"));
            if (phone == null) return answer(20010, "一键登录失败，请使用其他方式登录", null);
            user = userByTel(phone);
            if (user == null) user = newUser(phone);
        } else {
            return answer(10002, "不支持的登录方式", null);
        }
        return ok(userJson(user, issueToken(user.getString("user_id"))));
    }

    /** The phone in a carrier token: Base64 of "onekey:PHONE" (the SDK stand-in's) or "carrier-PHONE". */
    private static String carrierPhone(String token) {
        if (token == null) return null;
        String phone = token.startsWith("carrier-") ? token.substring(8) : null;
        try {
            String plain = new String(java.util.Base64.getDecoder().decode(token), StandardCharsets.UTF_8);
            if (plain.startsWith("onekey:")) phone = plain.substring(7);
        } catch (IllegalArgumentException ignored) {
        }
        return phone != null && phone.matches("1\\d{10}") ? phone : null;
    }

    private JSONObject newUser(String phone) {
        JSONObject user = new JSONObject();
        String id = (phone == null ? "g" : "u") + (2000 + users.size());
        user.put("user_id", id);
        user.put("tel", phone);
        user.put("alias", phone == null ? "游客" : "用户" + phone.substring(7));
        users.put(id, user);
        return user;
    }

    private JSONObject userJson(JSONObject u, String token) {
        String userId = u.getString("user_id");
        String mpId = u.getString("mp_user_id");
        int following = 0;
        for (Set<String> set : followers.values()) if (set.contains(userId)) following++;
        int contents = 0;
        for (JSONObject w : works) if (mpId != null && mpId.equals(w.getString("mp_id"))) contents++;
        return data("user_id", userId, "alias", u.getString("alias"), "avatar", u.getString("avatar"),
                "tel", u.getString("tel"), "country_code", "86", "sign", u.getString("sign"),
                "token", token, "refresh_token", "r" + token, "exp_at", System.currentTimeMillis() / 1000 + 7 * 86400,
                "mp_user_id", mpId, "mp_status", mpId == null ? 0 : 1, "state", 1,
                "identity_verify", u.getBooleanValue("identity_verify"),
                "fans_num", mpId == null ? 0 : followers.getOrDefault(mpId, new HashSet<>()).size(),
                "stars_num", following, "contents_num", contents,
                "show_degree", true, "degree_info", data("degree", 1, "name", "新手"),
                "should_update_pass", u.getBooleanValue("should_update_pass"),
                "update_pass_ticket", u.getString("update_pass_ticket"));
    }

    private JSONObject editAccount(JSONObject me, JSONObject b, String token) {
        if (empty(me.getString("tel"))) return answer(10001, "请先登录", null);
        String alias = b.getString("alias");
        if (alias != null && (alias.trim().isEmpty() || alias.length() > 20)) return answer(20011, "昵称需为1-20个字", null);
        if (b.getString("sign") != null && b.getString("sign").length() > 60) return answer(20012, "签名不能超过60个字", null);
        for (String key : new String[]{"alias", "avatar", "sign"}) {
            if (b.getString(key) != null) me.put(key, b.getString(key));
        }
        return answer(0, "修改成功", userJson(me, token));
    }

    private JSONObject sendSms(JSONObject b) {
        String phone = b.getString("phone");
        if (phone == null || !phone.matches("1\\d{10}")) return answer(20009, "手机号格式不正确", null);
        if (b.getIntValue("type") == SMS_TYPE_PASSWORD && userByTel(phone) == null) return answer(20001, "该手机号未注册", null);
        smsCodes.put(phone, String.format("%06d", random.nextInt(1_000_000)));
        return answer(0, "验证码已发送", null);
    }

    /** Null when the code is the one last sent to the phone (it is then used up). */
    private JSONObject useCode(String phone, String code) {
        if (phone == null || code == null || !code.equals(smsCodes.get(phone))) return answer(20002, "验证码错误", null);
        if (userByTel(phone) == null) return answer(20001, "该手机号未注册", null);
        smsCodes.remove(phone);
        return null;
    }

    private JSONObject findPassword(JSONObject b) {
        String phone = b.getString("phone");
        JSONObject refusal = checkPassword(b.getString("password"));
        if (refusal == null) refusal = useCode(phone, b.getString("code"));
        if (refusal != null) return refusal;
        userByTel(phone).put("password", b.getString("password"));
        return answer(0, "密码修改成功", null);
    }

    private JSONObject verifyCode(JSONObject b) {
        String phone = b.getString("phone");
        JSONObject refusal = useCode(phone, b.getString("code"));
        if (refusal != null) return refusal;
        String ticket = "pt-" + UUID.randomUUID();
        tickets.put(ticket, userByTel(phone).getString("user_id"));
        return answer(0, "验证成功", data("ticket", ticket));
    }

    private JSONObject changePassword(JSONObject b) {
        String ticket = b.getString("ticket");
        JSONObject user = ticket == null ? null : users.get(tickets.get(ticket));
        if (user == null) return answer(20004, "凭证无效，请重新验证", null);
        String password = b.getString("password");
        if (password == null || !password.equals(b.getString("confirm_password"))) return answer(20005, "两次输入的密码不一致", null);
        JSONObject refusal = checkPassword(password);
        if (refusal != null) return refusal;
        tickets.remove(ticket);
        user.put("password", password);
        user.put("should_update_pass", false);
        user.remove("update_pass_ticket");
        return answer(0, "密码设置成功", null);
    }

    /** Length and character-kind rules of the login settings' password_config. */
    private JSONObject checkPassword(String password) {
        JSONObject config = seed.getJSONObject("login_setting").getJSONObject("password_config");
        int min = config.getIntValue("length_min"), max = config.getIntValue("length_max");
        String message = "密码需为" + min + "-" + max + "位，且包含至少" + config.getIntValue("complexity") + "种字符";
        if (password == null || password.length() < min || password.length() > max || password.contains(" ")) return answer(20003, message, null);
        int kinds = 0;
        for (String regex : new String[]{".*[0-9].*", ".*[a-z].*", ".*[A-Z].*", ".*[^0-9a-zA-Z].*"}) {
            if (password.matches(regex)) kinds++;
        }
        return kinds < config.getIntValue("complexity") ? answer(20003, message, null) : null;
    }

    private JSONObject identity(JSONObject me, JSONObject b) {
        String name = b.getString("name"), number = b.getString("identity");
        if (empty(name)) return answer(20008, "请填写真实姓名", null);
        if (empty(number)) return answer(20008, "请填写证件号码", null);
        for (JSONObject u : users.values()) {
            if (u != me && u.getBooleanValue("identity_verify") && number.equalsIgnoreCase(u.getString("identity"))) {
                return answer(20007, "该证件号码已被其他账号认证", null);
            }
        }
        me.put("identity", number);
        me.put("card_type", b.getIntValue("card_type"));
        me.put("identity_verify", true);
        return answer(0, "认证成功", null);
    }

    // ---- blogs ----

    private JSONObject blogInfo(JSONObject blog, JSONObject viewer) {
        String id = blog.getString("id");
        int published = 0;
        for (JSONObject w : works) if (id.equals(w.getString("mp_id")) && w.getIntValue("status") == 14) published++;
        Set<String> fans = followers.getOrDefault(id, new HashSet<>());
        return data("mp_user_id", id, "mp_name", blog.getString("name"), "mp_logo", blog.getString("logo"),
                "mp_introduce", blog.getString("introduce"), "track_id", "mp-" + id,
                "share_link", "/davmu/mp?id=" + id, "content_count", published, "follower_count", fans.size(),
                "is_follow", viewer != null && fans.contains(viewer.getString("user_id")));
    }

    private JSONObject overdue() {
        return answer(20060, "记者证已过期，请联系管理员", data("overdue_code", 20060));
    }

    /** One page of a blog's works; other viewers see approved ones only. */
    private JSONObject blogWorks(String blogId, Map<String, String> q, JSONObject viewer) {
        JSONObject blog = blogs.get(blogId);
        if (blog == null) return answer(20050, "账号不存在", null);
        if (blog.getBooleanValue("overdue")) return overdue();
        boolean owner = viewer != null && blogId.equals(viewer.getString("mp_user_id"));
        String status = q.get("status"), keyword = q.get("keyword");
        JSONArray list = new JSONArray();
        for (int i = works.size() - 1; i >= 0; i--) {
            JSONObject w = works.get(i);
            if (!blogId.equals(w.getString("mp_id")) || (!owner && w.getIntValue("status") != 14)) continue;
            if (!empty(status) && !"-1".equals(status) && !status.equals(w.getString("status"))) continue;
            if (!empty(keyword) && !w.getString("title").contains(keyword)) continue;
            list.add(w);
        }
        JSONObject data = blogInfo(blog, viewer);
        data.put("list", page(list, q));
        return ok(data);
    }

    private JSONObject follow(JSONObject me, JSONObject b) {
        String key = empty(b.getString("mp_id")) ? b.getString("user_name") : b.getString("mp_id");
        JSONObject blog = key == null ? null : blogs.get(key);
        for (JSONObject candidate : blogs.values()) {
            if (blog == null && key != null && key.equals(candidate.getString("name"))) blog = candidate;
        }
        if (blog == null) return answer(20050, "账号不存在", null);
        Set<String> fans = followers.computeIfAbsent(blog.getString("id"), k -> new LinkedHashSet<>());
        boolean follow = b.getIntValue("opt_type") != 1;
        if (follow) fans.add(me.getString("user_id"));
        else fans.remove(me.getString("user_id"));
        return answer(0, follow ? "关注成功" : "已取消关注", null);
    }

    /** Release (new work) or update (own existing work); either goes back to review. */
    private JSONObject saveWork(JSONObject me, JSONObject own, JSONObject b, boolean release) {
        if (own == null) return answer(20061, "尚未开通公众号", null);
        if (own.getBooleanValue("overdue")) return overdue();
        JSONObject work;
        if (release) {
            if (empty(b.getString("title"))) return answer(20062, "请填写标题", null);
            if (empty(b.getString("video_url"))) return answer(20063, "请上传视频", null);
            work = data("id", "w" + (100 + works.size()), "mp_id", own.getString("id"));
            works.add(work);
        } else {
            work = null;
            for (JSONObject w : works) {
                if (w.getString("id").equals(b.getString("id")) && own.getString("id").equals(w.getString("mp_id"))) work = w;
            }
            if (work == null) return answer(20064, "作品不存在", null);
        }
        for (String key : new String[]{"title", "thumbnail", "video_url"}) {
            if (!empty(b.getString(key))) work.put(key, b.getString(key));
        }
        work.put("status", 10);
        work.put("time", ++clock);
        activities.add(data("mp_id", own.getString("id"), "title", work.getString("title")));
        return ok(release ? "提交成功，请等待审核" : "修改成功，请等待审核");
    }

    // ---- search, uploads ----

    private JSONObject search(Map<String, String> q, JSONObject viewer) {
        String keyword = q.get("keyword");
        if (empty(keyword)) return answer(20020, "请输入搜索关键词", null);
        String k = keyword.trim().toLowerCase();
        hotWords.merge(keyword.trim(), 1, Integer::sum);
        List<JSONObject> hits = new ArrayList<>();
        int order = 0;
        for (Object o : seed.getJSONArray("posts")) {
            JSONObject p = (JSONObject) o;
            if (p.getString("title").toLowerCase().contains(k)) hits.add(data("id", p.getString("id"), "title", p.getString("title"), "content_type", p.getString("content_type"), "time", ++order));
        }
        for (JSONObject w : works) {
            if (w.getIntValue("status") == 14 && w.getString("title").toLowerCase().contains(k)) {
                hits.add(data("id", w.getString("id"), "title", w.getString("title"), "content_type", "mp_video", "time", w.getLongValue("time")));
            }
        }
        if (num(q.get("sort_type"), 0) == 1) {
            hits.sort(Comparator.comparingLong(h -> h.getLongValue("time")));
            if (!"asc".equalsIgnoreCase(q.get("order"))) java.util.Collections.reverse(hits);
        } else {
            hits.sort(Comparator.comparing(h -> h.getString("title").toLowerCase().startsWith(k) ? 0 : 1));
        }
        JSONArray accounts = new JSONArray();
        for (JSONObject blog : blogs.values()) {
            if (blog.getString("name").toLowerCase().contains(k)) accounts.add(blogInfo(blog, viewer));
        }
        return ok(data("list", page(new JSONArray(new ArrayList<>(hits)), q), "accounts", accounts));
    }

    private JSONObject upload(String name, byte[] bytes) {
        if (empty(name) || name.contains("/")) return answer(20070, "文件名无效", null);
        files.put(name, bytes);
        uploads.add(name);
        return ok(data("url", baseUrl + FILES_PATH + name));
    }

    // ---- helpers ----

    private String issueToken(String userId) {
        String token = "tk-" + UUID.randomUUID();
        tokens.put(token, userId);
        return token;
    }

    private JSONObject userByTel(String phone) {
        for (JSONObject u : users.values()) if (phone != null && phone.equals(u.getString("tel"))) return u;
        return null;
    }

    private static JSONArray page(JSONArray list, Map<String, String> q) {
        int size = num(q.get("page_size"), 20), from = (Math.max(1, num(q.get("page"), 1)) - 1) * size;
        JSONArray out = new JSONArray();
        for (int i = from; i < Math.min(list.size(), from + size); i++) out.add(list.get(i));
        return out;
    }

    private static JSONObject ok(Object data) {
        return answer(0, "success", data);
    }

    private static JSONObject answer(int code, String message, Object data) {
        JSONObject json = new JSONObject();
        json.put("code", code);
        json.put("message", message);
        json.put("data", data);
        return json;
    }

    private static JSONObject data(Object... pairs) {
        JSONObject json = new JSONObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) json.put((String) pairs[i], pairs[i + 1]);
        return json;
    }

    private static JSONObject copy(JSONObject json) {
        return JSON.parseObject(json.toJSONString());
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static int num(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return fallback;
        }
    }

    private static Map<String, String> query(String raw) throws Exception {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws Exception {
        try (InputStream input = in) {
            return input.readAllBytes();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JSONObject loadSeed() throws Exception {
        try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
