/*
 * The stand-in for the app's servers: one HTTP server on 127.0.0.1 at a free port that answers every
 * host the app names (mobile_url, ai_url, wx_url, zy_f_url, resources, web pages). It parses query,
 * form, JSON and multipart requests, routes them by path to the domain classes (AccountApi,
 * ClassApi, ...), and wraps what they return in the app's envelopes: ApiResponse {status, code,
 * message, data} with "success", or AiResponse with status 1. Business errors are HTTP 200 with a
 * failure status and a message. All state lives in State, seeded from seed.json.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** A business failure: answered as HTTP 200 with a failure status, this code and message. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A whole answer chosen by the handler: a content type and a body. */
    static class Reply {
        final String type;
        final byte[] body;

        Reply(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }

        static Reply json(Object o) {
            return new Reply("application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        }
    }

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** An uploaded file of a multipart request. */
    static class Part {
        String name, filename, type;
        byte[] data;
    }

    /** One request: its parameters (query and form merged), JSON body, file parts and teacher. */
    static class Req {
        final HttpExchange ex;
        final String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, Part> parts = new LinkedHashMap<>();
        JsonObject json;
        final State state;

        Req(HttpExchange ex, String path, State state) {
            this.ex = ex;
            this.path = path;
            this.state = state;
        }

        String str(String name) {
            return params.get(name);
        }

        String str(String name, String def) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? def : v;
        }

        int num(String name, int def) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }

        String need(String name) {
            String v = params.get(name);
            if (v == null || v.isEmpty()) throw new Fail(422, "缺少参数 " + name);
            return v;
        }

        /** The values sent as name[0], name[1] ... or name[] (in order), or as one comma list. */
        List<String> list(String name) {
            List<String> out = new ArrayList<>();
            for (Map.Entry<String, String> e : params.entrySet()) {
                String k = e.getKey();
                if (k.startsWith(name) && k.substring(name.length()).matches("\\[[^\\]]*\\]") && !e.getValue().isEmpty()) out.add(e.getValue());
            }
            if (out.isEmpty() && params.containsKey(name)) {
                for (String s : params.get(name).split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
            }
            return out;
        }

        /** The signed-in teacher, from "Authorization: <type> <token>". */
        JsonObject me() {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            JsonObject t = auth == null ? null : state.teacherByToken(auth.substring(auth.indexOf(' ') + 1).trim());
            if (t == null) throw new Fail(401, "登录已失效，请重新登录");
            return t;
        }
    }

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stand-in-server");
        t.setDaemon(true);
        return t;
    });
    final State state;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Character> kinds = new HashMap<>();

    private StandInServer(HttpServer http, State state) {
        this.http = http;
        this.state = state;
    }

    /** Starts a server with a fresh state from seed.json on 127.0.0.1 at a free port. */
    public static StandInServer start() throws IOException {
        return start(0);
    }

    /** Starts a server with a fresh state from seed.json on 127.0.0.1 at this port (0: a free one). */
    public static StandInServer start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        StandInServer s = new StandInServer(http, State.load());
        AccountApi.register(s);
        ClassApi.register(s);
        HomeworkApi.register(s);
        CompetitionApi.register(s);
        HolidayApi.register(s);
        CheckApi.register(s);
        AiApi.register(s);
        NoticeApi.register(s);
        http.createContext("/", s::serve);
        http.setExecutor(s.pool);
        http.start();
        s.state.baseUrl = s.url();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The root of every host, e.g. "http://127.0.0.1:PORT/". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Changes one of seed.json's settings (vipMode, smsCode) while the server runs. */
    public void setting(String key, String value) {
        synchronized (state) {
            state.obj("settings").addProperty(key, value);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start().url());
    }

    /** Registers an endpoint whose result is wrapped in ApiResponse. */
    void api(String path, Handler h) {
        route(path, 'a', h);
    }

    /** Registers an ai_url endpoint whose result is wrapped in AiResponse (status 1). */
    void ai(String path, Handler h) {
        route(path, 'i', h);
    }

    /** Registers an endpoint that returns a Reply itself (or writes to the exchange and returns null). */
    void raw(String path, Handler h) {
        route(path, 'r', h);
    }

    private void route(String path, char kind, Handler h) {
        routes.put(path, h);
        kinds.put(path, kind);
    }

    private void serve(HttpExchange ex) throws IOException {
        // One request a connection: a client keeps no connection to a server that was restarted.
        ex.getResponseHeaders().set("Connection", "close");
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            Req r = new Req(ex, path, state);
            parseQuery(ex.getRequestURI().getRawQuery(), r.params);
            readBody(ex, r);
            Handler h = routes.get(path);
            char kind = h == null ? 'r' : kinds.get(path);
            if (h == null) h = NoticeApi::fileOrPage;
            Object out;
            synchronized (state) {
                try {
                    Object data = h.handle(r);
                    if (kind == 'r') out = data;
                    else out = Reply.json(envelope(kind, data == null ? new JsonObject() : data, 200, "", true));
                } catch (Fail f) {
                    out = Reply.json(envelope(kind == 'r' ? 'a' : kind, null, f.code, f.getMessage(), false));
                }
            }
            if (out instanceof Reply) send(ex, 200, (Reply) out);
        } catch (IOException gone) {
            // the client hung up (e.g. in the middle of a stream)
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, new Reply("text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8)));
        } finally {
            ex.close();
        }
    }

    private static JsonObject envelope(char kind, Object data, int code, String message, boolean ok) {
        JsonObject o = new JsonObject();
        if (kind == 'i') o.addProperty("status", ok ? 1 : 0);
        else o.addProperty("status", ok ? "success" : "error");
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data == null ? null : data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    static void send(HttpExchange ex, int status, Reply reply) throws IOException {
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(reply.body);
        }
    }

    private static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            String key = URLDecoder.decode(k, StandardCharsets.UTF_8);
            if (key.matches("\\w+\\[\\]")) {
                // A repeated list key (ids[]=3&ids[]=1) keeps every value in order, as ids[0], ids[1] ...
                String base = key.substring(0, key.length() - 2);
                int n = 0;
                while (into.containsKey(base + "[" + n + "]")) n++;
                key = base + "[" + n + "]";
            }
            into.put(key, URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void readBody(HttpExchange ex, Req r) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (body.length == 0) return;
        if (type.contains("json")) {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            r.json = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } else if (type.contains("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
        } else {
            parseQuery(new String(body, StandardCharsets.UTF_8), r.params);
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req r) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        for (String chunk : text.split(java.util.regex.Pattern.quote(delim))) {
            int split = chunk.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = chunk.substring(0, split);
            String content = chunk.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Part p = new Part();
            p.name = header(head, " name=\"");
            p.filename = header(head, "filename=\"");
            p.data = content.getBytes(StandardCharsets.ISO_8859_1);
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) p.type = line.substring(13).trim();
            }
            if (p.name == null) continue;
            if (p.filename != null) r.parts.put(p.name, p);
            else r.params.put(p.name, new String(p.data, StandardCharsets.UTF_8));
        }
    }

    private static String header(String head, String key) {
        int i = head.indexOf(key);
        return i < 0 ? null : head.substring(i + key.length(), head.indexOf('"', i + key.length()));
    }
}
