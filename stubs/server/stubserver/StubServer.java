// Stand-in for the app's backend (/index.php/Api/..., avatar images, the update package): works in
// memory on the rows of seed.txt, loaded anew by every start. HTTP comes in on port(); HTTPS on
// tlsPort(), a CONNECT proxy whose tunnels end in TLS here (the self-signed key in tls.p12, for the
// app's API hosts) and go on to port() as plain HTTP.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class StubServer {
    static final Path DIR = Paths.get(System.getProperty("stubserver.dir", "stubs/server"));
    static final String API = "/index.php/api/", IMG = "/data/upload/avatar/";
    static final String[] RANK = {"", "low", "middle", "high"};
    static final int[] PRICE = {0, 200, 500, 900};
    final Map<String, List<Map<String, String>>> db = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Random random = new Random();
    HttpServer http;
    ServerSocket tunnel;
    SSLContext tls;

    /** Starts on port (0 = a free one) from seed.txt, then the extra seed lines (a later conf row wins). */
    public static StubServer start(int port, String... extraSeed) throws IOException {
        StubServer s = new StubServer();
        List<String> lines = new ArrayList<>(Files.readAllLines(DIR.resolve("seed.txt"), StandardCharsets.UTF_8));
        lines.addAll(Arrays.asList(extraSeed));
        Map<String, String[]> heads = new HashMap<>();
        for (String line : lines) {
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            if (f[0].startsWith("@")) {
                heads.put(f[0].substring(1), f);
                continue;
            }
            String[] h = heads.get(f[0]);
            Map<String, String> r = new LinkedHashMap<>();
            for (int i = 1; i < h.length; i++) r.put(h[i], i < f.length ? f[i] : "");
            s.t(f[0]).add(r);
        }
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.http.createContext("/", s::handle);
        s.http.start();
        try (InputStream in = Files.newInputStream(DIR.resolve("tls.p12"))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, "stubserver".toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, "stubserver".toCharArray());
            s.tls = SSLContext.getInstance("TLS");
            s.tls.init(kmf.getKeyManagers(), null, null);
        } catch (Exception e) {
            throw new IOException(e);
        }
        s.tunnel = new ServerSocket(port == 0 ? 0 : port + 1, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(s::accept);
        accept.setDaemon(true);
        accept.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public int tlsPort() {
        return tunnel.getLocalPort();
    }

    public void stop() {
        http.stop(0);
        close(tunnel);
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("StubServer listening on port " + s.port() + " (http), " + s.tlsPort() + " (https)");
    }

    void accept() {
        while (!tunnel.isClosed()) {
            try {
                Socket client = tunnel.accept();
                Thread t = new Thread(() -> connect(client));
                t.setDaemon(true);
                t.start();
            } catch (IOException closed) {
                return;
            }
        }
    }

    /** Reads the CONNECT request, answers it, then serves TLS on the socket and relays to port(). */
    void connect(Socket client) {
        try {
            InputStream in = client.getInputStream();
            for (int end = 0, b; end < 4 && (b = in.read()) >= 0; ) end = b == "\r\n\r\n".charAt(end) ? end + 1 : b == '\r' ? 1 : 0;
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(client, null, client.getPort(), true);
            secure.setUseClientMode(false);
            Socket plain = new Socket(InetAddress.getLoopbackAddress(), port());
            Thread up = new Thread(() -> relay(secure, plain));
            up.setDaemon(true);
            up.start();
            relay(plain, secure);
        } catch (IOException e) {
            close(client);
        }
    }

    static void relay(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException ended) {
            // either side closed
        }
        close(from);
        close(to);
    }

    static void close(java.io.Closeable c) {
        try {
            c.close();
        } catch (IOException e) {
            // already closed
        }
    }

    void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath(), low = path.toLowerCase(Locale.ROOT);
        String type = "application/json; charset=utf-8";
        byte[] out = null;
        synchronized (this) {
            if (low.startsWith(API)) {
                Map<String, Object> q = new HashMap<>();
                form(x.getRequestURI().getRawQuery(), q);
                String ct = x.getRequestHeaders().getFirst("Content-Type");
                byte[] body = read(x.getRequestBody());
                if (ct != null && ct.startsWith("multipart/")) multipart(ct, body, q);
                else form(new String(body, StandardCharsets.UTF_8), q);
                out = json(api(low.substring(API.length()), q)).getBytes(StandardCharsets.UTF_8);
            } else if (low.startsWith(IMG)) {
                String name = path.substring(IMG.length());
                Path f = DIR.resolve("images").resolve(name);
                out = uploads.containsKey(name) ? uploads.get(name) : Files.isRegularFile(f) ? Files.readAllBytes(f) : null;
                type = name.endsWith(".jpg") ? "image/jpeg" : "image/png";
            } else if (low.equals("/" + conf("VERSIONURL").toLowerCase(Locale.ROOT))) {
                // The update package is 4096 bytes of text padded with spaces, not an installable
                // APK archive, though it is sent with the APK content type.
                out = new byte[4096];
                Arrays.fill(out, (byte) ' ');
                byte[] text = ("update package " + conf("VERSIONNAME")).getBytes(StandardCharsets.UTF_8);
                System.arraycopy(text, 0, out, 0, text.length);
                type = "application/vnd.android.package-archive";
            }
        }
        int status = out == null ? 404 : 200;
        if (out == null) {
            out = ("no " + path).getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        }
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, out.length);
        x.getResponseBody().write(out);
        x.close();
    }

    Object api(String p, Map<String, Object> q) {
        Map<String, String> u = one("user", "apisign", s(q, "apisign"));
        if (u == null && (p.matches("(users|order|retroaction)/.*") || p.equals("setting/setting_post") || p.equals("setting/myusers")))
            return no("请先登录");
        String mobile = s(q, "mobile");
        switch (p) {
            case "register/get_message": {
                if (!mobile.matches("1[3-9]\\d{9}")) return no("手机号格式不正确");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(mobile, code);
                return ok("验证码已发送", code);
            }
            case "register/do_register": {
                String pid = s(q, "pid").trim();
                Map<String, String> inviter = pid.isEmpty() ? null : one("user", "id", pid.replaceFirst("^SL", ""));
                if (!mobile.matches("1[3-9]\\d{9}")) return no("手机号格式不正确");
                if (one("user", "mobile", mobile) != null) return no("该手机号已注册");
                if (!s(q, "cod").equals(codes.get(mobile))) return no("验证码不正确");
                if (s(q, "password").isEmpty()) return no("密码不能为空");
                if (!pid.isEmpty() && (inviter == null || !pid.equals(code(inviter)))) return no("邀请码不存在");
                int id = 1000;
                for (Map<String, String> r : t("user")) id = Math.max(id, Integer.parseInt(r.get("id")));
                id++;
                t("user").add(row("id", "" + id, "mobile", mobile, "password", s(q, "password"), "user_nicename", mobile,
                        "sex", "1", "age", "", "signature", "", "ranks", "0", "ranks_begintime", "", "ranks_endtime", "",
                        "moneys", "0", "coins", "0", "apisign", token(), "accid", "stu" + id, "nettoken", token(),
                        "avatar", conf("AVATAR"), "pid", inviter == null ? "0" : inviter.get("id"), "user_url", ""));
                codes.remove(mobile);
                return ok("注册成功", m("id", "" + id));
            }
            case "login/userlogin": {
                Map<String, String> r = one("user", "mobile", mobile);
                if (r == null) return no("该手机号未注册");
                if (!r.get("password").equals(s(q, "password"))) return no("密码错误");
                Map<String, Object> info = uinfo(r);
                for (String k : new String[]{"id", "user_nicename", "mobile", "sex", "age", "signature", "user_url", "apisign", "avatar", "accid", "nettoken"})
                    info.put(k, r.get(k));
                String base = conf("PAGEBASE") + "index.php/Api/Page/";
                String[] kinds = {"issue", "我的发布", "message", "我的消息", "system", "系统通知", "record", "签到记录"};
                Map<String, Object> urls = new LinkedHashMap<>();
                for (int i = 0; i < kinds.length; i += 2) {
                    urls.put(kinds[i] + "_urls", base + kinds[i] + "/uid/" + r.get("id"));
                    urls.put(kinds[i] + "_name", kinds[i + 1]);
                }
                info.put("urls", urls);
                return ok("登录成功", info);
            }
            case "setting/passwordchange": {
                Map<String, String> r = one("user", "mobile", mobile);
                if (r == null) return no("该手机号未注册");
                if (!s(q, "cod").equals(codes.get(mobile))) return no("验证码不正确");
                if (s(q, "newPassword").isEmpty()) return no("密码不能为空");
                r.put("password", s(q, "newPassword"));
                codes.remove(mobile);
                return ok("密码修改成功", m());
            }
            case "index/lists": {
                String topid = s(q, "topid"), child = s(q, "childid").trim(), ranks = s(q, "ranks");
                List<Map<String, String>> tops = t("top");
                Map<String, String> top = topid.isEmpty() || topid.equals("0") ? tops.get(0) : one("top", "term_id", topid);
                if (top == null) return no("分类不存在");
                int grade = ranks.matches("[0-3]") ? Integer.parseInt(ranks) : 0;
                List<Object> courses = new ArrayList<>();
                for (Map<String, String> c : t("course"))
                    if (c.get("top_id").equals(top.get("term_id")) && (child.isEmpty() || child.equals("0") || child.equals(c.get("ty_id")))
                            && (grade == 0 || RANK[grade].equals(c.get("ranks")))) courses.add(course(c));
                return ok("获取成功", m("toptype", tops, "topid", Integer.parseInt(top.get("term_id")),
                        "childtype", all("child", "parent", top.get("term_id")), "courselist", courses));
            }
            case "teacher/lists": {
                String kind = s(q, "user_type");
                if (q.containsKey("user_type")) u = one("user", "id", s(q, "mine_id"));
                else if (u == null) return no("请先登录");
                List<Object> list = new ArrayList<>();
                for (Map<String, String> t : t("teacher"))
                    if ((u == null || follows(u, t)) && (kind.isEmpty() || kind.equals("0") || kind.equals(t.get("user_type"))))
                        list.add(teacher(t));
                return ok("获取成功", m("Page", 1, "list", list));
            }
            case "teacher/details": {
                Map<String, String> t = one("teacher", "id", s(q, "teacherid"));
                if (t == null) return no("老师不存在");
                Map<String, Object> d = teacher(t);
                // The app's request names only the teacher, so no follow state can be told.
                d.put("isunion", "0");
                d.put("unioncount", "" + fans(t));
                d.put("teacher_cateid", t.get("cate_name"));
                List<Object> lessons = new ArrayList<>();
                for (Map<String, String> c : all("course", "cs_teacher", t.get("id")))
                    lessons.add(m("id", c.get("id"), "cs_name", c.get("cs_name"), "cs_picture", c.get("cs_picture"),
                            "teacher_name", t.get("user_nicename"), "livecount", c.get("livecounts")));
                return ok("获取成功", m("details", d, "list", lessons));
            }
            case "users/unionteacher": {
                final Map<String, String> me = u, t = one("teacher", "id", s(q, "unionid"));
                String kinds = s(q, "kinds");
                if (t == null) return no("老师不存在");
                if (!kinds.equals("1") && !kinds.equals("-1")) return no("参数错误");
                t("follow").removeIf(r -> r.get("uid").equals(me.get("id")) && r.get("tid").equals(t.get("id")));
                if (kinds.equals("1")) t("follow").add(row("uid", me.get("id"), "tid", t.get("id")));
                return ok(kinds.equals("1") ? "关注成功" : "已取消关注", m("unioncount", "" + fans(t)));
            }
            case "users/uinfos":
                return ok("获取成功", uinfo(u));
            case "users/message":
                return ok("获取成功", m("count", "" + unread(u), "msgurl", "index.php/Api/Page/warn/uid/" + u.get("id")));
            case "users/sendmsg": {
                if (one("teacher", "id", s(q, "touid")) == null) return no("老师不存在");
                if (s(q, "content").trim().isEmpty()) return no("内容不能为空");
                t("msg").add(row("uid", u.get("id"), "touid", s(q, "touid"), "content", s(q, "content")));
                return ok("发送成功", m());
            }
            case "setting/setting_post": {
                Map<String, Object> info = new LinkedHashMap<>();
                for (String k : new String[]{"user_nicename", "sex", "signature", "age", "avatar"}) {
                    if (q.containsKey(k) && !(k.equals("avatar") && s(q, k).isEmpty())) u.put(k, s(q, k));
                    info.put(k, u.get(k));
                }
                return ok("修改成功", info);
            }
            case "setting/avatar_upload": {
                Object[] f = q.get("img0[]") instanceof Object[] ? (Object[]) q.get("img0[]") : null;
                if (f == null || ((byte[]) f[1]).length == 0) return no("未收到图片");
                String name = "upload" + (uploads.size() + 1) + (((String) f[0]).toLowerCase(Locale.ROOT).endsWith(".jpg") ? ".jpg" : ".png");
                uploads.put(name, (byte[]) f[1]);
                return ok("上传成功", m("file", name));
            }
            case "setting/myusers": {
                List<Object> list = new ArrayList<>();
                for (Map<String, String> r : all("user", "pid", u.get("id")))
                    list.add(m("id", r.get("id"), "user_nicename", r.get("user_nicename"), "avatar", r.get("avatar"),
                            "ranks", rank(r), "mobile", r.get("mobile"), "pidcount", "" + all("user", "pid", r.get("id")).size()));
                return ok("获取成功", m("pid", code(u), "ulist", list));
            }
            case "retroaction/addretroaction":
                if (s(q, "content").trim().isEmpty()) return no("内容不能为空");
                t("retro").add(row("uid", u.get("id"), "content", s(q, "content")));
                return ok("提交成功", m());
            case "order/addmoneys": {
                String kinds = s(q, "kinds"), method = s(q, "method");
                BigDecimal amount = amount(s(q, "moneys"));
                if (amount == null) return no("金额不正确");
                if (!kinds.equals("moneys") && !kinds.equals("coins")) return no("参数错误");
                if (method.equals("alipay")) {
                    String order = "SL" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (t("order").size() + 1);
                    t("order").add(row("order", order, "uid", u.get("id"), "kinds", kinds, "total", num(amount), "method", method, "paid", "0"));
                    return ok("订单已生成", m("order", order, "total", num(amount), "method", method));
                }
                if (!method.equals("moneys") || !kinds.equals("coins")) return no("不支持的支付方式");
                BigDecimal left = new BigDecimal(u.get("moneys")).subtract(amount);
                if (left.signum() < 0) return m("code", 0, "message", "余额不足！", "info", m("method", method));
                u.put("moneys", num(left));
                u.put("coins", num(new BigDecimal(u.get("coins")).add(amount)));
                return ok("兑换成功", m("method", method, "moneys", u.get("moneys"), "coins", u.get("coins")));
            }
            case "order/upgradeuser": {
                BigDecimal amount = amount(s(q, "moneys"));
                int r = Integer.parseInt(rank(u)), to = 0;
                boolean renew = false;
                for (int l = 1; l <= 3 && amount != null; l++) {
                    if (amount.compareTo(BigDecimal.valueOf(PRICE[l])) == 0 && (r == 0 || r == l)) {
                        to = l;
                        renew = r == l;
                    } else if (r > 0 && r < l && amount.compareTo(BigDecimal.valueOf(PRICE[l] - PRICE[r])) == 0) to = l;
                }
                if (to == 0) return no("该金额无法购买会员");
                if (!s(q, "method").equals("moneys")) return no("不支持的支付方式");
                BigDecimal left = new BigDecimal(u.get("moneys")).subtract(amount);
                if (left.signum() < 0) return no("余额不足！");
                u.put("moneys", num(left));
                if (r == 0 || renew) {
                    String today = day(0, null);
                    if (r == 0) u.put("ranks_begintime", today);
                    u.put("ranks_endtime", day(1, renew && u.get("ranks_endtime").compareTo(today) > 0 ? u.get("ranks_endtime") : today));
                }
                u.put("ranks", "" + to);
                return ok(renew ? "续费成功" : r == 0 ? "购买成功" : "升级成功", uinfo(u));
            }
            case "order/tixian": {
                BigDecimal amount = amount(s(q, "money"));
                if (amount == null) return no("金额不正确");
                if (s(q, "count").isEmpty() || s(q, "turename").isEmpty()) return no("账号和姓名不能为空");
                BigDecimal left = new BigDecimal(u.get("moneys")).subtract(amount);
                if (left.signum() < 0) return no("提现金额超过余额");
                u.put("moneys", num(left));
                t("tixian").add(row("uid", u.get("id"), "count", s(q, "count"), "money", num(amount), "turename", s(q, "turename"), "method", s(q, "method")));
                return ok("提现申请已提交", m("moneys", u.get("moneys")));
            }
            case "oauth/showsign":
                return ok("获取成功", m("VERSIONCODE", conf("VERSIONCODE"), "VERSIONNAME", conf("VERSIONNAME"), "VERSIONURL", conf("VERSIONURL")));
            case "shiti/lists": {
                String kinds = s(q, "kinds"), parentid = s(q, "parentid"), tyId = s(q, "ty_id"), year = s(q, "year");
                Map<String, String> lang = parentid.isEmpty() ? t("lang").get(0) : one("lang", "term_id", parentid);
                if (!kinds.matches("[123]")) return no("参数错误");
                if (lang == null) return no("语言不存在");
                List<Map<String, String>> types = all("ty", "parent", lang.get("term_id"));
                Set<String> typeIds = new HashSet<>(), years = new TreeSet<>(Collections.reverseOrder());
                for (Map<String, String> t : types) typeIds.add(t.get("term_id"));
                List<Object> papers = new ArrayList<>();
                for (Map<String, String> r : all("paper", "kinds", kinds)) {
                    years.add(r.get("year"));
                    if (typeIds.contains(r.get("ty_id")) && (tyId.isEmpty() || tyId.equals(r.get("ty_id"))) && (year.isEmpty() || year.equals(r.get("year")))) {
                        Map<String, Object> paper = new LinkedHashMap<String, Object>(r);
                        paper.put("urls", paperUrl(r.get("id")));
                        papers.add(paper);
                    }
                }
                return ok("获取成功", m("shijuanlist", papers, "tylist", types, "parentlist", t("lang"), "yearlist", new ArrayList<>(years)));
            }
            default:
                return no("未知接口 " + p);
        }
    }

    Map<String, Object> uinfo(Map<String, String> u) {
        return m("ranks", rank(u), "ranks_begintime", u.get("ranks_begintime"), "ranks_endtime", u.get("ranks_endtime"),
                "coins", u.get("coins"), "moneys", u.get("moneys"), "unioncount", "" + all("follow", "uid", u.get("id")).size(),
                "userscounts", "" + all("user", "pid", u.get("id")).size(), "msgcount", "" + unread(u));
    }

    Map<String, Object> course(Map<String, String> c) {
        Map<String, String> t = one("teacher", "id", c.get("cs_teacher"));
        Map<String, Object> r = new LinkedHashMap<String, Object>(c);
        r.put("teacher_name", t.get("user_nicename"));
        r.put("avatar", t.get("avatar"));
        r.put("mobile", t.get("mobile"));
        r.put("sec_numbers", "" + fans(t));
        r.put("paperurls", paperUrl(c.get("paper")));
        r.put("liveparame", m("name", c.get("roomboard_id"), "hlsPullUrl", c.get("hls")));
        return r;
    }

    Map<String, Object> teacher(Map<String, String> t) {
        Map<String, Object> r = new LinkedHashMap<String, Object>(t);
        r.put("isonline", Integer.parseInt(t.get("isonline")));
        r.put("unioncount", fans(t));
        r.put("coursecount", "" + all("course", "cs_teacher", t.get("id")).size());
        return r;
    }

    String rank(Map<String, String> u) {
        if (!u.get("ranks").equals("0") && u.get("ranks_endtime").compareTo(day(0, null)) < 0) u.put("ranks", "0");
        return u.get("ranks");
    }

    static String day(int months, String from) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            if (from != null) c.setTime(f.parse(from));
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
        c.add(Calendar.MONTH, months);
        return f.format(c.getTime());
    }

    String paperUrl(String id) {
        return conf("PAGEBASE") + "index.php/Api/Shiti/paper/id/" + id;
    }

    static String code(Map<String, String> u) {
        return "SL" + u.get("id");
    }

    int fans(Map<String, String> t) {
        return all("follow", "tid", t.get("id")).size();
    }

    boolean follows(Map<String, String> u, Map<String, String> t) {
        for (Map<String, String> r : all("follow", "uid", u.get("id"))) if (r.get("tid").equals(t.get("id"))) return true;
        return false;
    }

    int unread(Map<String, String> u) {
        int n = 0;
        for (Map<String, String> r : all("warn", "uid", u.get("id"))) if (r.get("read").equals("0")) n++;
        return n;
    }

    String token() {
        return Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
    }

    String conf(String key) {
        String v = "";
        for (Map<String, String> r : all("conf", "key", key)) v = r.get("value");
        return v;
    }

    List<Map<String, String>> t(String kind) {
        List<Map<String, String>> l = db.get(kind);
        if (l == null) db.put(kind, l = new ArrayList<>());
        return l;
    }

    List<Map<String, String>> all(String kind, String field, String value) {
        List<Map<String, String>> l = new ArrayList<>();
        for (Map<String, String> r : t(kind)) if (r.get(field).equals(value)) l.add(r);
        return l;
    }

    Map<String, String> one(String kind, String field, String value) {
        List<Map<String, String>> l = all(kind, field, value);
        return value.isEmpty() || l.isEmpty() ? null : l.get(0);
    }

    static BigDecimal amount(String s) {
        try {
            BigDecimal b = new BigDecimal(s.trim());
            return b.signum() > 0 ? b : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String num(BigDecimal b) {
        return b.stripTrailingZeros().toPlainString();
    }

    static String s(Map<String, Object> q, String key) {
        Object v = q.get(key);
        return v instanceof String ? (String) v : "";
    }

    static Map<String, String> row(String... kv) {
        Map<String, String> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put(kv[i], kv[i + 1]);
        return r;
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    static Map<String, Object> ok(String message, Object info) {
        return m("code", 1, "message", message, "info", info);
    }

    static Map<String, Object> no(String message) {
        return m("code", 0, "message", message, "info", m());
    }

    static String json(Object o) {
        StringBuilder b = new StringBuilder();
        if (o instanceof Number) return o.toString();
        if (o instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet())
                b.append(b.length() == 0 ? "{" : ",").append(json(e.getKey())).append(':').append(json(e.getValue()));
            return b.length() == 0 ? "{}" : b.append('}').toString();
        }
        if (o instanceof Collection) {
            for (Object e : (Collection<?>) o) b.append(b.length() == 0 ? "[" : ",").append(json(e));
            return b.length() == 0 ? "[]" : b.append(']').toString();
        }
        for (char c : String.valueOf(o).toCharArray())
            b.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : "" + c);
        return "\"" + b + "\"";
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void form(String s, Map<String, Object> q) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    /** Text parts become strings, file parts {filename, bytes}. */
    static void multipart(String contentType, byte[] body, Map<String, Object> q) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + contentType.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : all.split(Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            String name = attr(part, "name"), file = attr(part, "filename");
            if (h < 0 || name == null) continue;
            byte[] data = part.substring(h + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0)).getBytes(StandardCharsets.ISO_8859_1);
            q.put(name, file != null ? new Object[]{file, data} : new String(data, StandardCharsets.UTF_8));
        }
    }

    static String attr(String part, String key) {
        int h = part.indexOf("\r\n\r\n");
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
        return m.find() ? m.group(1) : null;
    }
}
