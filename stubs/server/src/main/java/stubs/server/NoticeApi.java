/*
 * Notices and the home screen: paged notices with read flags, the banner list, the robot hint
 * (worked out from unread notices and unchecked tasks), common settings by key, the version
 * record, the share poster (a PNG drawn from the request), and everything that is not an endpoint:
 * uploaded files at their paths, generated pictures for image paths, and small HTML pages for the
 * web pages the app opens.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.imageio.ImageIO;

import stubs.server.StandInServer.Reply;
import stubs.server.StandInServer.Req;

import static stubs.server.State.i;
import static stubs.server.State.of;
import static stubs.server.State.s;

class NoticeApi {
    static void register(StandInServer srv) {
        State st = srv.state;
        srv.api("api/teacher/notice", r -> {
            r.me();
            return page(r, st.all("notices", n -> true), "list");
        });
        srv.api("api/teacher/notice/show", r -> {
            r.me();
            JsonObject n = st.need("notices", "id", r.need("id"), "通知");
            n.addProperty("isRead", 1);
            return n;
        });
        srv.api("api/teacher/notice/clear", r -> {
            r.me();
            for (JsonElement n : st.arr("notices")) n.getAsJsonObject().addProperty("isRead", 1);
            return "";
        });
        srv.api("api/teacher/home/advertise", r -> {
            r.me();
            JsonArray out = new JsonArray();
            for (JsonElement e : st.arr("banners")) {
                JsonObject b = e.getAsJsonObject().deepCopy();
                b.addProperty("link", s(b, "link").replace("{base}", st.baseUrl));
                out.add(b);
            }
            return out;
        });
        srv.api("api/teacher/robot", r -> {
            int unread = st.all("notices", n -> i(n, "isRead") == 0).size(), unchecked = 0;
            for (JsonObject t : CheckApi.visible(st, r.me())) unchecked += CheckApi.toCheck(t, r.me()) ? 1 : 0;
            List<String> hints = List.of("你有" + unread + "条未读通知", "有" + unchecked + "项任务等你检查");
            if (unread > 0) return of("action", "message", "text", "你有" + unread + "条未读通知，点我查看", "hints", hints);
            if (unchecked > 0) return of("action", "checklist", "text", "有" + unchecked + "项任务等你检查，点我查看", "hints", hints);
            return of("action", "tbkw", "text", "今天还没有布置作业，去布置同步课文吧", "hints", hints);
        });
        srv.api("api/teacher/setting", r -> {
            JsonObject out = new JsonObject();
            JsonObject all = st.obj("commonSettings");
            for (String key : r.need("keys").split(",")) {
                JsonElement v = all.get(key.trim());
                out.add(key.trim(), v == null ? new JsonArray() : withBase(st, v));
            }
            return out;
        });
        srv.api("api/teacher/updateVersion", r -> withBase(st, st.obj("version")));
        srv.raw("api/teacher/share/getPoster", r -> {
            JsonObject t = st.find("tasks", "taskId", r.str("id", ""));
            return new Reply("image/png", png(480, 800, "海报 " + (t == null ? r.str("id", "") : s(t, "name"))));
        });
    }

    /** A page of items as the app reads it: list, and pageInfo (also under page) with page/perPage/total. */
    static JsonObject page(Req r, List<JsonObject> items, String listName) {
        int page = Math.max(1, r.num("page", 1)), per = Math.max(1, r.num("perPage", 20));
        JsonArray list = new JsonArray();
        for (int k = (page - 1) * per; k < Math.min(items.size(), page * per); k++) list.add(items.get(k));
        JsonObject info = of("page", page, "perPage", per, "total", items.size(), "lastPage", (items.size() + per - 1) / per);
        return of(listName, list, "pageInfo", info, "page", info);
    }

    /** Seed values may name the server as {base}; this fills it in. */
    static JsonElement withBase(State st, JsonElement v) {
        return com.google.gson.JsonParser.parseString(v.toString().replace("{base}", st.baseUrl));
    }

    /** Anything that is not an endpoint: an uploaded file, a generated picture, or a small web page. */
    static Object fileOrPage(Req r) throws IOException {
        StandInServer.Part f = r.state.files.get(r.path.replaceFirst("^res/", ""));
        if (f != null) return new Reply(f.type == null ? "application/octet-stream" : f.type, f.data);
        String p = r.path.toLowerCase();
        if (p.endsWith(".png") || p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".gif")) {
            return new Reply("image/png", png(320, 200, r.path.substring(r.path.lastIndexOf('/') + 1)));
        }
        if (p.endsWith(".mp3") || p.endsWith(".wav") || p.endsWith(".mp4")) return new Reply("audio/mpeg", new byte[0]);
        if (p.startsWith("api/") || p.startsWith("sns/")) {
            return Reply.json(of("status", "error", "code", 404, "message", "接口不存在: " + r.path, "data", null));
        }
        String title = r.path.isEmpty() ? "首页" : r.path;
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + r.params + "</p></body></html>";
        return new Reply("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** A plain picture whose colours and stripes follow the caption (no text: fonts may be missing), as PNG bytes. */
    static byte[] png(int w, int h, String caption) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        int hash = caption.hashCode();
        g.setColor(new Color(0x4C9BF5 ^ (hash & 0x3F3F3F)));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE);
        for (int k = 0; k < 6; k++) if ((hash >> k & 1) == 1) g.fillRect(16, 16 + k * h / 7, w - 32, h / 14);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
