// Stand-in for the app's servers, which can't be had here: one small HTTP server on loopback that
// answers the placeholder hosts the code calls (https://HOST/PATH is asked of it as /HOST/PATH, see
// ServerSetting). It serves the files of its data folder (stubs/server/data), writing its own
// address where they say {server}, zips a folder asked for as NAME.zip, and does the dynamic parts
// itself: node lists newer than the asked version, hot words cut to "count", votes counted into the
// theme likes, feedback kept per sender with the replies to that sender, weather looked up by city
// or by the nearest city to "lat,lon". Started by the tests and the README's start; it sets the
// "launcher.server" setting to its address.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class StandInServer {
    /** The setting the app reads (ServerSetting): the base address that takes the place of https://. */
    public static final String SETTING = "launcher.server";
    private static StandInServer running;

    private final File data;
    private final String address;
    private final Map<String, Integer> votes = new ConcurrentHashMap<>();
    /** Per sender id: what the sender wrote, and the replies to the sender with their times (ms). */
    private final Map<String, List<String>> feedback = new ConcurrentHashMap<>();
    private final Map<String, List<Object[]>> replies = new ConcurrentHashMap<>();

    private StandInServer(File data, int port) {
        this.data = data;
        this.address = "http://127.0.0.1:" + port + "/";
    }

    /** Starts the server once per process, on a free loopback port, and points the setting at it. */
    public static synchronized StandInServer start() throws IOException {
        if (running == null) {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            File data = new File(System.getProperty("standin.data", "stubs/server/data"));
            StandInServer server = new StandInServer(data, http.getAddress().getPort());
            http.createContext("/", server::handle);
            http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in-server");
                t.setDaemon(true);
                return t;
            }));
            http.start();
            running = server;
        }
        System.setProperty(SETTING, running.address);
        return running;
    }

    public String address() {
        return address;
    }

    /** What the sender with this id has sent, oldest first. */
    public List<String> messagesFrom(String uid) {
        return feedback.getOrDefault(uid, new ArrayList<>());
    }

    /** The support team's side: a reply to one sender, handed out on that sender's next poll. */
    public synchronized void reply(String uid, String content) {
        replies.computeIfAbsent(uid, k -> new ArrayList<>()).add(new Object[]{content, System.currentTimeMillis()});
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            byte[] body = exchange.getRequestBody().readAllBytes();
            if ("POST".equals(exchange.getRequestMethod())) {
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                    query.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
                }
            }
            if (path.endsWith("/vote.php")) {
                vote(exchange, query);
            } else if (path.endsWith("/hot/gethotword.php")) {
                hotWords(exchange, query);
            } else if (path.endsWith("/feedback/feedback.php")) {
                feedback(exchange, new String(body, StandardCharsets.UTF_8));
            } else if (path.startsWith("/weather.example/weather")) {
                weather(exchange, query.get("q"));
            } else if (query.containsKey("type") && query.containsKey("version")) {
                nodes(exchange, path, query.get("type"), query.get("version"));
            } else if (path.endsWith("/theme/theme_config.json")) {
                send(exchange, 200, themesWithVotes(text(file(path))));
            } else {
                file(exchange, path);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "{\"error\":\"" + e + "\"}");
        }
    }

    private File file(String path) {
        return new File(data, URLDecoder.decode(path, StandardCharsets.UTF_8).replace("..", ""));
    }

    private String text(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replace("{server}", address);
    }

    /** A file of the data folder; NAME.zip packs the folder NAME when there is no such file. */
    private void file(HttpExchange exchange, String path) throws IOException {
        File file = file(path);
        File folder = new File(file.getPath().replaceAll("\\.zip$", ""));
        if (file.isFile()) {
            String name = file.getName();
            if (name.endsWith(".json") || name.endsWith(".html") || name.endsWith(".php")) {
                exchange.getResponseHeaders().set("Content-Type", (name.endsWith(".html") ? "text/html" : "application/json") + "; charset=utf-8");
                send(exchange, 200, text(file).getBytes(StandardCharsets.UTF_8));
            } else {
                String type = Files.probeContentType(file.toPath());
                exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
                send(exchange, 200, Files.readAllBytes(file.toPath()));
            }
        } else if (path.endsWith(".zip") && folder.isDirectory()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zipFolder(zip, folder, "");
            }
            exchange.getResponseHeaders().set("Content-Type", "application/zip");
            send(exchange, 200, out.toByteArray());
        } else {
            send(exchange, 404, "{\"error\":\"not found\"}");
        }
    }

    private static void zipFolder(ZipOutputStream zip, File folder, String prefix) throws IOException {
        File[] files = folder.listFiles();
        java.util.Arrays.sort(files);
        for (File f : files) {
            if (f.isDirectory()) {
                zipFolder(zip, f, prefix + f.getName() + "/");
            } else {
                zip.putNextEntry(new ZipEntry(prefix + f.getName()));
                zip.write(Files.readAllBytes(f.toPath()));
                zip.closeEntry();
            }
        }
    }

    /** Node lists: TYPE.json beside the asked path; "[]" when the app already has that version. */
    private void nodes(HttpExchange exchange, String path, String type, String version) throws IOException {
        File file = new File(file(path), type + ".json");
        if (!file.isFile()) {
            send(exchange, 404, "{\"error\":\"unknown type\"}");
            return;
        }
        String json = text(file);
        int current = Integer.parseInt(JsonParser.parseString(json).getAsJsonObject().get("version").getAsString());
        send(exchange, 200, parseInt(version, 0) >= current ? "[]" : json);
    }

    /** A +1 or -1 on a theme (class "theme", by name) or another app's theme (by package). */
    private void vote(HttpExchange exchange, Map<String, String> form) throws IOException {
        String name = form.get("name");
        int vote = parseInt(form.get("vote"), 0);
        if (name == null || Math.abs(vote) != 1) {
            send(exchange, 400, "{\"code\":1,\"msg\":\"name and vote of 1 or -1 needed\"}");
            return;
        }
        int total = votes.merge(form.get("class") + "/" + name, vote, Integer::sum);
        send(exchange, 200, "{\"code\":0,\"vote\":" + total + "}");
    }

    private String themesWithVotes(String json) {
        JsonObject config = JsonParser.parseString(json).getAsJsonObject();
        for (JsonElement theme : config.getAsJsonArray("themes")) {
            JsonObject t = theme.getAsJsonObject();
            Integer vote = votes.get("theme/" + t.get("theme_name").getAsString());
            if (vote != null) {
                t.addProperty("theme_like", t.get("theme_like").getAsInt() + vote);
            }
        }
        return new Gson().toJson(config);
    }

    /** The country's hot words (or the default list), the first "count" of them. */
    private void hotWords(HttpExchange exchange, Map<String, String> query) throws IOException {
        JsonObject byCountry = JsonParser.parseString(text(new File(data, "api.example/hot/hotwords.json"))).getAsJsonObject();
        String country = query.getOrDefault("country", "");
        JsonArray words = byCountry.has(country) ? byCountry.getAsJsonArray(country) : byCountry.getAsJsonArray("default");
        int count = Math.max(0, parseInt(query.get("count"), words.size()));
        JsonArray out = new JsonArray();
        for (int i = 0; i < words.size() && i < count; i++) {
            out.add(words.get(i));
        }
        send(exchange, 200, out.toString());
    }

    /**
     * A request with "content" is feedback from the sender "uid"; one without asks for the replies
     * to that sender written after "time" (ms).
     */
    private synchronized void feedback(HttpExchange exchange, String body) throws IOException {
        JsonObject request;
        try {
            request = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            send(exchange, 400, "{\"code\":1,\"msg\":\"not JSON\"}");
            return;
        }
        String uid = request.has("uid") ? request.get("uid").getAsString() : "";
        if (uid.isEmpty()) {
            send(exchange, 400, "{\"code\":1,\"msg\":\"no sender id\"}");
            return;
        }
        if (request.has("content")) {
            List<String> list = feedback.computeIfAbsent(uid, k -> new ArrayList<>());
            for (JsonElement content : request.getAsJsonArray("content")) {
                list.add(content.getAsString());
            }
            send(exchange, 200, "{\"code\":0}");
            return;
        }
        long since = request.has("time") ? request.get("time").getAsLong() : 0L;
        JsonArray out = new JsonArray();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        for (Object[] written : replies.getOrDefault(uid, new ArrayList<>())) {
            if ((Long) written[1] > since) {
                JsonObject reply = new JsonObject();
                reply.addProperty("content", (String) written[0]);
                reply.addProperty("time", format.format(new Date((Long) written[1])));
                out.add(reply);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("data", out);
        send(exchange, 200, answer.toString());
    }

    /** The weather of the named city, or of the nearest city within 1 degree of "lat,lon". */
    private void weather(HttpExchange exchange, String q) throws IOException {
        JsonArray cities = JsonParser.parseString(text(new File(data, "weather.example/cities.json"))).getAsJsonArray();
        JsonObject found = null;
        String[] latLon = q == null ? new String[0] : q.split(",");
        double best = 1.0;
        for (JsonElement element : cities) {
            JsonObject city = element.getAsJsonObject();
            if (latLon.length == 2 && latLon[0].trim().matches("-?[0-9.]+") && latLon[1].trim().matches("-?[0-9.]+")) {
                double d = Math.hypot(city.get("lat").getAsDouble() - Double.parseDouble(latLon[0].trim()),
                        city.get("lon").getAsDouble() - Double.parseDouble(latLon[1].trim()));
                if (d < best) {
                    best = d;
                    found = city;
                }
            } else if (q != null && city.get("city").getAsString().equalsIgnoreCase(q.trim())) {
                found = city;
            }
        }
        if (found == null) {
            send(exchange, 404, "{\"cod\":\"404\",\"message\":\"city not found\"}");
            return;
        }
        JsonObject answer = found.deepCopy();
        answer.remove("lat");
        answer.remove("lon");
        answer.addProperty("temperatureText", found.get("temperature").getAsString() + "°F");
        send(exchange, 200, answer.toString());
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return out;
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, code, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
