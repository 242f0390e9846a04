/*
 * A plain stand-in of the SDK backend (account, content and gateway-info calls of ApiService), bound to 127.0.0.1.
 * The sign-in service is not rebuilt: answers are computed from each request and the in-memory users, SMS codes,
 * sessions and gift packs kept here.
 *
 * Use: SdkBackend b = SdkBackend.start(appSecret) (ephemeral port, ServerConfig pointed at it; the SDK's cached
 * account singletons are dropped so that it reads the new host and starts uninitialised); b.stop().
 * Read: b.lastRequest("game/role") (parameters of the last call on a path), b.lastSmsCode(phone), b.user(name).
 * Change: b.route(path, params -> answer) adds or overrides a path (a String answer is sent as is, anything else as
 * JSON); b.initConfig holds fields merged into the init answer; b.setGateway(ip, port, rsaPrivateKey) is returned by
 * gateway/info (isonlinenet is 1 once it is set); b.scanQrCode(code, userName) confirms a QR code from the phone side.
 * Signed JSON posts: sign = MD5(Gson(TreeMap(params - sign + appkey))) upper case; signed GETs: MD5(sorted
 * "k=URLEncode(v)&..." + "key=" + appSecret). The session sign is MD5(uid + timestamp + appSecret).
 * Also served: the APK (APK) that the init answer names at /download, to GET and HEAD with its length; the VIP page
 * at the user-centre URL (/?uid=&token=), an HTML page made from that user's record. An account without a phone has
 * no phone field in the login answers.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ld.sdk.account.manager.AccountApi;
import com.ld.sdk.account.manager.LocalUserStore;
import com.ld.sdk.account.manager.ServerConfig;
import com.ld.sdk.storage.SessionStore;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class SdkBackend {

    public interface Route {
        Object answer(Map<String, String> params);
    }

    public static final String APK = "PK\u0003\u0004 apk body";

    public final Map<String, Object> initConfig = new ConcurrentHashMap<>();
    private final String appSecret;
    private final HttpServer server;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> lastRequests = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> qrCodes = new HashMap<>();
    private final List<Map<String, Object>> gifts = new ArrayList<>();
    private Map<String, Object> gateway;
    private int nextUid = 10001;

    private SdkBackend(String appSecret) throws Exception {
        this.appSecret = appSecret;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        addGift(1, "新手礼包", "金币x1000");
        addGift(2, "进阶礼包", "钻石x100");
        defineRoutes();
    }

    public static SdkBackend start(String appSecret) throws Exception {
        SdkBackend backend = new SdkBackend(appSecret);
        backend.server.start();
        String base = backend.baseUrl();
        for (Class<?> c : new Class<?>[]{com.ld.sdk.account.manager.AccountManager.class, AccountApi.class, LocalUserStore.class, SessionStore.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        ServerConfig config = ServerConfig.getInstance();
        config.setLdApiUrl(base);
        config.setApiUrl(base);
        config.setUserCenterUrl(base);
        config.setAppstoreUrl(base);
        config.setLdqUrl(base);
        config.setPhoneStoreUrl(base + "sdkres/phonestore");
        return backend;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public Map<String, String> lastRequest(String path) {
        return lastRequests.get(path);
    }

    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized Map<String, Object> user(String userName) {
        return users.get(userName);
    }

    public synchronized void setGateway(String ip, int port, String rsaPrivateKey) {
        gateway = new HashMap<>();
        gateway.put("ip", ip);
        gateway.put("port", port);
        gateway.put("rsaPrivateKey", rsaPrivateKey);
    }

    public synchronized void scanQrCode(String code, String userName) {
        if (qrCodes.containsKey(code) && users.containsKey(userName)) {
            qrCodes.put(code, userName);
        }
    }

    private void addGift(int id, String name, String content) {
        Map<String, Object> gift = new HashMap<>();
        gift.put("id", id);
        gift.put("packageName", name);
        gift.put("packageContent", content);
        gift.put("packageDesc", content);
        gift.put("unusedAmount", 100);
        gifts.add(gift);
    }

    private synchronized void handle(HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            Map<String, String> params = new HashMap<>();
            boolean signed;
            if ("POST".equals(exchange.getRequestMethod())) {
                Map<String, Object> body = gson.fromJson(readBody(exchange.getRequestBody()), new TypeToken<Map<String, Object>>() { }.getType());
                if (body != null) {
                    for (Map.Entry<String, Object> e : body.entrySet()) {
                        params.put(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
                    }
                }
                signed = jsonSign(params).equals(params.get("sign"));
            } else {
                String query = exchange.getRequestURI().getRawQuery();
                if (query != null) {
                    for (String pair : query.split("&")) {
                        int i = pair.indexOf('=');
                        if (i > 0) {
                            params.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                        }
                    }
                }
                signed = !params.containsKey("sign") || querySign(params).equals(params.get("sign"));
            }
            lastRequests.put(path, params);
            Route route = routes.get(path);
            Object answer;
            if (route == null) {
                answer = result(404, "no such path", null);
            } else if (!signed) {
                answer = result(403, "签名错误", null);
            } else {
                answer = route.answer(params);
            }
            byte[] out = (answer instanceof String ? (String) answer : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", path.equals("download") ? "application/vnd.android.package-archive"
                    : path.isEmpty() ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
            if ("HEAD".equals(exchange.getRequestMethod())) {
                exchange.getResponseHeaders().add("Content-Length", String.valueOf(out.length));
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
                return;
            }
            exchange.sendResponseHeaders(200, out.length);
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
            exchange.close();
        }
    }

    private void defineRoutes() {
        route("sdk/init", p -> {
            Map<String, Object> data = new HashMap<>();
            data.put("ldstoregameid", parseInt(p.get("gameid")));
            data.put("isonlinenet", gateway != null ? 1 : 0);
            data.put("isqrcode", 1);
            data.put("appdownloadurl", baseUrl() + "download?gameid=" + p.get("gameid"));
            data.putAll(initConfig);
            return result(200, "初始化成功", data);
        });
        route("download", p -> APK);
        route("", p -> {
            Map<String, Object> user = byToken(p);
            return user == null ? "<html><body><p>登录已失效，请重新登录</p></body></html>"
                    : "<html><body><h1>畅心会员</h1><p>" + user.get("nickname") + "</p><p>VIP" + user.get("viplevel") + "</p></body></html>";
        });
        route("sdk/config", p -> {
            String code = UUID.randomUUID().toString().replace("-", "");
            qrCodes.put(code, "");
            return result(200, "", baseUrl() + "qrcode?code=" + code);
        });
        route("user/register", p -> {
            if (users.containsKey(p.get("username"))) {
                return result(1, "该账号已被注册", null);
            }
            Map<String, Object> user = newUser(p.get("username"), p.get("auth"), "");
            return result(200, "注册成功", loginData(user));
        });
        route("user/login", p -> {
            Map<String, Object> user;
            String mode = p.get("loginmode");
            if ("username".equals(mode)) {
                user = users.get(p.get("username"));
                if (user == null || !user.get("auth").equals(p.get("auth"))) {
                    return result(3, "账号或密码错误", null);
                }
            } else if ("phone".equals(mode)) {
                if (!takeCode(p.get("phone"), p.get("auth"))) {
                    return result(2, "验证码错误", null);
                }
                user = findBy("phone", p.get("phone"));
                if (user == null) {
                    user = newUser(p.get("phone"), "", p.get("phone"));
                }
            } else if (qrCodes.containsKey(p.get("auth"))) {
                String name = qrCodes.get(p.get("auth"));
                if (name.equals("")) {
                    return result(20, "等待扫码", null);
                }
                qrCodes.remove(p.get("auth"));
                user = users.get(name);
            } else {
                user = findBy("token", p.get("auth"));
                if (user == null || !user.get("uid").equals(p.get("uid"))) {
                    return result(4, "登录已失效，请重新登录", null);
                }
            }
            user.put("token", UUID.randomUUID().toString().replace("-", ""));
            return result(200, "登录成功", loginData(user));
        });
        route("user/sms", p -> sendCode(p.get("phone"), p.get("smstype")));
        route("user/modifysms", p -> takeCode(p.get("phone"), p.get("auth")) ? result(200, "验证成功", null) : result(2, "验证码错误", null));
        route("user/info", p -> {
            Map<String, Object> user = byToken(p);
            return user == null ? result(4, "登录已失效，请重新登录", null) : result(200, "", loginData(user));
        });
        route("user/bindphone", p -> {
            Map<String, Object> user = findBy("uid", p.get("uid"));
            if (user == null) {
                return result(4, "用户不存在", null);
            }
            if (!takeCode(p.get("phone"), p.get("auth"))) {
                return result(2, "验证码错误", null);
            }
            user.put("phone", p.get("phone"));
            return result(200, "绑定成功", null);
        });
        route("user/changephone", p -> {
            Map<String, Object> user = byToken(p);
            if (user == null || !p.get("phone").equals(user.get("phone"))) {
                return result(4, "原手机号不符", null);
            }
            if (!takeCode(p.get("newphone"), p.get("auth"))) {
                return result(2, "验证码错误", null);
            }
            user.put("phone", p.get("newphone"));
            return result(200, "修改成功", null);
        });
        route("user/resetpwd", p -> {
            Map<String, Object> user = findBy("phone", p.get("phone"));
            if (user == null) {
                return result(6, "该手机号未绑定账号", null);
            }
            if (!takeCode(p.get("phone"), p.get("auth"))) {
                return result(2, "验证码错误", null);
            }
            user.put("auth", p.get("newpwd"));
            user.put("token", UUID.randomUUID().toString().replace("-", ""));
            return result(200, "密码重置成功", user.get("token"));
        });
        route("user/changepwd", p -> {
            Map<String, Object> user = byToken(p);
            if (user == null || !user.get("auth").equals(p.get("oldpwd"))) {
                return result(3, "原密码错误", null);
            }
            user.put("auth", p.get("newpwd"));
            user.put("token", UUID.randomUUID().toString().replace("-", ""));
            return result(200, "密码修改成功", user.get("token"));
        });
        route("user/realname", p -> {
            Map<String, Object> user = findBy("uid", p.get("uid"));
            String card = p.get("cardid");
            if (user == null || !validIdNumber(card)) {
                return result(7, "身份信息有误", null);
            }
            LocalDate birth = LocalDate.parse(card.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            user.put("cardID", card);
            user.put("realname", p.get("realname"));
            user.put("isadult", birth.plusYears(18).isAfter(LocalDate.now()) ? 0 : 1);
            Map<String, Object> data = new HashMap<>();
            data.put("isadult", user.get("isadult"));
            data.put("authstatus", 1);
            return result(200, "认证成功", data);
        });
        route("game/role", p -> byToken(p) == null ? result(4, "登录已失效，请重新登录", null) : result(200, "上报成功", null));
        route("gift/list", p -> {
            Map<String, Object> user = byToken(p);
            if (user == null) {
                return result(4, "登录已失效，请重新登录", null);
            }
            Map<String, Object> received = received(user);
            List<Map<String, Object>> unreceived = new ArrayList<>();
            for (Map<String, Object> gift : gifts) {
                if (!received.containsKey(String.valueOf(gift.get("id")))) {
                    unreceived.add(gift);
                }
            }
            Map<String, Object> data = new HashMap<>();
            data.put("unreceivedlist", unreceived);
            data.put("receivedlist", new ArrayList<>(received.values()));
            return result(200, "", data);
        });
        route("gift/receive", p -> {
            Map<String, Object> user = byToken(p);
            if (user == null) {
                return result(-1, "登录已失效，请重新登录", null);
            }
            Map<String, Object> gift = null;
            for (Map<String, Object> g : gifts) {
                if (String.valueOf(g.get("id")).equals(p.get("packageid"))) {
                    gift = g;
                }
            }
            Map<String, Object> received = received(user);
            if (gift == null) {
                return result(4, "礼包不存在", null);
            } else if (received.containsKey(p.get("packageid"))) {
                return result(1, "礼包已领取", null);
            } else if ("".equals(user.get("phone"))) {
                return result(5, "请先绑定手机", null);
            } else if ("".equals(p.get("code"))) {
                return result(3, "该礼包需要验证手机短信", null);
            } else if (!takeCode((String) user.get("phone"), p.get("code"))) {
                return result(2, "验证码错误", null);
            }
            Map<String, Object> got = new HashMap<>(gift);
            got.put("packageCode", "GIFT-" + p.get("packageid") + "-" + user.get("uid"));
            received.put(p.get("packageid"), got);
            List<Object> data = new ArrayList<>();
            data.add(got);
            return result(200, "领取成功", data);
        });
        route("coupon/list", p -> coupons(p, true));
        route("coupon/usable", p -> coupons(p, false));
        route("msg/list", p -> userList(p, "messages"));
        route("msg/notices", p -> userList(p, "messages"));
        route("vip/info", p -> {
            Map<String, Object> user = byToken(p);
            if (user == null) {
                return result(4, "登录已失效，请重新登录", null);
            }
            List<Map<String, Object>> vipup = new ArrayList<>();
            int level = parseInt(String.valueOf(user.get("viplevel")));
            for (int i = parseInt(String.valueOf(user.get("vipshown"))) + 1; i <= level; i++) {
                Map<String, Object> up = new HashMap<>();
                up.put("vipLevel", i);
                up.put("vipTitle", "VIP" + i);
                up.put("vipImgUrl", baseUrl() + "vip" + i + ".png");
                vipup.add(up);
            }
            user.put("vipshown", level);
            Map<String, Object> data = new HashMap<>();
            data.put("vipup", vipup);
            return result(200, "", data);
        });
        route("ldbit/info", p -> {
            Map<String, Object> user = byToken(p);
            if (user == null) {
                return result(4, "登录已失效，请重新登录", null);
            }
            Map<String, Object> data = new HashMap<>();
            data.put("ldbitnum", user.get("ldbit"));
            data.put("ldscore", user.get("ldscore"));
            data.put("order_status", "0");
            data.put("ldbitcharge", "1");
            data.put("vipdiscount", 100 - 5 * parseInt(String.valueOf(user.get("viplevel"))));
            return result(200, "", data);
        });
        route("ldbit/bills", p -> {
            Map<String, Object> user = byToken(p);
            if (user == null) {
                return result(4, "登录已失效，请重新登录", null);
            }
            Map<String, Object> data = new HashMap<>();
            data.put("ldbitbilllist", user.get("ldbitbills"));
            data.put("gamebilllist", user.get("gamebills"));
            return result(200, "", data);
        });
        route("gateway/info", p -> {
            Map<String, Object> user = byToken(p);
            if (user == null || gateway == null) {
                return result(4, user == null ? "登录已失效，请重新登录" : "网关未开启", null);
            }
            Map<String, Object> data = new HashMap<>(gateway);
            data.put("token", user.get("token"));
            return result(200, "", data);
        });
        route("menu_manager", p -> {
            Map<String, Object> data = new HashMap<>();
            data.put("gameId", p.get("gameid"));
            data.put("downloadUrl", baseUrl() + "download?gameid=" + p.get("gameid"));
            return data;
        });
        route("sdkres/phonestore", p -> {
            Map<String, Object> data = new HashMap<>();
            data.put("code", 1);
            data.put("download_url", baseUrl() + "download?package=phonestore");
            data.put("isUpdate", 0);
            data.put("version_code", 1);
            return data;
        });
        route("app/reservations", p -> {
            Map<String, Object> user = findBy("uid", p.get("useruid"));
            Map<String, Object> data = new HashMap<>();
            data.put("code", user != null && user.get("token").equals(p.get("token")) ? 0 : 1);
            data.put("info", "");
            data.put("list", new ArrayList<>());
            return data;
        });
        route("stats/funnel", p -> result(0, "", null));
        route("user/sync", p -> result(findBy("uid", p.get("uid")) != null ? 0 : 1, "", null));
    }

    private Map<String, Object> newUser(String name, String auth, String phone) {
        Map<String, Object> user = new HashMap<>();
        String uid = String.valueOf(nextUid++);
        user.put("uid", uid);
        user.put("username", name);
        user.put("auth", auth);
        user.put("phone", phone);
        user.put("token", "");
        user.put("nickname", name);
        user.put("ldbit", "0");
        user.put("ldscore", "0");
        user.put("viplevel", "0");
        user.put("vipshown", "0");
        user.put("ldbitbills", new ArrayList<>());
        user.put("gamebills", new ArrayList<>());
        user.put("received", new LinkedHashMap<String, Object>());
        List<Map<String, Object>> messages = new ArrayList<>();
        Map<String, Object> msg = new HashMap<>();
        msg.put("id", uid + "-1");
        msg.put("msgContent", "欢迎您，" + name);
        msg.put("createTime", System.currentTimeMillis());
        msg.put("linkType", 0);
        messages.add(msg);
        user.put("messages", messages);
        List<Map<String, Object>> coupons = new ArrayList<>();
        Map<String, Object> coupon = new HashMap<>();
        coupon.put("num", uid + "-1");
        coupon.put("name", "新人优惠券");
        coupon.put("couponType", 2);
        coupon.put("couponRight", "5");
        coupon.put("couponCondition", "50");
        coupon.put("couponDesc", "满50元减5元");
        coupon.put("isexired", 0);
        coupon.put("isDate", 0);
        coupons.add(coupon);
        user.put("coupons", coupons);
        users.put(name, user);
        return user;
    }

    private Map<String, Object> loginData(Map<String, Object> user) {
        Map<String, Object> data = new HashMap<>();
        for (String key : new String[]{"uid", "username", "token", "realname", "cardID", "phone", "ldbit", "viplevel", "isadult"}) {
            data.put(key, user.get(key));
        }
        if ("".equals(user.get("phone"))) {
            data.remove("phone");
        }
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        data.put("timestamp", timestamp);
        data.put("sign", md5(user.get("uid") + timestamp + appSecret));
        data.put("nickname", URLEncoder.encode((String) user.get("nickname"), StandardCharsets.UTF_8));
        data.put("isbindphone", "".equals(user.get("phone")) ? 0 : 1);
        data.put("isreg", "".equals(user.get("token")) ? 1 : 0);
        return data;
    }

    private Object sendCode(String phone, String type) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return result(8, "手机号格式错误", null);
        }
        if ("bindphone".equals(type) && findBy("phone", phone) != null) {
            return result(5, "该手机号已绑定其他账号", null);
        }
        if ("pwd".equals(type) && findBy("phone", phone) == null) {
            return result(6, "该手机号未绑定账号", null);
        }
        smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
        return result(200, "验证码已发送", null);
    }

    private boolean takeCode(String phone, String code) {
        if (phone == null || code == null || !code.equals(smsCodes.get(phone))) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    private Object coupons(Map<String, String> p, boolean all) {
        Map<String, Object> user = byToken(p);
        if (user == null) {
            return result(4, "登录已失效，请重新登录", null);
        }
        List<Object> available = new ArrayList<>();
        List<Object> unavailable = new ArrayList<>();
        for (Object o : (List<?>) user.get("coupons")) {
            (parseInt(String.valueOf(((Map<?, ?>) o).get("isexired"))) == 1 ? unavailable : available).add(o);
        }
        Map<String, Object> data = new HashMap<>();
        data.put("availablelist", available);
        data.put("unavailablelist", all ? unavailable : new ArrayList<>());
        return result(200, "", data);
    }

    private Object userList(Map<String, String> p, String key) {
        Map<String, Object> user = byToken(p);
        return user == null ? result(4, "登录已失效，请重新登录", null) : result(200, "", user.get(key));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> received(Map<String, Object> user) {
        return (Map<String, Object>) user.get("received");
    }

    private Map<String, Object> byToken(Map<String, String> p) {
        Map<String, Object> user = findBy("token", p.get("token"));
        return user != null && (p.get("uid") == null || user.get("uid").equals(p.get("uid"))) ? user : null;
    }

    private Map<String, Object> findBy(String key, String value) {
        if (value == null || value.equals("")) {
            return null;
        }
        for (Map<String, Object> user : users.values()) {
            if (value.equals(user.get(key))) {
                return user;
            }
        }
        return null;
    }

    private Map<String, Object> result(int code, String message, Object data) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", code);
        result.put("message", message);
        result.put("data", data);
        return result;
    }

    private String jsonSign(Map<String, String> params) {
        TreeMap<String, String> sorted = new TreeMap<>(params);
        sorted.remove("sign");
        sorted.put("appkey", appSecret);
        return md5(gson.toJson(sorted)).toUpperCase();
    }

    @SuppressWarnings("deprecation")
    private String querySign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!e.getKey().equals("sign") && !e.getValue().equals("")) {
                sb.append(e.getKey()).append("=").append(URLEncoder.encode(e.getValue())).append("&");
            }
        }
        return md5(sb.append("key=").append(appSecret).toString());
    }

    private static boolean validIdNumber(String id) {
        if (id == null || !id.matches("\\d{17}[0-9X]")) {
            return false;
        }
        try {
            LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (Exception e) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return 0;
        }
    }

    private static String readBody(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes())) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
