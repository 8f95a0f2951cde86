package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's own backend server (Const.BASE_URL + "/renren-api/api/..."), which can't
 * be had. A small working server written from its callers (HttpUtils, ShieldUtils): it answers
 * {code, msg, data} computed from the request and from backend-data.json (the config per package
 * name), and keeps what devices report, so those reports change later answers. Sign-in and billing
 * are plain stand-ins; billing answers unpaid, and only a test's own setMember call makes a user a
 * member.
 */
public class Backend {

    private static final String API = "/renren-api/api/";
    private static final String PAGE = "/renren-api/page/";
    private static final String OAID = "/renren-api/oaid/";

    private final Gson gson = new Gson();
    private final JsonObject apps;
    private final HttpServer server;

    /** What each device reported, keyed by device id and by fileId (OAID). */
    private final Map<String, Device> devices = new HashMap<>();
    private final List<Map<String, Object>> feedbacks = new ArrayList<>();
    private final Map<String, User> usersByCode = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private int orderNo = 0;
    /** The last user number given: ids are never reused, even after a logoff. */
    private int userNo = 0;

    private static class Device {
        final List<JsonObject> reports = new ArrayList<>();
        boolean shielded;
        String sceneGuideId;
        long sceneTime;
    }

    private static class User {
        String id, nickname, headImgUrl, token, refreshToken, memberEndTime;
        boolean member;
    }

    public Backend(int port) throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream("/backend/backend-data.json")) {
            if (in == null) {
                throw new IOException("/backend/backend-data.json is not on the class path");
            }
            apps = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("apps");
        }
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    /** For tests only: makes a signed-in user a member until endTime. */
    public synchronized void setMember(String userId, String endTime) {
        for (User user : usersByCode.values()) {
            if (user.id.equals(userId)) {
                user.member = true;
                user.memberEndTime = endTime;
                return;
            }
        }
        throw new IllegalArgumentException("no signed-in user " + userId);
    }

    /** The feedback kept so far, each as the JSON body it was sent with. */
    public synchronized List<Map<String, Object>> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    public static void main(String[] args) throws Exception {
        Backend backend = new Backend(Integer.parseInt(System.getProperty("backend.port", "8765")));
        backend.start();
        System.out.println("backend stand-in at " + backend.url());
        Thread.currentThread().join();
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String base = "http://" + (ex.getRequestHeaders().getFirst("Host") != null ? ex.getRequestHeaders().getFirst("Host") : url().substring(7));
        byte[] raw = ex.getRequestBody().readAllBytes();
        try {
            if (path.startsWith(PAGE) || path.startsWith(OAID)) {
                servePage(ex, path);
                return;
            }
            if (!path.startsWith(API)) {
                send(ex, 404, "text/plain", "not found");
                return;
            }
            JsonObject req = raw.length == 0 ? new JsonObject() : JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    int i = pair.indexOf('=');
                    if (i > 0) {
                        req.addProperty(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                    }
                }
            }
            JsonObject answer = dispatch(path.substring(API.length()), req, ex.getRequestHeaders().getFirst("token"), base);
            if (answer == null) {
                send(ex, 404, "text/plain", "not found");
            } else {
                send(ex, 200, "application/json", gson.toJson(answer));
            }
        } catch (RuntimeException e) {
            send(ex, 200, "application/json", gson.toJson(fail(500, "bad request: " + e)));
        }
    }

    private JsonObject dispatch(String path, JsonObject req, String token, String base) {
        if (path.startsWith("scene/praise/")) {
            JsonObject app = app(path.substring("scene/praise/".length()));
            return app == null ? unknownApp() : ok(app.get("praise"));
        }
        JsonObject app = app(str(req, "packageName"));
        switch (path) {
            case "getAppInteface": {
                if (app == null) return unknownApp();
                JsonObject data = app.getAsJsonObject("appInterface").deepCopy();
                String channel = str(req, "agentId");
                for (String key : new String[]{"appShieldEntity", "installAssignProduct", "unInstallAssignProduct"}) {
                    // Only the lists of the channel sent, when one is sent.
                    JsonObject lists = data.getAsJsonObject(key);
                    if (!channel.isEmpty() && lists != null) {
                        JsonObject one = new JsonObject();
                        if (lists.has(channel)) one.add(channel, lists.get(channel));
                        data.add(key, one);
                    }
                }
                return ok(data);
            }
            case "getAdLocationConfigurationInformation": {
                // The request names the app by its ad app id, not by package name.
                app = null;
                for (Map.Entry<String, JsonElement> e : apps.entrySet()) {
                    if (str(e.getValue().getAsJsonObject().getAsJsonObject("appInterface"), "appId").equals(str(req, "appId"))) {
                        app = e.getValue().getAsJsonObject();
                    }
                }
                if (app == null) return fail(1, "unknown appId");
                JsonArray slots = app.getAsJsonArray("adConfigs").deepCopy();
                if (adsOff(req)) {
                    for (JsonElement slot : slots) slot.getAsJsonObject().addProperty("adShow", false);
                }
                return ok(slots);
            }
            case "scene/info":
                return app == null ? unknownApp() : ok(app.get("scenes"));
            case "scene/expire_status": {
                if (app == null) return unknownApp();
                boolean inBenefit = false;
                for (Device d : devices(req, false)) {
                    JsonObject scene = scene(app, d.sceneGuideId);
                    inBenefit |= scene != null && withinBenefit(d, scene);
                }
                return ok(inBenefit);
            }
            case "scene/data": {
                String guideId = str(req, "sceneGuideId");
                if (scene(null, guideId) == null) return fail(1, "场景不存在: " + guideId);
                List<Device> ds = devices(req, true);
                if (ds.isEmpty()) return fail(1, "缺少设备标识");
                for (Device d : ds) {
                    d.reports.add(req);
                    d.sceneGuideId = guideId;
                    d.sceneTime = System.currentTimeMillis();
                }
                return ok(null);
            }
            case "getfeatureList":
                return app == null ? unknownApp() : ok(app.get("features"));
            case "getAppInfo": {
                if (app == null) return unknownApp();
                JsonObject data = new JsonObject();
                data.add("registerCode", app.getAsJsonObject("appInterface").get("registerCode"));
                return ok(data);
            }
            case "getBootPageLink":
                return app == null ? unknownApp() : ok(base + PAGE + str(req, "packageName") + "/guide");
            case "getWechatConfig":
                return app == null ? unknownApp() : ok(app.get("wechat"));
            case "getAppProductBase": {
                String pkg = str(req, "packageName").isEmpty() ? str(req, "packAgeName") : str(req, "packageName");
                app = app(pkg);
                if (app == null) return unknownApp();
                String type = str(req, "type");
                if (type.equals("guide") || !app.getAsJsonObject("pages").has(type)) return fail(1, "未知页面类型: " + type);
                return ok(base + PAGE + pkg + "/" + type);
            }
            case "getOaIdContent": {
                if (app == null) return unknownApp();
                if (str(app, "oaidContent").isEmpty()) return fail(1, "无OAID配置");
                JsonObject data = new JsonObject();
                data.addProperty("url", base + OAID + str(req, "packageName"));
                return ok(data);
            }
            case "saveAppUserInfo":
            case "upDate/vpnAndTwoDot":
            case "saveShieldUser":
            case "equipment/create": {
                if (!path.equals("saveShieldUser") && !path.equals("equipment/create") && app == null) return unknownApp();
                boolean shield = path.equals("equipment/create")
                        || (path.equals("upDate/vpnAndTwoDot") && "1".equals(str(req, "isVpn")))
                        || (path.equals("saveShieldUser") && namesInstallAssign(req.get("installAssignIds")));
                for (Device d : devices(req, true)) {
                    d.reports.add(req);
                    d.shielded |= shield;
                }
                return ok(null);
            }
            case "appUser/feedback/save": {
                if (app == null) return unknownApp();
                if (str(req, "feedbackContennt").trim().isEmpty()) return fail(1, "反馈内容不能为空");
                feedbacks.add(gson.fromJson(req, new TypeToken<Map<String, Object>>() { }.getType()));
                return ok(null);
            }
            case "weChatLogin": {
                if (app == null) return unknownApp();
                String code = str(req, "code");
                if (code.isEmpty()) return fail(1, "微信授权码为空");
                User user = usersByCode.get(code);
                if (user == null) {
                    user = new User();
                    user.id = String.valueOf(10000 + ++userNo);
                    user.nickname = "微信用户" + user.id;
                    user.headImgUrl = "";
                    usersByCode.put(code, user);
                } else {
                    usersByToken.remove(user.token);
                }
                newTokens(user);
                return ok(userJson(user, true));
            }
            case "refreshToken": {
                for (User user : usersByCode.values()) {
                    if (user.id.equals(str(req, "userId"))) {
                        usersByToken.remove(user.token);
                        newTokens(user);
                        return ok(userJson(user, false));
                    }
                }
                return fail(1, "用户不存在");
            }
            case "logout":
            case "logoff": {
                User user = token == null ? null : usersByToken.remove(token);
                if (user == null) return fail(10021, "登录已失效");
                user.token = null;
                if (path.equals("logoff")) usersByCode.values().remove(user);
                return ok(null);
            }
            case "vipInfo":
            case "getOverTime": {
                User user = token == null ? null : usersByToken.get(token);
                if (user == null) return fail(10021, "登录已失效");
                if (path.equals("getOverTime")) return ok(user.member ? user.memberEndTime : null);
                JsonObject data = new JsonObject();
                data.addProperty("member", user.member);
                data.addProperty("time", user.memberEndTime);
                return ok(data);
            }
            case "getAppConfigMembersPricePackage":
                return app == null ? unknownApp() : ok(app.get("vips"));
            case "wx/pay/createOrderByConfig":
            case "alipay/appAilPay": {
                if (app == null) return unknownApp();
                JsonObject vip = null;
                for (JsonElement v : app.getAsJsonArray("vips")) {
                    if (str(v.getAsJsonObject(), "id").equals(str(req, "id"))) vip = v.getAsJsonObject();
                }
                if (vip == null) return fail(1, "套餐不存在: " + str(req, "id"));
                // An order is made and never paid: billing here answers unpaid.
                String no = "ORD" + System.currentTimeMillis() + (++orderNo);
                JsonObject answer = path.startsWith("wx") ? ok(wxPayInfo(app.getAsJsonObject("wechat"), no)) : ok(aliPayOrder(vip, no));
                answer.addProperty("code", 200);
                return answer;
            }
            default:
                return null;
        }
    }

    /** GET pages: the agreement-type pages and the guide page as HTML, the OAID content as text. */
    private void servePage(HttpExchange ex, String path) throws IOException {
        String[] parts = path.substring(path.startsWith(PAGE) ? PAGE.length() : OAID.length()).split("/");
        JsonObject app = app(parts[0]);
        if (path.startsWith(OAID)) {
            if (app == null || str(app, "oaidContent").isEmpty()) send(ex, 404, "text/plain", "not found");
            else send(ex, 200, "text/plain", str(app, "oaidContent"));
            return;
        }
        JsonObject page = app == null || parts.length < 2 ? null : app.getAsJsonObject("pages").getAsJsonObject(parts[1]);
        if (page == null) {
            send(ex, 404, "text/plain", "not found");
            return;
        }
        send(ex, 200, "text/html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + str(page, "title")
                + "</title></head><body><h1>" + str(page, "title") + "</h1>" + str(page, "body") + "</body></html>");
    }

    // ---- records ----

    /** The records of the device ids the request names (deviceId and fileId), made on demand. */
    private List<Device> devices(JsonObject req, boolean create) {
        List<Device> list = new ArrayList<>();
        for (String key : new String[]{str(req, "deviceId"), str(req, "fileId")}) {
            if (key.isEmpty()) continue;
            Device d = devices.get(key);
            if (d == null && create) devices.put(key, d = new Device());
            if (d != null) list.add(d);
        }
        return list;
    }

    /** Ads go off for a shielded device, or one whose scene record is within its benefit hours. */
    private boolean adsOff(JsonObject req) {
        for (Device d : devices(req, false)) {
            JsonObject scene = scene(null, d.sceneGuideId);
            if (d.shielded || (scene != null && withinBenefit(d, scene))) return true;
        }
        return false;
    }

    private boolean withinBenefit(Device d, JsonObject scene) {
        return System.currentTimeMillis() < d.sceneTime + scene.get("benefit").getAsLong() * 3600_000L;
    }

    /** The scene with this id, in the given app or, for a null app, in any app. */
    private JsonObject scene(JsonObject app, String id) {
        if (id == null || id.isEmpty()) return null;
        for (Map.Entry<String, JsonElement> e : apps.entrySet()) {
            JsonObject a = e.getValue().getAsJsonObject();
            if (app != null && a != app) continue;
            for (JsonElement s : a.getAsJsonArray("scenes")) {
                if (str(s.getAsJsonObject(), "id").equals(id)) return s.getAsJsonObject();
            }
        }
        return null;
    }

    private boolean namesInstallAssign(JsonElement ids) {
        if (ids == null || !ids.isJsonArray()) return false;
        for (JsonElement app : apps.asMap().values()) {
            for (JsonElement lists : app.getAsJsonObject().getAsJsonObject("appInterface").getAsJsonObject("installAssignProduct").asMap().values()) {
                for (JsonElement assign : lists.getAsJsonArray()) {
                    if (ids.getAsJsonArray().contains(assign.getAsJsonObject().get("id"))) return true;
                }
            }
        }
        return false;
    }

    // ---- sign-in and billing ----

    private void newTokens(User user) {
        user.token = UUID.randomUUID().toString().replace("-", "");
        user.refreshToken = UUID.randomUUID().toString().replace("-", "");
        usersByToken.put(user.token, user);
    }

    private JsonObject userJson(User user, boolean profile) {
        JsonObject data = new JsonObject();
        if (profile) {
            data.addProperty("id", user.id);
            data.addProperty("nickname", user.nickname);
            data.addProperty("headImgUrl", user.headImgUrl);
        }
        data.addProperty("token", user.token);
        data.addProperty("refreshToken", user.refreshToken);
        return data;
    }

    /** WeChat app-pay parameters for an order; signed with the app secret, never paid. */
    private JsonObject wxPayInfo(JsonObject wechat, String no) {
        JsonObject info = new JsonObject();
        info.addProperty("appId", str(wechat, "appId"));
        info.addProperty("partnerId", str(wechat, "partnerId"));
        info.addProperty("prepayId", "wx" + no);
        info.addProperty("packageValue", "Sign=WXPay");
        info.addProperty("nonceStr", UUID.randomUUID().toString().replace("-", ""));
        info.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder signed = new StringBuilder();
        for (String key : new String[]{"appId", "nonceStr", "packageValue", "partnerId", "prepayId", "timeStamp"}) {
            signed.append(key).append('=').append(str(info, key)).append('&');
        }
        info.addProperty("sign", md5(signed + "key=" + str(wechat, "appSecret")));
        return info;
    }

    /** The Alipay app-pay order string for an order, never paid. */
    private String aliPayOrder(JsonObject vip, String no) {
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", no);
        biz.addProperty("total_amount", str(vip, "price"));
        biz.addProperty("subject", str(vip, "name"));
        return "method=alipay.trade.app.pay&out_trade_no=" + no + "&biz_content=" + gson.toJson(biz);
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- helpers ----

    /** The data file's config of one package, which every answer reads as it stands (tests change it here). */
    public synchronized JsonObject app(String packageName) {
        return packageName == null || !apps.has(packageName) ? null : apps.getAsJsonObject(packageName);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return "";
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) {
            double d = e.getAsDouble();
            return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private JsonObject ok(Object data) {
        JsonObject answer = fail(0, "success");
        answer.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        return answer;
    }

    private static JsonObject fail(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static JsonObject unknownApp() {
        return fail(1, "未知的包名");
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
