/*
 * Stand-in for the app's server (translation, word lookup, example sentences, newest version and
 * its download, usage events) and for the pronunciation service at dict.youdao.com and
 * m.youdao.com, which cannot be reached here. It answers on loopback, 127.0.0.1:1180 for the app's
 * server and 127.0.0.1:80 for the pronunciation hosts (stubs/hosts points them here), and computes
 * every answer from the request: translations word by word through stubs/appserver/glossary.txt,
 * the newest version from stubs/appserver/version.properties, and a generated sound whose length
 * follows the text. Data files are read relative to the working directory (the project root).
 */
package appserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppServer {
    public static final int APP_PORT = 1180;
    public static final int VOICE_PORT = 80;

    private static final String DELIMITER = "1234567896542016";
    private static final Path DIR = Paths.get("stubs", "appserver");
    private static final Pattern WORD = Pattern.compile("[A-Za-z]+(?:['-][A-Za-z]+)*");

    private static final Gson GSON = new Gson();
    private static final List<Map<String, String>> EVENTS = Collections.synchronizedList(new ArrayList<>());
    private static final List<HttpServer> SERVERS = new ArrayList<>();
    private static ExecutorService executor;

    /** Binds both ports once; later calls do nothing while it runs. Every thread is a daemon. */
    public static synchronized void start() throws IOException {
        if (!SERVERS.isEmpty()) {
            return;
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "appserver");
            t.setDaemon(true);
            return t;
        });
        for (int port : new int[] {APP_PORT, VOICE_PORT}) {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", AppServer::handle);
            server.setExecutor(executor);
            SERVERS.add(server);
        }
        // The server's dispatcher thread takes its daemon flag from the thread that starts it.
        Thread starter = new Thread(() -> SERVERS.forEach(HttpServer::start));
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static synchronized void stop() {
        for (HttpServer server : SERVERS) {
            server.stop(0);
        }
        SERVERS.clear();
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    /** The /monitor events received so far, oldest first, each with content, tag and value. */
    public static List<Map<String, String>> events() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            if (path.equals("/translate")) {
                json(exchange, "{\"code\":200,\"translation\":" + quote(translate(query.getOrDefault("q", ""))) + "}");
            } else if (path.equals("/word")) {
                json(exchange, word(query.getOrDefault("q", "")));
            } else if (path.equals("/sentences")) {
                json(exchange, sentences(query.getOrDefault("q", "")));
            } else if (path.equals("/version")) {
                json(exchange, version());
            } else if (path.equals("/monitor")) {
                Map<String, String> event = new LinkedHashMap<>();
                event.put("content", query.get("content"));
                event.put("tag", query.get("tag"));
                event.put("value", query.get("value"));
                EVENTS.add(event);
                System.out.println("AppServer monitor event: " + event);
                json(exchange, "{\"code\":200}");
            } else if (path.startsWith("/download/")) {
                String name = path.substring("/download/".length());
                // The body is one line of text sent under the Android package type, so unlike a
                // real release download it cannot be installed as an app package.
                send(exchange, 200, "application/vnd.android.package-archive",
                        ("stand-in download of " + name + "\n").getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/dictvoice")) {
                send(exchange, 200, "audio/wav", wav(query.getOrDefault("audio", "")));
            } else if (path.equals("/dict")) {
                send(exchange, 200, "text/html; charset=utf-8", dictPage(query.getOrDefault("q", "")).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    // Each delimited piece is translated word by word; words not in the glossary are kept, and the
    // space between two translated words is dropped.
    private static String translate(String q) throws IOException {
        Map<String, String[]> glossary = glossary();
        String[] pieces = q.split(Pattern.quote(DELIMITER), -1);
        List<String> out = new ArrayList<>();
        for (String piece : pieces) {
            StringBuilder sb = new StringBuilder();
            Matcher m = WORD.matcher(piece);
            int last = 0;
            boolean lastTranslated = false;
            while (m.find()) {
                String between = piece.substring(last, m.start());
                String gloss = gloss(glossary, m.group());
                if (!(lastTranslated && gloss != null && between.isBlank())) {
                    sb.append(between);
                }
                sb.append(gloss != null ? gloss : m.group());
                lastTranslated = gloss != null;
                last = m.end();
            }
            sb.append(piece.substring(last));
            out.add(sb.toString());
        }
        return String.join(DELIMITER, out);
    }

    // The first meaning of the word's entry, also trying it without an -s, -es, -ing or -ed ending.
    private static String gloss(Map<String, String[]> glossary, String word) {
        String w = word.toLowerCase(Locale.ROOT);
        String[] candidates = {w, strip(w, "s"), strip(w, "es"), strip(w, "ing"), strip(w, "ing") + "e", strip(w, "ed"), strip(w, "d")};
        for (String c : candidates) {
            String[] entry = glossary.get(c);
            if (entry != null) {
                String first = entry[3].split(";")[0].trim();
                first = first.replaceFirst("^[a-z]+\\.\\s*", "");
                return first.split("[，（]")[0];
            }
        }
        return null;
    }

    private static String strip(String w, String ending) {
        return w.endsWith(ending) && w.length() > ending.length() + 1 ? w.substring(0, w.length() - ending.length()) : w;
    }

    private static String word(String q) throws IOException {
        String[] e = glossary().get(q.trim().toLowerCase(Locale.ROOT));
        if (e == null) {
            return "{\"code\":404,\"msg\":\"not found\"}";
        }
        return "{\"code\":200,\"word\":" + quote(e[0]) + ",\"ukPhonetic\":" + quote(e[1]) + ",\"usPhonetic\":" + quote(e[2])
                + ",\"means\":" + quote(means(e[3])) + "}";
    }

    // "n. a，b; v. c" gives "n. a，b;\nv. c;".
    private static String means(String raw) {
        List<String> parts = new ArrayList<>();
        for (String part : raw.split(";")) {
            if (!part.isBlank()) {
                parts.add(part.trim() + ";");
            }
        }
        return String.join("\n", parts);
    }

    // The word's own example first, then at most two other examples that use the word.
    private static String sentences(String q) throws IOException {
        String w = q.trim().toLowerCase(Locale.ROOT);
        Map<String, String[]> glossary = glossary();
        List<String[]> found = new ArrayList<>();
        String[] own = glossary.get(w);
        if (own != null) {
            found.add(own);
        }
        for (String[] e : glossary.values()) {
            if (found.size() >= 3 || w.isEmpty()) {
                break;
            }
            if (e != own && containsWord(e[4], w)) {
                found.add(e);
            }
        }
        StringBuilder sb = new StringBuilder("{\"code\":200,\"sentences\":[");
        for (int i = 0; i < found.size(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append("{\"orgSent\":").append(quote(found.get(i)[4])).append(",\"tranSent\":").append(quote(found.get(i)[5])).append('}');
        }
        return sb.append("]}").toString();
    }

    private static boolean containsWord(String sentence, String word) {
        Matcher m = WORD.matcher(sentence);
        while (m.find()) {
            if (m.group().equalsIgnoreCase(word)) {
                return true;
            }
        }
        return false;
    }

    private static String version() throws IOException {
        Properties p = new Properties();
        try (Reader r = new InputStreamReader(Files.newInputStream(DIR.resolve("version.properties")), StandardCharsets.UTF_8)) {
            p.load(r);
        }
        return "{\"code\":200,\"title\":" + quote(p.getProperty("title")) + ",\"verCode\":" + Integer.parseInt(p.getProperty("verCode").trim())
                + ",\"url\":" + quote(p.getProperty("url")) + ",\"remark\":" + quote(p.getProperty("remark")) + "}";
    }

    // 8 kHz, mono, 8-bit PCM: a 440 Hz tone of 0.2 s plus 0.05 s a character of the text.
    private static byte[] wav(String text) {
        int rate = 8000;
        int samples = (int) (rate * (0.2 + 0.05 * text.length()));
        byte[] out = new byte[44 + samples];
        java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(out).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        for (int i = 0; i < samples; i++) {
            b.put((byte) (128 + (int) (40 * Math.sin(2 * Math.PI * 440 * i / rate))));
        }
        return out;
    }

    private static String dictPage(String q) throws IOException {
        String[] e = glossary().get(q.trim().toLowerCase(Locale.ROOT));
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(html(q)).append("</title></head><body><h2>").append(html(q)).append("</h2>");
        if (e == null) {
            sb.append("<p>没有找到这个单词。</p>");
        } else {
            sb.append("<p>英[").append(html(e[1])).append("] 美[").append(html(e[2])).append("]</p>");
            for (String part : means(e[3]).split("\n")) {
                sb.append("<p>").append(html(part)).append("</p>");
            }
            sb.append("<p>").append(html(e[4])).append("<br>").append(html(e[5])).append("</p>");
        }
        return sb.append("</body></html>").toString();
    }

    // Keyed by the lower-case word; entries keep the file's order.
    private static Map<String, String[]> glossary() throws IOException {
        Map<String, String[]> map = new LinkedHashMap<>();
        for (String line : Files.readAllLines(DIR.resolve("glossary.txt"), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] e = line.split("\\|", -1);
            if (e.length >= 6) {
                map.put(e[0].trim().toLowerCase(Locale.ROOT), e);
            }
        }
        return map;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.putIfAbsent(decode(key), decode(value));
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static String quote(String s) {
        return GSON.toJson(s);
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void json(HttpExchange exchange, String body) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
