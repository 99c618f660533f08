/*
 * Stand-in for the app's backend server (the portal that HttpRetrofitClient.BASE_URL_DEFAULT and
 * UploadRetrofitClient.BASE_URL_DEFAULT name). It is not the real service: a small HTTP server on
 * the loopback address that answers every endpoint of CommApiService and UploadApiService from
 * records kept in memory, loaded at start from a JSON data file (see demo-data.json).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Start with {@code java -cp <classes>:<gson.jar> backend.StubServer [dataFile] [port]}, or in a
 * test with {@link #start(Path)}, and point the app at {@link #baseUrl()}.
 *
 * <p>Answers use the app's HttpResult envelope: resultCode (SUCCESS on success), result, result2,
 * resultMsg. A request that carries a token (header "token", header "Authorization" with or
 * without "Bearer ", or a parameter "token") that this server did not issue at login and that no
 * user record of the data file holds gets TOKEN_EXPIRED; requests without a token are served.
 */
public final class StubServer {

    /** Result codes, as the app's BusinessStatusCodeEnum reads them. */
    public static final int SUCCESS = 10000;
    public static final int NOT_FOUND = 10001;
    public static final int TOKEN_EXPIRED = 10003;
    public static final int BAD_PARAMETER = 10005;

    /** Request parameters that are paging, device or token details, never record fields. */
    private static final Set<String> SKIP = new HashSet<>(Arrays.asList("page", "rows", "token",
            "fromType", "versionRelease", "mobileModel", "manufacturer", "vCode", "vcode", "areaCode"));
    /** Parameter names that the app uses for a field under another name. */
    private static final Map<String, String> GLOBAL_ALIAS = new HashMap<>();

    static {
        GLOBAL_ALIAS.put("uid", "frontUserId");
        GLOBAL_ALIAS.put("userId", "frontUserId");
        GLOBAL_ALIAS.put("fuid", "frontUserId");
        GLOBAL_ALIAS.put("frountUserId", "frontUserId");
        GLOBAL_ALIAS.put("bid", "bookId");
    }

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Routes> routes = Routes.load();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Store store;
    private final Path uploadDir;
    private final HttpServer http;
    /** When the last request came in or was answered (ms), and whether one is being answered. */
    private volatile long lastRequestAt;
    private volatile boolean answering;

    private StubServer(Path dataFile, int port) throws IOException {
        store = Store.load(dataFile);
        for (JsonObject user : store.coll("users")) {
            if (user.has("token") && !user.get("token").isJsonNull()) {
                tokens.put(user.get("token").getAsString(), user.get("id").getAsLong());
            }
        }
        uploadDir = Files.createTempDirectory("backend-uploads");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on a free loopback port with the records of dataFile (null: none). */
    public static StubServer start(Path dataFile) throws IOException {
        return new StubServer(dataFile, 0);
    }

    public static StubServer start(Path dataFile, int port) throws IOException {
        return new StubServer(dataFile, port);
    }

    /** The address to put into HttpRetrofitClient/UploadRetrofitClient.BASE_URL_DEFAULT. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** True when no request is being answered and none came in or was answered for the given time. */
    public boolean quietFor(long millis) {
        return !answering && System.currentTimeMillis() - lastRequestAt >= millis;
    }

    /** The last SMS code made for a phone number, or null. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    public static void main(String[] args) throws IOException {
        Path data = args.length > 0 ? Paths.get(args[0]) : null;
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        StubServer server = start(data, port);
        System.out.println("[backend] stand-in server for " + server.routes.size() + " endpoints at " + server.baseUrl());
    }

    /** A failed request: answered with the code and message in the envelope. */
    private static final class ApiError extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its parameters, uploaded files and caller. */
    private static final class Request {
        final Map<String, String> params = new LinkedHashMap<>();
        final List<String[]> files = new ArrayList<>();
        final List<byte[]> fileData = new ArrayList<>();
        Long userId;
    }

    private void handle(HttpExchange ex) throws IOException {
        answering = true;
        lastRequestAt = System.currentTimeMillis();
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("files/") && ex.getRequestMethod().equals("GET")) {
                serveFile(ex, path.substring(6));
                return;
            }
            Request req = parse(ex);
            Routes route = null;
            for (String p = path; route == null && !p.isEmpty(); p = p.indexOf('/') < 0 ? "" : p.substring(p.indexOf('/') + 1)) {
                // An endpoint that answers by a parameter's value has a line per value ("path?p=v");
                // a line for two parameters' values ("path?p=v&q=w", either order) comes first.
                for (Map.Entry<String, String> e : req.params.entrySet()) {
                    for (Map.Entry<String, String> g : req.params.entrySet()) {
                        if (route == null) route = routes.get(ex.getRequestMethod() + " " + p + "?" + e.getKey() + "=" + e.getValue() + "&" + g.getKey() + "=" + g.getValue());
                    }
                }
                for (Map.Entry<String, String> e : req.params.entrySet()) {
                    if (route == null) route = routes.get(ex.getRequestMethod() + " " + p + "?" + e.getKey() + "=" + e.getValue());
                }
                if (route == null) route = routes.get(ex.getRequestMethod() + " " + p);
            }
            if (route == null) {
                send(ex, 404, "{\"status\":404,\"error\":\"no endpoint " + ex.getRequestMethod() + " " + path + "\"}");
                return;
            }
            JsonElement answer;
            synchronized (this) {
                answer = answer(route, req, tokenOf(ex, req));
            }
            send(ex, 200, gson.toJson(answer));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "{\"status\":500,\"error\":\"" + e + "\"}");
        } finally {
            lastRequestAt = System.currentTimeMillis();
            answering = false;
        }
    }

    private JsonElement answer(Routes route, Request req, String token) {
        JsonObject envelope = new JsonObject();
        try {
            if (token != null && !token.isEmpty()) {
                req.userId = tokens.get(token);
                if (req.userId == null && !route.path.startsWith("login/")) {
                    throw new ApiError(TOKEN_EXPIRED, "token expired, please log in again");
                }
            }
            for (String p : route.required) {
                String v = req.params.get(p);
                if (v == null || v.trim().isEmpty()) throw new ApiError(BAD_PARAMETER, "missing parameter " + p);
            }
            checkSmsCode(req);
            JsonElement result = run(route, req);
            if (route.op.equals("wxpay") || route.op.equals("unpaid")) return result;
            envelope.addProperty("resultCode", SUCCESS);
            envelope.add("result", result);
            if (route.result2 != null) envelope.add("result2", Store.value(route.result2));
            for (int i = 0; i < route.more.size(); i++) envelope.add("result" + (i + 2), run(route.more.get(i), req));
            envelope.addProperty("resultMsg", "ok");
        } catch (ApiError e) {
            envelope.addProperty("resultCode", e.code);
            envelope.addProperty("resultMsg", e.getMessage());
        }
        return envelope;
    }

    /** A request with a vCode (or vcode) must carry the last SMS code sent to its phone. */
    private void checkSmsCode(Request req) throws ApiError {
        String code = req.params.containsKey("vCode") ? req.params.get("vCode") : req.params.get("vcode");
        if (code == null) return;
        String phone = phoneOf(req);
        if (phone == null || !code.equals(smsCodes.get(phone))) throw new ApiError(BAD_PARAMETER, "wrong verification code");
        smsCodes.remove(phone);
    }

    private String phoneOf(Request req) {
        String tel = req.params.get("tel");
        if (tel != null && !tel.isEmpty()) return tel;
        Object id = req.userId;
        for (String p : new String[]{"userId", "uid", "frontUserId"}) {
            if (id == null && req.params.get(p) != null) id = req.params.get(p);
        }
        JsonObject user = id == null ? null : store.byId("users", id);
        return user == null || !user.has("tel") ? null : Store.text(user.get("tel"));
    }

    // ---- the generic operations ----

    private JsonElement run(Routes r, Request req) throws ApiError {
        switch (r.op) {
            case "page": {
                List<JsonObject> all = read(r, req);
                int page = Math.max(1, intParam(req, "page", 1));
                int rows = Math.max(1, intParam(req, "rows", 10));
                JsonObject bean = new JsonObject();
                bean.add("items", Store.array(slice(all, page, rows)));
                bean.addProperty("total", all.size());
                bean.addProperty("totalPage", (all.size() + rows - 1) / rows);
                return bean;
            }
            case "list": {
                List<JsonObject> all = read(r, req);
                if (req.params.containsKey("page")) all = slice(all, Math.max(1, intParam(req, "page", 1)), Math.max(1, intParam(req, "rows", 10)));
                return Store.array(all);
            }
            case "get": {
                List<JsonObject> found = read(r, req);
                if (found.isEmpty() && r.arg != null) {
                    // "get:f/v": no record is answered as {f: v}, as "field:f/v" answers v.
                    JsonObject none = new JsonObject();
                    none.add(r.arg.split("/")[0], Store.value(r.arg.split("/")[1]));
                    return none;
                }
                if (found.isEmpty()) throw new ApiError(NOT_FOUND, "no such record");
                return found.get(0);
            }
            case "count": {
                int n = store.find(r.coll, filters(r, req)).size();
                if (r.arg == null) return new JsonPrimitive(n);
                JsonObject o = new JsonObject();
                o.addProperty(r.arg, n);
                return o;
            }
            case "exists":
                return new JsonPrimitive(!store.find(r.coll, filters(r, req)).isEmpty());
            case "case": {
                // "case:f:v=a,g=b,c": a when field f is v, b when field g is set, else c
                List<JsonObject> found = store.find(r.coll, filters(r, req));
                String[] cases = r.arg.split(",");
                for (int i = 0; i < cases.length - 1; i++) {
                    String[] when = cases[i].split("=")[0].split(":");
                    String v = found.isEmpty() ? "" : Store.text(found.get(0).get(when[0]));
                    if (when.length > 1 ? v.equals(when[1]) : !v.matches("|0|false")) return Store.value(cases[i].split("=")[1]);
                }
                return Store.value(cases[cases.length - 1]);
            }
            case "field": {
                String[] a = r.arg.split("/");
                List<JsonObject> found = store.find(r.coll, filters(r, req));
                JsonElement v = found.isEmpty() ? null : found.get(0).get(a[0]);
                return v != null ? v : a.length > 1 ? Store.value(a[1]) : JsonNull.INSTANCE;
            }
            case "sum": {
                double sum = 0;
                for (JsonObject rec : store.find(r.coll, filters(r, req))) sum += Store.number(rec.get(r.arg));
                return new JsonPrimitive(sum);
            }
            case "incr": {
                JsonObject rec = first(r, req);
                rec.addProperty(r.arg, (long) Store.number(rec.get(r.arg)) + 1);
                return rec;
            }
            case "nest": {
                // "nest:a[,b=coll.field]": {a: the record[, b: the records of coll whose ids its field lists]}
                String[] a = r.arg.split("[,=.]");
                List<JsonObject> found = read(r, req);
                if (found.isEmpty()) throw new ApiError(NOT_FOUND, "no such record");
                JsonObject out = new JsonObject();
                out.add(a[0], found.get(0));
                if (a.length < 4) return out;
                JsonArray list = new JsonArray();
                JsonElement ids = found.get(0).get(a[3]);
                for (JsonElement id : ids != null && ids.isJsonArray() ? ids.getAsJsonArray() : new JsonArray()) {
                    JsonObject rec = store.byId(a[2], Store.text(id));
                    if (rec != null) list.add(rec);
                }
                out.add(a[1], list);
                return out;
            }
            case "save":
                return save(r, req);
            case "upd":
                return update(r, req);
            case "del": {
                Map<String, String> f = filters(r, req);
                if (f.size() == r.fixed.size()) throw new ApiError(BAD_PARAMETER, "nothing identifies the record");
                List<JsonObject> found = store.find(r.coll, f);
                if (found.isEmpty()) throw new ApiError(NOT_FOUND, "no such record");
                store.coll(r.coll).removeAll(found);
                for (JsonObject rec : found) count(r, rec, -1);
                return new JsonPrimitive(found.size());
            }
            case "toggle":
                return toggle(r, req);
            case "sms":
                return sms(req);
            case "smscheck":
                // The code of the SMS sent to the phone, under the route's parameter name.
                req.params.put("vCode", req.params.get(r.arg));
                checkSmsCode(req);
                return JsonNull.INSTANCE;
            case "login":
                return login(r, req);
            case "upload":
                return upload(r, req);
            case "wxpay":
            case "roopay": {
                Map<String, JsonElement> values = values(r, req);
                derive(r, values);
                boolean free = r.arg != null && costsNothing(r.arg, req, values);
                values.put("state", new JsonPrimitive(free ? 1 : 0));
                JsonObject order = store.insert(r.coll, values);
                order.addProperty("orderNo", "D" + order.get("createTime").getAsString() + order.get("id").getAsString());
                if (free) {
                    // Nothing to pay: the order is paid, and status "2" tells the app so.
                    JsonObject paid = payRequest(order);
                    paid.addProperty("status", "2");
                    return paid;
                }
                return r.op.equals("wxpay") ? payRequest(order) : order;
            }
            case "parts": {
                // "parts:path,path?p=v": {each path's last part: the answer of that route's line to this
                // request, the user it names (frontUserId) also under each other name the app gives a user}
                JsonObject out = new JsonObject();
                for (String part : r.arg.split(",")) {
                    Request sub = new Request();
                    sub.params.putAll(req.params);
                    for (Map.Entry<String, String> a : GLOBAL_ALIAS.entrySet()) {
                        if (sub.params.containsKey(a.getValue())) sub.params.putIfAbsent(a.getKey(), sub.params.get(a.getValue()));
                    }
                    if (part.contains("?")) parseForm(part.substring(part.indexOf('?') + 1), sub.params);
                    sub.userId = req.userId;
                    out.add(part.replaceFirst("\\?.*", "").replaceFirst(".*/", ""), answer(routes.get(r.verb + " " + part), sub, null));
                }
                return out;
            }
            case "unpaid": {
                Map<String, String> f = filters(r, req);
                f.put("state", "0");
                List<JsonObject> found = store.find(r.coll, f);
                return found.isEmpty() ? new JsonObject() : payRequest(found.get(0));
            }
            default:
                throw new IllegalStateException("unknown op " + r.op);
        }
    }

    /**
     * The records a read answers. With a join ("+f=coll.ref"), each comes as a copy that holds in
     * field f the caller's record of coll that refers to it by ref (":g": by its field g, not its
     * id) ("++": records without one are
     * left out); "+f=coll.field=ref" joins instead the record of coll whose field is this record's
     * ref, "+f=coll.field=ref.g" only that record's field g ("#" after the last part: f is 1 when
     * such a record exists, else 0; "coll.key&h:v@p": the joined record must also hold v in its
     * field h, and is of the user that parameter p names); joins are separated by commas, one
     * ending in "/h:v" fills only the records whose field h is v; filters on "f.x" apply to the
     * joined record.
     */
    private List<JsonObject> read(Routes r, Request req) {
        Map<String, String> f = filters(r, req);
        if (r.join == null) return store.find(r.coll, f);
        String[] joins = r.join.split(",");
        Map<String, String> own = new LinkedHashMap<>();
        Map<String, String> joined = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : f.entrySet()) {
            (e.getKey().startsWith(joins[0].split("=")[0] + ".") ? joined : own).put(e.getKey(), e.getValue());
        }
        // The user whose records a join reads: the one the request names (uid), else the caller.
        String caller = req.params.containsKey("uid") ? req.params.get("uid")
                : req.userId != null ? String.valueOf(req.userId) : req.params.get("frontUserId");
        List<JsonObject> out = new ArrayList<>();
        records:
        for (JsonObject rec : store.find(r.coll, own)) {
            JsonObject copy = rec.deepCopy();
            for (String join : joins) {
                String[] j = join.split("/")[0].split("[=.]");
                // "#" after the ref: field f is 1 when such a record exists, else 0.
                boolean flag = j[j.length - 1].endsWith("#");
                if (flag) j[j.length - 1] = j[j.length - 1].substring(0, j[j.length - 1].length() - 1);
                String[] only = join.contains("/") ? join.split("/")[1].split(":") : null;
                if (only != null && !Store.text(rec.get(only[0])).equals(only[1])) continue;
                Map<String, String> key = new LinkedHashMap<>();
                // "coll.key&h:v": the joined record also holds v in field h; "@p": it is of the user
                // that parameter p names (else of the caller), not of uid.
                String user = !j[2].contains("@") ? caller : req.params.getOrDefault(j[2].split("@")[1], req.userId == null ? "" : String.valueOf(req.userId));
                String[] on = j[2].split("@")[0].split("&");
                j[2] = on[0];
                for (int i = 1; i < on.length; i++) key.put(on[i].split(":")[0], on[i].split(":")[1]);
                if (j.length > 3) {
                    key.put(j[2], Store.text(rec.get(j[3])));
                } else {
                    String[] ref = j[2].split(":");
                    key.put(ref[0], Store.text(rec.get(ref.length > 1 ? ref[1] : "id")));
                    key.put("frontUserId", user == null ? "" : user);
                }
                List<JsonObject> match = store.find(j[1], key);
                if (match.isEmpty() && r.joinRequired) continue records;
                if (flag) copy.addProperty(j[0], match.isEmpty() ? 0 : 1);
                else if (!match.isEmpty()) copy.add(j[0], j.length > 4 ? match.get(0).get(j[4]) : match.get(0));
            }
            if (Store.matches(copy, joined)) out.add(copy);
        }
        return out;
    }

    private JsonObject first(Routes r, Request req) throws ApiError {
        List<JsonObject> found = store.find(r.coll, filters(r, req));
        if (found.isEmpty()) throw new ApiError(NOT_FOUND, "no such record");
        return found.get(0);
    }

    /** Creates a record, or updates the one named by id or by the route's identifying fields. */
    private JsonElement save(Routes r, Request req) throws ApiError {
        Map<String, JsonElement> values = values(r, req);
        JsonObject rec = null;
        if (values.containsKey("id") && Store.number(values.get("id")) == 0) values.remove("id");
        if (values.containsKey("id") && !r.keys.contains("id")) {
            rec = store.byId(r.coll, Store.text(values.get("id")));
            if (rec == null) throw new ApiError(NOT_FOUND, "no such record");
        } else if (!r.keys.isEmpty()) {
            Map<String, String> key = new LinkedHashMap<>();
            for (String k : r.keys) key.put(k, values.containsKey(k) ? Store.text(values.get(k)) : "");
            List<JsonObject> found = store.find(r.coll, key);
            rec = found.isEmpty() ? null : found.get(0);
        }
        spend(r, rec, values);
        if (rec == null) {
            derive(r, values);
            rec = store.insert(r.coll, values);
            // "~...id...": the id is one of the fields that identify the record, kept as given.
            if (r.keys.contains("id") && values.containsKey("id")) rec.add("id", values.get("id"));
            JsonObject user = rec.has(r.author) ? store.byId("users", Store.text(rec.get(r.author))) : null;
            Set<String> schema = store.schema(r.coll);
            for (String f : new String[]{"nickName", "headIcon"}) {
                if (user != null && schema.contains(f) && !rec.has(f) && user.has(f)) rec.add(f, user.get(f));
            }
            count(r, rec, 1);
            // A volunteer sign-up names its job in the activity's list of jobs: it shows the job's name.
            JsonObject activity = rec.has("registrationVolunteerId") ? store.byId("volunteerRegistrations", Store.text(rec.get("registrationId"))) : null;
            for (JsonElement job : activity != null && activity.has("volunteers") ? activity.getAsJsonArray("volunteers") : new JsonArray()) {
                if (Store.text(job.getAsJsonObject().get("id")).equals(Store.text(rec.get("registrationVolunteerId")))) rec.add("volunteer", job.getAsJsonObject().get("name"));
            }
        } else {
            for (Map.Entry<String, JsonElement> e : values.entrySet()) rec.add(e.getKey(), e.getValue());
        }
        if ("count".equals(r.arg)) return new JsonPrimitive(1);
        return "id".equals(r.arg) ? new JsonPrimitive(rec.get("id").getAsLong()) : rec;
    }

    /**
     * Takes what the route's write spends ("-coll.field[.key]=ref[*amount]", see Routes) from the
     * records the written record (rec as it will be after values) names; refuses the write, with
     * nothing changed, when one of them has less than the amount.
     */
    private void spend(Routes r, JsonObject rec, Map<String, JsonElement> values) throws ApiError {
        JsonObject written = rec == null ? new JsonObject() : rec.deepCopy();
        for (Map.Entry<String, JsonElement> e : values.entrySet()) written.add(e.getKey(), e.getValue());
        List<JsonObject> targets = new ArrayList<>();
        List<String> fields = new ArrayList<>();
        List<BigDecimal> left = new ArrayList<>();
        for (String s : r.spends) {
            String[] t = s.split("=", 2)[0].split("\\.");
            String[] ref = s.split("=", 2)[1].split("\\*", 2);
            String[] a = ref.length > 1 ? ref[1].split("\\.") : new String[]{"1"};
            JsonObject priced = a.length > 2 ? recordOf(a[0], "id", written.get(a[2])) : written;
            if (priced == null) throw new ApiError(NOT_FOUND, "no such record");
            JsonElement amount = a.length > 2 ? priced.get(a[1]) : a[0].matches("\\d+(\\.\\d+)?") ? Store.value(a[0]) : written.get(a[0]);
            JsonObject target = recordOf(t[0], t.length > 2 ? t[2] : "id", written.get(ref[0]));
            BigDecimal rest = target == null ? null : decimal(target.get(t[1])).subtract(decimal(amount));
            if (rest == null || rest.signum() < 0) throw new ApiError(BAD_PARAMETER, "not enough " + t[1]);
            targets.add(target);
            fields.add(t[1]);
            left.add(rest);
        }
        for (int i = 0; i < targets.size(); i++) targets.get(i).addProperty(fields.get(i), left.get(i));
    }

    /**
     * "$f=c.g.r[*h]": field f of a new record (when the request names none) is field g of the
     * record of c whose id is its field r, times its field h when given (a booking's price and
     * total: the counsellor's hourly cost, times the sessions booked).
     */
    private void derive(Routes r, Map<String, JsonElement> values) {
        for (String d : r.derived) {
            String[] a = d.split("[=*]");
            String[] src = a[1].split("\\.");
            JsonObject from = recordOf(src[0], "id", values.get(src[2]));
            if (from == null || !from.has(src[1]) || values.containsKey(a[0])) continue;
            values.put(a[0], a.length > 2 ? new JsonPrimitive(decimal(from.get(src[1])).multiply(decimal(values.get(a[2])))) : from.get(src[1]));
        }
    }

    /** The first record of coll whose field key is the value, or null. */
    private JsonObject recordOf(String coll, String key, JsonElement value) {
        List<JsonObject> found = value == null ? new ArrayList<>() : store.find(coll, Map.of(key, Store.text(value)));
        return found.isEmpty() ? null : found.get(0);
    }

    private static BigDecimal decimal(JsonElement v) {
        String text = Store.text(v);
        return text.matches("-?\\d+(\\.\\d+)?") ? new BigDecimal(text) : BigDecimal.ZERO;
    }

    /** Changes existing records: those named by id or the identifying fields ("upd:all": every record the filters, or the identifying fields, match; answers how many, 0 when none). */
    private JsonElement update(Routes r, Request req) throws ApiError {
        Map<String, JsonElement> values = values(r, req);
        Map<String, String> where = new LinkedHashMap<>();
        if ("all".equals(r.arg)) {
            for (Map.Entry<String, JsonElement> e : values.entrySet()) {
                if (!r.fixed.containsKey(e.getKey()) && (r.keys.isEmpty() || r.keys.contains(e.getKey()))) where.put(e.getKey(), Store.text(e.getValue()));
            }
        } else {
            for (String k : r.keys.isEmpty() ? Arrays.asList("id") : r.keys) {
                if (!values.containsKey(k)) throw new ApiError(BAD_PARAMETER, "nothing identifies the record");
                where.put(k, Store.text(values.get(k)));
            }
        }
        for (Map.Entry<String, String> p : r.pre.entrySet()) {
            String v = p.getValue().substring(1);
            where.put(p.getKey(), p.getValue().startsWith(":") ? v : req.params.getOrDefault(v, ""));
        }
        List<JsonObject> found = store.find(r.coll, where);
        if (found.isEmpty() && !"all".equals(r.arg)) throw new ApiError(NOT_FOUND, "no such record");
        if (!"all".equals(r.arg)) found = found.subList(0, 1);
        for (JsonObject rec : found) {
            for (Map.Entry<String, JsonElement> e : values.entrySet()) {
                if (!where.containsKey(e.getKey()) || r.fixed.containsKey(e.getKey())) rec.add(e.getKey(), e.getValue());
            }
        }
        return "all".equals(r.arg) ? new JsonPrimitive(found.size()) : found.get(0);
    }

    /** Likes and collections: adds the record if absent, removes it if present; answers 1 or 0. */
    private JsonElement toggle(Routes r, Request req) {
        Map<String, JsonElement> values = values(r, req);
        Map<String, String> key = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : values.entrySet()) key.put(e.getKey(), Store.text(e.getValue()));
        List<JsonObject> found = store.find(r.coll, key);
        boolean want = r.on != null ? r.on.equals("1") : found.isEmpty();
        if (want && found.isEmpty()) {
            count(r, store.insert(r.coll, values), 1);
        } else if (!want && !found.isEmpty()) {
            store.coll(r.coll).removeAll(found);
            count(r, found.get(0), -1);
        }
        return new JsonPrimitive(want ? 1 : 0);
    }

    /** Moves the route's counter ("@coll.field=ref") on the record that rec refers to. */
    private void count(Routes r, JsonObject rec, int delta) {
        if (r.counter == null) return;
        String[] c = r.counter.split("[.=]");
        JsonElement ref = rec.get(c[2]);
        JsonObject target = ref == null ? null : store.byId(c[0], Store.text(ref));
        if (target != null) target.addProperty(c[1], Math.max(0, (long) Store.number(target.get(c[1])) + delta));
    }

    private JsonElement sms(Request req) throws ApiError {
        String phone = phoneOf(req);
        if (phone == null) throw new ApiError(BAD_PARAMETER, "no phone number");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[backend] SMS code for " + phone + ": " + code);
        return JsonNull.INSTANCE;
    }

    /** Finds or makes the user named by the route's identifying fields and issues a token. */
    private JsonElement login(Routes r, Request req) {
        Map<String, JsonElement> values = values(r, req);
        Map<String, String> key = new LinkedHashMap<>();
        for (String k : r.keys) key.put(k, Store.text(values.get(k)));
        List<JsonObject> found = store.find(r.coll, key);
        JsonObject user;
        if (found.isEmpty()) {
            user = store.insert(r.coll, values);
            String name = Store.text(values.get(r.keys.get(0)));
            user.addProperty("nickName", "user" + name.substring(Math.max(0, name.length() - 4)));
            // A new user's account ID, shown on the personal tab: 10000 + its id.
            user.addProperty("account", String.valueOf(10000 + user.get("id").getAsLong()));
        } else {
            user = found.get(0);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.get("id").getAsLong());
        user.addProperty("token", token);
        if ("user".equals(r.arg)) return user;
        JsonObject login = new JsonObject();
        login.add("user", user);
        login.addProperty("token", token);
        login.addProperty("first", found.isEmpty() ? 1 : 0);
        return login;
    }

    /** Stores the uploaded files under files/ and answers their URLs. */
    private JsonElement upload(Routes r, Request req) throws ApiError {
        if (req.files.isEmpty()) throw new ApiError(BAD_PARAMETER, "no file");
        JsonArray urls = new JsonArray();
        for (int i = 0; i < req.files.size(); i++) {
            String name = req.files.get(i)[1];
            String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')).replaceAll("[^.\\w]", "") : "";
            String stored = UUID.randomUUID() + ext;
            try {
                Files.write(uploadDir.resolve(stored), req.fileData.get(i));
            } catch (IOException e) {
                throw new ApiError(BAD_PARAMETER, "cannot store " + name);
            }
            Map<String, JsonElement> values = new LinkedHashMap<>();
            values.put("name", new JsonPrimitive(name));
            values.put("url", new JsonPrimitive(baseUrl() + "files/" + stored));
            values.put("size", new JsonPrimitive(req.fileData.get(i).length));
            urls.add(store.insert(r.coll, values).get("url"));
        }
        if ("url".equals(r.arg)) return urls.get(0);
        if ("list".equals(r.arg)) return urls;
        JsonObject voice = new JsonObject();
        voice.add("imgUrl", urls.get(0));
        voice.add("videoUrl", urls.get(0));
        voice.addProperty("totalTime", 0);
        return voice;
    }

    /**
     * "coll.field=p" of a payment route: true when the record of coll that parameter p names holds
     * a price of 0 in field ("f": when the order's own field f is 0); a missing record or price is
     * no price of 0.
     */
    private boolean costsNothing(String arg, Request req, Map<String, JsonElement> order) {
        // "wxpay:f": the order's own field f is its price.
        if (!arg.contains("=")) return Store.text(order.get(arg)).equals("0");
        String[] a = arg.split("[.=]");
        JsonObject item = store.byId(a[0], req.params.getOrDefault(a[2], ""));
        return item != null && Store.text(item.get(a[1])).equals("0");
    }

    /**
     * The WeChat pay request of an order: the app hands it to the WeChat SDK. This server holds no
     * merchant key and takes no payment, so the order stays unpaid (state 0).
     */
    private JsonObject payRequest(JsonObject order) {
        JsonObject pay = new JsonObject();
        pay.add("id", order.get("id"));
        pay.add("orderNo", order.get("orderNo"));
        pay.addProperty("packageX", "prepay_id=" + Store.text(order.get("orderNo")));
        pay.addProperty("nonceStr", Long.toHexString(random.nextLong()));
        pay.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        pay.addProperty("paySign", "");
        pay.add("state", order.get("state"));
        return pay;
    }

    // ---- parameters to fields ----

    /** The record field a parameter stands for, or null when it stands for none. */
    private String field(Routes r, String param, boolean storing) {
        if (r.alias.containsKey(param)) return r.alias.get(param).equals("-") ? null : r.alias.get(param);
        if (SKIP.contains(param)) return null;
        Set<String> schema = store.schema(r.coll);
        if (schema.contains(param)) return param;
        String alias = GLOBAL_ALIAS.get(param);
        if (alias != null && (storing || schema.contains(alias))) return alias;
        return storing ? param : null;
    }

    /** Read filters: the parameters that name fields, the route's fixed values, "key" as search. */
    private Map<String, String> filters(Routes r, Request req) {
        Map<String, String> f = new LinkedHashMap<>();
        for (Map.Entry<String, String> p : req.params.entrySet()) {
            if (p.getValue().isEmpty()) continue;
            if (p.getKey().matches("key|keyword|keywords") && !r.alias.containsKey(p.getKey())) {
                f.put("*", p.getValue());
                continue;
            }
            String field = field(r, p.getKey(), false);
            if (field != null && field.contains("<")) {
                // "p=f<c.g": p names a record of c; f is filtered by that record's field g (0: none, matches nothing).
                String[] d = field.split("[<.]");
                JsonObject named = store.byId(d[1], p.getValue());
                String v = named == null ? "" : Store.text(named.get(d[2]));
                f.put(d[0], v.equals("0") ? "" : v);
            } else if (field != null && !p.getValue().equals(r.any.get(p.getKey()))) f.put(field, p.getValue());
        }
        f.putAll(r.fixed);
        return f;
    }

    /**
     * Write values: every parameter under its field name (kept as text where the stored records
     * hold text, such as phone numbers; split at commas where they hold lists), plus the route's
     * fixed values.
     */
    private Map<String, JsonElement> values(Routes r, Request req) {
        Map<String, JsonElement> v = new LinkedHashMap<>();
        for (Map.Entry<String, String> p : req.params.entrySet()) {
            String field = field(r, p.getKey(), true);
            if (field != null && store.isList(r.coll, field)) {
                JsonArray list = new JsonArray();
                for (String item : p.getValue().split(",")) if (!item.trim().isEmpty()) list.add(item.trim());
                v.put(field, list);
            } else if (field != null) {
                v.put(field, store.isText(r.coll, field) ? new JsonPrimitive(p.getValue()) : fieldValue(field, p.getValue()));
            }
        }
        for (Map.Entry<String, String> e : r.fixed.entrySet()) v.put(e.getKey(), Store.value(e.getValue()));
        if (r.caller != null && !v.containsKey(r.caller) && req.userId != null) v.put(r.caller, new JsonPrimitive(req.userId));
        return v;
    }

    /** Dates sent as text for a *Date or *Time field are kept as milliseconds, as the models read them. */
    private static JsonElement fieldValue(String field, String s) {
        if ((field.endsWith("Date") || field.endsWith("Time")) && s.matches("\\d{4}[-/.]\\d{1,2}[-/.]\\d{1,2}.*")) {
            String norm = s.replaceAll("[/.]", "-");
            for (String fmt : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
                try {
                    return new JsonPrimitive(new SimpleDateFormat(fmt).parse(norm).getTime());
                } catch (ParseException ignored) {
                    // try the next format
                }
            }
        }
        return Store.value(s);
    }

    private static int intParam(Request req, String name, int def) {
        try {
            return Integer.parseInt(req.params.getOrDefault(name, String.valueOf(def)).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static List<JsonObject> slice(List<JsonObject> all, int page, int rows) {
        int from = Math.min(all.size(), (page - 1) * rows);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + rows)));
    }

    // ---- HTTP ----

    private static String tokenOf(HttpExchange ex, Request req) {
        String t = ex.getRequestHeaders().getFirst("token");
        if (t == null) t = ex.getRequestHeaders().getFirst("Authorization");
        if (t == null) t = req.params.get("token");
        return t == null ? null : t.replaceFirst("^Bearer\\s+", "").trim();
    }

    private static Request parse(HttpExchange ex) throws IOException {
        Request req = new Request();
        parseForm(ex.getRequestURI().getRawQuery(), req.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || body.length == 0) return req;
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), req.params);
        } else if (type.startsWith("multipart/")) {
            parseMultipart(body, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"), req);
        }
        return req;
    }

    private static void parseForm(String s, Map<String, String> out) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            out.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart body: parts with a file name or a non-text type are files. */
    private static void parseMultipart(byte[] body, String boundary, Request req) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headerEnd < 0 || next < 0) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            String name = headers.replaceFirst("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            String fileName = headers.matches("(?s).*filename=\"[^\"]*\".*") ? headers.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1") : null;
            String ctype = headers.matches("(?is).*content-type:\\s*([^\\r\\n]+).*") ? headers.replaceFirst("(?is).*content-type:\\s*([^\\r\\n]+).*", "$1").trim() : "text/plain";
            if (fileName != null || !ctype.startsWith("text/")) {
                req.files.add(new String[]{name, fileName != null ? fileName : name});
                req.fileData.add(content);
            } else {
                req.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        Path file = uploadDir.resolve(name).normalize();
        if (!file.startsWith(uploadDir) || !Files.isRegularFile(file)) {
            send(ex, 404, "{\"status\":404,\"error\":\"no file\"}");
            return;
        }
        String type = Files.probeContentType(file);
        ex.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        byte[] data = Files.readAllBytes(file);
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] data = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
