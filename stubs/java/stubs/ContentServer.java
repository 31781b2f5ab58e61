/*
 * Stand-in for the app's content server (the CMS behind getjson.php, post.php and images/) and
 * for the two RSS feeds the news screen reads, for runs and tests on this machine.
 *
 * The app reaches it as an HTTP proxy (http.proxyHost / http.proxyPort), so requests arrive with
 * absolute URIs; the host is ignored and requests are dispatched on the path and query:
 *   GET  .../getjson.php?selection=getting_started|feeding|diseases|markets[&type=N]
 *   GET  .../getjson.php?selection=back-up&email=ADDRESS
 *   POST .../post.php            (form body; field "email" names the account)
 *   GET  .../images/NAME         (file images/NAME of the data directory, image/png)
 *   GET  /rss/all.php and /RSS/Feed/News-on-Global-Pig-Production/   (RSS 2.0)
 * Data directory: system property contentserver.data, default stubs/content-server.
 * JDK only: JSON is written and split by hand.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ContentServer {

    private static final DateTimeFormatter RFC822 = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);

    private final HttpServer server;
    private final ExecutorService executor;
    private final Path dataDir;
    /** Backups by e-mail address: the stored JSON object text. */
    private final Map<String, String> backups = new ConcurrentHashMap<>();

    private ContentServer(HttpServer server, ExecutorService executor, Path dataDir) {
        this.server = server;
        this.executor = executor;
        this.dataDir = dataDir;
    }

    /** Starts on 127.0.0.1:port (0 = any free port); a failure to bind throws UncheckedIOException. */
    public static ContentServer start(int port) {
        Path dir = Paths.get(System.getProperty("contentserver.data", "stubs/content-server"));
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ExecutorService pool = Executors.newCachedThreadPool();
        ContentServer cs = new ContentServer(http, pool, dir);
        http.createContext("/", cs::handle);
        http.setExecutor(pool);
        http.start();
        return cs;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        ContentServer cs = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("ContentServer on 127.0.0.1:" + cs.getPort() + ", data " + cs.dataDir.toAbsolutePath());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getPath() == null ? "" : uri.getPath();
            String lower = path.toLowerCase();
            String trimmed = lower.endsWith("/") ? lower.substring(0, lower.length() - 1) : lower;
            Map<String, String> query = parseForm(uri.getRawQuery());
            if (lower.endsWith("/getjson.php")) {
                getJson(ex, query);
            } else if (lower.endsWith("/post.php") && "POST".equalsIgnoreCase(ex.getRequestMethod())) {
                Map<String, String> form = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                String email = form.containsKey("email") ? form.remove("email") : query.get("email");
                if (email == null || email.isEmpty()) {
                    send(ex, 200, "application/json; charset=utf-8", "{\"status_message\":0}");
                } else {
                    StringBuilder obj = new StringBuilder("{");
                    for (Map.Entry<String, String> e : form.entrySet()) {
                        if (obj.length() > 1) obj.append(',');
                        obj.append(quote(e.getKey())).append(':').append(quote(e.getValue()));
                    }
                    backups.put(email, obj.append('}').toString());
                    send(ex, 200, "application/json; charset=utf-8", "{\"status_message\":1}");
                }
            } else if (path.contains("/images/")) {
                String name = path.substring(path.lastIndexOf("/images/") + 8);
                Path file = dataDir.resolve("images").resolve(name);
                if (name.isEmpty() || name.contains("/") || name.contains("..") || !Files.isRegularFile(file)) {
                    send(ex, 404, "text/plain", "not found");
                } else {
                    send(ex, 200, "image/png", Files.readAllBytes(file));
                }
            } else if (trimmed.endsWith("/rss/all.php")) {
                rss(ex, "rss-all.txt", "Pig news: all stories", uri.toString());
            } else if (trimmed.endsWith("/rss/feed/news-on-global-pig-production")) {
                rss(ex, "rss-global-pig-production.txt", "News on global pig production", uri.toString());
            } else {
                send(ex, 404, "text/plain", "not found");
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private void getJson(HttpExchange ex, Map<String, String> q) throws IOException {
        String sel = q.getOrDefault("selection", "");
        List<String> items = new ArrayList<>();
        switch (sel) {
            case "getting_started": case "feeding": case "diseases":
                items = splitArray(read(sel + ".json"));
                break;
            case "markets":
                String type = q.getOrDefault("type", "0").trim();
                for (String item : splitArray(read("markets.json"))) {
                    if (type.isEmpty() || type.equals("0") || item.replaceAll("\\s", "").contains("\"type\":\"" + type + "\"")) {
                        items.add(item);
                    }
                }
                break;
            case "back-up":
                String stored = backups.get(q.getOrDefault("email", ""));
                if (stored != null) items.add(stored);
                break;
            default:
                break;
        }
        String body = "{\"status_message\":" + (items.isEmpty() ? 0 : 1) + ",\"data\":{" + quote(sel) + ":["
                + String.join(",", items) + "]}}";
        send(ex, 200, "application/json; charset=utf-8", body);
    }

    /** Items file: one item per line, "title | link | yyyy-MM-ddTHH:mm | description"; # starts a comment. */
    private void rss(HttpExchange ex, String file, String title, String link) throws IOException {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\">\n<channel>\n")
                .append("<title>").append(xml(title)).append("</title>\n<link>").append(xml(link))
                .append("</link>\n<description>").append(xml(title)).append("</description>\n");
        for (String line : read(file).split("\n")) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\\s*\\|\\s*", 4);
            String date = LocalDateTime.parse(f[2].trim()).format(RFC822);
            sb.append("<item>\n<title>").append(xml(f[0].trim())).append("</title>\n<link>").append(xml(f[1]))
                    .append("</link>\n<description>").append(xml(f[3].trim())).append("</description>\n<pubDate>")
                    .append(date).append("</pubDate>\n</item>\n");
        }
        send(ex, 200, "application/rss+xml; charset=utf-8", sb.append("</channel>\n</rss>\n").toString());
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(dataDir.resolve(name)), StandardCharsets.UTF_8);
    }

    /** Splits the text of a JSON array of objects into the text of each top-level object. */
    static List<String> splitArray(String json) {
        List<String> out = new ArrayList<>();
        int depth = 0, start = -1;
        boolean inString = false;
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            if (inString) {
                if (c == '\\') i++;
                else if (c == '"') inString = false;
            } else if (c == '"') {
                inString = true;
            } else if (c == '{') {
                if (depth++ == 0) start = i;
            } else if (c == '}' && --depth == 0) {
                out.add(json.substring(start, i + 1));
            }
        }
        return out;
    }

    private static Map<String, String> parseForm(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20) sb.append(String.format("\\u%04x", (int) c)); else sb.append(c);
            }
        }
        return sb.append('"').toString();
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
