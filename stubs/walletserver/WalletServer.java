/*
 * Stand-in for the wallet API server the app talks to (its real server is not available): a small
 * in-memory HTTP server on 127.0.0.1 that answers every path of network.service.RemoteApi
 * (POST /api/<method>, reading the request envelope ApiInterceptor posts) and
 * GET /api/loginCaptcha?loginPhone=…, in the shapes of the app's models/bean classes (the fields the app reads).
 * No SMS gateway: SMS codes are written to System.out. Start: java walletserver.WalletServer [port]
 */
package walletserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

public class WalletServer {

    /** 一个用户在服务端的全部状态。字段公开，测试可直接读写（额度、授信状态等）。 */
    public static class User {
        public String phone;
        public String uid;
        public String nickname;
        /** 登录密码：App 发来的大写 MD5，原样保存；null 表示未设置 */
        public String password;
        /** 身份证号；有值时找回密码需要校验 */
        public String identityNo;
        public String appToken;
        public String h5Token;
        public long tokenExpiresAt;
        /** NOCREDIT / CREDIT_ING / CREDIT_FAILED / ENABLED / DISABLED / OVERDUE */
        public String cashCreditStatus = "NOCREDIT";
        public String hiCreditStatus = "NOCREDIT";
        /** 总额度（可买机票）与已用 */
        public double totalLimit;
        public double usedLimit;
        /** 现金额度与已用 */
        public double cashLimit;
        public double usedCashLimit;
        /** 嗨贷额度与已用 */
        public double hiTotalLimit;
        /** 每月还款日 */
        public int repayDay = 10;
        /** 最近一笔待还的还款日 yyyy-MM-dd，null 表示没有待还 */
        public String loanDueDate;
        public double overdueAmount;
        public boolean need2CreditPage;
        /** 已签署平台变更协议 */
        public boolean agreementSigned;
        public final Map<String, String> idCardImages = new HashMap<>();
        public String facePhoto;
        public int points;
        public int seriesDay;
        public LocalDate lastSignDate;
        public final List<JsonObject> pointsFlow = new ArrayList<>();
        boolean resetPending;
        boolean resetVerified;
        long resetExpiresAt;
    }

    /** 业务错误：以非 200 的 responseCode 和提示语返回 */
    private static class Reply extends RuntimeException {
        final String code;

        Reply(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static class Sms {
        String code;
        String type;
        long expiresAt;
    }

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final long SMS_TTL = 5 * 60 * 1000L;
    private static final long TOKEN_TTL = 7 * 24 * 3600 * 1000L;
    private static final int SIGN_POINTS = 10;
    /** 费率表：分期期数 -> 月利率（等额本息） */
    private static final int[] TERMS = {1, 3, 6, 9, 12};
    private static final double[] MONTHLY_RATES = {0.0080, 0.0075, 0.0070, 0.0068, 0.0065};
    private static final String CAPTCHA_CHARS = "ABCDEFGHJKMNPQRSTUVWXYZ23456789";

    private final HttpServer http;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, String> lastCaptchas = new HashMap<>();
    private final Map<String, Sms> smsCodes = new HashMap<>();
    private final Map<String, String> lastSmsCodes = new HashMap<>();
    private final List<JsonObject> events = new ArrayList<>();
    private final List<JsonObject> notices = new ArrayList<>();
    private final List<String> banners = new ArrayList<>();
    private final JsonArray help;
    private String latestVersion = "1.0.1";
    private String latestVersionContent = "1.修复已知问题\n2.优化登录体验";
    private String latestVersionTime;
    private int nextUid = 10001;

    static {
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
    }

    private WalletServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        help = loadHelp();
        latestVersionTime = LocalDateTime.now().format(TIME);
        addNotice("系统维护通知");
        addNotice("签到送积分");
        banners.add("新用户专享 免息借款");
        banners.add("每日签到 积分好礼");
    }

    /** 在 127.0.0.1 的 port 端口（0 表示任选空闲端口）启动 */
    public static WalletServer start(int port) throws IOException {
        WalletServer server = new WalletServer(port);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        WalletServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("wallet stand-in server listening at " + server.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    // ---------------------------------------------------------------- test accessors

    /** 最近一次发给该手机号的短信验证码（登录或找回密码） */
    public synchronized String lastSmsCode(String phone) {
        return lastSmsCodes.get(phone);
    }

    /** 最近一次给该手机号生成的图形验证码文字 */
    public synchronized String lastCaptcha(String phone) {
        return lastCaptchas.get(phone);
    }

    /** 该手机号的用户记录（首次验证码登录时创建），未注册返回 null；改其字段即改服务端状态 */
    public synchronized User user(String phone) {
        return users.get(phone);
    }

    /** 服务端记录的埋点事件 */
    public synchronized List<JsonObject> events() {
        return new ArrayList<>(events);
    }

    /** 首页公告，依次编号；没有公告时应答里不带 noticeList */
    public synchronized void setNotices(String... titles) {
        notices.clear();
        for (String title : titles) {
            addNotice(title);
        }
    }

    public synchronized void setLatestVersion(String versionNo, String content) {
        latestVersion = versionNo;
        latestVersionContent = content;
        latestVersionTime = LocalDateTime.now().format(TIME);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            if (path.equals("/api/loginCaptcha")) {
                String phone = query(exchange.getRequestURI().getRawQuery(), "loginPhone");
                out = toBytes(envelope(() -> loginCaptcha(phone)));
            } else if (path.startsWith("/upload/banner/") && path.endsWith(".png")) {
                String title;
                try {
                    int index = Integer.parseInt(path.substring(15, path.length() - 4)) - 1;
                    synchronized (this) {
                        title = banners.get(index);
                    }
                } catch (NumberFormatException | IndexOutOfBoundsException e) {
                    throw new NotFound();
                }
                out = png(title, 720, 300, 40);
                type = "image/png";
            } else if (path.startsWith("/api/") && "POST".equals(exchange.getRequestMethod())) {
                String name = path.substring(5);
                out = toBytes(envelope(() -> dispatch(name, params(body))));
            } else {
                throw new NotFound();
            }
        } catch (NotFound e) {
            status = 404;
            out = toBytes(fail("404", "接口不存在"));
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = toBytes(fail("500", "服务器内部错误"));
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static class NotFound extends RuntimeException {
    }

    private interface Handler {
        Object answer();
    }

    private JsonObject envelope(Handler handler) {
        try {
            Object content;
            synchronized (this) {
                content = handler.answer();
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("responseCode", "200");
            reply.addProperty("responseDesc", "成功");
            reply.add("content", gson.toJsonTree(content));
            return reply;
        } catch (Reply r) {
            return fail(r.code, r.getMessage());
        }
    }

    private static JsonObject fail(String code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("responseCode", code);
        reply.addProperty("responseDesc", msg);
        return reply;
    }

    private byte[] toBytes(JsonObject json) {
        return gson.toJson(json).getBytes(StandardCharsets.UTF_8);
    }

    /**
     * ApiInterceptor 发的是 {coagencyNo, transactionCode, content, requestDate, requestTime, signature}，
     * content 里是 {"body": …} 和/或 {"header": …}，或不包装的参数；统计接口直接发参数本身。
     * 三层合并成一个参数表。
     */
    private static JsonObject params(byte[] body) {
        JsonObject request;
        try {
            request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Reply("400", "请求格式错误");
        }
        JsonObject content = request.has("signature") && request.get("content") != null
                && request.get("content").isJsonObject() ? request.getAsJsonObject("content") : request;
        JsonObject params = new JsonObject();
        for (Map.Entry<String, JsonElement> e : content.entrySet()) {
            if (!e.getKey().equals("body") && !e.getKey().equals("header")) {
                params.add(e.getKey(), e.getValue());
            }
        }
        for (String part : new String[]{"header", "body"}) {
            if (content.get(part) != null && content.get(part).isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : content.getAsJsonObject(part).entrySet()) {
                    params.add(e.getKey(), e.getValue());
                }
            }
        }
        return params;
    }

    private static String query(String rawQuery, String key) {
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(key)) {
                    return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    private Object dispatch(String name, JsonObject p) {
        switch (name) {
            case "sendLoginSms": return sendLoginSms(p);
            case "loginByCode": return loginByCode(p);
            case "loginByPwd": return loginByPwd(p);
            case "sendResetSms": return sendResetSms(p);
            case "checkSms": return checkSms(p);
            case "checkIdentityNo": return checkIdentityNo(p);
            case "setPasswordByUid": return setPasswordByUid(p);
            case "resetLoginPassword": return resetLoginPassword(p);
            case "modifyPassword": return modifyPassword(p);
            case "getAppBaseInfo": return appBaseInfo(p);
            case "getUserInfo": return limits(auth(p));
            case "getUserInfoWithJifen": return userWithPoints(auth(p));
            case "getSignInfo": return signIn(auth(p));
            case "getJiFenFlow":
            case "getJiFenFlowByHeader": return pointsFlow(auth(p));
            case "refreshH5Token": return refreshH5Token(auth(p));
            case "getHelpList": return helpList(p);
            case "getHelpDetail": return helpDetail(p);
            case "calcFeiLv": return calcFeiLv(p);
            case "checkAppUpdate": return checkAppUpdate();
            case "reportEvent": return reportEvent(p);
            case "uploadIdCards": return uploadIdCards(p);
            case "uploadLiveFace": return uploadLiveFace(p);
            case "unbindDevice": return signAgreement(auth(p));
            default: throw new NotFound();
        }
    }

    // ---------------------------------------------------------------- login

    private Object loginCaptcha(String phone) {
        checkPhone(phone);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            text.append(CAPTCHA_CHARS.charAt(random.nextInt(CAPTCHA_CHARS.length())));
        }
        captchas.put(phone, text.toString());
        lastCaptchas.put(phone, text.toString());
        return obj("image", Base64.getEncoder().encodeToString(png(text.toString(), 120, 44, 30)));
    }

    private Object sendLoginSms(JsonObject p) {
        String phone = str(p, "phone");
        checkPhone(phone);
        String expected = captchas.get(phone);
        if (expected == null) {
            throw new Reply("400", "请先获取图形验证码");
        }
        if (!expected.equalsIgnoreCase(str(p, "captcha"))) {
            throw new Reply("400", "图形验证码错误");
        }
        captchas.remove(phone);
        sendSms(phone, "LOGIN");
        return obj("newUser", !users.containsKey(phone));
    }

    private Object loginByCode(JsonObject p) {
        String phone = str(p, "phone");
        checkSmsCode(phone, "LOGIN", str(p, "smsCode"));
        User user = users.get(phone);
        if (user == null) {
            user = new User();
            user.phone = phone;
            user.uid = String.valueOf(nextUid++);
            user.nickname = "用户" + phone.substring(phone.length() - 4);
            users.put(phone, user);
        }
        JsonObject answer = login(user);
        answer.addProperty("setLoginPassword", user.password != null);
        return answer;
    }

    private Object loginByPwd(JsonObject p) {
        User user = users.get(str(p, "loginName"));
        if (user != null && user.password == null) {
            throw new Reply("400", "该账号尚未设置登录密码，请使用验证码登录");
        }
        if (user == null || !user.password.equals(str(p, "loginPassword"))) {
            throw new Reply("400", "手机号或密码错误");
        }
        return login(user);
    }

    private JsonObject login(User user) {
        user.appToken = token();
        user.h5Token = token();
        user.tokenExpiresAt = System.currentTimeMillis() + TOKEN_TTL;
        boolean need2Sign = need2Sign(user);
        return obj("appToken", user.appToken, "token", user.h5Token,
                "isNeed2CreditPage", user.need2CreditPage, "isNeed2Sign", need2Sign,
                "isNeed2SignCustomerAuth", need2Sign);
    }

    private Object refreshH5Token(User user) {
        user.h5Token = token();
        return obj("key", user.h5Token);
    }

    // ---------------------------------------------------------------- passwords

    /** 找回密码第一步只带手机号：给已注册的手机号发 RESET_PWD 短信 */
    private Object sendResetSms(JsonObject p) {
        String phone = str(p, "phone");
        checkPhone(phone);
        if (!users.containsKey(phone)) {
            throw new Reply("400", "该手机号尚未注册");
        }
        sendSms(phone, "RESET_PWD");
        return new JsonObject();
    }

    private Object checkSms(JsonObject p) {
        String phone = str(p, "phone");
        checkSmsCode(phone, str(p, "type"), str(p, "smsCode"));
        User user = users.get(phone);
        if (user == null) {
            throw new Reply("400", "该手机号尚未注册");
        }
        user.resetPending = true;
        user.resetVerified = user.identityNo == null;
        user.resetExpiresAt = System.currentTimeMillis() + SMS_TTL;
        return obj("identityAuth", user.identityNo != null, "uid", user.uid);
    }

    private Object checkIdentityNo(JsonObject p) {
        User user = resetUser(str(p, "uid"));
        if (user.identityNo != null && !user.identityNo.equalsIgnoreCase(String.valueOf(str(p, "identityNo")))) {
            throw new Reply("400", "身份证号码不正确");
        }
        user.resetVerified = true;
        return obj("uid", user.uid);
    }

    /** 找回密码的最后一步（按 uid 设置新密码）；没有 uid 或验证已失效时报错 */
    private Object setPasswordByUid(JsonObject p) {
        User user = resetUser(str(p, "uid"));
        if (!user.resetVerified) {
            throw new Reply("400", "请先完成身份验证");
        }
        user.password = requirePassword(str(p, "loginPassword"));
        user.resetPending = false;
        user.resetVerified = false;
        return new JsonObject();
    }

    private Object resetLoginPassword(JsonObject p) {
        User user = auth(p);
        user.password = requirePassword(str(p, "loginPassword"));
        return new JsonObject();
    }

    /** 修改登录密码 */
    private Object modifyPassword(JsonObject p) {
        User user = auth(p);
        if (user.password == null || !user.password.equals(str(p, "oldPassword"))) {
            throw new Reply("400", "原登录密码错误");
        }
        user.password = requirePassword(str(p, "newPassword"));
        return new JsonObject();
    }

    private User resetUser(String uid) {
        for (User user : users.values()) {
            if (user.uid.equals(uid) && user.resetPending && user.resetExpiresAt > System.currentTimeMillis()) {
                return user;
            }
        }
        throw new Reply("400", "验证已失效，请重新获取短信验证码");
    }

    private static String requirePassword(String password) {
        if (isEmpty(password)) {
            throw new Reply("400", "密码不能为空");
        }
        return password;
    }

    // ---------------------------------------------------------------- account data

    private Object appBaseInfo(JsonObject p) {
        User user = isEmpty(str(p, "Apptoken")) ? null : auth(p);
        JsonObject limits = limits(user == null ? new User() : user);
        limits.remove("totalLimit");
        limits.addProperty("showHiLoan", user != null);
        JsonArray shuffling = new JsonArray();
        for (int i = 0; i < banners.size(); i++) {
            shuffling.add(obj("imageUrl", baseUrl() + "/upload/banner/" + (i + 1) + ".png",
                    "openUrl", baseUrl() + "/cashLoan/msgCenter/notice.html?channel=cashLoanApp"));
        }
        JsonObject answer = new JsonObject();
        answer.add("overdueDetail", obj("closingDate", LocalDate.now().format(DATE),
                "customerName", user == null ? "" : user.nickname,
                "overdue", user != null && user.overdueAmount > 0,
                "overdueAmount", money(user == null ? 0 : user.overdueAmount)));
        answer.add("noticeList", notices.isEmpty() ? null : gson.toJsonTree(notices));
        answer.add("shuffling", shuffling);
        answer.add("homeLimitDisplay", limits);
        answer.add("versionCheck", obj("content", latestVersionContent, "url", downloadUrl(), "versionNo", latestVersion));
        return answer;
    }

    /** AppUserInfoBean 里 App 读的字段（首页 homeLimitDisplay 去掉 totalLimit、加 showHiLoan） */
    private JsonObject limits(User user) {
        boolean cash = hasCredit(user.cashCreditStatus);
        return obj("totalLimit", money(user.totalLimit),
                "availableLimit", money(user.totalLimit - user.usedLimit),
                "availableCashLimit", money(user.cashLimit - user.usedCashLimit),
                "cashCreditStatus", user.cashCreditStatus,
                "hiCreditStatus", user.hiCreditStatus,
                "hasLoanDue", user.loanDueDate != null,
                "lateRepayDateStr", !cash ? null : user.loanDueDate != null ? user.loanDueDate : nextRepayDate(user.repayDay));
    }

    private Object userWithPoints(User user) {
        LocalDate today = LocalDate.now();
        return obj("cardNumber", user.identityNo == null ? null : maskIdentityNo(user.identityNo),
                "isSetPassword", user.password != null,
                "loginMobile", user.phone,
                "nickname", user.nickname,
                "points", user.points,
                "status", today.equals(user.lastSignDate));
    }

    /** 每日签到：一天一次，加积分并记一笔流水 */
    private Object signIn(User user) {
        LocalDate today = LocalDate.now();
        if (today.equals(user.lastSignDate)) {
            throw new Reply("400", "今天已经签到过了，明天再来吧");
        }
        user.seriesDay = today.minusDays(1).equals(user.lastSignDate) ? user.seriesDay + 1 : 1;
        user.lastSignDate = today;
        user.points += SIGN_POINTS;
        user.pointsFlow.add(obj("typeText", "签到增加积分",
                "varyDate", LocalDateTime.now().format(TIME), "varyPoints", SIGN_POINTS));
        return obj("key", "签到成功，获得" + SIGN_POINTS + "积分，已连续签到" + user.seriesDay + "天");
    }

    private Object pointsFlow(User user) {
        List<JsonObject> list = new ArrayList<>(user.pointsFlow);
        Collections.reverse(list);
        return obj("points", user.points, "list", list);
    }

    // ---------------------------------------------------------------- onboarding

    /** 上传身份证正反面 */
    private Object uploadIdCards(JsonObject p) {
        User user = auth(p);
        JsonArray files = p.get("files") != null && p.get("files").isJsonArray() ? p.getAsJsonArray("files") : new JsonArray();
        Map<String, String> images = new HashMap<>();
        for (JsonElement file : files) {
            JsonObject part = file.getAsJsonObject();
            if (!isEmpty(str(part, "file"))) {
                images.put(str(part, "fileType"), str(part, "file"));
            }
        }
        if (!images.containsKey("ID_CARD_1") || !images.containsKey("ID_CARD_2")) {
            throw new Reply("400", "请上传身份证正反面照片");
        }
        user.idCardImages.putAll(images);
        return new JsonObject();
    }

    private Object uploadLiveFace(JsonObject p) {
        User user = auth(p);
        if (!user.idCardImages.containsKey("ID_CARD_1") || !user.idCardImages.containsKey("ID_CARD_2")) {
            throw new Reply("400", "请先上传身份证照片");
        }
        if (isEmpty(str(p, "photoBase64"))) {
            throw new Reply("400", "人脸照片为空，请重新识别");
        }
        user.facePhoto = str(p, "photoBase64");
        boolean cash = hasCredit(user.cashCreditStatus);
        boolean hi = hasCredit(user.hiCreditStatus);
        return obj("creditCash", cash ? money(user.cashLimit) : "NO_CREDIT",
                "hraSync", hi, "creditHra", hi ? money(user.hiTotalLimit) : "NO_CREDIT",
                "isNeed2Sign", need2Sign(user));
    }

    /** 签署平台变更协议（人脸提交的最后一步也走这里） */
    private Object signAgreement(User user) {
        user.agreementSigned = true;
        return new JsonObject();
    }

    // ---------------------------------------------------------------- other

    private Object helpList(JsonObject p) {
        int page = Math.max(1, num(p, "page", 1));
        int limit = Math.max(1, num(p, "limit", 10));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(help.size(), page * limit); i++) {
            list.add(help.get(i));
        }
        return obj("list", list);
    }

    private Object helpDetail(JsonObject p) {
        for (JsonElement item : help) {
            if (item.getAsJsonObject().get("id").getAsString().equals(str(p, "pathVar"))) {
                return item;
            }
        }
        throw new Reply("404", "该问题不存在");
    }

    /** 等额本息：按期数取月利率，逐期算本金、利息，末期本金补齐 */
    private Object calcFeiLv(JsonObject p) {
        double amount;
        try {
            amount = Double.parseDouble(str(p, "loanAmount"));
        } catch (RuntimeException e) {
            amount = 0;
        }
        if (!(amount > 0)) {
            throw new Reply("400", "请输入正确的借款金额");
        }
        int term = num(p, "loanTerm", 0);
        double rate = -1;
        for (int i = 0; i < TERMS.length; i++) {
            if (TERMS[i] == term) {
                rate = MONTHLY_RATES[i];
            }
        }
        if (rate < 0) {
            throw new Reply("400", "暂不支持该分期期数");
        }
        double factor = Math.pow(1 + rate, term);
        double payment = round2(amount * rate * factor / (factor - 1));
        double left = round2(amount);
        JsonArray rows = new JsonArray();
        for (int i = 1; i <= term; i++) {
            double interest = round2(left * rate);
            double principal = i == term ? left : round2(payment - interest);
            left = round2(left - principal);
            rows.add(obj("periodNo", String.valueOf(i), "principal", principal, "interest", interest,
                    "periodAmt", money(principal + interest)));
        }
        return obj("key", rows);
    }

    private Object checkAppUpdate() {
        return obj("content", latestVersionContent, "createTime", latestVersionTime, "url", downloadUrl(), "versionNo", latestVersion);
    }

    /** 带 token（用户的 H5 token）时须是已登录用户的有效 token */
    private Object reportEvent(JsonObject p) {
        String token = str(p, "token");
        boolean known = isEmpty(token);
        for (User user : users.values()) {
            known = known || token.equals(user.h5Token) && user.tokenExpiresAt > System.currentTimeMillis();
        }
        if (!known) {
            throw new Reply("401", "登录已失效，请重新登录");
        }
        events.add(p);
        return new JsonObject();
    }

    // ---------------------------------------------------------------- helpers

    private User auth(JsonObject p) {
        String token = str(p, "Apptoken");
        if (isEmpty(token)) {
            throw new Reply("401", "请先登录");
        }
        for (User user : users.values()) {
            if (token.equals(user.appToken) && user.tokenExpiresAt > System.currentTimeMillis()) {
                return user;
            }
        }
        throw new Reply("401", "登录已失效，请重新登录");
    }

    private void sendSms(String phone, String type) {
        Sms sms = new Sms();
        sms.code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        sms.type = type;
        sms.expiresAt = System.currentTimeMillis() + SMS_TTL;
        smsCodes.put(phone, sms);
        lastSmsCodes.put(phone, sms.code);
        System.out.println("[wallet-server] SMS " + type + " to " + phone + ": " + sms.code);
    }

    private void checkSmsCode(String phone, String type, String code) {
        Sms sms = smsCodes.get(phone);
        if (sms == null || !sms.type.equals(type) || sms.expiresAt < System.currentTimeMillis()
                || !sms.code.equals(code)) {
            throw new Reply("400", "短信验证码错误或已失效");
        }
        smsCodes.remove(phone);
    }

    private static void checkPhone(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Reply("400", "请输入正确的手机号");
        }
    }

    private static boolean hasCredit(String status) {
        return "ENABLED".equals(status) || "DISABLED".equals(status) || "OVERDUE".equals(status);
    }

    /** 已有额度、还没签平台变更协议的老用户需要签约 */
    private static boolean need2Sign(User user) {
        return !user.agreementSigned && (hasCredit(user.cashCreditStatus) || hasCredit(user.hiCreditStatus));
    }

    private static String nextRepayDate(int day) {
        LocalDate today = LocalDate.now();
        LocalDate date = today.withDayOfMonth(Math.min(day, today.lengthOfMonth()));
        if (date.isBefore(today)) {
            LocalDate next = today.plusMonths(1);
            date = next.withDayOfMonth(Math.min(day, next.lengthOfMonth()));
        }
        return date.format(DATE);
    }

    private static String maskIdentityNo(String no) {
        return no.length() <= 8 ? no : no.substring(0, 4) + "**********".substring(0, no.length() - 8) + no.substring(no.length() - 4);
    }

    private String downloadUrl() {
        return baseUrl() + "/download/wallet-" + latestVersion + ".apk";
    }

    private String token() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private void addNotice(String title) {
        notices.add(obj("id", notices.size() + 1, "noticeTitle", title));
    }

    /** 帮助文章：工作目录（项目根目录）下的 stubs/walletserver/help.json */
    private static JsonArray loadHelp() throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs", "walletserver", "help.json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonArray();
        }
    }

    /** 画一张写着 text 的 PNG（验证码带干扰线） */
    private byte[] png(String text, int width, int height, int fontSize) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(235, 240, 250));
        g.fillRect(0, 0, width, height);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            g.drawLine(random.nextInt(width), random.nextInt(height), random.nextInt(width), random.nextInt(height));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, fontSize));
        int step = (width - 16) / text.length();
        for (int i = 0; i < text.length(); i++) {
            g.setColor(new Color(20 + random.nextInt(120), 20 + random.nextInt(120), 20 + random.nextInt(120)));
            g.drawString(String.valueOf(text.charAt(i)), 8 + i * step, height / 2 + fontSize / 3);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            o.add((String) keyValues[i], gson.toJsonTree(keyValues[i + 1]));
        }
        return o;
    }

    private static String str(JsonObject p, String key) {
        JsonElement e = p.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int num(JsonObject p, String key, int fallback) {
        try {
            return (int) Double.parseDouble(str(p, key));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private static double round2(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
