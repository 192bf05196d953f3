package memoserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's memo, theme and subscription server, which cannot be had here: a small
 * HTTP server on loopback keeping everything in memory. Accounts, subscriptions, themes and
 * theme purchases exist only when its caller adds them. Start it and point the app at it with the
 * system property memostocker.server=url().
 */
public final class MemoServer {
    private static final String THEME_FREE = "free";

    private final HttpServer server;
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, List<JSONObject>> memos = new HashMap<>();
    private final Map<String, List<JSONObject>> subscriptions = new HashMap<>();
    private final Set<String> purchaseTokens = new HashSet<>();
    private final Map<Integer, JSONObject> themes = new LinkedHashMap<>();
    private final Map<Integer, String> themeTexts = new HashMap<>();
    private int memoLimit = Integer.MAX_VALUE;
    private long clock;
    private int nextId = 1;

    private MemoServer(HttpServer server) {
        this.server = server;
    }

    /**
     * Starts on a free loopback port.
     */
    public static MemoServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        MemoServer memoServer = new MemoServer(http);
        http.createContext("/", memoServer::handle);
        http.start();
        return memoServer;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void addUser(String id, String password) {
        passwords.put(id, password);
    }

    public synchronized void addSubscription(String userId, String productId, String orderId, long expireAt) throws JSONException {
        subscriptions.computeIfAbsent(userId, k -> new ArrayList<>()).add(new JSONObject()
                .put("orderId", orderId).put("productId", productId).put("expireAt", expireAt));
    }

    /**
     * Puts a theme into the catalog; its download hands out the text. A theme whose price is not
     * "free" downloads only with a known purchase token.
     */
    public synchronized void addTheme(int id, String name, String localName, String price, String text) throws JSONException {
        themes.put(id, new JSONObject().put("id", id).put("name", name).put("name_local", new JSONObject().put("ja", localName))
                .put("url", url() + "/images/" + id + ".png").put("price", price));
        themeTexts.put(id, text);
    }

    /**
     * A purchase the store completed: its token opens the download of a paid theme.
     */
    public synchronized void addPurchaseToken(String token) {
        purchaseTokens.add(token);
    }

    /**
     * How many memos a user may keep; creating one more answers 450.
     */
    public synchronized void setMemoLimit(int limit) {
        memoLimit = limit;
    }

    /**
     * Adds a memo to a user's store, as another device of the user would.
     */
    public synchronized JSONObject putMemo(String userId, String title, String body) throws JSONException {
        JSONObject memo = new JSONObject().put("id", String.valueOf(nextId++)).put("title", title)
                .put("body", body).put("created", tick()).put("modified", clock);
        memos.computeIfAbsent(userId, k -> new ArrayList<>()).add(memo);
        return memo;
    }

    public synchronized List<JSONObject> memosOf(String userId) {
        return new ArrayList<>(memos.getOrDefault(userId, new ArrayList<>()));
    }

    /**
     * Server time in milliseconds, strictly rising with each change.
     */
    private long tick() {
        clock = Math.max(clock + 1, System.currentTimeMillis());
        return clock;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String body = readBody(exchange.getRequestBody());
            synchronized (this) {
                route(exchange, exchange.getRequestURI().getPath(), query(exchange.getRequestURI().getRawQuery()), body);
            }
        } catch (Exception e) {
            send(exchange, 400, "{}");
        }
    }

    private void route(HttpExchange exchange, String path, Map<String, String> query, String body) throws Exception {
        String method = exchange.getRequestMethod();
        if (path.equals("/memo/api/1/login") && method.equals("POST")) {
            JSONObject login = new JSONObject(body);
            String id = login.getString("id");
            if (!login.getString("password").equals(passwords.get(id))) {
                send(exchange, 401, "{}");
                return;
            }
            String token = UUID.randomUUID().toString();
            tokens.put(token, id);
            send(exchange, 200, new JSONObject().put("userId", id).put("accessToken", token).toString());
            return;
        }
        if (path.startsWith("/images/")) {
            sendImage(exchange, path);
            return;
        }
        if (path.equals("/theme/api/1/theme") && method.equals("GET")) {
            send(exchange, 200, new JSONObject().put("results", new JSONArray(themes.values())).toString());
            return;
        }
        if (path.matches("/theme/api/1/theme/\\d+/download")) {
            int id = Integer.parseInt(path.split("/")[5]);
            JSONObject theme = themes.get(id);
            if (theme == null) {
                send(exchange, 404, "{}");
            } else if (!THEME_FREE.equals(theme.getString("price")) && !purchaseTokens.contains(query.get("token"))) {
                send(exchange, 403, "{}");
            } else {
                send(exchange, 200, themeTexts.get(id));
            }
            return;
        }
        String user = userOf(exchange);
        if (user == null) {
            send(exchange, 401, "{}");
            return;
        }
        if (path.equals("/memo/api/1/subscription") && method.equals("GET")) {
            JSONArray results = new JSONArray();
            for (JSONObject sub : subscriptions.getOrDefault(user, new ArrayList<>())) {
                if (sub.getString("productId").equals(query.get("productId"))) {
                    results.put(sub);
                }
            }
            send(exchange, 200, new JSONObject().put("results", results).toString());
        } else if (path.equals("/memo/api/1/memo") && method.equals("GET")) {
            long since = Long.parseLong(query.getOrDefault("startTime", "0"));
            int limit = Integer.parseInt(query.getOrDefault("limit", "10"));
            List<JSONObject> list = memosOf(user);
            list.removeIf(m -> m.optLong("modified") < since);
            list.sort((a, b) -> Long.compare(a.optLong("modified"), b.optLong("modified")));
            JSONArray results = new JSONArray();
            for (JSONObject memo : list.subList(0, Math.min(limit, list.size()))) {
                results.put(memo);
            }
            send(exchange, 200, new JSONObject().put("results", results).toString());
        } else if (path.equals("/memo/api/1/memo") && method.equals("POST")) {
            if (memosOf(user).size() >= memoLimit) {
                send(exchange, 450, "{}");
                return;
            }
            JSONObject in = new JSONObject(body);
            JSONObject memo = putMemo(user, in.getString("title"), in.getString("body"));
            memo.put("created", in.getLong("created"));
            send(exchange, 200, new JSONObject().put("id", memo.getString("id")).put("modified", memo.getLong("modified")).toString());
        } else if (path.startsWith("/memo/api/1/memo/") && method.equals("PUT")) {
            String id = path.substring("/memo/api/1/memo/".length());
            JSONObject in = new JSONObject(body);
            for (JSONObject memo : memos.getOrDefault(user, new ArrayList<>())) {
                if (memo.getString("id").equals(id)) {
                    memo.put("title", in.getString("title")).put("body", in.getString("body")).put("modified", tick());
                    send(exchange, 200, new JSONObject().put("modified", memo.getLong("modified")).toString());
                    return;
                }
            }
            send(exchange, 404, "{}");
        } else {
            send(exchange, 404, "{}");
        }
    }

    private String userOf(HttpExchange exchange) {
        String auth = exchange.getRequestHeaders().getFirst("authorization");
        if (auth == null || !auth.toLowerCase().startsWith("bearer ")) {
            return null;
        }
        return tokens.get(auth.substring(7).trim());
    }

    /**
     * A placeholder: one solid square, its colour picked by the image's name.
     */
    private void sendImage(HttpExchange exchange, String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = new Color(Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f));
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static String readBody(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
