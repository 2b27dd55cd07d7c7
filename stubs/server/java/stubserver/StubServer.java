// Stands in for the app's server: every call of the app's ApiService, with in-memory state, content read from
// stubs/server/data.json. Run: java stubserver.StubServer [port]  (default 18080, on 127.0.0.1).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Response;

public class StubServer {

    private static final String ACCESS_KEY = "YOUR_ACCESS_KEY";
    private static final String[] USER_KEYS = {"user_id", "mobile", "password", "paypwd", "nickname", "avatar",
            "money", "inviter_id", "is_study", "unionid", "token"};

    /** Read-only views of the live state (maps of strings, as the server answers them). */
    public static class State {
        /** by user_id */
        public Map<String, Map<String, String>> users;
        /** by user_id: {id, account_name, account_number} */
        public Map<String, List<Map<String, String>>> accounts;
        /** by user_id, oldest first: {amount, after, memo, createtime} */
        public Map<String, List<Map<String, String>>> logs;
        /** {user_id, task_id, photo_data, status, createtime}, oldest first */
        public List<Map<String, String>> submissions;
        /** {user_id, account_id, money, fee, createtime}, oldest first */
        public List<Map<String, String>> withdrawals;
    }

    /** The shape of data.json. */
    static class Data {
        List<Map<String, String>> types, tasks, news, banners, users, submissions;
        Map<String, String> cover, setting;
        Map<String, Map<String, String>> documents;
        List<String> lessons;
    }

    private static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Random random = new SecureRandom();
    private final Data data;
    private final File root;
    private final File uploads;
    private final Map<String, Map<String, String>> users = new LinkedHashMap<>();
    private final Map<String, List<Map<String, String>>> accounts = new HashMap<>();
    private final Map<String, List<Map<String, String>>> logs = new HashMap<>();
    private final List<Map<String, String>> submissions = new ArrayList<>();
    private final List<Map<String, String>> withdrawals = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>();
    private int nextUserId;
    private int nextAccountId = 1;
    private final NanoHTTPD http;

    public StubServer(int port, File dataFile) throws IOException {
        http = new NanoHTTPD("127.0.0.1", port) {
            @Override
            public Response serve(IHTTPSession session) {
                return handle(session);
            }
        };
        try (Reader r = new InputStreamReader(new FileInputStream(dataFile), "UTF-8")) {
            data = gson.fromJson(r, Data.class);
        }
        root = dataFile.getAbsoluteFile().getParentFile();
        uploads = Files.createTempDirectory("stubserver-uploads").toFile();
        for (Map<String, String> u : data.users) {
            Map<String, String> user = new LinkedHashMap<>();
            for (String k : USER_KEYS) {
                user.put(k, u.containsKey(k) ? u.get(k) : "");
            }
            users.put(user.get("user_id"), user);
            nextUserId = Math.max(nextUserId, Integer.parseInt(user.get("user_id")));
        }
        if (data.submissions != null) {
            submissions.addAll(data.submissions);
        }
    }

    /** Starts a server on 127.0.0.1:port with stubs/server/data.json (or system property stubserver.data). */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port, new File(System.getProperty("stubserver.data", "stubs/server/data.json")));
        server.http.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        return server;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stubserver.port", 18080);
        start(port);
        System.out.println("stub server on http://127.0.0.1:" + port + "/");
        Thread.currentThread().join();
    }

    public void stop() {
        http.stop();
    }

    /** The latest unused SMS code sent to mobile for event, or null. */
    public synchronized String smsCode(String mobile, String event) {
        return codes.get(mobile + "/" + event);
    }

    public synchronized State state() {
        State s = new State();
        s.users = Collections.unmodifiableMap(users);
        s.accounts = Collections.unmodifiableMap(accounts);
        s.logs = Collections.unmodifiableMap(logs);
        s.submissions = Collections.unmodifiableList(submissions);
        s.withdrawals = Collections.unmodifiableList(withdrawals);
        return s;
    }

    private Response handle(IHTTPSession session) {
        Map<String, String> files = new HashMap<>();
        try {
            if (session.getMethod() == NanoHTTPD.Method.POST) {
                session.parseBody(files);
            }
        } catch (Exception e) {
            return json(envelope(0, "请求错误", null));
        }
        String path = session.getUri().replaceFirst("^/+", "");
        if (!path.startsWith("api/")) {
            return file(path);
        }
        try {
            // multipart text parts that carry a Content-Type arrive as temp files, not as parms
            Map<String, String> p = new HashMap<>(session.getParms());
            for (Map.Entry<String, String> e : files.entrySet()) {
                if (!e.getKey().equals("file") && !e.getKey().equals("postData")) {
                    p.put(e.getKey(), new String(Files.readAllBytes(new File(e.getValue()).toPath()), "UTF-8"));
                }
            }
            checkSign(p, session.getHeaders());
            return json(envelope(1, "成功", api(path, p, files)));
        } catch (Fail f) {
            return json(envelope(0, f.getMessage(), null));
        } catch (IOException e) {
            return json(envelope(0, "请求错误", null));
        }
    }

    private void checkSign(Map<String, String> p, Map<String, String> headers) {
        String type = headers.get("content-type");
        TreeMap<String, String> signed = new TreeMap<>();
        if (type != null && type.startsWith("multipart/")) {
            for (String k : new String[]{"timestamp", "type"}) {
                if (p.containsKey(k)) {
                    signed.put(k, p.get(k));
                }
            }
        } else {
            signed.putAll(p);
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : signed.entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        sb.append("access_key=").append(ACCESS_KEY);
        if (!md5(sb.toString()).equals(headers.get("sign"))) {
            throw new Fail("签名错误");
        }
    }

    private synchronized Object api(String path, Map<String, String> p, Map<String, String> files) {
        Map<String, String> u;
        switch (path) {
            case "api/index/cover":
                return data.cover;
            case "api/index/document":
                Map<String, String> doc = data.documents.get(arg(p, "code"));
                if (doc == null) {
                    throw new Fail("文档不存在");
                }
                return doc;
            case "api/index/setting":
                return data.setting;
            case "api/index/banners":
                return data.banners;
            case "api/user/login":
                for (Map<String, String> one : users.values()) {
                    if (!arg(p, "mobile").isEmpty() && one.get("mobile").equals(arg(p, "mobile"))
                            && one.get("password").equals(arg(p, "password"))) {
                        return map("userinfo", pick(newToken(one), "user_id", "mobile", "nickname", "avatar", "token"));
                    }
                }
                throw new Fail("手机号或密码错误");
            case "api/user/wechat_login":
                String unionid = arg(p, "unionid");
                if (unionid.isEmpty()) {
                    throw new Fail("微信授权失败");
                }
                u = find("unionid", unionid);
                if (u == null) {
                    u = new LinkedHashMap<>();
                    for (String k : USER_KEYS) {
                        u.put(k, "");
                    }
                    u.put("user_id", String.valueOf(++nextUserId));
                    u.put("nickname", arg(p, "nickname"));
                    u.put("avatar", arg(p, "avatar"));
                    u.put("money", "0.00");
                    u.put("is_study", "0");
                    u.put("unionid", unionid);
                    users.put(u.get("user_id"), u);
                }
                return pick(newToken(u), "user_id", "mobile", "nickname", "avatar", "token");
            case "api/sms/send":
                if (!arg(p, "mobile").matches("1\\d{10}")) {
                    throw new Fail("请输入正确的手机号");
                }
                if (!Arrays.asList("resetpwd", "bindmobile", "resetpaypwd").contains(arg(p, "event"))) {
                    throw new Fail("参数错误");
                }
                String code = String.valueOf(1000 + random.nextInt(9000));
                codes.put(p.get("mobile") + "/" + p.get("event"), code);
                System.out.println("[sms] " + p.get("mobile") + " " + p.get("event") + ": " + code);
                return null;
            case "api/user/bind_mobile":
                u = user(p);
                Map<String, String> other = find("mobile", arg(p, "mobile"));
                if (other != null && other != u) {
                    throw new Fail("该手机号已被绑定");
                }
                if (arg(p, "password").isEmpty()) {
                    throw new Fail("请输入密码");
                }
                useCode(p, "bindmobile");
                u.put("mobile", p.get("mobile"));
                u.put("password", p.get("password"));
                return null;
            case "api/user/reset_password":
                u = find("mobile", arg(p, "mobile"));
                if (u == null || arg(p, "mobile").isEmpty()) {
                    throw new Fail("该手机号未注册");
                }
                if (arg(p, "newpassword").isEmpty()) {
                    throw new Fail("请输入新密码");
                }
                useCode(p, "resetpwd");
                u.put("password", p.get("newpassword"));
                return null;
            case "api/user/reset_paypwd":
                u = user(p);
                if (u.get("mobile").isEmpty() || !u.get("mobile").equals(arg(p, "mobile"))) {
                    throw new Fail("手机号与账号绑定的不一致");
                }
                if (arg(p, "paypwd").isEmpty()) {
                    throw new Fail("请输入支付密码");
                }
                useCode(p, "resetpaypwd");
                u.put("paypwd", p.get("paypwd"));
                return null;
            case "api/user/index":
                u = user(p);
                BigDecimal withdrawn = BigDecimal.ZERO;
                for (Map<String, String> w : withdrawals) {
                    if (w.get("user_id").equals(u.get("user_id"))) {
                        withdrawn = withdrawn.add(new BigDecimal(w.get("money")));
                    }
                }
                BigDecimal fund = BigDecimal.ZERO;
                List<Map<String, String>> mine = mySubmissions(u, "");
                for (Map<String, String> s : mine) {
                    if ("complete".equals(s.get("status"))) {
                        fund = fund.add(new BigDecimal(task(s.get("task_id")).get("amount")));
                    }
                }
                return map("user", pick(u, "user_id", "nickname", "avatar", "money"),
                        "task_num", String.valueOf(mine.size()), "withdrawal_total", cents(withdrawn), "fund", cents(fund));
            case "api/user/inviter_url":
                u = user(p);
                return map("inviter_url", "http://127.0.0.1:" + http.getListeningPort() + "/invite?uid=" + u.get("user_id"));
            case "api/user/inviter_list":
                u = user(p);
                List<Map<String, String>> invited = new ArrayList<>();
                for (Map<String, String> one : users.values()) {
                    if (one.get("inviter_id").equals(u.get("user_id"))) {
                        invited.add(pick(one, "nickname", "avatar", "is_study"));
                    }
                }
                return page(invited, p);
            case "api/account/list":
                return page(accountsOf(user(p)), p);
            case "api/account/add":
                u = user(p);
                if (arg(p, "account_name").isEmpty() || arg(p, "account_number").isEmpty()) {
                    throw new Fail("请填写完整的账户信息");
                }
                Map<String, String> account = map("id", String.valueOf(nextAccountId++),
                        "account_name", p.get("account_name"), "account_number", p.get("account_number"));
                accountsOf(u).add(0, account);
                return account;
            case "api/account/withdrawal":
                return withdraw(user(p), p);
            case "api/account/log":
                u = user(p);
                List<Map<String, String>> rows = new ArrayList<>(logsOf(u));
                Collections.reverse(rows);
                return page(rows, p);
            case "api/task/types":
                return page(data.types, p);
            case "api/task/list":
                user(p);
                List<Map<String, String>> list = new ArrayList<>();
                for (Map<String, String> t : data.tasks) {
                    if (t.get("type_id").equals(arg(p, "type_id"))) {
                        list.add(t);
                    }
                }
                return page(list, p);
            case "api/task/detail":
                u = user(p);
                Map<String, String> task = task(arg(p, "task_id"));
                if (task == null) {
                    throw new Fail("任务不存在");
                }
                String doing = "0";
                for (Map<String, String> s : mySubmissions(u, "")) {
                    if (s.get("task_id").equals(task.get("id"))) {
                        doing = "1";
                    }
                }
                return map("task", task, "is_study", u.get("is_study"), "is_doing", doing);
            case "api/task/add_lesson":
                u = user(p);
                if (!data.lessons.contains(arg(p, "lesson_no"))) {
                    throw new Fail("课程编号错误");
                }
                u.put("is_study", "1");
                return null;
            case "api/task/do_task":
                u = user(p);
                if (task(arg(p, "task_id")) == null) {
                    throw new Fail("任务不存在");
                }
                if (arg(p, "photo_data").isEmpty()) {
                    throw new Fail("请上传图片");
                }
                submissions.add(map("user_id", u.get("user_id"), "task_id", p.get("task_id"), "photo_data",
                        p.get("photo_data"), "status", "auditing", "createtime", now()));
                return null;
            case "api/task/my_tasks":
                List<Map<String, String>> subs = mySubmissions(user(p), arg(p, "status"));
                Collections.reverse(subs);
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, String> s : subs) {
                    out.add(map("task", task(s.get("task_id")), "createtime", s.get("createtime")));
                }
                return page(out, p);
            case "api/common/upload":
                user(p);
                String tmp = files.get("file");
                if (tmp == null) {
                    throw new Fail("请选择图片");
                }
                String name = arg(p, "file");
                String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : ".jpg";
                name = UUID.randomUUID().toString().replace("-", "") + ext;
                try {
                    Files.copy(new File(tmp).toPath(), new File(uploads, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException e) {
                    throw new Fail("上传失败");
                }
                return map("url", "uploads/" + name);
            case "api/news/list":
                List<Map<String, String>> news = new ArrayList<>();
                for (Map<String, String> n : data.news) {
                    news.add(pick(n, "id", "title", "createtime", "view_num", "news_image"));
                }
                Collections.sort(news, new Comparator<Map<String, String>>() {
                    @Override
                    public int compare(Map<String, String> a, Map<String, String> b) {
                        return b.get("createtime").compareTo(a.get("createtime"));
                    }
                });
                return page(news, p);
            case "api/news/detail":
                for (Map<String, String> n : data.news) {
                    if (n.get("id").equals(arg(p, "id"))) {
                        n.put("view_num", String.valueOf(Integer.parseInt(n.get("view_num")) + 1));
                        return pick(n, "title", "content");
                    }
                }
                throw new Fail("资讯不存在");
            default:
                throw new Fail("接口不存在");
        }
    }

    private Object withdraw(Map<String, String> u, Map<String, String> p) {
        boolean owned = false;
        for (Map<String, String> a : accountsOf(u)) {
            owned |= a.get("id").equals(arg(p, "account_id"));
        }
        if (!owned) {
            throw new Fail("请选择提现账户");
        }
        if (u.get("paypwd").isEmpty()) {
            throw new Fail("请先设置支付密码");
        }
        if (!u.get("paypwd").equals(arg(p, "paypwd"))) {
            throw new Fail("支付密码错误");
        }
        BigDecimal money;
        try {
            money = new BigDecimal(arg(p, "money")).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            money = BigDecimal.ZERO;
        }
        if (money.signum() <= 0) {
            throw new Fail("请输入正确的提现金额");
        }
        // Rounded as the app's fee text rounds it, so the user is charged the fee shown.
        BigDecimal fee = BigDecimal.valueOf(money.doubleValue() * Integer.parseInt(data.setting.get("withdrawal_rate")) / 100)
                .setScale(2, RoundingMode.HALF_UP);
        BigDecimal total = money.add(fee);
        BigDecimal balance = new BigDecimal(u.get("money"));
        if (total.compareTo(balance) > 0) {
            throw new Fail("余额不足");
        }
        String after = cents(balance.subtract(total));
        u.put("money", after);
        String time = now();
        logsOf(u).add(map("amount", "-" + cents(total), "after", after, "memo", "提现", "createtime", time));
        withdrawals.add(map("user_id", u.get("user_id"), "account_id", p.get("account_id"), "money", cents(money),
                "fee", cents(fee), "createtime", time));
        return null;
    }

    private Map<String, String> user(Map<String, String> p) {
        Map<String, String> u = arg(p, "token").isEmpty() ? null : find("token", p.get("token"));
        if (u == null) {
            throw new Fail("请先登录");
        }
        return u;
    }

    private Map<String, String> find(String key, String value) {
        for (Map<String, String> u : users.values()) {
            if (u.get(key).equals(value)) {
                return u;
            }
        }
        return null;
    }

    private Map<String, String> newToken(Map<String, String> u) {
        u.put("token", UUID.randomUUID().toString().replace("-", ""));
        return u;
    }

    private void useCode(Map<String, String> p, String event) {
        String key = arg(p, "mobile") + "/" + event;
        if (arg(p, "captcha").isEmpty() || !arg(p, "captcha").equals(codes.get(key))) {
            throw new Fail("验证码错误");
        }
        codes.remove(key);
    }

    private Map<String, String> task(String id) {
        for (Map<String, String> t : data.tasks) {
            if (t.get("id").equals(id)) {
                return t;
            }
        }
        return null;
    }

    private List<Map<String, String>> mySubmissions(Map<String, String> u, String status) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> s : submissions) {
            if (s.get("user_id").equals(u.get("user_id")) && (status.isEmpty() || status.equals(s.get("status")))) {
                list.add(s);
            }
        }
        return list;
    }

    private List<Map<String, String>> accountsOf(Map<String, String> u) {
        if (!accounts.containsKey(u.get("user_id"))) {
            accounts.put(u.get("user_id"), new ArrayList<Map<String, String>>());
        }
        return accounts.get(u.get("user_id"));
    }

    private List<Map<String, String>> logsOf(Map<String, String> u) {
        if (!logs.containsKey(u.get("user_id"))) {
            logs.put(u.get("user_id"), new ArrayList<Map<String, String>>());
        }
        return logs.get(u.get("user_id"));
    }

    private static <T> List<T> page(List<T> list, Map<String, String> p) {
        int page;
        try {
            page = Math.max(1, Integer.parseInt(arg(p, "page")));
        } catch (NumberFormatException e) {
            page = 1;
        }
        int from = Math.min(list.size(), (page - 1) * 10);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + 10)));
    }

    private static String arg(Map<String, String> p, String key) {
        return p.get(key) == null ? "" : p.get(key);
    }

    private static Map<String, String> pick(Map<String, String> from, String... keys) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String k : keys) {
            m.put(k, from.get(k));
        }
        return m;
    }

    @SuppressWarnings("unchecked")
    private static <V> Map<String, V> map(Object... kv) {
        Map<String, V> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], (V) kv[i + 1]);
        }
        return m;
    }

    private static String cents(BigDecimal d) {
        return d.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Map<String, Object> envelope(int code, String msg, Object data) {
        return map("code", code, "msg", msg, "data", data);
    }

    private Response json(Object body) {
        return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", gson.toJson(body));
    }

    private Response file(String path) {
        File f = path.startsWith("uploads/") ? new File(uploads, path.substring(8)) : new File(root, path);
        if (path.contains("..") || !f.isFile()) {
            return NanoHTTPD.newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "not found");
        }
        try {
            return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, NanoHTTPD.getMimeTypeForFile(path), new FileInputStream(f), f.length());
        } catch (IOException e) {
            return NanoHTTPD.newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "not found");
        }
    }
}
