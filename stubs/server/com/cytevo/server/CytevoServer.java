// Server stand-in (stubs/server): stands in for the app's backend hosts (the sync API, the
// billing API, the sign-in service, the card-data file host and the card image host) as one local
// HTTP server on 127.0.0.1, built on the JDK's com.sun.net.httpserver. Paths are the ones the
// generated API clients build. Data lives in memory for the life of the server.
package com.cytevo.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every request goes to handle, which runs route and turns a thrown Reply into its status and JSON
 * body (adding a Bearer challenge header on 401), a JSONException into 400 and other runtime
 * exceptions into 500, then closes the exchange. route first matches the fixed API and sign-in
 * paths, then the segment paths for files, price history, images, links and ads. Sign-in runs in
 * order: authorize stores a one-use code, token trades that code or a refresh token for signed
 * access and ID tokens, and user reads the subject from the bearer token that every sync, device
 * and purchase call needs. Sync changes, devices and purchases are only touched inside
 * synchronized(this), while codes and refresh tokens sit in concurrent maps.
 */
public class CytevoServer {

    static final DateTimeFormatter SYNC_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    /** Access and ID tokens last 30 days. */
    static final long TOKEN_SECONDS = 30L * 24 * 3600;

    private final HttpServer server;
    private final ExecutorService executor;
    private final String baseUrl;
    private final File dataDir;
    private final String clientId;
    private final String clientSecret;
    private final String redirectUri;
    private final Tokens tokens;
    private final CardCatalog prices;
    private final SecureRandom random = new SecureRandom();

    // per user: the sync changes in the order they were stored
    private final Map<String, List<JSONObject>> changes = new HashMap<>();
    // per user: installation id -> device
    private final Map<String, Map<String, JSONObject>> devices = new HashMap<>();
    // per user: purchases in the order they were stored
    private final Map<String, List<JSONObject>> purchases = new HashMap<>();
    private final Map<String, JSONObject> authorizationCodes = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    private long lastSyncMillis;

    /**
     * Binds to 127.0.0.1:port (0 = a free port). settings holds oauth.client.id,
     * oauth.client.secret and oauth.redirect.uri (the app's server.properties); dataDir holds the
     * files served under files/.
     */
    public CytevoServer(int port, File dataDir, Properties settings) throws IOException {
        this.dataDir = dataDir;
        this.clientId = settings.getProperty("oauth.client.id", "");
        this.clientSecret = settings.getProperty("oauth.client.secret", "");
        this.redirectUri = settings.getProperty("oauth.redirect.uri", "");
        this.tokens = new Tokens(clientSecret);
        this.prices = new CardCatalog(new File(dataDir, "prices.sql"));
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        this.executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    public CytevoServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** http://127.0.0.1:PORT/ */
    public String getBaseUrl() {
        return baseUrl;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * In-process start for tests: a free loopback port, the files and settings of
     * src/main/assets.
     */
    public static CytevoServer startLocal() throws IOException {
        File assets = new File("src/main/assets");
        return new CytevoServer(0, assets, readSettings(new File(assets, "server.properties"))).start();
    }

    static Properties readSettings(File file) throws IOException {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            p.load(in);
        }
        return p;
    }

    /**
     * Arguments: [--port N] [--data DIR] [--settings FILE], or the system properties
     * cytevo.server.port, cytevo.server.data, cytevo.server.settings. Defaults: the port of
     * server.url in the settings, src/main/assets, src/main/assets/server.properties.
     */
    public static void main(String[] args) throws Exception {
        File data = new File(System.getProperty("cytevo.server.data", "src/main/assets"));
        File settingsFile = System.getProperty("cytevo.server.settings") != null ? new File(System.getProperty("cytevo.server.settings")) : null;
        Integer port = System.getProperty("cytevo.server.port") != null ? Integer.valueOf(System.getProperty("cytevo.server.port")) : null;
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--port")) port = Integer.parseInt(args[i + 1]);
            else if (args[i].equals("--data")) data = new File(args[i + 1]);
            else if (args[i].equals("--settings")) settingsFile = new File(args[i + 1]);
        }
        if (settingsFile == null) settingsFile = new File("src/main/assets/server.properties");
        Properties settings = readSettings(settingsFile);
        if (port == null) port = java.net.URI.create(settings.getProperty("server.url", "http://127.0.0.1:8089/")).getPort();
        CytevoServer s = new CytevoServer(port, data, settings).start();
        System.out.println("Server stand-in listening on " + s.getBaseUrl() + " (files from " + data.getAbsolutePath() + ")");
    }

    // ---------------------------------------------------------------------------------------------

    private static final class Reply extends Exception {
        final int code;
        final String body;

        Reply(int code, String body) {
            super(body, null, false, false);
            this.code = code;
            this.body = body;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            route(ex);
        } catch (Reply r) {
            if (r.code == 401) ex.getResponseHeaders().set("WWW-Authenticate", "Bearer error=\"invalid_token\"");
            send(ex, r.code, r.body == null ? null : r.body.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (JSONException e) {
            send(ex, 400, error("invalid_request", e.getMessage()), "application/json; charset=utf-8");
        } catch (RuntimeException e) {
            send(ex, 500, error("server_error", String.valueOf(e)), "application/json; charset=utf-8");
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex) throws IOException, Reply, JSONException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String[] seg = path.replaceAll("^/+|/+$", "").split("/");

        switch (path.replaceAll("/+$", "")) {
            case "/api/v1/sync":
                if (method.equals("GET")) syncGet(ex, q);
                else if (method.equals("POST")) syncPost(ex, q);
                else throw new Reply(405, null);
                return;
            case "/api/v1/sync/count":
                syncCount(ex, q);
                return;
            case "/api/v1/userDevices":
                if (method.equals("POST")) devicePost(ex);
                else deviceList(ex);
                return;
            case "/api/v2/userPurchases":
                purchasePost(ex);
                return;
            case "/api/v2/myPurchases":
                purchaseList(ex, q);
                return;
            case "/.well-known/openid-configuration":
                json(ex, 200, discovery());
                return;
            case "/.well-known/jwks":
                json(ex, 200, new JSONObject().put("keys", new JSONArray()));
                return;
            case "/connect/authorize":
                authorize(ex, q);
                return;
            case "/connect/token":
                token(ex);
                return;
            case "/connect/userinfo":
                json(ex, 200, userInfo(ex));
                return;
            case "/connect/endsession":
                endSession(ex, q);
                return;
            default:
                break;
        }
        if (seg.length == 3 && seg[0].equals("files") && seg[1].equals("version")) {
            json(ex, 200, fileVersion(decode(seg[2])));
        } else if (seg.length == 2 && seg[0].equals("files")) {
            file(ex, decode(seg[1]));
        } else if (seg.length == 1 && seg[0].equals("files")) {
            fileList(ex);
        } else if (seg.length == 3 && seg[0].equals("pricehistory")) {
            send(ex, 200, priceHistory(decode(seg[1]), decode(seg[2])).toString(), "application/json; charset=utf-8");
        } else if (seg.length == 3 && seg[0].equals("images")) {
            image(ex, seg[1], decode(seg[2]));
        } else if (seg.length == 2 && (seg[0].equals("links") || seg[0].equals("ads"))) {
            send(ex, 200, "Link: " + seg[0] + "/" + decode(seg[1]), "text/plain; charset=utf-8");
        } else {
            throw new Reply(404, error("not_found", path));
        }
    }

    // --- sync ------------------------------------------------------------------------------------

    /**
     * Changes of the user stored after since (all of them for an empty since), leaving out those
     * posted in sessionId. No change since a date answers data null and lastSync = since, which
     * tells the client it is up to date.
     */
    private void syncGet(HttpExchange ex, Map<String, String> q) throws IOException, Reply, JSONException {
        String user = user(ex);
        long since = parseSince(q.get("since"));
        String sessionId = q.getOrDefault("sessionId", "");
        String device = q.getOrDefault("userDeviceFId", "");

        JSONArray data = new JSONArray();
        long last = since;
        synchronized (this) {
            for (JSONObject change : changes.getOrDefault(user, new ArrayList<>())) {
                long at = change.getLong("syncMillis");
                if (at <= since) continue;
                if (!sessionId.isEmpty() && sessionId.equals(change.optString("sessionId"))) continue;
                if (!device.isEmpty() && device.equals(change.optString("userDeviceFId"))) continue;
                data.put(publicChange(change));
                last = Math.max(last, at);
            }
        }

        JSONObject answer = new JSONObject();
        if (data.length() == 0 && since == 0) {
            // a first (full) sync always gets a list, empty or not, and the date to go on from
            answer.put("data", data);
            answer.put("lastSync", SYNC_DATE.format(Instant.now()));
        } else if (data.length() == 0) {
            answer.put("data", JSONObject.NULL);
            answer.put("lastSync", SYNC_DATE.format(Instant.ofEpochMilli(since)));
        } else {
            answer.put("data", data);
            answer.put("lastSync", SYNC_DATE.format(Instant.ofEpochMilli(last)));
        }
        json(ex, 200, answer);
    }

    /**
     * Stores every posted change (a JSON array of {entityType, friendlyId, entity, deleted,
     * updatedAt}) for the user, with the posting session and device, and answers them as stored.
     */
    private void syncPost(HttpExchange ex, Map<String, String> q) throws IOException, Reply, JSONException {
        String user = user(ex);
        String body = body(ex);
        JSONArray posted;
        try {
            posted = new JSONArray(body);
        } catch (JSONException e) {
            throw new Reply(400, error("invalid_request", "body must be a JSON array of changes"));
        }
        for (int i = 0; i < posted.length(); i++) {
            JSONObject c = posted.optJSONObject(i);
            if (c == null || c.optString("entityType").isEmpty() || c.optString("friendlyId").isEmpty())
                throw new Reply(400, error("invalid_request", "change " + i + " needs entityType and friendlyId"));
        }

        JSONArray stored = new JSONArray();
        synchronized (this) {
            List<JSONObject> list = changes.computeIfAbsent(user, k -> new ArrayList<>());
            for (int i = 0; i < posted.length(); i++) {
                JSONObject c = posted.getJSONObject(i);
                long now = Math.max(System.currentTimeMillis(), lastSyncMillis + 1);
                lastSyncMillis = now;
                JSONObject change = new JSONObject();
                change.put("entityType", c.getString("entityType"));
                change.put("friendlyId", c.getString("friendlyId"));
                change.put("entity", c.optJSONObject("entity") != null ? c.getJSONObject("entity") : new JSONObject());
                change.put("deleted", c.optBoolean("deleted", false));
                if (c.has("updatedAt")) change.put("updatedAt", c.optLong("updatedAt"));
                change.put("syncMillis", now);
                change.put("syncDate", SYNC_DATE.format(Instant.ofEpochMilli(now)));
                change.put("sessionId", q.getOrDefault("sessionId", ""));
                change.put("userDeviceFId", q.getOrDefault("userDeviceFId", ""));
                list.add(change);
                stored.put(publicChange(change));
            }
        }
        json(ex, 200, new JSONObject().put("data", stored));
    }

    private void syncCount(HttpExchange ex, Map<String, String> q) throws IOException, Reply, JSONException {
        String user = user(ex);
        long since = parseSince(q.get("since"));
        int count = 0;
        synchronized (this) {
            for (JSONObject change : changes.getOrDefault(user, new ArrayList<>()))
                if (change.getLong("syncMillis") > since) count++;
        }
        json(ex, 200, new JSONObject().put("count", count));
    }

    private static JSONObject publicChange(JSONObject change) throws JSONException {
        JSONObject c = new JSONObject(change.toString());
        c.remove("syncMillis");
        c.remove("sessionId");
        c.remove("userDeviceFId");
        return c;
    }

    private static long parseSince(String since) throws Reply {
        if (since == null || since.isEmpty()) return 0;
        try {
            if (since.matches("\\d+")) return Long.parseLong(since);
            if (since.length() == 10) return LocalDate.parse(since).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
            return Instant.parse(since).toEpochMilli();
        } catch (DateTimeParseException | NumberFormatException e) {
            throw new Reply(400, error("invalid_request", "since is no date: " + since));
        }
    }

    // --- devices and purchases -------------------------------------------------------------------

    private void devicePost(HttpExchange ex) throws IOException, Reply, JSONException {
        String user = user(ex);
        JSONObject device = object(body(ex));
        if (device.optString("friendlyId").isEmpty()) device.put("friendlyId", UUID.randomUUID().toString());
        if (device.optString("installationId").isEmpty()) device.put("installationId", device.getString("friendlyId"));
        device.put("updatedAt", System.currentTimeMillis() / 1000);
        synchronized (this) {
            devices.computeIfAbsent(user, k -> new LinkedHashMap<>()).put(device.getString("installationId"), device);
        }
        json(ex, 200, new JSONObject().put("data", device));
    }

    private void deviceList(HttpExchange ex) throws IOException, Reply, JSONException {
        String user = user(ex);
        JSONArray list = new JSONArray();
        synchronized (this) {
            for (JSONObject d : devices.getOrDefault(user, new LinkedHashMap<>()).values()) list.put(d);
        }
        json(ex, 200, new JSONObject().put("data", list));
    }

    /**
     * Records the purchase as posted. It changes no right of the user: the tokens keep the free
     * plan's claims.
     */
    private void purchasePost(HttpExchange ex) throws IOException, Reply, JSONException {
        String user = user(ex);
        JSONObject purchase = object(body(ex));
        if (purchase.optString("productId").isEmpty())
            throw new Reply(400, error("invalid_request", "productId is missing"));
        purchase.put("friendlyId", UUID.randomUUID().toString());
        synchronized (this) {
            purchases.computeIfAbsent(user, k -> new ArrayList<>()).add(purchase);
        }
        json(ex, 200, new JSONObject().put("data", purchase));
    }

    private void purchaseList(HttpExchange ex, Map<String, String> q) throws IOException, Reply, JSONException {
        String user = user(ex);
        String store = q.getOrDefault("store", "");
        JSONArray list = new JSONArray();
        synchronized (this) {
            for (JSONObject p : purchases.getOrDefault(user, new ArrayList<>()))
                if (store.isEmpty() || store.equalsIgnoreCase(storeName(p.opt("store")))) list.put(p);
        }
        json(ex, 200, new JSONObject().put("data", list));
    }

    private static String storeName(Object store) {
        if (store instanceof Number)
            return com.cytevo.manager.api.enumeration.PurchaseStoreServiceEnum.fromValue(((Number) store).intValue()).name();
        return String.valueOf(store);
    }

    // --- files and images ------------------------------------------------------------------------

    private File servedFile(String name) throws Reply {
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".") || name.endsWith(".properties"))
            throw new Reply(404, error("not_found", name));
        File f = new File(dataDir, name);
        if (!f.isFile()) throw new Reply(404, error("not_found", name));
        return f;
    }

    private static String etag(File f) {
        return "\"" + f.lastModified() + "-" + f.length() + "\"";
    }

    private void file(HttpExchange ex, String name) throws IOException, Reply {
        File f = servedFile(name);
        String etag = etag(f);
        ex.getResponseHeaders().set("ETag", etag);
        ex.getResponseHeaders().set("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME.format(Instant.ofEpochMilli(f.lastModified()).atZone(ZoneOffset.UTC)));
        if (etag.equals(ex.getRequestHeaders().getFirst("If-None-Match"))) {
            send(ex, 304, (byte[]) null, null);
            return;
        }
        send(ex, 200, Files.readAllBytes(f.toPath()), "application/octet-stream");
    }

    /**
     * What the download helper compares with what it has: the newest version of a file (its
     * modification time in ms), that time as a date, a description, its size and ETag.
     */
    private JSONObject fileVersion(String name) throws Reply, JSONException {
        File f = servedFile(name);
        String date = SYNC_DATE.format(Instant.ofEpochMilli(f.lastModified()));
        return new JSONObject()
                .put("file", name)
                .put("version", f.lastModified())
                .put("date", date)
                .put("description", name + " of " + date)
                .put("size", f.length())
                .put("etag", etag(f));
    }

    private void fileList(HttpExchange ex) throws IOException, JSONException {
        JSONArray list = new JSONArray();
        File[] files = dataDir.listFiles();
        if (files != null)
            for (File f : files)
                if (f.isFile() && !f.getName().startsWith(".") && !f.getName().endsWith(".properties")) list.put(f.getName());
        json(ex, 200, new JSONObject().put("files", list));
    }

    private void image(HttpExchange ex, String size, String name) throws IOException {
        int w = 244, h = 340;
        if (size.equalsIgnoreCase("supersmall")) {
            w = 63;
            h = 88;
        } else if (size.equalsIgnoreCase("small")) {
            w = 146;
            h = 204;
        }
        // No card picture is served, unlike the card image host, which serves the card's image:
        // every request gets a solid PNG. Its colour comes from the name's hash, masked to 0x7f
        // per channel and OR-ed with 0x40, so each channel falls between 0x40 and 0x7f. Any size
        // other than supersmall or small gets 244 by 340.
        int rgb = (name.hashCode() & 0x7f7f7f) | 0x404040;
        send(ex, 200, Png.solid(w, h, rgb), "image/png");
    }

    /**
     * Price history of a printed card at one market (provider id, name or label): one object with
     * the columns price0..price9 and, per date, the prices in cents (null where there is none).
     */
    private JSONArray priceHistory(String market, String physicalCardId) throws JSONException {
        String providerId = null;
        for (Map<String, String> p : prices.rows("PriceProvider"))
            if (market.equalsIgnoreCase(p.get("Id")) || market.equalsIgnoreCase(p.get("Name")) || market.equalsIgnoreCase(p.get("Label")))
                providerId = p.get("Id");

        JSONArray columns = new JSONArray();
        for (int i = 0; i < 10; i++) columns.put("price" + i);
        JSONArray rows = new JSONArray();
        // the sample history is served as if its newest day were today, so the screens' recent-days graphs have points
        String newest = prices.rows("PriceHistory").stream().map(h -> h.get("Date")).max(String::compareTo).orElse(null);
        long shift = newest == null ? 0 : ChronoUnit.DAYS.between(LocalDate.parse(newest), LocalDate.now());
        for (Map<String, String> h : prices.rows("PriceHistory")) {
            if (!physicalCardId.equals(h.get("FK_PhysicalCard_Id")) || !String.valueOf(providerId).equals(h.get("FK_PricesProvider_Id"))) continue;
            JSONArray values = new JSONArray();
            for (int i = 0; i < 10; i++) {
                String v = h.get("Price" + i);
                values.put(v == null ? JSONObject.NULL : (Object) (int) Math.round(Double.parseDouble(v) * 100));
            }
            rows.put(new JSONObject().put("date", LocalDate.parse(h.get("Date")).plusDays(shift) + "T00:00:00").put("values", values));
        }
        return new JSONArray().put(new JSONObject().put("columns", columns).put("prices", rows));
    }

    // --- sign-in ---------------------------------------------------------------------------------

    private String issuer() {
        return baseUrl.substring(0, baseUrl.length() - 1);
    }

    private JSONObject discovery() throws JSONException {
        return new JSONObject()
                .put("issuer", issuer())
                .put("authorization_endpoint", baseUrl + "connect/authorize")
                .put("token_endpoint", baseUrl + "connect/token")
                .put("userinfo_endpoint", baseUrl + "connect/userinfo")
                .put("end_session_endpoint", baseUrl + "connect/endsession")
                .put("jwks_uri", baseUrl + ".well-known/jwks")
                .put("response_types_supported", new JSONArray().put("code"))
                .put("subject_types_supported", new JSONArray().put("public"))
                .put("id_token_signing_alg_values_supported", new JSONArray().put("HS256"))
                .put("scopes_supported", new JSONArray().put("openid").put("profile").put("offline_access"))
                .put("grant_types_supported", new JSONArray().put("authorization_code").put("refresh_token"))
                .put("token_endpoint_auth_methods_supported", new JSONArray().put("client_secret_basic").put("client_secret_post"))
                .put("code_challenge_methods_supported", new JSONArray().put("S256").put("plain"));
    }

    /**
     * Signs in at once (the user is login_hint, or "demo") and redirects back with a code.
     */
    private void authorize(HttpExchange ex, Map<String, String> q) throws IOException, Reply, JSONException {
        if (!clientId.equals(q.get("client_id"))) throw new Reply(400, error("unauthorized_client", "unknown client_id"));
        String redirect = q.getOrDefault("redirect_uri", "");
        if (!redirect.equals(redirectUri)) throw new Reply(400, error("invalid_request", "redirect_uri is not registered"));

        StringBuilder location = new StringBuilder(redirect).append(redirect.contains("?") ? '&' : '?');
        if (!"code".equals(q.get("response_type"))) {
            location.append("error=unsupported_response_type");
        } else {
            String code = randomToken();
            JSONObject grant = new JSONObject()
                    .put("user", q.getOrDefault("login_hint", "").isEmpty() ? "demo" : q.get("login_hint"))
                    .put("redirect_uri", redirect)
                    .put("nonce", q.getOrDefault("nonce", ""))
                    .put("code_challenge", q.getOrDefault("code_challenge", ""))
                    .put("code_challenge_method", q.getOrDefault("code_challenge_method", "plain"))
                    .put("expires", System.currentTimeMillis() + 10 * 60 * 1000);
            authorizationCodes.put(code, grant);
            location.append("code=").append(encode(code));
        }
        if (q.containsKey("state")) location.append("&state=").append(encode(q.get("state")));
        ex.getResponseHeaders().set("Location", location.toString());
        send(ex, 302, (byte[]) null, null);
    }

    private void token(HttpExchange ex) throws IOException, Reply, JSONException {
        if (!ex.getRequestMethod().equals("POST")) throw new Reply(405, null);
        Map<String, String> form = query(body(ex));

        String id = form.get("client_id");
        String secret = form.get("client_secret");
        String basic = ex.getRequestHeaders().getFirst("Authorization");
        if (basic != null && basic.startsWith("Basic ")) {
            String pair = new String(Base64.getDecoder().decode(basic.substring(6).trim()), StandardCharsets.UTF_8);
            int colon = pair.indexOf(':');
            if (colon > 0) {
                id = decode(pair.substring(0, colon));
                secret = decode(pair.substring(colon + 1));
            }
        }
        if (!clientId.equals(id) || !clientSecret.equals(secret))
            throw new Reply(401, error("invalid_client", "client authentication failed"));

        String user;
        String nonce = null;
        String grantType = form.getOrDefault("grant_type", "");
        if (grantType.equals("authorization_code")) {
            JSONObject grant = authorizationCodes.remove(form.getOrDefault("code", ""));
            if (grant == null || grant.getLong("expires") < System.currentTimeMillis())
                throw new Reply(400, error("invalid_grant", "unknown or expired code"));
            if (!grant.getString("redirect_uri").equals(form.getOrDefault("redirect_uri", "")))
                throw new Reply(400, error("invalid_grant", "redirect_uri differs"));
            if (!grant.getString("code_challenge").isEmpty() && !challengeMatches(grant, form.getOrDefault("code_verifier", "")))
                throw new Reply(400, error("invalid_grant", "code_verifier does not match"));
            user = grant.getString("user");
            nonce = grant.getString("nonce");
        } else if (grantType.equals("refresh_token")) {
            user = refreshTokens.get(form.getOrDefault("refresh_token", ""));
            if (user == null) throw new Reply(400, error("invalid_grant", "unknown refresh_token"));
        } else {
            throw new Reply(400, error("unsupported_grant_type", grantType));
        }

        long now = System.currentTimeMillis() / 1000;
        JSONObject access = new JSONObject()
                .put("iss", issuer()).put("sub", user).put("aud", "api").put("client_id", clientId)
                .put("iat", now).put("exp", now + TOKEN_SECONDS);
        rights(access);
        JSONObject idClaims = new JSONObject()
                .put("iss", issuer()).put("sub", user).put("aud", clientId)
                .put("iat", now).put("exp", now + TOKEN_SECONDS);
        if (nonce != null && !nonce.isEmpty()) idClaims.put("nonce", nonce);
        profile(idClaims, user);

        String refresh = randomToken();
        refreshTokens.put(refresh, user);

        ex.getResponseHeaders().set("Cache-Control", "no-store");
        json(ex, 200, new JSONObject()
                .put("access_token", tokens.sign(access))
                .put("token_type", "Bearer")
                .put("expires_in", TOKEN_SECONDS)
                .put("refresh_token", refresh)
                .put("id_token", tokens.sign(idClaims))
                .put("scope", "openid profile offline_access"));
    }

    private static boolean challengeMatches(JSONObject grant, String verifier) throws JSONException {
        String challenge = grant.getString("code_challenge");
        if (!"S256".equals(grant.getString("code_challenge_method"))) return challenge.equals(verifier);
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
            return challenge.equals(Base64.getUrlEncoder().withoutPadding().encodeToString(hash));
        } catch (java.security.NoSuchAlgorithmException e) {
            return false;
        }
    }

    /** The free plan: no purchase changes these. */
    private static void rights(JSONObject claims) throws JSONException {
        claims.put("subscriptionType", "free")
                .put("billingPeriod", "")
                .put("alertSlots", 2)
                .put("priceHistoryCharts", false)
                .put("usedPremiumTrial", false)
                .put("unlockMovers", false)
                .put("showAds", true)
                .put("startTime", 0)
                .put("expireTime", 0);
    }

    private static void profile(JSONObject claims, String user) throws JSONException {
        claims.put("username", user)
                .put("displayName", Character.toUpperCase(user.charAt(0)) + user.substring(1))
                .put("avatar", "")
                .put("mtgSubscriptionType", "free");
    }

    private JSONObject userInfo(HttpExchange ex) throws Reply, JSONException {
        String user = user(ex);
        JSONObject info = new JSONObject().put("sub", user);
        profile(info, user);
        rights(info);
        return info;
    }

    private void endSession(HttpExchange ex, Map<String, String> q) throws IOException, JSONException {
        JSONObject claims = tokens.verify(q.get("id_token_hint"));
        if (claims != null) refreshTokens.values().removeIf(u -> u.equals(claims.optString("sub")));
        String back = q.get("post_logout_redirect_uri");
        if (back != null && !back.isEmpty()) {
            ex.getResponseHeaders().set("Location", back);
            send(ex, 302, (byte[]) null, null);
        } else {
            send(ex, 200, "Signed out.".getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
        }
    }

    /** The user of the request's bearer token; 401 without a valid one. */
    private String user(HttpExchange ex) throws Reply {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) throw new Reply(401, null);
        JSONObject claims = tokens.verify(auth.substring(7).trim());
        if (claims == null || claims.optString("sub").isEmpty()) throw new Reply(401, null);
        return claims.optString("sub");
    }

    /**
     * An access token for user, as the token endpoint would issue it (for tests that skip the
     * sign-in screens).
     */
    public String issueAccessToken(String user) {
        try {
            long now = System.currentTimeMillis() / 1000;
            JSONObject access = new JSONObject()
                    .put("iss", issuer()).put("sub", user).put("aud", "api").put("client_id", clientId)
                    .put("iat", now).put("exp", now + TOKEN_SECONDS);
            rights(access);
            return tokens.sign(access);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // --- plumbing --------------------------------------------------------------------------------

    private String randomToken() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private static JSONObject object(String body) throws Reply {
        try {
            return new JSONObject(body);
        } catch (JSONException e) {
            throw new Reply(400, error("invalid_request", "body must be a JSON object"));
        }
    }

    private static String error(String code, String description) {
        try {
            return new JSONObject().put("error", code).put("error_description", description).toString();
        } catch (JSONException e) {
            return "{\"error\":\"" + code + "\"}";
        }
    }

    private static void send(HttpExchange ex, int code, String body, String type) throws IOException {
        send(ex, code, body == null ? null : body.getBytes(StandardCharsets.UTF_8), type);
    }

    private static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        if (type != null && body != null) ex.getResponseHeaders().set("Content-Type", type);
        if (body == null || body.length == 0) {
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void json(HttpExchange ex, int code, JSONObject body) throws IOException {
        send(ex, code, body.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static String body(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            q.putIfAbsent(k, v);
        }
        return q;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}
