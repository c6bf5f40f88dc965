/*
 * Stand-in for the SDK login server (login.php?a=ACTION) and Facebook Graph's "me" endpoint: a
 * game's server, not to be had here. It runs in-process on loopback, keeps its state in memory and
 * computes every answer from the request: it checks each request's paramSign, decodes the
 * AES-encoded fields with the client key, and keeps accounts, roles and orders.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkLoginServer {
    private static final Pattern PRICE = Pattern.compile("(\\d+(?:\\.\\d+)?)$");
    private final String clientKey;
    private HttpServer server;
    private PrintStream trace;
    private String[] newerVersion;
    private String refusePaymentUrl;
    private int nextUid = 10001;
    private final Map<String, String> accounts = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, Map<String, String>> roles = new HashMap<>();
    private final Map<String, Map<String, String>> orders = new HashMap<>();
    private final Map<String, List<Map<String, String>>> requests = new HashMap<>();

    public SdkLoginServer(String clientKey) {
        this.clientKey = clientKey;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/login/login.php", this::login);
        server.createContext("/me", this::graphMe);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** A client that sends every request to this server, keeping its path and query. */
    public OkHttpClient loopbackClient() {
        return new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            HttpUrl url = request.url().newBuilder().scheme("http").host("127.0.0.1").port(port()).build();
            return chain.proceed(request.newBuilder().url(url).build());
        }).build();
    }

    /** Prints each request and its answer. */
    public void traceTo(PrintStream out) {
        trace = out;
    }

    /** checkGameVersion then offers this version to clients with an older one. */
    public synchronized void setNewerVersion(String version, String code, String message, String btnOk, String cancelBtn, String packname) {
        newerVersion = new String[] {version, code, message, btnOk, cancelBtn, packname};
    }

    /** googlePayOrder then answers Code 500 with this url. */
    public synchronized void refusePayment(String url) {
        refusePaymentUrl = url;
    }

    /** The fields of every request received for an action, in order. */
    public synchronized List<Map<String, String>> requests(String action) {
        return new ArrayList<>(requests.getOrDefault(action, new ArrayList<>()));
    }

    public synchronized Map<String, String> role(String userId) {
        return roles.get(userId);
    }

    public synchronized Map<String, String> order(String cpOrderId) {
        return orders.get(cpOrderId);
    }

    private synchronized void login(HttpExchange exchange) throws IOException {
        String action = exchange.getRequestURI().getQuery().replaceFirst("^a=", "");
        Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        requests.computeIfAbsent(action, k -> new ArrayList<>()).add(form);
        JSONObject answer;
        try {
            if (!"LoginWithGoogle".equals(action) && !sign(form).equals(form.get("paramSign"))) {
                answer = fail("sign error");
            } else {
                answer = answer(action, form);
            }
        } catch (JSONException | GeneralSecurityException | RuntimeException e) {
            answer = fail("bad request: " + e.getMessage());
        }
        if (trace != null) {
            trace.println("[server] " + action + " " + form.keySet() + " -> " + answer);
        }
        send(exchange, 200, answer.toString());
    }

    private JSONObject answer(String action, Map<String, String> form) throws JSONException, GeneralSecurityException {
        switch (action) {
            case "checkGameVersion":
                if (newerVersion == null || compareVersions(form.get("version"), newerVersion[0]) >= 0) {
                    return fail("no newer version");
                }
                return ok().put("Code", newerVersion[1]).put("message", newerVersion[2]).put("btnOk", newerVersion[3])
                        .put("cancelBtn", newerVersion[4]).put("packname", newerVersion[5]);
            case "regUrl":
                if (accounts.containsKey("user:" + form.get("userName"))) {
                    return fail("user name already taken");
                }
                passwords.put(form.get("userName"), decode(form.get("pwd")));
                return ok().put("Sdkuid", uid("user:" + form.get("userName")));
            case "LoginWithUserName":
                String password = passwords.get(form.get("userName"));
                if (password == null || !password.equals(decode(form.get("pwd")))) {
                    return fail("wrong user name or password");
                }
                return ok().put("Sdkuid", uid("user:" + form.get("userName")));
            case "LoginWithGuest":
                return ok().put("Sdkuid", uid("guest:" + form.get("deviceId")));
            case "LoginWithFacebookLoginCallback":
                return ok().put("Sdkuid", uid("facebook:" + form.get("token")));
            case "LoginWithGoogle":
                return ok().put("Sdkuid", uid("google:" + form.get("googleEmail")));
            case "saveRoleInfo":
                if (!accounts.containsValue(form.get("userId"))) {
                    return fail("unknown user");
                }
                roles.put(form.get("userId"), form);
                return ok();
            case "googlePayOrder":
                if (!accounts.containsValue(form.get("userId"))) {
                    return fail("unknown user");
                }
                orders.put(form.get("cpOrderId"), new HashMap<>(form));
                JSONObject order = ok().put("sdkSku", form.get("sku"));
                return refusePaymentUrl == null ? order.put("Code", "100") : order.put("Code", "500").put("url", refusePaymentUrl);
            case "googlePayCallback":
                JSONObject purchase = new JSONObject(decode(form.get("Receive_data")));
                Map<String, String> paid = orders.get(purchase.optString("obfuscatedAccountId"));
                String productId = purchase.optString("productId");
                Matcher price = PRICE.matcher(productId);
                if (paid == null || !productId.equals(paid.get("sku")) || paid.containsKey("paid") || !price.find()) {
                    return fail("no such unpaid order");
                }
                paid.put("paid", purchase.optString("purchaseToken"));
                return ok().put("amount", price.group(1));
            default:
                return fail("unknown action " + action);
        }
    }

    private synchronized void graphMe(HttpExchange exchange) throws IOException {
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        String token = query.get("access_token");
        try {
            if (token == null || token.isEmpty()) {
                send(exchange, 400, new JSONObject().put("error", new JSONObject().put("message", "An access token is required")).toString());
            } else {
                // Any non-empty token is accepted, and token_for_business is derived from a
                // SHA-256 hash of it, unlike Facebook Graph, which checks the token and answers an
                // invalid one with an error.
                String tokenForBusiness = "tfb" + hex(MessageDigest.getInstance("SHA-256").digest(token.getBytes(StandardCharsets.UTF_8))).substring(0, 24);
                send(exchange, 200, new JSONObject().put("token_for_business", tokenForBusiness).toString());
            }
        } catch (JSONException | GeneralSecurityException e) {
            send(exchange, 500, e.toString());
        }
    }

    private String uid(String account) {
        return accounts.computeIfAbsent(account, k -> String.valueOf(nextUid++));
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("Status", "1");
    }

    private static JSONObject fail(String msg) {
        try {
            return new JSONObject().put("Status", "0").put("msg", msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** MD5 over the values of the signed fields in key order, trimmed and non-empty, then the client key. */
    private String sign(Map<String, String> form) throws GeneralSecurityException {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : new TreeMap<>(form).entrySet()) {
            String key = field.getKey();
            if (!key.equals("Sign") && !key.equals("paramSign") && !key.equals("packKeyHash") && !field.getValue().trim().isEmpty()) {
                text.append(field.getValue().trim());
            }
        }
        text.append(clientKey);
        return hex(MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8)));
    }

    /** AES-256-CBC, key SHA-256 of the client key, zero IV, Base64 with line breaks. */
    private String decode(String encoded) throws GeneralSecurityException {
        byte[] key = MessageDigest.getInstance("SHA-256").digest(clientKey.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(encoded)), StandardCharsets.UTF_8);
    }

    private static String hex(byte[] digest) {
        return String.format("%0" + digest.length * 2 + "x", new BigInteger(1, digest));
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static Map<String, String> parse(String encoded) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : encoded == null ? new String[0] : encoded.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                fields.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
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
