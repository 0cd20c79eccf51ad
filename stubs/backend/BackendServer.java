// Stand-in for the app's backend (the lessons API, the register/activation backend and the
// card-payment vendor), which can't be had here: one small HTTP server on 127.0.0.1 with a free
// port. It serves the paths the app posts to, from what it receives and keeps. activato is the
// licence server and always refuses; payments are never confirmed. Point the app at it with the
// system property inter5.backend (see VolleySingleton).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BackendServer implements HttpHandler {

    private final HttpServer server;
    private final JsonArray banners = new JsonArray();
    private final Map<String, String> tokens = new HashMap<>();      // register token -> device
    private final Set<String> devices = new HashSet<>();
    private final Map<String, String> orders = new HashMap<>();      // order number -> register token
    private final SecureRandom random = new SecureRandom();

    public BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
    }

    public BackendServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The address to give the app in the inter5.backend property. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Keeps a banner, which the banners answer hands out from then on. */
    public synchronized void addBanner(int id, String title, String thumb, String url, String datePublished) {
        JsonObject banner = new JsonObject();
        banner.addProperty("id", id);
        banner.addProperty("title", title);
        banner.addProperty("thumb", thumb);
        banner.addProperty("url", url);
        banner.addProperty("date_published", datePublished);
        banners.add(banner);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/pay/")) {
                String order = path.substring("/pay/".length());
                send(exchange, 200, "text/html", "<html><body><form method=\"post\" action=\"/payment-response?order="
                        + order + "\">Order " + order + " <input type=\"submit\" value=\"Pay\"></form></body></html>");
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "text/plain", "POST only");
                return;
            }
            Map<String, String> form = parseForm(exchange.getRequestBody());
            JsonObject answer;
            synchronized (this) {
                answer = answer(path.substring(path.lastIndexOf('/') + 1), form);
            }
            if (answer == null) {
                send(exchange, 404, "text/plain", "Not found: " + path);
            } else {
                send(exchange, 200, "application/json", answer.toString());
            }
        } finally {
            exchange.close();
        }
    }

    private JsonObject answer(String name, Map<String, String> form) {
        switch (name) {
            case "banners": {
                String missing = missing(form, "level", "deviceID");
                if (missing != null) return refuse(missing);
                if (form.get("deviceID").isEmpty()) return refuse("unauthorized device");
                JsonObject ok = ok();
                ok.addProperty("count", devices.size());
                ok.add("banners", banners.deepCopy());
                return ok;
            }
            case "register": {
                String missing = missing(form, "fullname", "tel", "seller", "level", "environment", "deviceID");
                if (missing != null) return refuse(missing);
                if (form.get("fullname").trim().length() < 3) return refuse("Name must be at least 3 characters");
                if (form.get("deviceID").isEmpty()) return refuse("Device ID is required");
                String token = newToken();
                tokens.put(token, form.get("deviceID"));
                devices.add(form.get("deviceID"));
                JsonObject ok = ok();
                ok.addProperty("token", token);
                ok.addProperty("message", "Registered");
                return ok;
            }
            case "activato": {
                String missing = missing(form, "token", "level", "environment", "deviceID", "key_token");
                if (missing != null) return refuse(missing);
                return refuse("Activation refused: this copy has no licence");
            }
            case "confirm-google-payment": {
                String missing = missing(form, "register_token", "purchase_token", "package_name", "product_id");
                if (missing != null) return refuse(missing);
                return refuse("Payment not confirmed: purchase " + form.get("purchase_token") + " is unpaid");
            }
            case "create-local-payment": {
                String missing = missing(form, "register_token");
                if (missing != null) return refuse(missing);
                if (!tokens.containsKey(form.get("register_token"))) return refuse("Unknown register token");
                String order = String.valueOf(100000 + orders.size() + 1);
                orders.put(order, form.get("register_token"));
                JsonObject data = new JsonObject();
                data.addProperty("formUrl", baseUrl() + "/pay/" + order);
                JsonObject vendor = new JsonObject();
                vendor.add("data", data);
                JsonObject ok = ok();
                ok.addProperty("order_number", order);
                ok.add("nesip_data", vendor);
                return ok;
            }
            case "check-status-local-payment": {
                String missing = missing(form, "order_number", "register_token");
                if (missing != null) return refuse(missing);
                if (!form.get("register_token").equals(orders.get(form.get("order_number")))) {
                    return refuse("Unknown order " + form.get("order_number"));
                }
                return refuse("Order " + form.get("order_number") + " is not paid");
            }
            default:
                return null;
        }
    }

    private static String missing(Map<String, String> form, String... fields) {
        for (String field : fields) {
            if (!form.containsKey(field)) return "Missing field: " + field;
        }
        return null;
    }

    private String newToken() {
        byte[] bytes = new byte[32];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) token.append(String.format("%02x", b));
        return token.toString();
    }

    private static JsonObject ok() {
        JsonObject ok = new JsonObject();
        ok.addProperty("status", "true");
        return ok;
    }

    private static JsonObject refuse(String message) {
        JsonObject refused = new JsonObject();
        refused.addProperty("status", "false");
        refused.addProperty("message", message);
        return refused;
    }

    private static Map<String, String> parseForm(InputStream body) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int length;
        while ((length = body.read(buffer)) > 0) bytes.write(buffer, 0, length);
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(bytes.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    private static void send(HttpExchange exchange, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
