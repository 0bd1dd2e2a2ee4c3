/*
 * Stand-in for the app's backend (the web services under /appraisalsysws/services): a small HTTP
 * server with its state in memory, answering every endpoint the client calls.
 *
 * Run it on its own from the project root:
 *   mvn -q -B compile exec:java -Dexec.mainClass=server.StandInServer -Dserver.port=8090
 * Settings (system properties): server.port (default 8090; 0 = any free port), server.seed (seed
 * data file, default stubs/server/seed.json), server.appCodes (comma-separated appraiser
 * authorisation codes; none by default), server.timeoutMinutes (how long a paid release may wait
 * before it is closed as "timed out, refunded"; default 1440).
 * There is no SMS gateway: each code sent is printed on standard output and kept by the server.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in backend. Routes on the path only ({@code /appraisalsysws/services/app/<name>} and
 * {@code /appraisalsysws/services/admin/<name>}), whatever the host, and always answers HTTP 200
 * with {@code {"code":int,"msg":String,"data":...}}, code 0 meaning success.
 */
public final class StandInServer {

    private static final String PREFIX = "/appraisalsysws/services/";
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final long SMS_TTL_MS = 10 * 60 * 1000L;
    /** WeChat merchant id written into the prepay data; no payment reaches WeChat from here. */
    private static final String PARTNER_ID = "1900000109";
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /** A registered account. */
    public static final class User {
        public String user_serial;
        public String user_phone;
        /** The password hash as the app sends it; null until one is set. */
        public String user_pass;
        public String union_id;
        public String nickName;
        public String avatarUrl;
        public String gender;
        public String country;
        public String province;
        public String city;
        public String create_date;
        /** "0" user, "2" appraiser. */
        public String role_id = "0";
        /** "1" normal. */
        public String user_status = "1";
    }

    /** A release (an item published to be appraised), with its order. */
    public static final class Release {
        public String id;
        public String batch_no;
        public String user_serial;
        public String brand;
        public String model;
        public String order_no;
        public String buy_url;
        public String content;
        public String is_public;
        public String appearance_pic;
        public String trademark_pic;
        public String line_pic;
        public String insole_pic;
        public String boxside_pic;
        public String boxstamp_pic;
        public String other1_pic;
        public String other2_pic;
        public String other3_pic;
        public String kudong_pic = "";
        public String orderdetail_pic = "";
        public String user_re_pics = "";
        public String create_date;
        /** "0" waiting, "2" back in the queue with extra photos, "5" judged, "8" recalled. */
        public String appraisal_status = "0";
        /** 0 none, 1 genuine, 2 fake, 3 cannot judge, 4 information incomplete, 5 timed out. */
        public int appraisal_result;
        public String appraisal_date = "";
        public String appraisal_serial = "";
        public String appraisal_type = "1";
        public String tag_ids = "";
        public String summary = "";
        /** "1" while an appraiser has it open. */
        public String is_view = "0";
        /** Fee charged by the WeChat order, and the order's prepay id. */
        public String money;
        public String prepayid;
        public boolean paid;
        public boolean refunded;
        long created;
        long queued;
        long judged;
    }

    /** A feedback report. */
    public static final class Report {
        public String user_serial;
        public String user_report;
        public String create_date;
    }

    /** A news post with its likes (user serials) and comments. */
    public static final class NewsPost {
        public String post_id;
        public String news_title;
        public String news_author;
        public String news_author_pic;
        public String news_thumbnail;
        public String news_url;
        public String news_lx;
        public long creatdate;
        public final Set<String> likes = new LinkedHashSet<>();
        public final List<Comment> comments = new ArrayList<>();
    }

    /** A comment on a news post, or a reply to one (parent_id "0" for a top-level comment). */
    public static final class Comment {
        public String comment_id;
        public String parent_id;
        public String user_serial;
        /** The replied-to user's serial, for replies. */
        public String comment_user;
        public String comment_content;
        public long creatdate;
        public final Set<String> likes = new LinkedHashSet<>();
    }

    private static final class Sms {
        String phone;
        String code;
        long sent;
        boolean used;
    }

    private static final class Tag {
        String id;
        String tag_type;
        String tag_name;
    }

    private static final class Brand {
        String id;
        String brand_parent;
        String brand_name;
        String brand_logo;
        String initial;
    }

    /** A failed call: its code and message. */
    private static final class Fail extends Exception {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A successful answer. */
    private static final class Reply {
        final String msg;
        final Object data;

        Reply(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    private interface Endpoint {
        Reply call(Map<String, String> p) throws Fail;
    }

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final String payKey = hex(16);
    private final long timeoutMs = Long.getLong("server.timeoutMinutes", 1440L) * 60_000L;
    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    /** What to answer as data when an endpoint fails (screens that read data without checking the code). */
    private final Map<String, Object> failData = new HashMap<>();

    private JsonObject appVersion;
    private String releaseMoney;
    private String releaseMoneyTip;
    private final List<Tag> tags = new ArrayList<>();
    private final List<Brand> brands = new ArrayList<>();
    private final List<Map<String, String>> merchants = new ArrayList<>();
    private final List<NewsPost> news = new ArrayList<>();

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Sms> sms = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    private final Set<String> appCodes = new HashSet<>();
    private final List<Release> releases = new ArrayList<>();
    private final List<Report> reports = new ArrayList<>();
    private int nextReleaseId = 1;
    private int nextCommentId = 1;

    private StandInServer(int port, String seedPath) throws IOException {
        loadSeed(seedPath);
        String codes = System.getProperty("server.appCodes", "");
        for (String c : codes.split(",")) {
            if (!c.trim().isEmpty()) {
                appCodes.add(c.trim());
            }
        }
        routes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::exchange);
        http.start();
    }

    /** Starts a server on 127.0.0.1 at {@code port} (0 = any free port), seeded from system property server.seed. */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port, System.getProperty("server.seed", "stubs/server/seed.json"));
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = start(Integer.getInteger("server.port", 8090));
        System.out.println("Stand-in backend listening on http://127.0.0.1:" + s.port() + PREFIX);
    }

    /** The port the server listens on. */
    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code sent to {@code phone}, or null. */
    public synchronized String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    /** Makes a new single-use appraiser authorisation code and returns it. */
    public synchronized String issueAppCode() {
        String code = String.format("%08d", random.nextInt(100_000_000));
        appCodes.add(code);
        return code;
    }

    public synchronized User userByPhone(String phone) {
        for (User u : users.values()) {
            if (phone != null && phone.equals(u.user_phone)) {
                return u;
            }
        }
        return null;
    }

    /**
     * WeChat Pay's notification that a release's order was paid: the release enters the
     * appraisers' queue. Nothing here pays; only a test calls this.
     */
    public synchronized void payNotify(String releaseId) {
        for (Release r : releases) {
            if (r.id.equals(releaseId) && r.prepayid != null && !r.paid) {
                r.paid = true;
                r.queued = System.currentTimeMillis();
            }
        }
    }

    /** All releases, paid or not, in creation order. */
    public synchronized List<Release> releases() {
        return new ArrayList<>(releases);
    }

    public synchronized List<Report> feedback() {
        return new ArrayList<>(reports);
    }

    /** Replaces the version /app/appVersion answers with, as a new release would. */
    public synchronized void setAppVersion(int versionCode, String versionName, String downloadUrl) {
        appVersion = new JsonObject();
        appVersion.addProperty("version_name", versionName);
        appVersion.addProperty("version_code", versionCode);
        appVersion.addProperty("download_url", downloadUrl);
    }

    /** The news post with its likes and comments, or null. */
    public synchronized NewsPost newsPost(String postId) {
        return findPost(postId);
    }

    // ---------------------------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        Map<String, Object> answer = new LinkedHashMap<>();
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : path;
            Map<String, String> p = params(readBody(ex.getRequestBody()));
            synchronized (this) {
                Endpoint e = endpoints.get(name);
                try {
                    if (e == null) {
                        throw new Fail(404, "未知接口：" + path);
                    }
                    closeTimedOut();
                    Reply r = e.call(p);
                    answer.put("code", 0);
                    answer.put("msg", r.msg);
                    answer.put("data", r.data);
                } catch (Fail f) {
                    answer.put("code", f.code);
                    answer.put("msg", f.getMessage());
                    answer.put("data", failData.get(name));
                }
            }
            System.out.println("[stand-in] " + name + " " + p + " -> " + answer.get("code") + " " + answer.get("msg"));
        } catch (RuntimeException | Error e) {
            e.printStackTrace();
            answer.clear();
            answer.put("code", 500);
            answer.put("msg", "服务器内部错误：" + e);
            answer.put("data", null);
        }
        byte[] out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    /** The body's members as strings (JSON null stays null); an empty or non-JSON body gives none. */
    private static Map<String, String> params(String body) {
        Map<String, String> p = new LinkedHashMap<>();
        JsonElement json;
        try {
            json = new JsonParser().parse(body);
        } catch (RuntimeException e) {
            return p;
        }
        if (json != null && json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : json.getAsJsonObject().entrySet()) {
                JsonElement v = m.getValue();
                p.put(m.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        }
        return p;
    }

    private void routes() {
        List<Object> emptyList = new ArrayList<>();
        Map<String, Object> emptyPage = page(new ArrayList<>(), 1, 10, 0);

        endpoints.put("app/sendSms", this::sendSms);
        endpoints.put("app/appLogin", this::appLogin);
        endpoints.put("app/appWxLogin", this::appWxLogin);
        endpoints.put("app/appLogon", this::appLogon);
        endpoints.put("app/appFindPass", this::appFindPass);
        endpoints.put("app/getWxInfo", this::getWxInfo);
        endpoints.put("app/userEach", this::userEach);
        endpoints.put("app/getCredential", this::getCredential);
        endpoints.put("app/addReport", this::addReport);
        endpoints.put("app/getNewsPost", this::getNewsPost);
        endpoints.put("app/likeNewsPost", this::likeNewsPost);
        endpoints.put("app/getNewsComment", this::getNewsComment);
        endpoints.put("app/addNewsComment", this::addNewsComment);
        endpoints.put("app/unifiedorderApp", this::unifiedorderApp);
        endpoints.put("app/appVersion", p -> new Reply("成功", appVersion));
        endpoints.put("admin/getReleaseMoney", this::getReleaseMoney);
        endpoints.put("admin/wxGetRole", this::wxGetRole);
        endpoints.put("admin/wxCheckAppCode", this::wxCheckAppCode);
        endpoints.put("admin/wxGetBrand", this::wxGetBrand);
        endpoints.put("admin/wxUserAddRelease", this::wxUserAddRelease);
        endpoints.put("admin/wxGetUserRelease", this::wxGetUserRelease);
        endpoints.put("admin/wxGetUserPulbicRelease", this::wxGetUserPulbicRelease);
        endpoints.put("admin/wxGetUserPulbicReleaseCount", this::wxGetUserPulbicReleaseCount);
        endpoints.put("admin/wxGetAppraisalCount", this::wxGetAppraisalCount);
        endpoints.put("admin/wxGetSender", this::wxGetSender);
        endpoints.put("admin/wxGetTagList", this::wxGetTagList);
        endpoints.put("admin/wxUserUpdateRelease", this::wxUserUpdateRelease);
        endpoints.put("admin/wxRecallRelease", this::wxRecallRelease);
        endpoints.put("admin/wxAddAppraisal", this::wxAddAppraisal);
        endpoints.put("admin/refund", this::refund);
        endpoints.put("admin/wxStepUserRelease", this::wxStepUserRelease);
        endpoints.put("admin/wxUpdateUserReleaseView", this::wxUpdateUserReleaseView);
        endpoints.put("admin/wxGetCooperateList", this::wxGetCooperateList);
        endpoints.put("admin/wxGetCooperate", this::wxGetCooperate);

        failData.put("app/getNewsPost", emptyPage);
        failData.put("app/getNewsComment", emptyPage);
        failData.put("admin/wxGetUserRelease", emptyPage);
        failData.put("admin/wxGetUserPulbicRelease", emptyPage);
        failData.put("admin/wxGetBrand", emptyList);
        failData.put("admin/wxGetTagList", emptyList);
        failData.put("admin/wxGetCooperateList", emptyList);
        failData.put("admin/wxGetCooperate", emptyList);
    }

    // ---------------------------------------------------------------------------------- accounts

    private Reply sendSms(Map<String, String> p) throws Fail {
        String phone = need(p, "telphone");
        if (!phone.matches("1\\d{10}")) {
            throw new Fail(1, "手机号格式不正确");
        }
        if ("1".equals(p.get("validation")) && userByPhone(phone) == null) {
            throw new Fail(3, "该手机号未注册");
        }
        Sms s = new Sms();
        s.phone = phone;
        s.code = String.format("%06d", random.nextInt(1_000_000));
        s.sent = System.currentTimeMillis();
        String verifyId = hex(16);
        sms.put(verifyId, s);
        lastSms.put(phone, s.code);
        System.out.println("[stand-in SMS] to " + phone + ": code " + s.code + " (verify id " + verifyId + ")");
        return new Reply("验证码已发送", verifyId);
    }

    /** Checks telphone, code and sjRecode against a code sent; does not use it up. */
    private Sms checkSms(Map<String, String> p) throws Fail {
        String phone = need(p, "telphone");
        String code = need(p, "code");
        String verifyId = p.get("sjRecode");
        Sms s = verifyId == null ? null : sms.get(verifyId);
        if (s == null || !s.phone.equals(phone)) {
            throw new Fail(2, "请先获取验证码");
        }
        if (s.used || System.currentTimeMillis() - s.sent > SMS_TTL_MS) {
            throw new Fail(2, "验证码已失效，请重新获取");
        }
        if (!s.code.equals(code)) {
            throw new Fail(2, "验证码错误");
        }
        return s;
    }

    /** lx 1 code login, 2 register, 3 verify the code only, 4 password login. */
    private Reply appLogin(Map<String, String> p) throws Fail {
        String lx = need(p, "lx");
        String phone = need(p, "telphone");
        User u = userByPhone(phone);
        Sms s;
        switch (lx) {
            case "1":
                s = checkSms(p);
                if (u == null) {
                    throw new Fail(3, "该手机号未注册");
                }
                s.used = true;
                return new Reply("登录成功", login(u));
            case "2":
                s = checkSms(p);
                if (u != null) {
                    throw new Fail(4, "该手机号已注册，请直接登录");
                }
                u = newUser();
                u.user_phone = phone;
                s.used = true;
                return new Reply("注册成功", login(u));
            case "3":
                checkSms(p);
                return new Reply("验证成功", null);
            case "4":
                String pass = need(p, "user_pass");
                if (u == null) {
                    throw new Fail(3, "该手机号未注册");
                }
                if (u.user_pass == null) {
                    throw new Fail(2, "尚未设置登录密码，请用验证码登录");
                }
                if (!u.user_pass.equals(pass)) {
                    throw new Fail(2, "密码错误");
                }
                return new Reply("登录成功", login(u));
            default:
                throw new Fail(1, "未知的登录方式 lx：" + lx);
        }
    }

    private Reply appWxLogin(Map<String, String> p) throws Fail {
        String unionId = need(p, "union_id");
        User u = userByUnionId(unionId);
        if (u == null) {
            u = newUser();
            u.union_id = unionId;
            wechatProfile(u, p);
        }
        return new Reply("登录成功", login(u));
    }

    /** Updates the profile keys present (nickName_origin, avatarUrl, gender) or sets the password. */
    private Reply appLogon(Map<String, String> p) throws Fail {
        User u = needUser(p);
        boolean changed = false;
        if (notEmpty(p.get("nickName_origin"))) {
            u.nickName = p.get("nickName_origin");
            changed = true;
        }
        if (notEmpty(p.get("avatarUrl"))) {
            u.avatarUrl = p.get("avatarUrl");
            changed = true;
        }
        if (notEmpty(p.get("gender"))) {
            u.gender = p.get("gender");
            changed = true;
        }
        if (notEmpty(p.get("user_pass"))) {
            u.user_pass = p.get("user_pass");
            changed = true;
        }
        if (!changed) {
            throw new Fail(1, "缺少参数：nickName_origin、avatarUrl、gender 或 user_pass");
        }
        return new Reply("保存成功", null);
    }

    private Reply appFindPass(Map<String, String> p) throws Fail {
        String pass = need(p, "user_pass");
        Sms s = checkSms(p);
        User u = userByPhone(p.get("telphone"));
        if (u == null) {
            throw new Fail(3, "该手机号未注册");
        }
        u.user_pass = pass;
        s.used = true;
        return new Reply("密码已重置", login(u));
    }

    private Reply getWxInfo(Map<String, String> p) throws Fail {
        User u = needUser(p);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("user_serial", u.user_serial);
        d.put("nickName", nz(u.nickName));
        d.put("avatarUrl", nz(u.avatarUrl));
        d.put("gender", nz(u.gender));
        d.put("create_date", u.create_date);
        d.put("user_phone", nz(u.user_phone));
        d.put("is_phone", notEmpty(u.user_phone) ? "1" : "0");
        d.put("is_wechat", notEmpty(u.union_id) ? "1" : "0");
        return new Reply("成功", d);
    }

    /** lx 1 binds user_phone, lx 2 binds a WeChat union_id to the user. */
    private Reply userEach(Map<String, String> p) throws Fail {
        String lx = need(p, "lx");
        User u = needUser(p);
        if ("1".equals(lx)) {
            String phone = need(p, "user_phone");
            if (!phone.matches("1\\d{10}")) {
                throw new Fail(1, "手机号格式不正确");
            }
            User other = userByPhone(phone);
            if (other != null && other != u) {
                throw new Fail(4, "该手机号已绑定其他账号");
            }
            u.user_phone = phone;
        } else if ("2".equals(lx)) {
            String unionId = need(p, "union_id");
            User other = userByUnionId(unionId);
            if (other != null && other != u) {
                throw new Fail(4, "该微信已绑定其他账号");
            }
            u.union_id = unionId;
            wechatProfile(u, p);
        } else {
            throw new Fail(1, "未知的绑定方式 lx：" + lx);
        }
        return new Reply("绑定成功", null);
    }

    private Reply wxGetRole(Map<String, String> p) throws Fail {
        User u = needUser(p);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("user_status", u.user_status);
        d.put("role_id", u.role_id);
        return new Reply("成功", d);
    }

    private Reply wxCheckAppCode(Map<String, String> p) throws Fail {
        String code = need(p, "app_code");
        User u = needUser(p);
        if (!appCodes.remove(code)) {
            throw new Fail(2, "授权码无效");
        }
        u.role_id = "2";
        return new Reply("认证成功", null);
    }

    /** Temporary COS credentials, random on each call; the times are epoch seconds. */
    private Reply getCredential(Map<String, String> p) {
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> c = new LinkedHashMap<>();
        // Each value is random hex, so COS would refuse anything signed with it. Temporary keys
        // issued by Tencent Cloud's STS service, by contrast, are accepted by COS until
        // expiredTime.
        c.put("tmpSecretId", "AKID" + hex(16));
        c.put("tmpSecretKey", hex(16));
        c.put("sessionToken", hex(32));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("credentials", c);
        d.put("expiredTime", now + 1800);
        d.put("beginTime", now);
        return new Reply("成功", d);
    }

    private Reply addReport(Map<String, String> p) throws Fail {
        User u = needUser(p);
        Report r = new Report();
        r.user_serial = u.user_serial;
        r.user_report = need(p, "user_report");
        r.create_date = now();
        reports.add(r);
        return new Reply("感谢您的反馈", null);
    }

    // ---------------------------------------------------------------------------------- news

    private Reply getNewsPost(Map<String, String> p) throws Fail {
        String viewer = p.get("user_serial");
        List<NewsPost> posts = new ArrayList<>(news);
        Comparator<NewsPost> byDate = Comparator.comparingLong(n -> n.creatdate);
        posts.sort(descending(p.get("orderby")) ? byDate.reversed() : byDate);
        int index = intParam(p, "pageindex", 1);
        int size = intParam(p, "pagesize", 10);
        List<Object> list = new ArrayList<>();
        for (NewsPost n : slice(posts, index, size)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("post_id", n.post_id);
            m.put("news_title", n.news_title);
            m.put("news_author", n.news_author);
            m.put("news_author_pic", n.news_author_pic);
            m.put("news_thumbnail", n.news_thumbnail);
            m.put("news_url", n.news_url);
            m.put("news_lx", n.news_lx);
            m.put("creatdate", n.creatdate);
            m.put("comment_num", String.valueOf(n.comments.size()));
            m.put("like_num", String.valueOf(n.likes.size()));
            m.put("is_like", viewer != null && n.likes.contains(viewer) ? 1 : 0);
            List<Comment> latest = new ArrayList<>(n.comments);
            latest.sort(Comparator.comparingLong((Comment c) -> c.creatdate).reversed());
            List<Object> preview = new ArrayList<>();
            for (Comment c : latest.subList(0, Math.min(2, latest.size()))) {
                Map<String, Object> cm = new LinkedHashMap<>();
                cm.put("nick_name", nickName(c.user_serial));
                cm.put("comment_content", c.comment_content);
                preview.add(cm);
            }
            m.put("comment_list", preview);
            list.add(m);
        }
        return new Reply("成功", page(list, index, size, posts.size()));
    }

    /** lx 1 toggles the user's like of a post, lx 2 of a comment. */
    private Reply likeNewsPost(Map<String, String> p) throws Fail {
        String lx = need(p, "lx");
        NewsPost n = needPost(p);
        User u = needUser(p);
        Set<String> likes;
        if ("1".equals(lx)) {
            likes = n.likes;
        } else if ("2".equals(lx)) {
            likes = needComment(n, need(p, "comment_id")).likes;
        } else {
            throw new Fail(1, "未知的点赞类别 lx：" + lx);
        }
        if (likes.remove(u.user_serial)) {
            return new Reply("已取消点赞", null);
        }
        likes.add(u.user_serial);
        return new Reply("点赞成功", null);
    }

    /** All comments and replies of a post, flat; is_like is 1 where user_serial likes the comment. */
    private Reply getNewsComment(Map<String, String> p) throws Fail {
        String viewer = p.get("user_serial");
        NewsPost n = needPost(p);
        List<Comment> comments = new ArrayList<>(n.comments);
        Comparator<Comment> byDate = Comparator.comparingLong(c -> c.creatdate);
        comments.sort(descending(p.get("orderby")) ? byDate.reversed() : byDate);
        int index = intParam(p, "pageindex", 1);
        int size = intParam(p, "pagesize", 10);
        List<Object> list = new ArrayList<>();
        for (Comment c : slice(comments, index, size)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("comment_id", c.comment_id);
            m.put("user_serial", c.user_serial);
            m.put("nick_name", nickName(c.user_serial));
            User author = users.get(c.user_serial);
            m.put("photo_url", author == null ? "" : nz(author.avatarUrl));
            m.put("comment_content", c.comment_content);
            m.put("creatdate", c.creatdate);
            m.put("like_num", String.valueOf(c.likes.size()));
            m.put("is_like", viewer != null && c.likes.contains(viewer) ? 1 : 0);
            list.add(m);
        }
        return new Reply("成功", page(list, index, size, comments.size()));
    }

    /** A comment (comment_id "0") or a reply to the comment comment_id. */
    private Reply addNewsComment(Map<String, String> p) throws Fail {
        NewsPost n = needPost(p);
        User u = needUser(p);
        String parent = need(p, "comment_id");
        String content = need(p, "comment_content");
        Comment c = new Comment();
        if (!"0".equals(parent)) {
            Comment replied = needComment(n, parent);
            c.comment_user = notEmpty(p.get("comment_user")) ? p.get("comment_user") : replied.user_serial;
        }
        c.comment_id = String.valueOf(nextCommentId++);
        c.parent_id = parent;
        c.user_serial = u.user_serial;
        c.comment_content = content;
        c.creatdate = System.currentTimeMillis();
        n.comments.add(c);
        return new Reply("评论成功", null);
    }

    // ---------------------------------------------------------------------------------- releases

    private Reply getReleaseMoney(Map<String, String> p) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("release_money", releaseMoney);
        d.put("release_money_tip", releaseMoneyTip);
        return new Reply("成功", d);
    }

    /** Brands (brand_parent "0") or the models of the brand brand_parent, the models sorted by initial ("#" last). */
    private Reply wxGetBrand(Map<String, String> p) throws Fail {
        String parent = need(p, "brand_parent");
        if (!"0".equals(parent)) {
            boolean known = false;
            for (Brand b : brands) {
                known |= "0".equals(b.brand_parent) && b.id.equals(parent);
            }
            if (!known) {
                throw new Fail(3, "品牌不存在：" + parent);
            }
        }
        List<Brand> found = new ArrayList<>();
        for (Brand b : brands) {
            if (parent.equals(b.brand_parent)) {
                found.add(b);
            }
        }
        if (!"0".equals(parent)) {
            found.sort(Comparator.comparing((Brand b) -> !Character.isLetter(b.initial.charAt(0)))
                    .thenComparing(b -> b.initial).thenComparing(b -> b.brand_name));
        }
        List<Object> list = new ArrayList<>();
        for (Brand b : found) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", b.id);
            m.put("brand_parent", b.brand_parent);
            m.put("brand_name", b.brand_name);
            m.put("brand_logo", nz(b.brand_logo));
            m.put("initial", b.initial);
            list.add(m);
        }
        return new Reply("成功", list);
    }

    private Reply wxGetTagList(Map<String, String> p) {
        String type = p.get("tag_type");
        List<Object> list = new ArrayList<>();
        for (Tag t : tags) {
            if (!notEmpty(type) || type.equals(t.tag_type)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", t.id);
                m.put("tag_type", t.tag_type);
                m.put("tag_name", t.tag_name);
                list.add(m);
            }
        }
        return new Reply("成功", list);
    }

    /** Creates an unpaid release; data is its id. It is listed once its order is paid (payNotify). */
    private Reply wxUserAddRelease(Map<String, String> p) throws Fail {
        User u = needUser(p);
        Release r = new Release();
        r.brand = need(p, "brand");
        r.model = need(p, "model");
        r.appearance_pic = need(p, "appearance_pic");
        r.trademark_pic = need(p, "trademark_pic");
        r.line_pic = need(p, "line_pic");
        r.insole_pic = need(p, "insole_pic");
        r.boxside_pic = need(p, "boxside_pic");
        r.boxstamp_pic = need(p, "boxstamp_pic");
        r.other1_pic = nz(p.get("other1_pic"));
        r.other2_pic = nz(p.get("other2_pic"));
        r.other3_pic = nz(p.get("other3_pic"));
        r.order_no = nz(p.get("order_no"));
        r.buy_url = nz(p.get("buy_url"));
        r.content = nz(p.get("content"));
        r.is_public = "1".equals(p.get("is_public")) ? "1" : "0";
        r.user_serial = u.user_serial;
        r.id = String.valueOf(nextReleaseId++);
        r.created = System.currentTimeMillis();
        r.create_date = now();
        String batchNo;
        do {
            batchNo = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%04d", random.nextInt(10_000));
        } while (findBatch(batchNo));
        r.batch_no = batchNo;
        releases.add(r);
        return new Reply("发布成功", r.id);
    }

    /**
     * The WeChat order for a release, with its prepay data. No payment happens here: the release
     * stays unpaid until WeChat Pay's notification arrives (payNotify, which only a test calls).
     */
    private Reply unifiedorderApp(Map<String, String> p) throws Fail {
        Release r = needRelease(p, "release_id");
        User u = needUser(p);
        if (!r.user_serial.equals(u.user_serial)) {
            throw new Fail(4, "只能为自己的鉴别帖下单");
        }
        if (r.paid) {
            throw new Fail(4, "该鉴别帖已支付");
        }
        String nonce = hex(16);
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The prepay id is made up here rather than returned by WeChat Pay's unified order API,
        // and payKey is drawn afresh each run, so WeChat Pay would accept neither this order nor
        // its sign, although the signed string keeps WeChat's app-payment fields in their required
        // sorted order.
        String prepayId = "wx" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("ddHHmmss")) + hex(12);
        String pkg = "Sign=WXPay";
        String sign = md5("appid=" + WX_APP_ID + "&noncestr=" + nonce + "&package=" + pkg + "&partnerid=" + PARTNER_ID
                + "&prepayid=" + prepayId + "&timestamp=" + timeStamp + "&key=" + payKey).toUpperCase(Locale.ROOT);
        r.prepayid = prepayId;
        r.money = releaseMoney;
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("partnerid", PARTNER_ID);
        d.put("prepayid", prepayId);
        d.put("wxackage", pkg);
        d.put("nonceStr", nonce);
        d.put("timeStamp", timeStamp);
        d.put("sign", sign);
        return new Reply("下单成功", d);
    }

    /**
     * Paid releases filtered by user_serial, appraisal_type, batch_no, appraisal_serial and the
     * status pair appraisal_status1/2 (a filter key sent as null matches nothing); with release_id,
     * the waiting releases that come after that one in the order asked, wrapping round, none being viewed.
     */
    private Reply wxGetUserRelease(Map<String, String> p) throws Fail {
        Comparator<Release> order = releaseOrder(p.get("orderby"));
        List<Release> found = new ArrayList<>();
        for (Release r : releases) {
            if (r.paid && matches(p, "user_serial", r.user_serial) && matches(p, "appraisal_type", r.appraisal_type)
                    && matches(p, "batch_no", r.batch_no) && matches(p, "appraisal_serial", r.appraisal_serial)
                    && (!p.containsKey("appraisal_status1") && !p.containsKey("appraisal_status2")
                    || r.appraisal_status.equals(p.get("appraisal_status1")) || r.appraisal_status.equals(p.get("appraisal_status2")))) {
                found.add(r);
            }
        }
        found.sort(order);
        if (notEmpty(p.get("release_id"))) {
            Release current = needRelease(p, "release_id");
            List<Release> after = new ArrayList<>();
            List<Release> before = new ArrayList<>();
            for (Release r : found) {
                if (r != current && !"1".equals(r.is_view)) {
                    (order.compare(current, r) < 0 ? after : before).add(r);
                }
            }
            after.addAll(before);
            found = after;
        }
        return releasePage(found, p);
    }

    /** Public releases, newest first by default, matching search_key in brand, model or batch number. */
    private Reply wxGetUserPulbicRelease(Map<String, String> p) throws Fail {
        String key = nz(p.get("search_key")).toLowerCase(Locale.ROOT);
        List<Release> found = new ArrayList<>();
        for (Release r : releases) {
            if (r.paid && "1".equals(r.is_public) && (key.isEmpty() || r.brand.toLowerCase(Locale.ROOT).contains(key)
                    || r.model.toLowerCase(Locale.ROOT).contains(key) || r.batch_no.contains(key))) {
                found.add(r);
            }
        }
        found.sort(releaseOrder(p.get("orderby")));
        return releasePage(found, p);
    }

    /** today_num (paid ones published today), wait_num (waiting) and complete_rate (judged among those not recalled). */
    private Reply wxGetUserPulbicReleaseCount(Map<String, String> p) {
        LocalDate today = LocalDate.now();
        int todayNum = 0;
        int waiting = 0;
        int judged = 0;
        for (Release r : releases) {
            if (!r.paid) {
                continue;
            }
            if (Instant.ofEpochMilli(r.created).atZone(ZoneId.systemDefault()).toLocalDate().equals(today)) {
                todayNum++;
            }
            if (isWaiting(r)) {
                waiting++;
            } else if ("5".equals(r.appraisal_status)) {
                judged++;
            }
        }
        int rate = judged + waiting == 0 ? 100 : judged * 100 / (judged + waiting);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("today_num", String.valueOf(todayNum));
        d.put("wait_num", String.valueOf(waiting));
        d.put("complete_rate", rate + "%");
        return new Reply("成功", d);
    }

    /** complete_number: releases judged. */
    private Reply wxGetAppraisalCount(Map<String, String> p) {
        int judged = 0;
        for (Release r : releases) {
            if (r.paid && "5".equals(r.appraisal_status)) {
                judged++;
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("complete_number", String.valueOf(judged));
        return new Reply("成功", d);
    }

    /** refund_number and refund_money: the refunds made. */
    private Reply wxGetSender(Map<String, String> p) {
        int count = 0;
        BigDecimal money = BigDecimal.ZERO;
        for (Release r : releases) {
            if (r.refunded) {
                count++;
                money = money.add(new BigDecimal(r.money));
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("refund_number", String.valueOf(count));
        d.put("refund_money", count == 0 ? "0" : money.stripTrailingZeros().toPlainString());
        return new Reply("成功", d);
    }

    /** Extra photos for a release judged "information incomplete": it goes back in the queue (status "2"). */
    private Reply wxUserUpdateRelease(Map<String, String> p) throws Fail {
        Release r = needRelease(p, "id");
        User u = needUser(p);
        String pics = need(p, "user_re_pics");
        if (!r.user_serial.equals(u.user_serial)) {
            throw new Fail(4, "只能为自己的鉴别帖补图");
        }
        if (!"5".equals(r.appraisal_status) || r.appraisal_result != 4) {
            throw new Fail(4, "只有信息不全的鉴别帖可以补图");
        }
        r.user_re_pics = pics;
        r.appraisal_status = "2";
        r.queued = System.currentTimeMillis();
        return new Reply("补图成功", null);
    }

    /** Recalls a release not judged yet (status "8") and refunds it. */
    private Reply wxRecallRelease(Map<String, String> p) throws Fail {
        Release r = needRelease(p, "release_id");
        if (!isWaiting(r)) {
            throw new Fail(4, "该鉴别帖已鉴别或已撤回，不能撤回");
        }
        r.appraisal_status = "8";
        r.is_view = "0";
        r.refunded = r.paid;
        return new Reply("撤回成功", null);
    }

    /**
     * An appraiser's verdict, first or changed. msg ends with "1" when the result is 3 (cannot
     * judge) and the fee is still to be refunded (the app then calls refund), otherwise with "0".
     */
    private Reply wxAddAppraisal(Map<String, String> p) throws Fail {
        Release r = needRelease(p, "release_id");
        User u = needUser(p);
        if (!"2".equals(u.role_id)) {
            throw new Fail(2, "您不是鉴别师");
        }
        int result;
        try {
            result = Integer.parseInt(need(p, "appraisal_result"));
        } catch (NumberFormatException e) {
            result = 0;
        }
        if (result < 1 || result > 4) {
            throw new Fail(1, "鉴别结果须为 1 到 4");
        }
        String tagIds = nz(p.get("tag_ids"));
        if (result > 1 && tagIds.isEmpty()) {
            throw new Fail(1, "请选择原因标签");
        }
        for (String id : tagIds.isEmpty() ? new String[0] : tagIds.split(",")) {
            boolean known = false;
            for (Tag t : tags) {
                known |= t.id.equals(id);
            }
            if (!known) {
                throw new Fail(3, "标签不存在：" + id);
            }
        }
        if (!r.paid || "8".equals(r.appraisal_status) || r.appraisal_result == 5) {
            throw new Fail(4, "该鉴别帖不能鉴别（未支付、已撤回或已超时）");
        }
        r.appraisal_result = result;
        r.tag_ids = tagIds;
        r.summary = nz(p.get("summary"));
        r.appraisal_serial = u.user_serial;
        r.judged = System.currentTimeMillis();
        r.appraisal_date = now();
        r.appraisal_status = "5";
        r.is_view = "0";
        return new Reply("鉴别成功" + (result == 3 && !r.refunded ? "1" : "0"), null);
    }

    /** Refunds the fee of a release judged "cannot judge". */
    private Reply refund(Map<String, String> p) throws Fail {
        Release r = needRelease(p, "release_id");
        if (!r.paid) {
            throw new Fail(4, "该鉴别帖未支付");
        }
        if (r.refunded) {
            throw new Fail(4, "该鉴别帖已退款");
        }
        if (!"5".equals(r.appraisal_status) || r.appraisal_result != 3) {
            throw new Fail(4, "只有无法鉴别的鉴别帖可以退款");
        }
        r.refunded = true;
        return new Reply("退款成功", null);
    }

    /** The next paid, waiting release after release_id (by id, descending, wrapping round), none being viewed; data null when none. */
    private Reply wxStepUserRelease(Map<String, String> p) throws Fail {
        Release current = needRelease(p, "release_id");
        Release next = null;
        Release first = null;
        for (Release r : releases) {
            if (r == current || !r.paid || !isWaiting(r) || "1".equals(r.is_view)) {
                continue;
            }
            int id = Integer.parseInt(r.id);
            if (id < Integer.parseInt(current.id) && (next == null || id > Integer.parseInt(next.id))) {
                next = r;
            }
            if (first == null || id > Integer.parseInt(first.id)) {
                first = r;
            }
        }
        Release found = next != null ? next : first;
        return new Reply(found == null ? "没有更多待鉴别的帖子" : "成功", found == null ? null : releaseJson(found));
    }

    private Reply wxUpdateUserReleaseView(Map<String, String> p) throws Fail {
        Release r = needRelease(p, "release_id");
        String view = need(p, "is_view");
        if (!"0".equals(view) && !"1".equals(view)) {
            throw new Fail(1, "is_view 须为 0 或 1");
        }
        r.is_view = view;
        return new Reply("成功", null);
    }

    // ---------------------------------------------------------------------------------- merchants

    private Reply wxGetCooperateList(Map<String, String> p) {
        int index = intParam(p, "pageindex", 1);
        int size = intParam(p, "pagesize", 20);
        return new Reply("成功", new ArrayList<>(slice(merchants, index, size)));
    }

    private Reply wxGetCooperate(Map<String, String> p) throws Fail {
        String key = need(p, "search_key").toLowerCase(Locale.ROOT);
        List<Object> list = new ArrayList<>();
        for (Map<String, String> m : merchants) {
            if (m.get("cooperate_name").toLowerCase(Locale.ROOT).contains(key)) {
                list.add(m);
            }
        }
        return new Reply("成功", list);
    }

    // ---------------------------------------------------------------------------------- helpers

    /** Closes the paid releases that have waited longer than the timeout: result 5, refunded. */
    private void closeTimedOut() {
        long now = System.currentTimeMillis();
        for (Release r : releases) {
            if (r.paid && isWaiting(r) && now - r.queued > timeoutMs) {
                r.appraisal_result = 5;
                r.appraisal_status = "5";
                r.appraisal_date = now();
                r.judged = now;
                r.is_view = "0";
                r.refunded = true;
            }
        }
    }

    private static boolean isWaiting(Release r) {
        return "0".equals(r.appraisal_status) || "2".equals(r.appraisal_status);
    }

    private boolean findBatch(String batchNo) {
        for (Release r : releases) {
            if (r.batch_no.equals(batchNo)) {
                return true;
            }
        }
        return false;
    }

    /** The order named by orderby: a field (id, create_date, appraisal_date, with an optional "a." prefix) and asc/desc. */
    private static Comparator<Release> releaseOrder(String orderby) throws Fail {
        String field = nz(orderby).trim().split("\\s+")[0].replaceFirst("^a\\.", "");
        Comparator<Release> c;
        switch (field) {
            case "":
            case "id":
                c = Comparator.comparingInt(r -> Integer.parseInt(r.id));
                break;
            case "create_date":
                c = Comparator.comparingLong(r -> r.created);
                break;
            case "appraisal_date":
                c = Comparator.comparingLong(r -> r.judged);
                break;
            default:
                throw new Fail(1, "不支持的排序：" + orderby);
        }
        c = c.thenComparingInt(r -> Integer.parseInt(r.id));
        return descending(orderby) ? c.reversed() : c;
    }

    private static boolean descending(String orderby) {
        return orderby == null || !orderby.trim().toLowerCase(Locale.ROOT).endsWith(" asc");
    }

    private Reply releasePage(List<Release> found, Map<String, String> p) {
        int index = intParam(p, "pageindex", 1);
        int size = intParam(p, "pagesize", 10);
        List<Object> list = new ArrayList<>();
        for (Release r : slice(found, index, size)) {
            list.add(releaseJson(r));
        }
        return new Reply("成功", page(list, index, size, found.size()));
    }

    /** A release as AppraisalContentInfo.DataBean.ListBean reads it, with its owner's nick_name and photo_url. */
    private Map<String, Object> releaseJson(Release r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", r.id);
        m.put("batch_no", r.batch_no);
        m.put("user_serial", r.user_serial);
        m.put("brand", r.brand);
        m.put("model", r.model);
        m.put("order_no", r.order_no);
        m.put("buy_url", r.buy_url);
        m.put("content", r.content);
        m.put("appearance_pic", r.appearance_pic);
        m.put("trademark_pic", r.trademark_pic);
        m.put("line_pic", r.line_pic);
        m.put("insole_pic", r.insole_pic);
        m.put("boxside_pic", r.boxside_pic);
        m.put("boxstamp_pic", r.boxstamp_pic);
        m.put("other1_pic", r.other1_pic);
        m.put("other2_pic", r.other2_pic);
        m.put("other3_pic", r.other3_pic);
        m.put("kudong_pic", r.kudong_pic);
        m.put("orderdetail_pic", r.orderdetail_pic);
        m.put("user_re_pics", r.user_re_pics);
        m.put("create_date", r.create_date);
        m.put("appraisal_status", r.appraisal_status);
        m.put("appraisal_result", r.appraisal_result);
        m.put("appraisal_date", r.appraisal_date);
        m.put("appraisal_type", r.appraisal_type);
        m.put("tag_ids", r.tag_ids);
        m.put("summary", r.summary);
        m.put("nick_name", nickName(r.user_serial));
        User owner = users.get(r.user_serial);
        m.put("photo_url", owner == null ? "" : nz(owner.avatarUrl));
        return m;
    }

    private static Map<String, Object> page(List<?> list, int index, int size, int total) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("totalcount", total);
        d.put("pagesize", size);
        d.put("pageCount", (total + size - 1) / size);
        d.put("offset", (index - 1) * size);
        d.put("pageNum", index);
        d.put("list", list);
        return d;
    }

    private static <T> List<T> slice(List<T> all, int index, int size) {
        int from = Math.min(all.size(), (index - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    /** A positive int parameter, or {@code def} when it is absent or not a positive number. */
    private static int intParam(Map<String, String> p, String key, int def) {
        try {
            int v = Integer.parseInt(nz(p.get(key)).trim());
            return v > 0 ? v : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** True when the filter key is absent, or present with the value (a null value matches nothing). */
    private static boolean matches(Map<String, String> p, String key, String value) {
        return !p.containsKey(key) || p.get(key) != null && p.get(key).equals(value);
    }

    private static String need(Map<String, String> p, String key) throws Fail {
        String v = p.get(key);
        if (!notEmpty(v)) {
            throw new Fail(1, "缺少参数：" + key);
        }
        return v;
    }

    private User needUser(Map<String, String> p) throws Fail {
        User u = users.get(need(p, "user_serial"));
        if (u == null) {
            throw new Fail(3, "用户不存在");
        }
        return u;
    }

    private Release needRelease(Map<String, String> p, String key) throws Fail {
        String id = need(p, key);
        for (Release r : releases) {
            if (r.id.equals(id)) {
                return r;
            }
        }
        throw new Fail(3, "鉴别帖不存在：" + id);
    }

    private NewsPost needPost(Map<String, String> p) throws Fail {
        NewsPost n = findPost(need(p, "post_id"));
        if (n == null) {
            throw new Fail(3, "资讯不存在：" + p.get("post_id"));
        }
        return n;
    }

    private NewsPost findPost(String postId) {
        for (NewsPost n : news) {
            if (n.post_id.equals(postId)) {
                return n;
            }
        }
        return null;
    }

    private static Comment needComment(NewsPost n, String commentId) throws Fail {
        for (Comment c : n.comments) {
            if (c.comment_id.equals(commentId)) {
                return c;
            }
        }
        throw new Fail(3, "评论不存在：" + commentId);
    }

    private User userByUnionId(String unionId) {
        for (User u : users.values()) {
            if (unionId.equals(u.union_id)) {
                return u;
            }
        }
        return null;
    }

    private User newUser() {
        User u = new User();
        do {
            u.user_serial = String.valueOf(1_000_000_000 + random.nextInt(1_000_000_000));
        } while (users.containsKey(u.user_serial));
        u.create_date = now();
        users.put(u.user_serial, u);
        return u;
    }

    /** Fills the WeChat profile fields sent (nickName_origin, avatarUrl, gender, country, province, city) the user lacks. */
    private static void wechatProfile(User u, Map<String, String> p) {
        u.nickName = notEmpty(u.nickName) ? u.nickName : p.get("nickName_origin");
        u.avatarUrl = notEmpty(u.avatarUrl) ? u.avatarUrl : p.get("avatarUrl");
        u.gender = notEmpty(u.gender) ? u.gender : p.get("gender");
        u.country = notEmpty(u.country) ? u.country : p.get("country");
        u.province = notEmpty(u.province) ? u.province : p.get("province");
        u.city = notEmpty(u.city) ? u.city : p.get("city");
    }

    private static Map<String, Object> login(User u) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("user_serial", u.user_serial);
        d.put("role_id", u.role_id);
        return d;
    }

    private String nickName(String serial) {
        User u = users.get(serial);
        return u == null ? "" : nz(u.nickName);
    }

    private static boolean notEmpty(String s) {
        return s != null && !s.isEmpty();
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static String now() {
        return LocalDateTime.now().format(DATE);
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------------------------- seed

    private void loadSeed(String path) throws IOException {
        JsonObject seed;
        try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get(path)), StandardCharsets.UTF_8)) {
            seed = new JsonParser().parse(in).getAsJsonObject();
        }
        appVersion = seed.getAsJsonObject("app_version");
        releaseMoney = seed.get("release_money").getAsString();
        releaseMoneyTip = seed.get("release_money_tip").getAsString();
        for (JsonElement e : seed.getAsJsonArray("tags")) {
            tags.add(gson.fromJson(e, Tag.class));
        }
        for (JsonElement e : seed.getAsJsonArray("brands")) {
            JsonObject b = e.getAsJsonObject();
            Brand brand = gson.fromJson(b, Brand.class);
            brand.brand_parent = "0";
            brands.add(brand);
            JsonArray models = b.getAsJsonArray("models");
            for (int i = 0; models != null && i < models.size(); i++) {
                Brand m = gson.fromJson(models.get(i), Brand.class);
                m.brand_parent = brand.id;
                brands.add(m);
            }
        }
        for (JsonElement e : seed.getAsJsonArray("merchants")) {
            Map<String, String> m = new LinkedHashMap<>();
            for (String k : new String[] {"cooperate_name", "cooperate_logo", "cooperate_link"}) {
                m.put(k, e.getAsJsonObject().get(k).getAsString());
            }
            merchants.add(m);
        }
        for (JsonElement e : seed.getAsJsonArray("news")) {
            JsonObject o = e.getAsJsonObject();
            NewsPost n = new NewsPost();
            n.post_id = o.get("post_id").getAsString();
            n.news_title = o.get("news_title").getAsString();
            n.news_author = o.get("news_author").getAsString();
            n.news_author_pic = o.get("news_author_pic").getAsString();
            n.news_thumbnail = o.get("news_thumbnail").getAsString();
            n.news_url = o.get("news_url").getAsString();
            n.news_lx = o.get("news_lx").getAsString();
            n.creatdate = LocalDateTime.parse(o.get("creatdate").getAsString(), DATE)
                    .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            news.add(n);
        }
    }
}
