// Stand-in for the app's REST backend and its Qiniu upload server (the real ones cannot be had):
// plain Java on the JDK's HTTP server with Gson. Hospitals, doctors, doctor groups, news, sliders
// and doctor news come from a seed file; everything else is made through the API and held in
// memory while it runs; uploads go to the next port. Replies use the app's Response wrapper {code, msg, data}; dates are epoch
// seconds. Run: java backend.BackendServer <port> <seed.json>
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every API call goes through the synchronized serve method, which looks up a "METHOD path" route.
 * If there is no exact match, it tries the same path with its last segment swapped for "/{}" and
 * passes that segment to the handler as its argument. serve then wraps the handler's result in
 * {code 100, msg, data}, and a Refused or any other runtime error comes back with HTTP 200 and its
 * code. Tokens map to user ids, and login replaces the user's earlier token. Uploads run on their
 * own daemon thread and lock the same object while they store a file, so the maps are touched by
 * one thread at a time.
 */
public class BackendServer {
    static final int OK = 100, AUTH_FAIL = 101, FAIL = 102;

    /** A refusal: answered as {code, msg}. */
    static class Refused extends RuntimeException {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    interface Handler {
        Object handle(Call call);
    }

    /** One request: its path argument, query, body and the user its TOKEN names. */
    class Call {
        final String arg;
        final Map<String, String> query;
        final JsonObject body;
        final String token;

        Call(String arg, Map<String, String> query, JsonObject body, String token) {
            this.arg = arg;
            this.query = query;
            this.body = body;
            this.token = token;
        }

        JsonObject user() {
            JsonObject user = token == null ? null : users.get(tokens.get(token));
            if (user == null) {
                throw new Refused(AUTH_FAIL, "请先登录");
            }
            return user;
        }

        String str(String key) {
            JsonElement value = body.get(key);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }

        long num(String key) {
            JsonElement value = body.get(key);
            return value == null || value.isJsonNull() || value.getAsString().isEmpty() ? 0 : value.getAsLong();
        }
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Handler> routes = new HashMap<>();
    private final HttpServer http;
    private final ServerSocket uploads;
    private final String base;
    private long nextId = 1000;

    // Seeded.
    private final Map<Long, JsonObject> hospitals = new LinkedHashMap<>();
    private final Map<Long, JsonObject> doctors = new LinkedHashMap<>();
    private final List<JsonObject> groups = new ArrayList<>();
    private final JsonArray news, sliders, dongtai;

    // Made through the API, keyed by the owner's user id where they have one.
    private final Map<Long, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<Long, JsonObject> patients = new LinkedHashMap<>();
    private final Map<Long, JsonObject> records = new LinkedHashMap<>();
    private final Map<Long, JsonObject> processes = new LinkedHashMap<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> questions = new ArrayList<>();
    private final Map<String, JsonArray> chats = new HashMap<>();
    private final Map<Long, Set<Long>> follows = new HashMap<>();
    private final List<JsonObject> charges = new ArrayList<>();
    private final Set<String> uploadTokens = new HashSet<>();
    private final Map<String, byte[]> files = new HashMap<>();
    public final List<JsonObject> positions = new ArrayList<>();

    public BackendServer(int port, String seedFile) throws IOException {
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("hospitals")) {
            hospitals.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("doctors")) {
            doctors.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("groups")) {
            groups.add(e.getAsJsonObject());
        }
        news = seed.getAsJsonArray("news");
        sliders = seed.getAsJsonArray("sliders");
        dongtai = seed.getAsJsonArray("dongtai");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        routes();
        http.createContext("/", this::serve);
        http.start();
        // Uploads are served on the next port (or a free one): Qiniu's client wants its "X-Reqid"
        // header spelled so, and the JDK's server would respell it.
        uploads = new ServerSocket(port == 0 ? 0 : port + 1, 50, InetAddress.getByName("127.0.0.1"));
        Thread uploader = new Thread(this::serveUploads, "uploads");
        uploader.setDaemon(true);
        uploader.start();
    }

    /** The upload server's address, for the app's "qiniu.upload" setting. */
    public String uploadHost() {
        return "http://127.0.0.1:" + uploads.getLocalPort();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() throws IOException {
        http.stop(0);
        uploads.close();
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(Integer.parseInt(args[0]), args[1]);
        System.out.println("Backend stand-in on " + server.base + ", uploads on " + server.uploadHost());
    }

    // ---------------------------------------------------------------- HTTP

    private synchronized void serve(HttpExchange exchange) throws IOException {
        String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8").trim();
        byte[] input = read(exchange.getRequestBody());
        try {
            if (path.startsWith("/files/")) {
                byte[] file = files.get(path.substring(7));
                exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
                if (file != null) {
                    exchange.getResponseBody().write(file);
                }
                exchange.close();
                return;
            }
            String route = exchange.getRequestMethod() + " " + path;
            String arg = null;
            Handler handler = routes.get(route);
            if (handler == null && route.lastIndexOf('/') > 0) {
                arg = route.substring(route.lastIndexOf('/') + 1);
                handler = routes.get(route.substring(0, route.lastIndexOf('/')) + "/{}");
            }
            if (handler == null) {
                reply(exchange, 404, error(FAIL, "no such call: " + route));
                return;
            }
            String text = new String(input, StandardCharsets.UTF_8).trim();
            JsonObject body = text.startsWith("{") ? new JsonParser().parse(text).getAsJsonObject() : new JsonObject();
            Object data = handler.handle(new Call(arg, query(exchange.getRequestURI().getRawQuery()), body, exchange.getRequestHeaders().getFirst("TOKEN")));
            if (path.equals("/Pay/api/pay.php")) {
                reply(exchange, 200, (JsonObject) data);
            } else {
                JsonObject response = error(OK, "ok");
                response.add("data", gson.toJsonTree(data));
                reply(exchange, 200, response);
            }
        } catch (Refused refused) {
            reply(exchange, 200, error(refused.code, refused.getMessage()));
        } catch (RuntimeException e) {
            reply(exchange, 200, error(FAIL, "请求有误：" + e));
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return query;
    }

    private void reply(HttpExchange exchange, int status, JsonObject json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.getResponseHeaders().set("X-Reqid", Long.toHexString(random.nextLong()));
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject error(int code, String msg) {
        JsonObject response = new JsonObject();
        response.addProperty("code", code);
        response.addProperty("msg", msg);
        return response;
    }

    // ---------------------------------------------------------------- helpers

    private long id() {
        return ++nextId;
    }

    private String secret() {
        return Long.toHexString(random.nextLong() & Long.MAX_VALUE);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static JsonObject copy(JsonObject object) {
        return new JsonParser().parse(object.toString()).getAsJsonObject();
    }

    private JsonObject require(Map<Long, JsonObject> table, long id, String what) {
        JsonObject row = table.get(id);
        if (row == null) {
            throw new Refused(FAIL, what + "不存在");
        }
        return row;
    }

    private JsonObject owned(Map<Long, JsonObject> table, long id, JsonObject user, String what) {
        JsonObject row = require(table, id, what);
        if (row.get("owner").getAsLong() != user.get("id").getAsLong()) {
            throw new Refused(FAIL, what + "不存在");
        }
        return row;
    }

    private static <T> List<T> where(Iterable<T> rows, java.util.function.Predicate<T> test) {
        List<T> list = new ArrayList<>();
        for (T row : rows) {
            if (test.test(row)) {
                list.add(row);
            }
        }
        return list;
    }

    private static boolean ownedBy(JsonObject row, JsonObject user) {
        return row.get("owner").getAsLong() == user.get("id").getAsLong();
    }

    /** A user as the app reads it: no password, a fresh token. */
    private JsonObject login(JsonObject user) {
        tokens.values().remove(user.get("id").getAsLong());
        String token = secret();
        tokens.put(token, user.get("id").getAsLong());
        return visible(user, token);
    }

    private JsonObject visible(JsonObject user, String token) {
        JsonObject answer = copy(user);
        answer.remove("password");
        answer.addProperty("token", token);
        return answer;
    }

    /** A new account with its own chat id and password and an empty balance. */
    private JsonObject newUser(String phone, String password, String name) {
        JsonObject user = new JsonObject();
        long id = id();
        user.addProperty("id", id);
        user.addProperty("phone", phone);
        user.addProperty("password", password);
        user.addProperty("name", name);
        user.addProperty("hxid", "patient" + id);
        user.addProperty("hxpass", secret());
        user.addProperty("money", 0f);
        users.put(id, user);
        return user;
    }

    private JsonObject userByPhone(String phone) {
        for (JsonObject user : users.values()) {
            if (user.get("phone").getAsString().equals(phone)) {
                return user;
            }
        }
        return null;
    }

    private String code(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Refused(FAIL, "手机号格式不正确");
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(phone, code);
        return code;
    }

    private JsonObject hospital(long id) {
        JsonObject hospital = copy(require(hospitals, id, "医院"));
        hospital.addProperty("orders", hospital.get("orders").getAsInt() + where(orders, o -> o.getAsJsonObject("hospital").get("id").getAsLong() == id).size());
        return hospital;
    }

    /** Places a doctor or group has today: its daily places less today's questions. */
    private int placesLeft(JsonObject offer, String key, String value) {
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        return offer.get("askcount").getAsInt() - where(questions, q -> q.has(key) && !q.get(key).isJsonNull()
                && q.get(key).getAsString().equals(value) && q.get("addtime").getAsLong() >= today).size();
    }

    private JsonObject doctor(long id, JsonObject user) {
        JsonObject doctor = copy(require(doctors, id, "医生"));
        doctor.addProperty("hascount", placesLeft(doctor, "doctorid", String.valueOf(id)));
        doctor.addProperty("orders", doctor.get("orders").getAsInt() + where(questions, q -> String.valueOf(id).equals(q.has("doctorid") ? q.get("doctorid").getAsString() : null)).size());
        doctor.addProperty("follow", user != null && follows.getOrDefault(user.get("id").getAsLong(), new HashSet<>()).contains(id));
        return doctor;
    }

    private List<JsonObject> doctors(JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (long id : doctors.keySet()) {
            list.add(doctor(id, user));
        }
        return list;
    }

    private JsonObject group(JsonObject group) {
        JsonObject answer = copy(group);
        JsonArray members = new JsonArray();
        for (JsonElement id : group.getAsJsonArray("doctorids")) {
            members.add(doctor(id.getAsLong(), null));
        }
        answer.remove("doctorids");
        answer.add("doctors", members);
        answer.addProperty("hascount", placesLeft(group, "groupid", group.get("id").getAsString()));
        return answer;
    }

    private static JsonArray page(JsonArray all, String page) {
        int p = Math.max(1, Integer.parseInt(page)), size = 10;
        JsonArray answer = new JsonArray();
        for (int i = (p - 1) * size; i < Math.min(all.size(), p * size); i++) {
            answer.add(all.get(i));
        }
        return answer;
    }

    private JsonObject member(JsonObject user) {
        JsonObject member = new JsonObject();
        for (String key : new String[]{"id", "name", "avatar", "hxid"}) {
            if (user.has(key)) {
                member.add(key, user.get(key));
            }
        }
        return member;
    }

    private JsonObject record(JsonObject record, boolean withProcesses) {
        JsonObject answer = out(record);
        answer.add("patient", patients.containsKey(record.get("pid").getAsLong()) ? out(patients.get(record.get("pid").getAsLong())) : JsonNull.INSTANCE);
        if (withProcesses) {
            JsonArray list = new JsonArray();
            for (JsonObject process : processes.values()) {
                if (process.get("medicalid").getAsLong() == record.get("id").getAsLong()) {
                    list.add(process);
                }
            }
            answer.add("casedetail", list);
        }
        return answer;
    }

    /** A row as the app reads it, without what the server keeps for itself. */
    private static JsonObject out(JsonObject row) {
        JsonObject answer = copy(row);
        answer.remove("owner");
        answer.remove("doctorid");
        return answer;
    }

    private static List<JsonObject> mine(Iterable<JsonObject> rows, JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : where(rows, r -> ownedBy(r, user))) {
            list.add(out(row));
        }
        return list;
    }

    /** Charges the user and records a new question, its session opened by the question itself. */
    private JsonObject ask(JsonObject user, int type, JsonObject doctor, JsonObject group, Call call) {
        float fee = doctor != null && type == 2 ? doctor.get("fee").getAsFloat() : group != null ? group.get("fee").getAsFloat() : 0;
        if (doctor != null && type == 2 && doctor.get("hascount").getAsInt() <= 0 || group != null && group.get("hascount").getAsInt() <= 0) {
            throw new Refused(FAIL, "今日问诊已满");
        }
        if (fee > user.get("money").getAsFloat()) {
            throw new Refused(FAIL, "余额不足");
        }
        user.addProperty("money", user.get("money").getAsFloat() - fee);
        JsonObject question = new JsonObject();
        question.addProperty("id", id());
        question.addProperty("owner", user.get("id").getAsLong());
        question.addProperty("type", type);
        question.addProperty("fee", fee);
        question.addProperty("addtime", now());
        question.addProperty("sessionid", secret());
        question.addProperty("answer", "0");
        question.addProperty("askstatus", "进行中");
        question.addProperty("remark", call.str("remark"));
        question.addProperty("urls", call.str("urls"));
        question.add("member", member(user));
        if (call.num("pid") != 0) {
            question.add("patient", out(owned(patients, call.num("pid"), user, "就诊人")));
        }
        question.add("doctor", doctor == null ? JsonNull.INSTANCE : doctor);
        if (doctor != null) {
            question.addProperty("doctorid", doctor.get("id").getAsString());
        }
        question.add("doctors", group == null ? new JsonArray() : group.getAsJsonArray("doctors"));
        if (group != null) {
            question.addProperty("groupid", group.get("id").getAsString());
            question.addProperty("groupname", group.get("groupname").getAsString());
        }
        questions.add(question);
        // The session's history starts with the question as the user's first message.
        JsonArray chat = new JsonArray();
        if (question.get("remark").isJsonPrimitive()) {
            JsonObject message = new JsonObject();
            message.addProperty("from", user.get("hxid").getAsString());
            message.addProperty("to", group != null ? group.get("id").getAsString() : doctor.get("hxid").getAsString());
            message.addProperty("msg_id", secret());
            message.addProperty("chat_type", group != null ? "groupchat" : "chat");
            message.addProperty("timestamp", System.currentTimeMillis());
            JsonObject body = new JsonObject();
            body.addProperty("type", "txt");
            body.add("msg", question.get("remark"));
            JsonArray bodies = new JsonArray();
            bodies.add(body);
            JsonObject payload = new JsonObject();
            payload.add("bodies", bodies);
            JsonObject ext = new JsonObject();
            ext.addProperty("sessionid", question.get("sessionid").getAsString());
            payload.add("ext", ext);
            message.add("payload", payload);
            JsonObject record = new JsonObject();
            record.addProperty("content", message.toString());
            chat.add(record);
        }
        chats.put(question.get("sessionid").getAsString(), chat);
        return out(question);
    }


    // ---------------------------------------------------------------- routes

    private void routes() {
        // Accounts.
        routes.put("POST /user/sendmsg", c -> {
            if (userByPhone(c.str("phone")) != null) {
                throw new Refused(FAIL, "该手机号已注册");
            }
            return code(c.str("phone"));
        });
        routes.put("POST /user/findpasswordmsg", c -> {
            if (userByPhone(c.str("phone")) == null) {
                throw new Refused(FAIL, "该手机号未注册");
            }
            return code(c.str("phone"));
        });
        routes.put("POST /user/add", c -> {
            String phone = c.str("phone"), password = c.str("password");
            if (phone == null || password == null || password.isEmpty()) {
                throw new Refused(FAIL, "手机号和密码不能为空");
            }
            if (userByPhone(phone) != null) {
                throw new Refused(FAIL, "该手机号已注册");
            }
            return login(newUser(phone, password, c.str("name")));
        });
        routes.put("POST /user/login", c -> {
            JsonObject user = userByPhone(c.str("phone"));
            if (user == null || !user.get("password").getAsString().equals(c.str("password"))) {
                throw new Refused(FAIL, "手机号或密码错误");
            }
            return login(user);
        });
        routes.put("POST /user/loginother", c -> {
            String openid = c.str("openid");
            if (openid == null || openid.isEmpty()) {
                throw new Refused(FAIL, "缺少第三方账号");
            }
            for (JsonObject user : users.values()) {
                if (user.has("openid") && user.get("openid").getAsString().equals(openid)) {
                    return login(user);
                }
            }
            JsonObject user = newUser("", secret(), c.str("name"));
            user.addProperty("openid", openid);
            return login(user);
        });
        routes.put("POST /user/findpassword", c -> {
            JsonObject user = userByPhone(c.str("phone"));
            if (user == null || c.str("newpassword") == null || c.str("newpassword").isEmpty()) {
                throw new Refused(FAIL, "该手机号未注册");
            }
            user.addProperty("password", c.str("newpassword"));
            return login(user);
        });
        routes.put("GET /user/get", c -> visible(c.user(), c.token));
        routes.put("POST /user/profile", c -> {
            JsonObject user = c.user();
            for (String key : new String[]{"name", "avatar", "password", "birthday"}) {
                if (c.body.has(key) && !c.body.get(key).isJsonNull()) {
                    user.add(key, c.body.get(key));
                }
            }
            return visible(user, c.token);
        });
        routes.put("POST /user/phone", c -> {
            JsonObject user = c.user();
            if (userByPhone(c.str("phone")) != null) {
                throw new Refused(FAIL, "该手机号已注册");
            }
            user.addProperty("phone", c.str("phone"));
            return login(user);
        });
        routes.put("GET /user/getuploadkey", c -> {
            c.user();
            JsonObject policy = new JsonObject();
            policy.addProperty("scope", "patient");
            policy.addProperty("deadline", now() + 3600);
            policy.addProperty("returnBody", "{\"key\":$(key),\"url\":$(url)}");
            // A Qiniu upload token is access key, URL-safe Base64 HMAC-SHA1 sign and encoded
            // policy, joined by colons. Here the first two parts are a fixed word and random hex,
            // so only this server's upload check accepts the token.
            String token = "stub:" + secret() + ":" + Base64.getUrlEncoder().encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
            uploadTokens.add(token);
            JsonObject data = new JsonObject();
            data.addProperty("token", token);
            return data;
        });
        routes.put("POST /position/add", c -> {
            positions.add(c.body);
            return null;
        });

        // Patients.
        routes.put("GET /user/getpatient", c -> mine(patients.values(), c.user()));
        routes.put("POST /user/addpatient", c -> {
            JsonObject user = c.user();
            if (c.str("name") == null || c.str("name").isEmpty()) {
                throw new Refused(FAIL, "姓名不能为空");
            }
            long id = c.num("id");
            JsonObject patient = id == 0 ? new JsonObject() : owned(patients, id, user, "就诊人");
            for (Map.Entry<String, JsonElement> field : c.body.entrySet()) {
                patient.add(field.getKey(), field.getValue());
            }
            if (id == 0) {
                patient.addProperty("id", id = id());
            }
            patient.addProperty("owner", user.get("id").getAsLong());
            patients.put(id, patient);
            return out(patient);
        });
        routes.put("POST /user/delpatient", c -> {
            patients.remove(owned(patients, c.num("id"), c.user(), "就诊人").get("id").getAsLong());
            return true;
        });

        // Medical records.
        routes.put("GET /user/getlistcase", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject record : where(records.values(), r -> ownedBy(r, c.user()))) {
                list.add(record(record, false));
            }
            return list;
        });
        routes.put("POST /user/getdetailcase", c -> record(owned(records, c.num("id"), c.user(), "病历"), true));
        routes.put("POST /user/addcase", c -> {
            JsonObject user = c.user();
            owned(patients, c.num("pid"), user, "就诊人");
            long id = c.num("id");
            JsonObject record = id == 0 ? new JsonObject() : owned(records, id, user, "病历");
            for (String key : new String[]{"pid", "addtime", "result", "content", "fenqi", "methods"}) {
                record.add(key, c.body.has(key) ? c.body.get(key) : JsonNull.INSTANCE);
            }
            if (id == 0) {
                record.addProperty("id", id = id());
            }
            record.addProperty("owner", user.get("id").getAsLong());
            records.put(id, record);
            return record(record, false);
        });
        routes.put("POST /user/deletecase", c -> {
            long id = owned(records, c.num("id"), c.user(), "病历").get("id").getAsLong();
            records.remove(id);
            processes.values().removeIf(p -> p.get("medicalid").getAsLong() == id);
            return null;
        });
        routes.put("POST /user/adddetailcase", c -> {
            owned(records, c.num("medicalid"), c.user(), "病历");
            long id = c.num("id");
            JsonObject process = id == 0 ? new JsonObject() : require(processes, id, "病程");
            for (String key : new String[]{"addtime", "medicalid", "remark", "status"}) {
                process.add(key, c.body.has(key) ? c.body.get(key) : JsonNull.INSTANCE);
            }
            process.addProperty("urls", c.str("urls"));
            if (id == 0) {
                process.addProperty("id", id = id());
            }
            processes.put(id, process);
            return process;
        });
        routes.put("POST /user/deletedetailcase", c -> {
            JsonObject process = require(processes, c.num("id"), "病程");
            owned(records, process.get("medicalid").getAsLong(), c.user(), "病程");
            processes.remove(process.get("id").getAsLong());
            return null;
        });

        // Orders.
        routes.put("POST /order/add", c -> {
            JsonObject user = c.user();
            JsonObject order = new JsonObject();
            order.addProperty("id", id());
            order.addProperty("orderid", "YY" + now() + secret().substring(0, 4));
            order.add("hospital", hospital(c.num("hid")));
            order.add("patient", out(owned(patients, c.num("pid"), user, "就诊人")));
            for (String key : new String[]{"starttime", "endtime", "remark", "department", "type"}) {
                order.add(key, c.body.has(key) ? c.body.get(key) : JsonNull.INSTANCE);
            }
            order.addProperty("owner", user.get("id").getAsLong());
            orders.add(order);
            return out(order);
        });
        routes.put("GET /order/yuyue", c -> mine(orders, c.user()));
        routes.put("POST /order/yuyuetime", c -> {
            c.user();
            JsonObject hospital = hospital(c.num("hid"));
            Set<Integer> closed = new HashSet<>();
            for (JsonElement day : hospital.getAsJsonArray("closed")) {
                closed.add(day.getAsInt());
            }
            List<JsonObject> days = new ArrayList<>();
            for (int i = 1; i <= hospital.get("bookdays").getAsInt(); i++) {
                LocalDate date = LocalDate.now().plusDays(i);
                JsonObject day = new JsonObject();
                day.addProperty("id", hospital.get("id").getAsLong() * 1000 + i);
                day.addProperty("ordertime", date.atStartOfDay(ZoneId.systemDefault()).toEpochSecond());
                day.addProperty("orderable", !closed.contains(date.getDayOfWeek().getValue()));
                day.add("hospital", hospital);
                days.add(day);
            }
            return days;
        });

        // Hospitals and news.
        routes.put("GET /hospital/pageall", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (long id : hospitals.keySet()) {
                list.add(hospital(id));
            }
            return list;
        });
        routes.put("GET /hospital/page/p/{}", c -> {
            JsonArray all = new JsonArray();
            for (long id : hospitals.keySet()) {
                all.add(hospital(id));
            }
            return page(all, c.arg);
        });
        routes.put("GET /hospital/getmap", c -> {
            double latitude = Double.parseDouble(c.query.get("latitude")), longitude = Double.parseDouble(c.query.get("longitude"));
            List<JsonObject> list = new ArrayList<>();
            for (long id : hospitals.keySet()) {
                list.add(hospital(id));
            }
            // position is "longitude,latitude".
            list.sort(Comparator.comparingDouble(h -> {
                String[] p = h.get("position").getAsString().split(",");
                return Math.hypot(Double.parseDouble(p[0]) - longitude, Double.parseDouble(p[1]) - latitude);
            }));
            return list;
        });
        routes.put("GET /news/page/p/{}", c -> page(news, c.arg));
        routes.put("GET /news/slider", c -> sliders);
        routes.put("GET /user/dongtai", c -> dongtai);

        // Doctors and questions.
        routes.put("GET /doctor/pageallask", c -> doctors(null));
        routes.put("GET /user/getdoctor/id/{}", c -> doctor(Long.parseLong(c.arg), c.user()));
        routes.put("POST /member/attention", c -> {
            JsonObject user = c.user();
            long did = require(doctors, c.num("did"), "医生").get("id").getAsLong();
            Set<Long> followed = follows.computeIfAbsent(user.get("id").getAsLong(), k -> new HashSet<>());
            if (!followed.remove(did)) {
                followed.add(did);
            }
            return doctor(did, user);
        });
        routes.put("GET /member/getattention", c -> {
            JsonObject user = c.user();
            return where(doctors(user), d -> d.get("follow").getAsBoolean());
        });
        routes.put("GET /user/getlistdoctorgroup", c -> {
            c.user();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject group : groups) {
                list.add(group(group));
            }
            return list;
        });
        routes.put("GET /user/addfreeask", c -> {
            JsonObject user = c.user();
            // The free question goes to the online doctor with the fewest questions.
            JsonObject chosen = null;
            int fewest = Integer.MAX_VALUE;
            for (JsonObject doctor : doctors(null)) {
                int asked = where(questions, q -> doctor.get("id").getAsString().equals(q.has("doctorid") ? q.get("doctorid").getAsString() : null)).size();
                if (doctor.get("isonline").getAsBoolean() && asked < fewest) {
                    chosen = doctor;
                    fewest = asked;
                }
            }
            if (chosen == null) {
                throw new Refused(FAIL, "暂无在线医生");
            }
            return ask(user, 1, chosen, null, c);
        });
        routes.put("POST /user/addzjask", c -> ask(c.user(), 2, doctor(c.num("did"), null), null, c));
        routes.put("GET /user/addzjgroupask", c -> {
            c.user();
            return new JsonObject();
        });
        routes.put("POST /user/addzjgroupask", c -> {
            JsonObject user = c.user();
            for (JsonObject group : groups) {
                if (group.get("id").getAsString().equals(c.str("gid"))) {
                    return ask(user, 3, null, group(group), c);
                }
            }
            throw new Refused(FAIL, "诊室不存在");
        });
        routes.put("POST /question/add", c -> {
            JsonObject user = c.user();
            int type = (int) c.num("type");
            JsonObject doctor = c.body.has("doctor") && c.body.get("doctor").isJsonObject() ? doctor(c.body.getAsJsonObject("doctor").get("id").getAsLong(), null) : null;
            if (c.body.has("patient") && c.body.get("patient").isJsonObject()) {
                c.body.addProperty("pid", c.body.getAsJsonObject("patient").get("id").getAsLong());
            }
            return ask(user, type == 0 ? 2 : type, doctor, null, c);
        });
        routes.put("POST /user/question", c -> mine(where(questions, q -> q.get("type").getAsLong() == c.num("type")), c.user()));
        routes.put("POST /user/record", c -> {
            JsonObject user = c.user();
            for (JsonObject question : where(questions, q -> ownedBy(q, user))) {
                if (question.get("sessionid").getAsString().equals(c.str("sessionid"))) {
                    return chats.get(c.str("sessionid"));
                }
            }
            throw new Refused(FAIL, "会话不存在");
        });

        // Money: charges for the payment screen; no money moves here.
        routes.put("POST /Pay/api/pay.php", c -> {
            JsonObject user = c.user();
            String channel = c.str("channel");
            if (!"alipay".equals(channel) && !"wx".equals(channel) || c.num("amount") <= 0) {
                throw new Refused(FAIL, "支付参数有误");
            }
            JsonObject charge = new JsonObject();
            charge.addProperty("id", "ch_" + secret());
            charge.addProperty("object", "charge");
            charge.addProperty("channel", channel);
            charge.addProperty("amount", c.num("amount"));
            charge.addProperty("currency", "cny");
            charge.addProperty("subject", c.str("product"));
            charge.addProperty("paid", false);
            charge.addProperty("created", now());
            // Ping++ fills a charge's credential with the channel's payment data for its client
            // SDK; here it stays an empty object and paid stays false.
            charge.add("credential", new JsonObject());
            JsonObject record = new JsonObject();
            record.addProperty("id", id());
            record.addProperty("owner", user.get("id").getAsLong());
            record.addProperty("amount", c.num("amount") / 100f);
            record.addProperty("channel", channel);
            record.addProperty("status", "未支付");
            record.addProperty("addtime", now());
            charges.add(record);
            return charge;
        });
        routes.put("GET /user/chongzhi", c -> mine(charges, c.user()));
    }

    // ---------------------------------------------------------------- uploads

    /** One upload a connection: a POST with a Content-Length body. */
    private void serveUploads() {
        while (!uploads.isClosed()) {
            try (Socket socket = uploads.accept()) {
                InputStream in = socket.getInputStream();
                String contentType = "";
                int length = 0;
                for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                    String lower = line.toLowerCase();
                    if (lower.startsWith("content-type:")) {
                        contentType = line.substring(13).trim();
                    } else if (lower.startsWith("content-length:")) {
                        length = Integer.parseInt(line.substring(15).trim());
                    }
                }
                byte[] body = new byte[length];
                for (int read = 0; read < length; ) {
                    read += in.read(body, read, length - read);
                }
                JsonObject answer;
                synchronized (this) {
                    answer = upload(contentType, body);
                }
                byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
                String head = "HTTP/1.1 " + (answer.has("error") ? "401 Unauthorized" : "200 OK") + "\r\nContent-Type: application/json\r\n"
                        + "X-Reqid: " + secret() + "\r\nContent-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n";
                OutputStream out = socket.getOutputStream();
                out.write(head.getBytes(StandardCharsets.ISO_8859_1));
                out.write(bytes);
                out.flush();
            } catch (IOException | RuntimeException e) {
                if (!uploads.isClosed()) {
                    System.err.println("upload failed: " + e);
                }
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c >= 0 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    /** Qiniu's form upload: multipart fields token, key (optional) and file. */
    private JsonObject upload(String contentType, byte[] body) {
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        Map<String, byte[]> parts = new HashMap<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, delimiter, headersStart);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            int nameAt = headers.indexOf("name=\"") + 6;
            String name = headers.substring(nameAt, headers.indexOf('"', nameAt));
            byte[] value = new byte[next - 2 - (headersEnd + 4)];
            System.arraycopy(body, headersEnd + 4, value, 0, value.length);
            parts.put(name, value);
            start = next;
        }
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : null;
        // Qiniu verifies the token's signature and rejects it once the policy's deadline has
        // passed. This check only asks whether the exact string was issued by getuploadkey, so an
        // expired policy still uploads.
        if (token == null || !uploadTokens.contains(token)) {
            JsonObject error = new JsonObject();
            error.addProperty("error", "invalid token");
            return error;
        }
        if (!parts.containsKey("file")) {
            JsonObject error = new JsonObject();
            error.addProperty("error", "no file");
            return error;
        }
        // With no key field Qiniu names the file by its content hash. Here a random hex string is
        // used instead, so two uploads of the same bytes get different keys.
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : secret();
        files.put(key, parts.get("file"));
        // The policy's returnBody is never read: the reply always carries key and url, whereas
        // Qiniu builds its reply from returnBody.
        JsonObject answer = new JsonObject();
        answer.addProperty("key", key);
        answer.addProperty("url", base + "/files/" + key);
        return answer;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
