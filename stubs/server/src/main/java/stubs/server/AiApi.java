/*
 * Uploads and the AI endpoints: the upload token and multipart uploads (kept in memory and served
 * back at their path), essay prompts saved as one-topic papers, the AI essay review and writing
 * advice (worked out from the text and ids sent), picture OCR, the two streamed AI analyses
 * (server-sent events ending with [DONE]) and AI photo grading batches, which advance one picture
 * per poll and end finished or abnormal.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

import stubs.server.StandInServer.Fail;
import stubs.server.StandInServer.Part;
import stubs.server.StandInServer.Req;

import static stubs.server.State.i;
import static stubs.server.State.of;
import static stubs.server.State.s;

class AiApi {
    static void register(StandInServer srv) {
        State st = srv.state;
        srv.api("api/teacher/attachment/upload-token", r -> {
            r.me();
            return of("token", State.sha("upload:" + s(r.me(), "id") + ":" + State.now()).substring(0, 32), "uploadUrl",
                    st.baseUrl + "api/teacher/attachment/upload", "host", st.baseUrl, "prefix", "uploads/", "expiresIn", 3600);
        });
        srv.api("api/teacher/attachment/upload", r -> {
            r.me();
            String path = store(st, r.parts.get("file"), "file");
            return of("url", path, "path", path, "remoteUrl", st.baseUrl + path);
        });
        srv.api("api/teacher/topic/save", r -> {
            JsonObject me = r.me();
            String text = r.str("topicContent", "");
            if (text.trim().isEmpty() && r.str("topicImage", "").isEmpty()) throw new Fail(60001, "请输入作文要求或上传图片");
            int paperId = st.newId();
            String title = "英文作文 " + (text.length() > 12 ? text.substring(0, 12) + "…" : text);
            JsonObject topic = of("topicId", st.newId(), "typeId", 6, "content", text, "image", r.str("topicImage", ""));
            st.arr("papers").add(of("paperId", paperId, "title", title, "kind", "essay", "gradeId", 0, "modeDurationMin", "30",
                    "mode", of("name", "作文", "description", "AI批改"), "topics", State.array(List.of(topic)), "teacherId", me.get("id")));
            JsonArray history = AccountApi.settings(r, "essays").getAsJsonArray("list");
            if (history == null) AccountApi.settings(r, "essays").add("list", history = new JsonArray());
            history.add(of("content", text, "remoteUrl", r.str("topicImage", ""), "paperId", paperId, "time", State.now(), "source", r.str("source", "")));
            return of("paperId", paperId, "score", 100, "title", title);
        });
        srv.api("api/teacher/topic/history", r -> {
            JsonArray all = AccountApi.settings(r, "essays").getAsJsonArray("list");
            JsonArray out = new JsonArray();
            for (int k = all == null ? -1 : all.size() - 1; k >= 0 && out.size() < r.num("limit", 10); k--) out.add(all.get(k));
            return out;
        });
        // Reading text from pictures is beyond a stand-in: the "recognised text" only describes the
        // picture that was sent (its size in pixels and bytes).
        srv.ai("api/ai/image-ocr", r -> {
            String b64 = r.need("base64");
            byte[] data = Base64.getMimeDecoder().decode(b64.substring(b64.indexOf(',') + 1));
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(data));
            if (img == null) throw new Fail(0, "图片无法识别，请重新拍摄");
            return of("content", "Write an essay about the picture (" + img.getWidth() + "x" + img.getHeight() + ", " + data.length + " bytes).");
        });
        srv.ai("api/ai/write-guide", r -> {
            String text = r.str("text", "");
            String[] words = text.trim().isEmpty() ? new String[0] : text.trim().split("\\s+");
            int sentences = text.split("[.!?]+").length;
            return of("essayAdvice", "全文" + words.length + "词、" + sentences + "句。" + (words.length < 80 ? "篇幅偏短，建议补充细节。" : "篇幅合适。")
                    + (sentences > 0 && words.length / Math.max(1, sentences) < 8 ? "多用从句让句子更丰富。" : "句式较丰富。"),
                    "topicId", r.str("topicId", ""), "submitId", r.str("submitId", ""));
        });
        srv.ai("api/ai/write-expert", r -> {
            String id = r.need("submitId");
            int h = CheckApi.hash(id);
            return of("submitId", id, "contentReview", "内容切题，要点齐全（" + (70 + h % 30) + "分）。", "word", "词汇使用准确，可增加高级词汇。",
                    "paras", "段落结构清晰，共" + (2 + h % 3) + "段。", "summary", "整体表现" + (h % 2 == 0 ? "良好" : "优秀") + "。",
                    "larded", "可加入适当的连接词使行文更流畅。", "comparison", "与同类范文相比，细节描写略少。");
        });
        srv.raw("api/topic-ai/topic-analysis-stream", r -> {
            JsonObject t = CompetitionApi.topic(st, r.str("topicId", ""));
            stream(r.ex, "本题（" + (t == null ? "题目 " + r.str("topicId", "") : s(t, "content")) + "）的作答分析：学生作答为「"
                    + r.str("answer", "") + "」。" + "请注意语音语调与关键词的完整表达。");
            return null;
        });
        srv.raw("api/workset-ai/book-analysis-stream", r -> {
            stream(r.ex, "作答解读：" + r.str("content", "") + " 学生答案：" + r.str("answer", "") + "。建议先跟读示范音频，再逐句对照原文练习。");
            return null;
        });
        srv.api("api/teacher/batch-photo/submit", r -> {
            r.me();
            List<String> urls = r.list("imageUrls");
            if (urls.isEmpty()) throw new Fail(60002, "请先拍摄作业照片");
            JsonArray images = new JsonArray();
            for (String u : urls) {
                images.add(of("imageTaskId", st.newId(), "imageUrl", u, "status", "processing", "studentName", "", "studentId", 0,
                        "errorType", "", "errorMessage", "", "createdAt", State.now(), "startedAt", "", "finishedAt", "", "ignored", false));
            }
            JsonObject job = of("batchId", String.valueOf(st.newId()), "worksetId", r.str("worksetId", ""), "images", images, "cancelled", false);
            st.arr("batches").add(job);
            return of("batchId", job.get("batchId"), "count", urls.size());
        });
        srv.api("api/teacher/batch-photo/detail", r -> {
            JsonObject job = batch(st, r);
            for (JsonElement e : job.getAsJsonArray("images")) {
                JsonObject img = e.getAsJsonObject();
                if (!"processing".equals(s(img, "status"))) continue;
                boolean bad = CheckApi.hash(s(img, "imageUrl")) % 4 == 0;
                img.addProperty("status", bad ? "failed" : "success");
                img.addProperty("startedAt", State.now());
                img.addProperty("finishedAt", State.now());
                if (bad) {
                    img.addProperty("errorType", "blur");
                    img.addProperty("errorMessage", "图片模糊，无法识别答案");
                } else {
                    img.addProperty("studentName", "第" + s(img, "imageTaskId") + "号作业");
                }
                break;
            }
            return batchState(job);
        });
        srv.api("api/teacher/batch-photo/error/ignore", r -> {
            JsonObject job = batch(st, r);
            List<String> ids = r.list("imageIds");
            int n = 0;
            for (JsonElement e : job.getAsJsonArray("images")) {
                JsonObject img = e.getAsJsonObject();
                if ("failed".equals(s(img, "status")) && ("1".equals(r.str("ignoreAll")) || "true".equals(r.str("ignoreAll")) || ids.contains(s(img, "imageTaskId")))) {
                    img.addProperty("ignored", true);
                    n++;
                }
            }
            return of("ignored", n, "status", batchState(job).get("status"));
        });
    }

    /** Stores an uploaded file and returns its path on this server. */
    static String store(State st, Part p, String kind) {
        if (p == null || p.data.length == 0) throw new Fail(60003, "请选择要上传的文件");
        String name = p.filename == null ? "" : p.filename;
        String path = "uploads/" + kind + "/" + st.newId() + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg");
        st.files.put(path, p);
        return path;
    }

    private static JsonObject batch(State st, Req r) {
        r.me();
        for (JsonElement e : st.arr("batches")) {
            JsonObject b = e.getAsJsonObject();
            if (s(b, "batchId").equals(r.str("batchId", "")) || (r.str("batchId", "").isEmpty() && s(b, "worksetId").equals(r.str("worksetId", "")))) return b;
        }
        throw new Fail(404, "批改任务不存在");
    }

    /** BatchPhotoDetail: processing while pictures wait, then abnormal (unread pictures left) or finished. */
    private static JsonObject batchState(JsonObject job) {
        int done = 0, all = job.getAsJsonArray("images").size();
        JsonArray errors = new JsonArray();
        for (JsonElement e : job.getAsJsonArray("images")) {
            JsonObject img = e.getAsJsonObject();
            done += "processing".equals(s(img, "status")) ? 0 : 1;
            if ("failed".equals(s(img, "status")) && !img.get("ignored").getAsBoolean()) errors.add(img);
        }
        String status = done < all ? "processing" : errors.size() > 0 ? "abnormal" : "finished";
        return of("batchId", job.get("batchId"), "worksetId", job.get("worksetId"), "status", status, "count", all,
                "progressText", "已识别 " + done + "/" + all + " 张", "images", job.get("images"),
                "abnormalCount", errors.size(), "abnormalImages", errors, "abnormalInfo", errors.size() == 0 ? "" : errors.size() + "张图片识别异常，请处理后继续");
    }

    /** Sends text as server-sent events of a few characters each, then [DONE]. */
    private static void stream(HttpExchange ex, String text) throws java.io.IOException {
        ex.getResponseHeaders().set("Content-Type", "text/event-stream; charset=utf-8");
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        ex.sendResponseHeaders(200, 0);
        try (OutputStream os = ex.getResponseBody()) {
            List<String> chunks = new ArrayList<>();
            for (int k = 0; k < text.length(); k += 6) chunks.add(text.substring(k, Math.min(text.length(), k + 6)));
            chunks.add("[DONE]");
            for (String c : chunks) {
                os.write(("data: " + of("content", c) + "\n\n").getBytes(StandardCharsets.UTF_8));
                os.flush();
            }
        }
    }
}
