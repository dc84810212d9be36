package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * STAND-IN for the app's backend, which can't be had here: a small working server on the JDK's
 * HTTP server, on 127.0.0.1, over the data set in data.json beside it. It answers the paths the
 * app calls the way the app reads them (POST, form-urlencoded, replies {status, message, data}),
 * keeps accounts, practice, orders, comments and feedback in memory, serves HLS playlists with
 * their segments (Content-Length, Range with 206) and a placeholder PNG for every picture URL.
 * Payments never complete here: orders stay unpaid and nobody owns a paid source.
 *
 * Run alone: java backend.BackendServer [port]
 */
public class BackendServer {

    static final int PAGE_SIZE = 10;
    /** seconds of audio in one segment */
    static final int SEGMENT_SECONDS = 10;
    static final int SEGMENT_BYTES = 188 * 16;

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final String baseUrl;
    private final JsonObject data;

    /** account -> account JSON (the stored password as the app sends it) */
    final Map<String, JsonObject> accounts = new ConcurrentHashMap<String, JsonObject>();
    final Map<String, String> tokens = new ConcurrentHashMap<String, String>();
    final Map<String, String> registerCodes = new ConcurrentHashMap<String, String>();
    final Map<String, JsonObject> practices = new ConcurrentHashMap<String, JsonObject>();
    final List<JsonObject> orders = Collections.synchronizedList(new ArrayList<JsonObject>());
    final List<JsonObject> comments = Collections.synchronizedList(new ArrayList<JsonObject>());
    final List<JsonObject> feedbacks = Collections.synchronizedList(new ArrayList<JsonObject>());

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        InputStream in = BackendServer.class.getResourceAsStream("data.json");
        String text = new String(readAll(in), "UTF-8").replace("{base}", baseUrl);
        data = JsonParser.parseString(text).getAsJsonObject();
        for (JsonElement e : array("accounts")) {
            JsonObject seeded = e.getAsJsonObject();
            newAccount(str(seeded, "account"), str(seeded, "nick"), str(seeded, "source"), null)
                    .addProperty("password", str(seeded, "password"));
        }
        for (JsonElement e : array("sources")) {
            // the page a shared source links to
            JsonObject source = e.getAsJsonObject();
            source.addProperty("url", baseUrl + "/heart/sourceview?id=" + str(source, "id"));
        }
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    /** Starts on a free port of 127.0.0.1. */
    public static BackendServer start() throws IOException {
        return new BackendServer(0);
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend stand-in on " + server.getBaseUrl());
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = params(ex);
        if (path.startsWith("/heart/segment/")) {
            segment(ex, path.substring("/heart/segment/".length()).replace(".ts", "").split("/"));
            return;
        }
        if (path.startsWith("/img/")) {
            send(ex, 200, "image/png", image(path));
            return;
        }
        switch (path) {
            case "/heart/play":
                play(ex, p);
                return;
            case "/heart/bannerview":
            case "/heart/sourceview": {
                // a banner's page, or the page a shared source links to
                JsonObject page = byId(array(path.equals("/heart/bannerview") ? "banners" : "sources"), p.get("id"));
                if (page == null) {
                    send(ex, 404, "text/html", "<html><body>no such page</body></html>".getBytes("UTF-8"));
                } else {
                    send(ex, 200, "text/html; charset=utf-8", ("<html><head><title>" + str(page, "name")
                            + "</title></head><body>" + str(page, "content") + "<img src=\""
                            + str(page, "img") + "\"/></body></html>").getBytes("UTF-8"));
                }
                return;
            }
            case "/heart/version": {
                // the newest version; the app compares it with its own
                reply(ex, data.getAsJsonObject("version"));
                return;
            }
            default:
                reply(ex, api(path, p, user(ex, p)));
        }
    }

    /** One API call: the reply's data, or a Failure with its status and message. */
    private Object api(String path, Map<String, String> p, String account) {
        switch (path) {
            case "/heart/home":
                return filter(sources(), "tags", p.get("code"));
            case "/heart/list": {
                List<JsonObject> list = sources();
                list = filter(list, "tags", p.get("code"));
                list = filter(list, "category", p.get("category"));
                list = filter(list, "flag", p.get("flag"));
                return page(list, p.get("page"));
            }
            case "/heart/tagslist": {
                List<JsonObject> list = new ArrayList<JsonObject>();
                for (JsonObject s : sources()) {
                    if (s.has("states") && Arrays.asList(str(s, "states").split(",")).contains(p.get("state"))) {
                        list.add(s);
                    }
                }
                return page(list, p.get("page"));
            }
            case "/heart/cats":
                return array("categories");
            case "/heart/detail": {
                JsonObject source = byId(array("sources"), p.get("id"));
                return source == null ? new Failure(404, "no such source") : goods(source);
            }
            case "/heart/courceList": {
                JsonObject course = byId(array("sources"), p.get("id"));
                if (course == null) {
                    return new Failure(404, "no such course");
                }
                JsonObject result = new JsonObject();
                result.add("goods", goods(course));
                result.add("courceList", gson.toJsonTree(page(filter(sources(), "category", p.get("id")), p.get("page"))));
                return result;
            }
            case "/heart/topbanner":
                return array("banners");
            case "/heart/initConfig":
                return data.get("config");
            case "/heart/memberAssets":
                return array("assets");
            case "/heart/contentComment":
                comments.add(record(p, account));
                return true;
            case "/user/feedback":
                if (blank(p.get("content"))) {
                    return new Failure(400, "empty feedback");
                }
                feedbacks.add(record(p, account));
                return true;
            case "/account/sendRegisterYzm": {
                if (blank(p.get("account"))) {
                    return new Failure(400, "no account");
                }
                registerCodes.put(p.get("account"), String.format("%06d", new Random().nextInt(1000000)));
                return true;
            }
            case "/account/register":
                return register(p);
            case "/account/login":
                return login(p);
            default:
                break;
        }
        // the calls below are for a known user only
        if (account == null) {
            return new Failure(401, "please log in");
        }
        switch (path) {
            case "/heart/uploadPractice": {
                JsonObject stored = new JsonObject();
                stored.addProperty("practice", p.get("practice"));
                stored.addProperty("top20", p.get("top20"));
                practices.put(account, stored);
                return true;
            }
            case "/heart/getPractice": {
                JsonObject stored = practices.get(account);
                return stored == null ? new Failure(404, "no practice yet") : stored;
            }
            case "/heart/getAccountMember":
                return member(account);
            case "/account/order": {
                JsonObject asset = byId(array("assets"), p.get("assetId"));
                JsonObject source = byId(array("sources"), p.get("assetId"));
                if (asset == null && source == null) {
                    return new Failure(404, "no such goods");
                }
                JsonObject order = new JsonObject();
                order.addProperty("id", orders.size() + 1);
                order.addProperty("accountId", accounts.get(account).get("userid").getAsLong());
                order.addProperty("tradeno", UUID.randomUUID().toString().replace("-", ""));
                order.addProperty("assetId", Long.parseLong(p.get("assetId")));
                order.addProperty("price", Float.parseFloat(p.get("price")));
                order.addProperty("amount", Integer.parseInt(p.get("amount")));
                // 0: waiting for a payment, which never comes here
                order.addProperty("status", 0);
                order.addProperty("createtime", System.currentTimeMillis());
                order.addProperty("orderInfo", "out_trade_no=" + str(order, "tradeno") + "&total_fee=" + p.get("price")
                        + "&subject=" + (asset != null ? str(asset, "name") : str(source, "name")));
                orders.add(order);
                return order;
            }
            case "/account/findAccountAssets":
                // a source is owned only once its order is paid; none is paid here
                return new ArrayList<JsonObject>();
            default:
                return new Failure(404, "no such path " + path);
        }
    }

    // ---------------------------------------------------------------- accounts

    private Object register(Map<String, String> p) {
        String account = p.get("account");
        if (blank(account) || blank(p.get("password"))) {
            return new Failure(400, "account and password are needed");
        }
        if (accounts.containsKey(account)) {
            return new Failure(409, "account exists");
        }
        String code = registerCodes.get(account);
        if (code == null || !code.equals(p.get("yzm"))) {
            return new Failure(403, "wrong verification code");
        }
        JsonObject created = newAccount(account, p.get("nick"), p.get("source"), md5(p.get("password")));
        return withToken(created);
    }

    private Object login(Map<String, String> p) {
        String account = p.get("account");
        if (blank(account)) {
            return new Failure(400, "no account");
        }
        JsonObject stored = accounts.get(account);
        String password = p.get("password");
        if (password == null) {
            // a third-party source (WeChat, Weibo) vouches for the account
            if ("3".equals(p.get("source"))) {
                return new Failure(400, "no password");
            }
            if (stored == null) {
                stored = newAccount(account, p.get("nick"), p.get("source"), null);
            }
            return withToken(stored);
        }
        if (stored == null || !stored.has("password")) {
            return new Failure(403, "no such account");
        }
        // the app sends the password as Constants.encodePassword makes it, as it was stored
        if (!password.equals(str(stored, "password"))) {
            return new Failure(403, "wrong password");
        }
        return withToken(stored);
    }

    private JsonObject newAccount(String account, String nick, String source, String password) {
        JsonObject created = new JsonObject();
        created.addProperty("account", account);
        created.addProperty("nick", blank(nick) ? account : nick);
        created.addProperty("userid", 1000 + accounts.size());
        created.addProperty("source", source == null ? 3 : Integer.parseInt(source));
        created.addProperty("app", "heart");
        created.addProperty("createtime", System.currentTimeMillis());
        if (password != null) {
            created.addProperty("password", password);
        }
        accounts.put(account, created);
        return created;
    }

    private JsonObject withToken(JsonObject stored) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, str(stored, "account"));
        JsonObject reply = stored.deepCopy();
        reply.remove("password");
        reply.addProperty("token", token);
        reply.add("accountMember", gson.toJsonTree(member(str(stored, "account"))));
        return reply;
    }

    /** VIP membership: only a paid order would make one valid, so it never is here. */
    private JsonObject member(String account) {
        JsonObject member = new JsonObject();
        member.addProperty("account", account);
        member.addProperty("app", "heart");
        member.addProperty("valid", false);
        member.addProperty("endtime", 0);
        return member;
    }

    /** The user a call is for: its account or token parameter, else the HttpHead header's. */
    private String user(HttpExchange ex, Map<String, String> p) {
        String token = p.get("token");
        String account = p.get("account");
        JsonObject head = header(ex);
        if (head != null) {
            if (token == null && head.has("token")) {
                token = str(head, "token");
            }
            if (account == null && head.has("account")) {
                account = str(head, "account");
            }
        }
        if (token != null && tokens.containsKey(token)) {
            return tokens.get(token);
        }
        return account != null && accounts.containsKey(account) ? account : null;
    }

    /** The app's HttpHead, sent as JSON in the User-Agent header. */
    private static JsonObject header(HttpExchange ex) {
        String ua = ex.getRequestHeaders().getFirst("User-Agent");
        return ua != null && ua.startsWith("{") ? JsonParser.parseString(ua).getAsJsonObject() : null;
    }

    // ---------------------------------------------------------------- audio

    private void play(HttpExchange ex, Map<String, String> p) throws IOException {
        JsonObject source = byId(array("sources"), p.get("id"));
        if (source == null || !source.has("minutes")) {
            send(ex, 404, "text/plain", "no such track".getBytes("UTF-8"));
            return;
        }
        if (source.get("type").getAsInt() != 0) {
            // paid: nobody has paid for it here
            send(ex, 403, "text/plain", "not bought".getBytes("UTF-8"));
            return;
        }
        int seconds = source.get("minutes").getAsInt() * 60;
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:")
                .append(SEGMENT_SECONDS).append("\n#EXT-X-MEDIA-SEQUENCE:0\n");
        for (int n = 0; n * SEGMENT_SECONDS < seconds; n++) {
            int length = Math.min(SEGMENT_SECONDS, seconds - n * SEGMENT_SECONDS);
            m3u8.append("#EXTINF:").append(length).append(".0,\n")
                    .append("segment/").append(str(source, "id")).append('/').append(n).append(".ts\n");
        }
        m3u8.append("#EXT-X-ENDLIST\n");
        send(ex, 200, "application/vnd.apple.mpegurl", m3u8.toString().getBytes("UTF-8"));
    }

    /** Segment n of a track, from its path: {id, n}. */
    private void segment(HttpExchange ex, String[] idAndN) throws IOException {
        byte[] body = new byte[SEGMENT_BYTES];
        long seed = Long.parseLong(idAndN[0]) * 31 + Long.parseLong(idAndN[1]);
        for (int i = 0; i < body.length; i++) {
            // MPEG-TS packets: a sync byte every 188 bytes
            body[i] = i % 188 == 0 ? 0x47 : (byte) (seed + i);
        }
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            int from = Integer.parseInt(range.substring(6, range.indexOf('-')));
            if (from >= body.length) {
                send(ex, 416, "text/plain", new byte[0]);
                return;
            }
            ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
            send(ex, 206, "video/mp2t", Arrays.copyOfRange(body, from, body.length));
        } else {
            send(ex, 200, "video/mp2t", body);
        }
    }

    /** A plain placeholder picture, one solid colour per name. */
    private byte[] image(String path) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = new Color(Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.45f, 0.8f));
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                img.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- data

    private JsonArray array(String name) {
        return data.getAsJsonArray(name);
    }

    /** All sources, in the order the app's cache keeps them: flag desc, sort desc, id desc. */
    private List<JsonObject> sources() {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : array("sources")) {
            list.add(e.getAsJsonObject());
        }
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = Integer.compare(b.get("flag").getAsInt(), a.get("flag").getAsInt());
                if (c == 0) {
                    c = Integer.compare(b.get("sort").getAsInt(), a.get("sort").getAsInt());
                }
                return c != 0 ? c : Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong());
            }
        });
        return list;
    }

    private static List<JsonObject> filter(List<JsonObject> list, String field, String value) {
        if (value == null) {
            return list;
        }
        List<JsonObject> kept = new ArrayList<JsonObject>();
        for (JsonObject o : list) {
            if (o.has(field) && value.equals(o.get(field).getAsString())) {
                kept.add(o);
            }
        }
        return kept;
    }

    private static List<JsonObject> page(List<JsonObject> list, String page) {
        int n = page == null ? 1 : Math.max(1, Integer.parseInt(page));
        int from = Math.min(list.size(), (n - 1) * PAGE_SIZE);
        return new ArrayList<JsonObject>(list.subList(from, Math.min(list.size(), from + PAGE_SIZE)));
    }

    private static JsonObject byId(JsonArray array, String id) {
        if (id == null) {
            return null;
        }
        for (JsonElement e : array) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A source as goods: bought by nobody, so payFlag stays false. */
    private static JsonObject goods(JsonObject source) {
        JsonObject goods = source.deepCopy();
        goods.addProperty("assetId", source.get("id").getAsLong());
        goods.addProperty("payFlag", false);
        return goods;
    }

    private static JsonObject record(Map<String, String> p, String account) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : p.entrySet()) {
            o.addProperty(e.getKey(), e.getValue());
        }
        o.addProperty("user", account);
        o.addProperty("time", System.currentTimeMillis());
        return o;
    }

    // ---------------------------------------------------------------- http

    static final class Failure {
        final int status;
        final String message;

        Failure(int status, String message) {
            this.status = status;
            this.message = message;
        }
    }

    private void reply(HttpExchange ex, Object result) throws IOException {
        JsonObject body = new JsonObject();
        if (result instanceof Failure) {
            body.addProperty("status", ((Failure) result).status);
            body.addProperty("message", ((Failure) result).message);
        } else {
            body.addProperty("status", 200);
            body.addProperty("message", "ok");
            body.add("data", result instanceof JsonElement ? (JsonElement) result : gson.toJsonTree(result));
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(body).getBytes("UTF-8"));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<String, String>();
        parseQuery(ex.getRequestURI().getRawQuery(), p);
        if ("POST".equals(ex.getRequestMethod())) {
            parseQuery(new String(readAll(ex.getRequestBody()), "UTF-8"), p);
        }
        return p;
    }

    private static void parseQuery(String query, Map<String, String> p) throws UnsupportedEncodingException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
