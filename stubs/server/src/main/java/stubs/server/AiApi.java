/*
 * Uploads and the AI endpoints: the upload token and multipart uploads (kept in memory and served
 * back at their path), essay prompts saved as one-topic papers, the AI essay review and writing
 * advice (worked out from the text and ids sent), picture OCR, the two streamed AI analyses
 * (server-sent events ending with [DONE]) and AI photo grading batches, which advance one picture
 * per poll and end finished or abnormal (a picture that is missing or blank can't be read);
 * unread pictures can be read again, ignored, or the batch cancelled. An upload is authorised by the sign-in or by a
 * token handed out by upload-token.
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

import static stubs.server.State.of;
import static stubs.server.State.s;

class AiApi {
    static void register(StandInServer srv) {
        State st = srv.state;
        srv.api("api/teacher/attachment/upload-token", r -> {
            String token = State.sha("upload:" + s(r.me(), "id") + ":" + st.newId()).substring(0, 32);
            st.obj("uploadTokens").addProperty(token, State.now());
            return of("token", token, "uploadUrl",
                    st.baseUrl + "api/teacher/attachment/upload", "host", st.baseUrl, "prefix", "uploads/", "expiresIn", 3600);
        });
        srv.api("api/teacher/attachment/upload", r -> {
            // A token handed out by upload-token lets the upload through without a sign-in; any
            // other token goes through the sign-in check in r.me().
            if (!st.obj("uploadTokens").has(r.str("token", "-"))) r.me();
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
        srv.api("api/teacher/topic/paper-bank", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : st.all("papers", p -> "essay".equals(s(p, "kind")) && s(p, "teacherId").equals(s(r.me(), "id")))) {
                rows.add(of("paperId", p.get("paperId"), "paperName", p.get("title"), "count", 1, "time", 30));
            }
            return NoticeApi.page(r, rows, "papers");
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
            // Everything up to the first comma is dropped, so a data URL such as
            // "data:image/png;base64,AAAA" and a bare base64 string both decode; with no comma,
            // indexOf gives -1 and substring(0) keeps the whole string.
            byte[] data = Base64.getMimeDecoder().decode(b64.substring(b64.indexOf(',') + 1));
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(data));
            if (img == null) throw new Fail(0, "图片无法识别，请重新拍摄");
            return of("content", "Write an essay about the picture (" + img.getWidth() + "x" + img.getHeight() + ", " + data.length + " bytes).");
        });
        srv.ai("api/ai/write-guide", r -> {
            String text = r.str("text", "");
            String[] words = text.trim().isEmpty() ? new String[0] : text.trim().split("\\s+");
            // An empty text still counts as one sentence here, since "".split gives a one-element
            // array.
            int sentences = text.split("[.!?]+").length;
            return of("essayAdvice", "全文" + words.length + "词、" + sentences + "句。" + (words.length < 80 ? "篇幅偏短，建议补充细节。" : "篇幅合适。")
                    + (sentences > 0 && words.length / Math.max(1, sentences) < 8 ? "多用从句让句子更丰富。" : "句式较丰富。"),
                    "topicId", r.str("topicId", ""), "submitId", r.str("submitId", ""));
        });
        // The expert review of a stored essay (seed "essays"), worked out from its text.
        srv.ai("api/ai/write-expert", r -> {
            JsonObject essay = st.need("essays", "submitId", r.need("submitId"), "作文");
            String text = s(essay, "text");
            String[] words = text.trim().split("\\s+"), paras = text.trim().split("\n\\s*\n");
            int sentences = text.split("[.!?]+\\s*").length, longWords = 0;
            for (String w : words) longWords += w.replaceAll("[^A-Za-z]", "").length() >= 7 ? 1 : 0;
            return of("submitId", s(essay, "submitId"), "contentReview", "围绕题目「" + s(essay, "topic") + "」展开，全文" + words.length + "词。",
                    "word", "使用了" + longWords + "个七个字母以上的单词，" + (longWords >= 5 ? "词汇较丰富。" : "可多用高级词汇。"),
                    "paras", "全文共" + paras.length + "段、" + sentences + "句，平均每句" + words.length / Math.max(1, sentences) + "词。",
                    "summary", words.length >= 60 ? "内容完整，表达清楚。" : "篇幅偏短，建议补充细节。",
                    "larded", text.matches("(?s).*\\b(because|so|but|and|then)\\b.*") ? "用到了连接词，行文连贯。" : "可加入连接词使行文更流畅。",
                    "comparison", "与同题范文相比，" + (paras.length >= 3 ? "结构相当。" : "段落层次略少。"));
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
            // Each poll settles at most one waiting picture (see the break), so a batch of three
            // needs three detail calls before it leaves "processing".
            for (JsonElement e : job.getAsJsonArray("images")) {
                JsonObject img = e.getAsJsonObject();
                if (!"processing".equals(s(img, "status"))) continue;
                boolean bad = !readable(st, s(img, "imageUrl"));
                img.addProperty("status", bad ? "failed" : "success");
                img.addProperty("startedAt", State.now());
                img.addProperty("finishedAt", State.now());
                if (bad) {
                    img.addProperty("errorType", "ocr_failed");
                    img.addProperty("errorMessage", "作业内容模糊，无法评分。");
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
        srv.api("api/teacher/batch-photo/errors", r -> {
            JsonObject job = batch(st, r);
            JsonArray errors = batchState(job).getAsJsonArray("abnormalImages");
            return of("batchId", job.get("batchId"), "count", errors.size(), "images", errors);
        });
        srv.api("api/teacher/batch-photo/retry-ocr", r -> {
            JsonObject job = batch(st, r);
            List<String> ids = r.list("imageIds");
            for (JsonElement e : job.getAsJsonArray("images")) {
                JsonObject img = e.getAsJsonObject();
                if ("failed".equals(s(img, "status")) && (ids.isEmpty() || ids.contains(s(img, "imageTaskId")))) {
                    img.addProperty("status", "processing");
                    img.addProperty("errorType", "");
                    img.addProperty("errorMessage", "");
                }
            }
            return batchState(job);
        });
        srv.api("api/teacher/batch-photo/cancel", r -> {
            JsonObject job = batch(st, r);
            job.addProperty("cancelled", true);
            for (JsonElement e : job.getAsJsonArray("images")) {
                JsonObject img = e.getAsJsonObject();
                if ("processing".equals(s(img, "status")) || "failed".equals(s(img, "status"))) img.addProperty("status", "cancelled");
            }
            return batchState(job);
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

    /** The batch named by batchId, or else the workset's newest batch. */
    private static JsonObject batch(State st, Req r) {
        r.me();
        JsonObject found = latest(st, r.str("worksetId", ""));
        for (JsonElement e : st.arr("batches")) {
            if (s(e.getAsJsonObject(), "batchId").equals(r.str("batchId", ""))) found = e.getAsJsonObject();
        }
        // When batchId names no batch, found can still be the workset's newest; this check turns
        // that into a 404 instead of answering with another batch.
        if (found == null || (!r.str("batchId", "").isEmpty() && !s(found, "batchId").equals(r.str("batchId")))) throw new Fail(404, "批改任务不存在");
        return found;
    }

    private static JsonObject latest(State st, String worksetId) {
        JsonObject found = null;
        for (JsonElement e : st.arr("batches")) if (s(e.getAsJsonObject(), "worksetId").equals(worksetId)) found = e.getAsJsonObject();
        return found;
    }

    /** Whether an uploaded picture shows anything: a blank (one-colour) or missing picture can't be read. */
    private static boolean readable(State st, String url) {
        try {
            // Everything before the first "uploads/" is dropped, so both the full remoteUrl and
            // the bare stored path find the same part.
            Part p = st.files.get(url.replaceFirst("^.*?(uploads/)", "$1"));
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(p.data));
            // Each pixel is compared with the top-left one, and the first that differs makes the
            // picture readable. A one-colour picture falls through to false. A missing part or
            // data that ImageIO cannot decode throws inside the try and also ends as false.
            for (int x = 0; x < img.getWidth(); x++) {
                for (int y = 0; y < img.getHeight(); y++) if (img.getRGB(x, y) != img.getRGB(0, 0)) return true;
            }
        } catch (Exception e) {
            // not uploaded here, or not a picture
        }
        return false;
    }

    /** AiMarking of a task's detail: AI photo grading is on, with the state of its newest batch. */
    static JsonObject marking(State st, String worksetId) {
        JsonObject job = latest(st, worksetId), state = job == null ? null : batchState(job);
        return of("aiEnabled", true, "batchId", job == null ? "" : s(job, "batchId"), "status", state == null ? "none" : s(state, "status"),
                "progressText", s(state, "progressText"), "abnormalInfo", s(state, "abnormalInfo"));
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
        // Cancelled wins over all else; then any waiting picture keeps the batch processing.
        // Example: three pictures, two read and one failed, give "abnormal"; once the failed one
        // is ignored, the same batch is "finished".
        String status = job.get("cancelled").getAsBoolean() ? "cancelled" : done < all ? "processing" : errors.size() > 0 ? "abnormal" : "finished";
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
            // The text is cut into six-character pieces, so 14 characters go out as 6, 6 and 2,
            // followed by [DONE].
            for (int k = 0; k < text.length(); k += 6) chunks.add(text.substring(k, Math.min(text.length(), k + 6)));
            chunks.add("[DONE]");
            for (String c : chunks) {
                os.write(("data: " + of("content", c) + "\n\n").getBytes(StandardCharsets.UTF_8));
                os.flush();
            }
        }
    }
}
