/*
 * Stand-in for the app's backend server (every endpoint of net/API.java the app calls) and for the
 * exchange-rate service (GET /finance/exchange/rmbquot), which can't be had here. One small HTTP
 * server on the JDK's com.sun.net.httpserver and Gson; all state (users, SMS codes, tokens, bills,
 * categories, budgets, reminders, likes) lives in memory and is gone when it stops. The SMS gateway
 * is stood in for by printing each code it makes; tests read it with lastCode(phone).
 * Replies follow the app's contract: {"code":0|1,"msg":"...","data":...}.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final Pattern TIME = Pattern.compile("\\d{1,2}:\\d{2}");
    private static final long TOKEN_LIFE = 30L * 24 * 3600 * 1000;
    private static final String NEED_LOGIN = "请先登录";

    /** A registered user and everything the server keeps for them. */
    static class User {
        String phone, password, nickName, gender = "", avatarUrl = "";
        final Map<String, JsonObject> bills = new LinkedHashMap<>();
        final Map<String, JsonObject> categories = new LinkedHashMap<>();
        final Map<String, JsonObject> budgets = new LinkedHashMap<>();
        Map<String, Object> remind = map("remindSwitch", 0, "remindTime", "20:00", "remindType", "");

        User(String phone) {
            this.phone = phone;
            nickName = "用户" + phone.substring(phone.length() - 4);
        }
    }

    static class Session {
        final User user;
        long expiry;

        Session(User user) {
            this.user = user;
            expiry = System.currentTimeMillis() + TOKEN_LIFE;
        }
    }

    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<Long, JsonObject> articles = new LinkedHashMap<>();
    private final Map<Long, Set<User>> likes = new HashMap<>();
    private final JsonObject rates;
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;

    public StubServer() {
        for (JsonElement e : load("articles.json").getAsJsonArray("articles")) {
            articles.put(e.getAsJsonObject().get("articleId").getAsLong(), e.getAsJsonObject());
        }
        rates = load("rates.json").getAsJsonObject("rates");
    }

    public static void main(String[] args) throws IOException {
        int port = new StubServer().start(Integer.getInteger("stubserver.port", 8089));
        System.out.println("Stand-in server at http://127.0.0.1:" + port + "/");
    }

    /** Starts on 127.0.0.1 at the given port (0: a free one) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return getPort();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last SMS code sent to the phone and not used yet, or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        Object reply;
        try {
            Map<String, String> form = parseForm(ex.getRequestURI().getRawQuery());
            String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            JsonElement json = null;
            if (type != null && type.contains("json")) json = JsonParser.parseString(body);
            else form.putAll(parseForm(body));
            reply = route(ex.getRequestURI().getPath(), form, json, ex.getRequestHeaders().getFirst("token"));
        } catch (RuntimeException e) {
            reply = fail("请求参数错误");
        }
        int status = reply == null ? 404 : 200;
        byte[] out = GSON.toJson(reply == null ? fail("接口不存在") : reply).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object route(String path, Map<String, String> f, JsonElement body, String token) {
        Session session = token == null ? null : sessions.get(token);
        if (session != null && session.expiry < System.currentTimeMillis()) {
            sessions.remove(token);
            session = null;
        }
        User me = session == null ? null : session.user;
        switch (path) {
            case "/finance/exchange/rmbquot":
                return empty(f.get("key")) ? map("reason", "缺少key", "result", null)
                        : map("reason", "查询成功", "result", Collections.singletonList(rates));
            case "/api/user/sendSMSCheckCode":
                return sendCode(f.get("phone"));
            case "/api/user/login":
                return login(f.get("type"), f.get("phone"), f.get("password"), f.get("smsCheckCode"));
            case "/api/user/addPwd":
                return setPassword(f.get("phone"), f.get("password"), f.get("smsCheckCode"));
            case "/api/user/resetPwd":
                return setPassword(f.get("phone"), f.get("newPassword"), f.get("smsCheckCode"));
            case "/api/settings/upgrade":
                return upgrade(f.get("version"));
            case "/api/article/list":
                return ok(list(articleViews(articles.values(), me), f));
            case "/api/article/detail":
                JsonObject article = articles.get(Long.parseLong(f.get("articleId")));
                return article == null ? fail("文章不存在")
                        : ok(data(articleViews(Collections.singletonList(article), me).get(0)));
            default:
                if (!path.startsWith("/api/")) return null;
        }
        if (me == null) return fail(NEED_LOGIN);
        switch (path) {
            case "/api/user/modifyPwd":
                return modifyPassword(me, f);
            case "/api/user/modifyPhone":
                return modifyPhone(me, f);
            case "/api/user/profile":
                return ok(profile(me));
            case "/api/user/profile/save":
                if (f.get("nickName") != null) me.nickName = f.get("nickName");
                if (f.get("gender") != null) me.gender = f.get("gender");
                if (f.get("avatarUrl") != null) me.avatarUrl = f.get("avatarUrl");
                return ok(profile(me));
            case "/api/user/logout":
                sessions.remove(token);
                return ok(null);
            case "/api/user/rereshToken":
                session.expiry = System.currentTimeMillis() + TOKEN_LIFE;
                return ok(map("token", token,
                        "expiryDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(session.expiry))));
            case "/api/account/record/upload":
                return upsert(me.bills, body, "recordId");
            case "/api/account/record/del":
                me.bills.remove(f.get("recordId")); // gone either way: a retried delete succeeds
                return ok(null);
            case "/api/account/record/list":
                return ok(list(filter(me.bills.values(), f), f));
            case "/api/account/category/upload":
                return upsert(me.categories, body, "categoryId");
            case "/api/account/category/list":
                return ok(list(filter(me.categories.values(), f), f));
            case "/api/settings/monthbudget/save":
                return upsert(me.budgets, body, "month");
            case "/api/settings/monthbudget/list":
                return ok(list(new ArrayList<>(me.budgets.values()), f));
            case "/api/settings/remind":
                return ok(data(me.remind));
            case "/api/settings/remind/save":
                if (!TIME.matcher(String.valueOf(f.get("remindTime"))).matches()) return fail("提醒时间格式错误");
                me.remind = map("remindSwitch", Integer.parseInt(f.get("remindSwitch")),
                        "remindTime", f.get("remindTime"), "remindType", String.valueOf(f.getOrDefault("remindType", "")));
                return ok(data(me.remind));
            case "/api/article/love":
                return love(me, Long.parseLong(f.get("articleId")), Boolean.parseBoolean(f.get("isLove")));
            default:
                return null;
        }
    }

    // ---- users ----

    private Object sendCode(String phone) {
        if (phone == null || !PHONE.matcher(phone).matches()) return fail("手机号格式不正确");
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        System.out.println("[SMS] " + phone + " 验证码: " + code);
        return ok("验证码已发送", null);
    }

    private boolean codeOk(String phone, String code) {
        return phone != null && code != null && code.equals(codes.get(phone));
    }

    private Object login(String type, String phone, String password, String code) {
        User user = phone == null ? null : users.get(phone);
        if ("sms".equals(type)) {
            if (!codeOk(phone, code)) return fail("验证码错误");
            codes.remove(phone);
            if (user == null) {
                user = new User(phone);
                users.put(phone, user);
            }
        } else if ("pwd".equals(type)) {
            if (user == null) return fail("该手机号未注册");
            if (user.password == null) return fail("尚未设置密码，请用验证码登录");
            if (!user.password.equals(password)) return fail("密码错误");
        } else {
            return fail("不支持的登录方式");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, new Session(user));
        return ok("登录成功", map("token", token, "profile", profile(user)));
    }

    private Object setPassword(String phone, String password, String code) {
        User user = phone == null ? null : users.get(phone);
        if (user == null) return fail("该手机号未注册");
        if (empty(password)) return fail("密码不能为空");
        if (!codeOk(phone, code)) return fail("验证码错误");
        codes.remove(phone);
        user.password = password;
        return ok("密码设置成功", null);
    }

    private Object modifyPassword(User me, Map<String, String> f) {
        if (!me.phone.equals(f.get("phone"))) return fail("手机号与登录账号不符");
        if (me.password == null || !me.password.equals(f.get("password"))) return fail("原密码错误");
        if (empty(f.get("newPassword"))) return fail("新密码不能为空");
        if (!codeOk(me.phone, f.get("smsCheckCode"))) return fail("验证码错误");
        codes.remove(me.phone);
        me.password = f.get("newPassword");
        return ok("密码修改成功", null);
    }

    private Object modifyPhone(User me, Map<String, String> f) {
        String type = f.get("type"), newPhone = f.get("newPhone");
        if ("pwd".equals(type)) {
            if (me.password == null || !me.password.equals(f.get("password"))) return fail("密码错误");
        } else if ("sms".equals(type)) {
            if (!codeOk(me.phone, f.get("smsCheckCode"))) return fail("验证码错误");
        } else {
            return fail("不支持的验证方式");
        }
        if (newPhone == null || !PHONE.matcher(newPhone).matches()) return fail("手机号格式不正确");
        if (users.containsKey(newPhone)) return fail("该手机号已被注册");
        if (!codeOk(newPhone, f.get("newSmsCheckCode"))) return fail("新手机号验证码错误");
        if ("sms".equals(type)) codes.remove(me.phone);
        codes.remove(newPhone);
        users.remove(me.phone);
        me.phone = newPhone;
        users.put(newPhone, me);
        return ok("手机号修改成功", null);
    }

    private static Map<String, Object> profile(User user) {
        return map("phone", user.phone, "nickName", user.nickName, "avatarUrl", user.avatarUrl);
    }

    // ---- bills, categories, budgets ----

    /** Stores each object of the body (one object or an array) under its key field, replacing any earlier one. */
    private static Object upsert(Map<String, JsonObject> table, JsonElement body, String key) {
        if (body == null || !(body.isJsonObject() || body.isJsonArray())) return fail("请求数据为空");
        JsonArray items = new JsonArray();
        if (body.isJsonArray()) items = body.getAsJsonArray();
        else items.add(body);
        for (JsonElement e : items) {
            if (!e.isJsonObject() || !e.getAsJsonObject().has(key)) return fail("缺少" + key);
        }
        for (JsonElement e : items) {
            table.put(e.getAsJsonObject().get(key).getAsString(), e.getAsJsonObject());
        }
        return ok(null);
    }

    /** The items on or after form field startTime (yyyymmdd) and of the given categoryId and type, when sent. */
    private static List<JsonObject> filter(Collection<JsonObject> items, Map<String, String> f) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : items) {
            if (!empty(f.get("startTime")) && (!o.has("time") || o.get("time").getAsString().compareTo(f.get("startTime")) < 0)) continue;
            if (!same(o, f, "categoryId") || !same(o, f, "type")) continue;
            out.add(o);
        }
        return out;
    }

    private static boolean same(JsonObject o, Map<String, String> f, String key) {
        return empty(f.get(key)) || o.has(key) && o.get(key).getAsLong() == Long.parseLong(f.get(key));
    }

    /** {"list": [...]}: the page of items from form field start (default 0), size long (default all). */
    private static Map<String, Object> list(List<?> items, Map<String, String> f) {
        int start = Math.min(items.size(), Math.max(0, Integer.parseInt(f.getOrDefault("start", "0"))));
        int size = Integer.parseInt(f.getOrDefault("size", "0"));
        int end = size > 0 ? Math.min(items.size(), start + size) : items.size();
        return map("list", items.subList(start, end));
    }

    // ---- articles, upgrade ----

    /** Copies of the articles with upCount counting the likes and status 1 where the user liked it. */
    private List<JsonObject> articleViews(Collection<JsonObject> items, User me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : items) {
            Set<User> likers = likes.getOrDefault(a.get("articleId").getAsLong(), Collections.emptySet());
            JsonObject view = a.deepCopy();
            view.addProperty("upCount", a.get("upCount").getAsLong() + likers.size());
            view.addProperty("status", me != null && likers.contains(me) ? 1 : 0);
            out.add(view);
        }
        return out;
    }

    private Object love(User me, long articleId, boolean isLove) {
        if (!articles.containsKey(articleId)) return fail("文章不存在");
        Set<User> likers = likes.computeIfAbsent(articleId, id -> new HashSet<>());
        if (isLove) likers.add(me);
        else likers.remove(me);
        return ok(isLove ? "点赞成功" : "已取消点赞", null);
    }

    private static Object upgrade(String version) {
        String latest = System.getProperty("stubserver.latestVersion", "1.0.0");
        if (compareVersions(latest, version) <= 0) return ok(map("hasNewVersion", false, "newVersionInfo", null));
        return ok(map("hasNewVersion", true, "newVersionInfo", map("title", "发现新版本 " + latest,
                "content", "新版本 " + latest + " 已发布（当前 " + version + "），建议升级。", "forceUpgrade", "0")));
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    // ---- helpers ----

    private static Map<String, Object> ok(Object data) {
        return ok("成功", data);
    }

    private static Map<String, Object> ok(String msg, Object data) {
        return map("code", 0, "msg", msg, "data", data);
    }

    private static Map<String, Object> fail(String msg) {
        return map("code", 1, "msg", msg, "data", null);
    }

    /** {"data": value}, the app's BaseModel.Data. */
    private static Map<String, Object> data(Object value) {
        return map("data", value);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static Map<String, String> parseForm(String s) {
        Map<String, String> m = new HashMap<>();
        if (empty(s)) return m;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(pair.substring(0, i), UTF_8), URLDecoder.decode(pair.substring(i + 1), UTF_8));
        }
        return m;
    }

    private static JsonObject load(String name) {
        try (Reader r = new InputStreamReader(StubServer.class.getResourceAsStream("/stubserver/" + name), UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + name, e);
        }
    }
}
