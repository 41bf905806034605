/*
 * Serves the app's HTTP API and remote config on a loopback port from JSON lists held in memory:
 * start seeds the lists from data.json, binds an HttpServer and sends every request through
 * handle, which shares one lock with seed so a reset never interleaves with a request. handle
 * picks the reply by path, answers unknown paths and missing images with an empty 404, and turns
 * any RuntimeException raised while building a reply into a 200 JSON body whose status and code
 * say failed. Devices, users, comments and avatar images posted to it last only until the next
 * seed. Listing endpoints filter and sort the lists, then slice them by the 1-based page and count
 * query parameters, with count defaulting to 20.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Stands in for the app's own server (api.example: services/*, uploads/user, uploads/news) and the
 * remote config host (app-config.example/config.json). Keeps everything in memory for its run,
 * seeded from stubs/server/data.json.
 */
public class ReplacementServer {

    public static final File DIR = new File("stubs/server");
    public JsonObject info, config;
    public List<JsonObject> topics, contents, users, comments, devices;
    public final Map<String, byte[]> userImages = new HashMap<>();
    private HttpServer http;

    public static void main(String[] args) throws IOException {
        System.out.println(new ReplacementServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0).baseUrl());
    }

    public ReplacementServer start(int port) throws IOException {
        seed();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** (Re)loads the seed data, dropping everything posted since. */
    public synchronized void seed() throws IOException {
        JsonObject d = JsonParser.parseString(new String(Files.readAllBytes(new File(DIR, "data.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        info = d.getAsJsonObject("info");
        config = d.getAsJsonObject("config");
        topics = list(d, "topics");
        contents = list(d, "contents");
        users = list(d, "users");
        comments = list(d, "comments");
        devices = new ArrayList<>();
        userImages.clear();
    }

    private static List<JsonObject> list(JsonObject d, String key) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : d.getAsJsonArray(key)) l.add(e.getAsJsonObject());
        return l;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = form(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        JsonObject out = new JsonObject();
        try {
            if (path.equals("/config.json")) {
                send(ex, 200, "application/json", config.toString().getBytes(StandardCharsets.UTF_8));
                return;
            } else if (path.startsWith("/uploads/")) {
                String name = path.substring(path.lastIndexOf('/') + 1);
                File f = new File(DIR, "uploads/news/" + name);
                byte[] data = path.startsWith("/uploads/user/") ? userImages.get(name)
                        : path.startsWith("/uploads/news/") && f.isFile() ? Files.readAllBytes(f.toPath()) : null;
                if (data == null) send(ex, 404, "text/plain", new byte[0]);
                else send(ex, 200, "image/png", data);
                return;
            } else if (path.equals("/services/info")) {
                out.addProperty("status", "success");
                out.add("info", info);
            } else if (path.equals("/services/device")) {
                devices.add(json(body));
                out.addProperty("status", "success");
                out.addProperty("message", "registered");
            } else if (path.equals("/services/topics")) {
                out.addProperty("status", "success");
                out.add("topics", array(topics));
            } else if (path.equals("/services/contents")) {
                contents(q, out);
            } else if (path.equals("/services/content")) {
                JsonObject c = find(contents, "id", q.get("id"));
                out.addProperty("status", c == null ? "failed" : "success");
                if (c != null) {
                    out.add("content", withTopic(c));
                    out.add("related", array(contents.stream().filter(o -> o != c && num(o, "topic_id") == num(c, "topic_id"))
                            .map(this::withTopic).collect(Collectors.toList())));
                }
            } else if (path.equals("/services/register")) {
                register(multipart(ex, body), out);
            } else if (path.equals("/services/login")) {
                Map<String, String> f = form(new String(body, StandardCharsets.UTF_8));
                JsonObject u = users.stream().filter(o -> o.get("email").getAsString().equalsIgnoreCase(f.getOrDefault("email", "").trim())).findFirst().orElse(null);
                if (u == null || !u.get("password").getAsString().equals(f.get("password"))) out.addProperty("code", "NOT_FOUND");
                else if ("DISABLED".equals(u.get("status").getAsString())) out.addProperty("code", "DISABLED");
                else {
                    out.addProperty("code", "SUCCESS");
                    out.add("user", u);
                }
            } else if (path.equals("/services/comments")) {
                List<JsonObject> l = comments.stream().filter(o -> String.valueOf(num(o, "content_id")).equals(q.get("content_id")))
                        .sorted(Comparator.comparingLong((JsonObject o) -> num(o, "id")).reversed()).collect(Collectors.toList());
                out.addProperty("status", "success");
                out.addProperty("count_total", l.size());
                out.add("comments", array(page(l, q).stream().map(this::withUser).collect(Collectors.toList())));
            } else if (path.equals("/services/comment")) {
                JsonObject c = json(body);
                String text = c.has("comment") && !c.get("comment").isJsonNull() ? c.get("comment").getAsString().trim() : "";
                if (find(users, "id", String.valueOf(num(c, "user_id"))) == null || find(contents, "id", String.valueOf(num(c, "content_id"))) == null || text.isEmpty()) {
                    out.addProperty("code", "FAILED");
                } else {
                    c.addProperty("id", nextId(comments));
                    c.addProperty("comment", text);
                    c.addProperty("date", now());
                    comments.add(c);
                    out.addProperty("code", "SUCCESS");
                    out.add("comment", withUser(c));
                }
            } else {
                send(ex, 404, "text/plain", new byte[0]);
                return;
            }
        } catch (RuntimeException e) {
            out = new JsonObject();
            out.addProperty("status", "failed");
            out.addProperty("code", "FAILED");
        }
        send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void contents(Map<String, String> q, JsonObject out) {
        String text = q.getOrDefault("q", "").trim().toLowerCase();
        long topic = Long.parseLong(q.getOrDefault("topic_id", "0"));
        String column = q.getOrDefault("column", "id");
        String col = column.equals("date") || column.equals("total_view") ? column : "id";
        Comparator<JsonObject> cmp = col.equals("date") ? Comparator.comparing((JsonObject o) -> o.get("date").getAsString())
                : Comparator.comparingLong((JsonObject o) -> num(o, col));
        if ("DESC".equalsIgnoreCase(q.get("order"))) cmp = cmp.reversed();
        List<JsonObject> l = contents.stream()
                .filter(o -> o.get("title").getAsString().toLowerCase().contains(text))
                .filter(o -> topic == 0 || num(o, "topic_id") == topic)
                .sorted(cmp.thenComparingLong(o -> num(o, "id"))).collect(Collectors.toList());
        out.addProperty("status", "success");
        out.addProperty("count_total", l.size());
        out.add("contents", array(page(l, q).stream().map(this::withTopic).collect(Collectors.toList())));
    }

    private void register(Map<String, Object> f, JsonObject out) {
        long id = Long.parseLong(str(f, "id").isEmpty() ? "-1" : str(f, "id"));
        String email = str(f, "email").trim();
        JsonObject u = find(users, "id", String.valueOf(id));
        if (email.isEmpty() || (id != -1 && u == null)) {
            out.addProperty("code", "FAILED");
            return;
        }
        if (users.stream().anyMatch(o -> o != u && o.get("email").getAsString().equalsIgnoreCase(email))) {
            out.addProperty("code", "EXIST");
            return;
        }
        JsonObject user = u != null ? u : new JsonObject();
        if (u == null) {
            user.addProperty("id", nextId(users));
            user.addProperty("image", "");
            user.addProperty("status", "ACTIVE");
            users.add(user);
        }
        user.addProperty("name", str(f, "name"));
        user.addProperty("email", email);
        user.addProperty("password", str(f, "password"));
        user.addProperty("notif_device", str(f, "notif_device"));
        if (f.get("avatar") instanceof byte[]) {
            String name = "user_" + num(user, "id") + "_" + System.currentTimeMillis() + ".png";
            userImages.put(name, (byte[]) f.get("avatar"));
            user.addProperty("image", name);
        }
        out.addProperty("code", "SUCCESS");
        out.add("user", user);
    }

    private JsonObject withTopic(JsonObject c) {
        JsonObject t = find(topics, "id", String.valueOf(num(c, "topic_id")));
        JsonObject o = c.deepCopy();
        o.addProperty("topic_name", t == null ? "" : t.get("name").getAsString());
        return o;
    }

    private JsonObject withUser(JsonObject c) {
        JsonObject u = find(users, "id", String.valueOf(num(c, "user_id")));
        JsonObject o = c.deepCopy();
        o.addProperty("name", u == null ? "" : u.get("name").getAsString());
        o.addProperty("image", u == null ? "" : u.get("image").getAsString());
        return o;
    }

    private static List<JsonObject> page(List<JsonObject> l, Map<String, String> q) {
        int count = Integer.parseInt(q.getOrDefault("count", "20"));
        int from = Math.max(0, Integer.parseInt(q.getOrDefault("page", "1")) - 1) * count;
        return from >= l.size() ? new ArrayList<>() : l.subList(from, Math.min(l.size(), from + count));
    }

    private static JsonObject find(List<JsonObject> l, String key, String value) {
        return l.stream().filter(o -> o.get(key).getAsString().equals(value)).findFirst().orElse(null);
    }

    private static long num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsLong() : 0;
    }

    private static long nextId(List<JsonObject> l) {
        return l.stream().mapToLong(o -> num(o, "id")).max().orElse(0) + 1;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String str(Map<String, Object> f, String key) {
        return f.get(key) instanceof String ? (String) f.get(key) : "";
    }

    private static JsonObject json(byte[] body) {
        return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static JsonArray array(List<JsonObject> l) {
        return new Gson().toJsonTree(l).getAsJsonArray();
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null) return m;
        for (String p : s.split("&")) {
            int i = p.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(p.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    /** Text parts as String, file parts as byte[]. */
    private static Map<String, Object> multipart(HttpExchange ex, byte[] body) {
        Map<String, Object> m = new HashMap<>();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String data = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            java.util.regex.Matcher name = java.util.regex.Pattern.compile(";\\s*name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
            m.put(name.group(1), head.contains("filename=") ? bytes : new String(bytes, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }
}
