// Stand-in for the app's backend server (which can't be had here): serves the in-memory StubBackend over HTTP.
package com.evdeto.stubserver;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP side of the stand-in. Routes:
 * <ul>
 * <li>{@code /live-server/webapp/<api path>}: the app's API (form body, cookie sid), JSON replies, always HTTP 200;</li>
 * <li>{@code POST /live-server/webapp/upload?name=<file name>}: stores the raw body, answers {@code args.path};</li>
 * <li>{@code GET /live-server/webapp/uploads/...} and {@code GET /uploads/...}: stored files;</li>
 * <li>{@code /live-server/webapp/share.html?type=&contentId=}: the page behind a shared link;</li>
 * <li>{@code /live-server/admin/<call>}: calls no app user can make (see StubBackend.admin).</li>
 * </ul>
 */
public final class StubServer {

    private static final String WEBAPP = "/live-server/webapp/", ADMIN = "/live-server/admin/";

    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(8);
    private final JsonAdapter<Object> json = new Moshi.Builder().build().adapter(Object.class);
    private final StubBackend backend;

    @SuppressWarnings("unchecked")
    private StubServer(int port) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IOException("seed.json is not on the class path");
            backend = new StubBackend((Map<String, Object>) json.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** e.g. http://127.0.0.1:8080/live-server/webapp/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + WEBAPP;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> form = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), form);
            byte[] body = ex.getRequestBody().readAllBytes();
            String host = ex.getRequestHeaders().getFirst("Host");
            String origin = "http://" + (host != null ? host : "127.0.0.1:" + http.getAddress().getPort());
            String api = path.startsWith(WEBAPP) ? path.substring(WEBAPP.length()) : null;
            if ("upload".equals(api)) {
                Map<String, Object> args = StubBackend.with(new LinkedHashMap<>(), "path", backend.store(form.get("name"), body));
                sendJson(ex, StubBackend.with(StubBackend.ok(), "args", args));
            } else if (api != null && api.startsWith("uploads/")) {
                sendFile(ex, "/" + api);
            } else if ("share.html".equals(api)) {
                parseForm(new String(body, StandardCharsets.UTF_8), form);
                String page = backend.sharePage(form.get("type"), form.get("contentId"), origin);
                send(ex, page == null ? 404 : 200, "text/html;charset=UTF-8",
                        (page == null ? "not found" : page).getBytes(StandardCharsets.UTF_8));
            } else if (api != null) {
                parseForm(new String(body, StandardCharsets.UTF_8), form);
                sendJson(ex, backend.api(api, form, sid(ex), origin));
            } else if (path.startsWith(ADMIN)) {
                parseForm(new String(body, StandardCharsets.UTF_8), form);
                sendJson(ex, backend.admin(path.substring(ADMIN.length()), form, origin));
            } else {
                sendFile(ex, path);
            }
        } catch (RuntimeException e) {
            sendJson(ex, StubBackend.reply(500, String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    /** Splits "a=1&b=2" and URL-decodes each key and value; the first occurrence of a key wins. */
    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.putIfAbsent(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** The sid cookie, or null. */
    private static String sid(HttpExchange ex) {
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies == null) return null;
        for (String header : cookies) {
            for (String cookie : header.split(";")) {
                if (cookie.trim().startsWith("sid=")) return cookie.trim().substring(4);
            }
        }
        return null;
    }

    private void sendJson(HttpExchange ex, Map<String, Object> reply) throws IOException {
        send(ex, 200, "application/json;charset=UTF-8", json.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private void sendFile(HttpExchange ex, String path) throws IOException {
        byte[] bytes = backend.file(path);
        if (bytes == null && path.contains("!")) bytes = backend.file(path = path.substring(0, path.indexOf('!'))); // image-CDN style suffix
        if (bytes == null) {
            send(ex, 404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = path.endsWith(".apk") ? "application/vnd.android.package-archive" : URLConnection.guessContentTypeFromName(path);
        send(ex, 200, type != null ? type : "application/octet-stream", bytes);
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
    }
}
