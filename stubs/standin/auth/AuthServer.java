// Stands in for the sign-in service of uz.telecom.bkm (AuthApi: auth/* and notifications/*), whose address the
// app reads from the system property "bkm.server". SMS codes are written to stdout instead of being sent.
// Users live in memory only (phone -> password digest); home notifications come from notifications.json.
package standin.auth;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves the sign-in flow on the JDK HttpServer, using static maps that every handler shares.
 * sendCode stores a one-use code under a random codeToken. verifyCode trades a matching token,
 * phone and code for an authToken. signUp or signIn with that authToken marks it as a session,
 * which fcmToken and homeNotifications require. handle wraps each endpoint: it answers 405 for
 * another method and 400 with the exception's class name for any RuntimeException, then closes the
 * exchange. stop leaves the maps as they are, so a later start in the same JVM still knows earlier
 * users and tokens.
 */
public final class AuthServer {

    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final int RETRY_SECONDS = 60;

    private static HttpServer server;

    /** phone (9 digits) -> SHA-256 digest of the password, as the app sends it */
    private static final Map<String, String> users = new ConcurrentHashMap<>();
    /** codeToken -> {phone, code} of a sent SMS, used once */
    private static final Map<String, String[]> codes = new ConcurrentHashMap<>();
    /** authToken from verifyCode -> phone */
    private static final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** authTokens that passed signUp or signIn, i.e. sessions */
    private static final Map<String, Boolean> sessions = new ConcurrentHashMap<>();

    private AuthServer() {
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println("Auth stand-in on http://127.0.0.1:" + port + "/ (start the app with -Dbkm.server=http://127.0.0.1:" + port + "/)");
    }

    /** Serves on the loopback address; port 0 takes a free one. Returns the bound port. */
    public static synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/auth/sendCode", ex -> handle(ex, "POST", AuthServer::sendCode));
        server.createContext("/auth/verifyCode", ex -> handle(ex, "POST", AuthServer::verifyCode));
        server.createContext("/auth/signUp", ex -> handle(ex, "POST", AuthServer::signUp));
        server.createContext("/auth/signIn", ex -> handle(ex, "POST", AuthServer::signIn));
        server.createContext("/auth/reset", ex -> handle(ex, "POST", AuthServer::reset));
        server.createContext("/notifications/fcmToken", ex -> handle(ex, "PUT", AuthServer::fcmToken));
        server.createContext("/notifications/homeNotifications", ex -> handle(ex, "GET", AuthServer::homeNotifications));
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private interface Endpoint {
        void serve(HttpExchange ex) throws IOException;
    }

    private static void handle(HttpExchange ex, String method, Endpoint endpoint) throws IOException {
        try {
            if (!method.equals(ex.getRequestMethod())) {
                reply(ex, 405, null);
            } else {
                endpoint.serve(ex);
            }
        } catch (RuntimeException e) {
            // unreadable JSON and the like
            reply(ex, 400, error(e.getClass().getSimpleName()));
        } finally {
            ex.close();
        }
    }

    // POST auth/sendCode {phoneNumber} -> 200 {codeToken, timeOutRetry}; the code goes out "by SMS" (stdout)
    private static void sendCode(HttpExchange ex) throws IOException {
        String phone = string(body(ex), "phoneNumber");
        if (phone == null || !phone.matches("\\d{9}")) {
            reply(ex, 400, error("invalid phone number"));
            return;
        }
        // %06d pads with zeros, so 42 is sent as 000042 and every code has six digits.
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        String codeToken = UUID.randomUUID().toString();
        codes.put(codeToken, new String[]{phone, code});
        System.out.println("SMS to +998" + phone + ": " + code);
        JsonObject out = new JsonObject();
        out.addProperty("codeToken", codeToken);
        out.addProperty("timeOutRetry", RETRY_SECONDS);
        reply(ex, 200, out);
    }

    // POST auth/verifyCode {phoneNumber, codeToken, code} -> 200 {authToken, isRegistered} or 400
    private static void verifyCode(HttpExchange ex) throws IOException {
        JsonObject in = body(ex);
        String[] sent = codes.get(String.valueOf(string(in, "codeToken")));
        if (sent == null || !sent[0].equals(string(in, "phoneNumber")) || !sent[1].equals(string(in, "code"))) {
            reply(ex, 400, error("invalid code"));
            return;
        }
        codes.remove(string(in, "codeToken"));
        String authToken = UUID.randomUUID().toString();
        tokens.put(authToken, sent[0]);
        JsonObject out = new JsonObject();
        out.addProperty("authToken", authToken);
        out.addProperty("isRegistered", users.containsKey(sent[0]));
        reply(ex, 200, out);
    }

    // POST auth/signUp, header authToken, {passwordHash} -> 204, 400 (already registered / no hash), 401
    private static void signUp(HttpExchange ex) throws IOException {
        String phone = phoneOf(ex);
        if (phone == null) {
            reply(ex, 401, error("unknown authToken"));
            return;
        }
        String hash = string(body(ex), "passwordHash");
        if (hash == null || hash.isEmpty() || users.putIfAbsent(phone, hash) != null) {
            reply(ex, 400, error("cannot sign up"));
            return;
        }
        sessions.put(ex.getRequestHeaders().getFirst("authToken"), true);
        reply(ex, 204, null);
    }

    // POST auth/signIn, header authToken, {passwordHash} -> 204, 400 (wrong password), 401
    private static void signIn(HttpExchange ex) throws IOException {
        String phone = phoneOf(ex);
        if (phone == null) {
            reply(ex, 401, error("unknown authToken"));
            return;
        }
        String hash = string(body(ex), "passwordHash");
        String known = users.get(phone);
        if (known == null || !known.equals(hash)) {
            reply(ex, 400, error("invalid password"));
            return;
        }
        sessions.put(ex.getRequestHeaders().getFirst("authToken"), true);
        reply(ex, 204, null);
    }

    // POST auth/reset, header authToken -> 204: the password is forgotten, the phone signs up again
    private static void reset(HttpExchange ex) throws IOException {
        String phone = phoneOf(ex);
        if (phone == null) {
            reply(ex, 401, error("unknown authToken"));
            return;
        }
        users.remove(phone);
        // Drops every authToken of this phone, the one used here included. The user must verify a
        // new code before signUp. Its sessions entry stays, but sessionPhoneOf then finds no phone
        // and gives null.
        tokens.values().removeIf(phone::equals);
        reply(ex, 204, null);
    }

    // PUT notifications/fcmToken, header authToken (a session), {fcmToken} -> 204 or 401; the stand-in sends no
    // pushes, so the token is not kept
    private static void fcmToken(HttpExchange ex) throws IOException {
        if (sessionPhoneOf(ex) == null) {
            reply(ex, 401, error("not signed in"));
            return;
        }
        reply(ex, 204, null);
    }

    // GET notifications/homeNotifications?langCode=uz|ru, header authToken (a session) -> 200 {items} or 401
    private static void homeNotifications(HttpExchange ex) throws IOException {
        if (sessionPhoneOf(ex) == null) {
            reply(ex, 401, error("not signed in"));
            return;
        }
        String lang = query(ex, "langCode");
        JsonObject all = notifications();
        // Falls back to the ru list when langCode is absent, unknown or not an array. If ru is
        // missing too, items is sent as an empty array.
        JsonElement items = all.get(lang != null && all.has(lang) && all.get(lang).isJsonArray() ? lang : "ru");
        JsonObject out = new JsonObject();
        out.add("items", items == null ? new JsonArray() : items);
        reply(ex, 200, out);
    }

    private static JsonObject notifications() throws IOException {
        try (InputStream in = AuthServer.class.getResourceAsStream("notifications.json")) {
            if (in == null) {
                throw new IOException("standin/auth/notifications.json is not on the class path");
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static String phoneOf(HttpExchange ex) {
        String authToken = ex.getRequestHeaders().getFirst("authToken");
        return authToken == null ? null : tokens.get(authToken);
    }

    private static String sessionPhoneOf(HttpExchange ex) {
        String authToken = ex.getRequestHeaders().getFirst("authToken");
        return authToken == null || !sessions.containsKey(authToken) ? null : tokens.get(authToken);
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        byte[] bytes = ex.getRequestBody().readAllBytes();
        if (bytes.length == 0) {
            return new JsonObject();
        }
        return JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String query(HttpExchange ex, String key) {
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) {
            return null;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals(key)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static JsonObject error(String message) {
        JsonObject out = new JsonObject();
        out.addProperty("message", message);
        return out;
    }

    private static void reply(HttpExchange ex, int status, JsonObject body) throws IOException {
        if (body == null) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
