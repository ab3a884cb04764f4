/*
 * Homework from a textbook (bookType = the app's arrangeRoute): the book catalogue and the teacher's
 * own books, courses and stages, a book's units and sections, the practice items of a unit (made
 * from the words, sentences and passage lines of each section in the seed), the publish bag
 * ("basket") kept per teacher (one book at a time: unit > section > "kind:elementId" entries), its
 * preview, and workset/store, which turns the bag into a task.
 * Also the teacher's stored assignment preferences (favor).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.server.StandInServer.Fail;
import stubs.server.StandInServer.Req;

import static stubs.server.State.i;
import static stubs.server.State.of;
import static stubs.server.State.s;

class HomeworkApi {
    /** The practice kinds of a section: key, name, source list in the seed, stage, seconds per element. */
    static final String[][] KINDS = {
            {"word_gd", "单词跟读", "words", "课前预习", "6"}, {"word_jy", "单词记忆", "words", "课前预习", "10"},
            {"sent_gd", "句子跟读", "sentences", "课中练习", "10"}, {"sent_ld", "句子朗读", "sentences", "课中练习", "10"},
            {"para_ld", "课文朗读", "passage", "课中练习", "20"}, {"word_tx", "单词听写", "words", "课后巩固", "15"},
            {"para_bs", "课文背诵", "passage", "课后巩固", "30"}};

    static void register(StandInServer srv) {
        State st = srv.state;
        srv.api("api/teacher/books", r -> bookList(st, r, r.str("bookType", "0")));
        srv.api("api/teacher/tbcp/books", r -> bookList(st, r, "2"));
        srv.api("api/teacher/book/store", r -> addBook(st, r, r.str("bookType", "0")));
        srv.api("api/teacher/tbcp/book/store", r -> addBook(st, r, "2"));
        srv.api("api/teacher/book/destroy", r -> dropBook(st, r, r.str("bookType", "0")));
        srv.api("api/teacher/tbcp/book/destroy", r -> dropBook(st, r, "2"));
        srv.api("api/teacher/courses", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement c : st.arr("courses")) {
                JsonObject o = c.getAsJsonObject();
                if (forStage(o, r.str("gradeStageId", ""))) out.add(of("courseId", s(o, "courseId"), "id", o.get("courseId"), "name", o.get("name")));
            }
            return out;
        });
        srv.api("api/teacher/course/books", r -> {
            JsonArray out = new JsonArray();
            List<String> mine = State.strings(bookSets(r), "0");
            for (JsonObject b : books(st, "sync")) {
                if (s(b, "courseId").equals(r.str("courseId", "")) && s(b, "period").equals(r.str("gradeStageId", ""))) out.add(textBook(b, mine));
            }
            return out;
        });
        srv.api("api/teacher/course/books-kwtz", r -> {
            JsonArray out = new JsonArray();
            List<String> mine = State.strings(bookSets(r), "1");
            for (JsonElement c : st.arr("courses")) {
                JsonArray list = new JsonArray();
                for (JsonObject b : books(st, "kwtz")) if (s(b, "courseId").equals(s(c.getAsJsonObject(), "courseId"))) list.add(textBook(b, mine));
                if (list.size() > 0) out.add(of("courseId", s(c.getAsJsonObject(), "courseId"), "name", c.getAsJsonObject().get("name"), "books", list));
            }
            return out;
        });
        srv.api("api/teacher/courses/list", r -> courseTree(st, r, "sync"));
        srv.api("api/teacher/courses/list-kwtz", r -> courseTree(st, r, "kwtz"));
        srv.api("api/teacher/dict/stage-grade", r -> st.arr("stages"));
        srv.api("api/teacher/book-publish", r -> {
            JsonObject b = currentBook(st, r, r.str("bookId", ""), r.str("bookType", "0"));
            // a book picked anew starts with an empty basket
            if (!r.str("bookId", "").isEmpty()) bags(r, r.str("bookType", "0")).entrySet().removeIf(e -> !e.getKey().equals(s(b, "bookId")));
            JsonArray units = new JsonArray();
            for (JsonElement u : b.getAsJsonArray("units")) {
                JsonObject o = u.getAsJsonObject();
                JsonArray sections = new JsonArray();
                for (JsonElement x : o.getAsJsonArray("sections")) {
                    sections.add(of("sectionId", s(x.getAsJsonObject(), "sectionId"), "sectionName", x.getAsJsonObject().get("name")));
                }
                units.add(of("unitId", o.get("unitId"), "unitName", o.get("name"), "sectionList", sections));
            }
            List<String> recent = State.strings(bookSets(r), "recent" + r.str("bookType", "0"));
            recent.remove(s(b, "bookId"));
            recent.add(0, s(b, "bookId"));
            bookSets(r).add("recent" + r.str("bookType", "0"), State.array(recent));
            return of("bookId", s(b, "bookId"), "bookName", b.get("bookName"), "coverUrl", b.get("imageUrl"), "period", b.get("period"),
                    "gradeId", b.get("gradeId"), "units", units);
        });
        srv.api("api/teacher/book-publish/resources", r -> {
            JsonObject b = st.need("books", "bookId", r.need("bookId"), "教材");
            JsonObject unit = findIn(b.getAsJsonArray("units"), "unitId", r.str("unitId", ""));
            if (unit == null) unit = b.getAsJsonArray("units").get(0).getAsJsonObject();
            List<String> only = r.list("sectionIds");
            JsonObject unitBag = peek(peek(bags(r, r.str("bookType", "0")), s(b, "bookId")), s(unit, "unitId"));
            boolean byType = "topicType".equals(r.str("contentType"));
            JsonObject groups = new JsonObject();
            for (JsonElement x : unit.getAsJsonArray("sections")) {
                JsonObject sec = x.getAsJsonObject();
                if (!only.isEmpty() && !only.contains(s(sec, "sectionId"))) continue;
                for (JsonObject t : tasks(b, unit, sec, unitBag)) {
                    String g = byType ? s(t, "topicTypeName") : s(t, "stage");
                    if (!groups.has(g)) groups.add(g, of("id", g, "name", g, "title", g, "items", new JsonArray()));
                    groups.getAsJsonObject(g).getAsJsonArray("items").add(t);
                }
            }
            JsonArray out = new JsonArray();
            for (Map.Entry<String, JsonElement> g : groups.entrySet()) out.add(g.getValue());
            return out;
        });
        srv.api("api/teacher/book-publish-bag/store", r -> {
            JsonObject body = r.json == null ? new JsonObject() : r.json;
            String bookType = s(body, "bookType").isEmpty() ? "0" : s(body, "bookType");
            JsonObject bag = bagOf(r, bookType, s(body, "bookId"));
            bags(r, bookType).entrySet().removeIf(e -> !e.getKey().equals(s(body, "bookId")));
            JsonObject unit = child(bag, s(body, "unitId"));
            JsonObject sections = body.has("sections") ? body.getAsJsonObject("sections") : body.has("modules") ? body.getAsJsonObject("modules") : new JsonObject();
            for (Map.Entry<String, JsonElement> e : sections.entrySet()) {
                List<String> ids = State.strings(unit, e.getKey());
                for (JsonElement id : e.getValue().getAsJsonArray()) if (!ids.contains(id.getAsString())) ids.add(id.getAsString());
                unit.add(e.getKey(), State.array(ids));
            }
            return new JsonArray();
        });
        srv.api("api/teacher/book-publish-bag/destroy", r -> {
            JsonObject all = bags(r, r.str("bookType", "0"));
            String bookId = r.str("bookId", ""), unitId = r.str("unitId", "");
            if (r.params.containsKey("sections[][]")) {
                if (bookId.isEmpty()) all.entrySet().clear();
                else if (unitId.isEmpty()) all.remove(bookId);
                else bagOf(r, r.str("bookType", "0"), bookId).remove(unitId);
                return new JsonArray();
            }
            JsonObject bag = bagOf(r, r.str("bookType", "0"), bookId);
            for (Map.Entry<String, JsonElement> u : bag.entrySet()) {
                if (!unitId.isEmpty() && !u.getKey().equals(unitId)) continue;
                JsonObject unit = u.getValue().getAsJsonObject();
                for (String k : new ArrayList<>(unit.keySet())) {
                    if (r.params.containsKey("sections[" + k + "][]")) unit.remove(k);
                    List<String> gone = r.list("sections[" + k + "]");
                    if (!gone.isEmpty() && unit.has(k)) {
                        List<String> ids = State.strings(unit, k);
                        ids.removeAll(gone);
                        unit.add(k, State.array(ids));
                    }
                }
            }
            return new JsonArray();
        });
        srv.api("api/teacher/book-publish-bag/show", r -> {
            JsonObject content = bagContent(st, r, r.str("bookType", "0"));
            return content == null ? new JsonObject() : content;
        });
        srv.api("api/teacher/resources/worksetPreview", r -> {
            JsonObject content = bagContent(st, r, r.str("bookType", "0"));
            if (content == null) throw new Fail(30001, "作业篮是空的，请先选择作业内容");
            return content;
        });
        srv.api("api/teacher/workset/store", r -> {
            String bookType = r.str("bookType", "0");
            JsonObject content = bagContent(st, r, bookType);
            if (content == null) throw new Fail(30001, "作业篮是空的，请先选择作业内容");
            JsonObject set = of("comment", r.str("comment", ""), "estimateMin", r.num("estimateMin", 20), "stdLineScore", r.str("stdLineScore", "0"),
                    "stdLineNotDoStu", r.str("stdLineNotDoStu", "0"), "scene", r.num("scene", 1), "submitTimes", r.num("submitTimes", 0),
                    "answerWay", r.str("answerWay", ""), "playNumber", r.str("playNumber", ""), "spareTime", r.str("spareTime", ""));
            JsonObject task = CheckApi.create(st, r.me(), "work", 1, r.str("worksetName", s(content, "title")),
                    r.need("startDate"), r.need("expireDate"), r.str("groupType", "class"), r.list("groupTypeIds"), set, content);
            task.addProperty("bookType", bookType);
            bags(r, bookType).entrySet().clear();
            favor(r, "STORE_COMMON", of("redoReachScorePer", r.num("stdLineScore", 0), "redoUndone", r.num("stdLineNotDoStu", 0)));
            return of("taskId", s(task, "taskId"), "type", "work");
        });
        srv.api("api/teacher/favor", r -> {
            JsonObject all = AccountApi.settings(r, "favor"), out = new JsonObject();
            for (String k : r.list("keys")) out.add(k, all.has(k) ? all.get(k) : new JsonObject());
            return out;
        });
    }

    /** Remembers the settings of the last publish under a favor key. */
    static void favor(Req r, String key, JsonObject values) {
        AccountApi.settings(r, "favor").add(key, values);
    }

    // ---- books ----

    static List<JsonObject> books(State st, String kind) {
        return st.all("books", b -> s(b, "kind").equals(kind));
    }

    private static boolean forStage(JsonObject course, String stage) {
        return stage.isEmpty() || stage.equals("0") || State.strings(course, "stages").contains(stage);
    }

    static JsonObject bookSets(Req r) {
        return AccountApi.settings(r, "books");
    }

    static JsonObject textBook(JsonObject b, List<String> mine) {
        return of("bookId", s(b, "bookId"), "bookName", b.get("bookName"), "name", b.get("bookName"), "imageUrl", b.get("imageUrl"),
                "coverUrl", b.get("imageUrl"), "period", b.get("period"), "gradeId", b.get("gradeId"), "courseId", s(b, "courseId"),
                "publisher", b.get("publisher"), "locked", false, "expired", false, "added", mine.contains(s(b, "bookId")),
                "selected", !mine.isEmpty() && mine.get(0).equals(s(b, "bookId")));
    }

    private static JsonObject bookList(State st, Req r, String bookType) {
        JsonObject sets = bookSets(r);
        List<String> mine = State.strings(sets, bookType), recent = State.strings(sets, "recent" + bookType);
        String kind = "1".equals(bookType) ? "kwtz" : "sync";
        JsonArray my = new JsonArray(), rec = new JsonArray(), recommended = new JsonArray();
        for (String id : mine) my.add(textBook(st.find("books", "bookId", id), mine));
        for (String id : recent) if (mine.contains(id)) rec.add(textBook(st.find("books", "bookId", id), mine));
        for (JsonObject b : books(st, kind)) if (!mine.contains(s(b, "bookId")) && i(b, "recommended") == 1) recommended.add(textBook(b, mine));
        return of("recentBooks", rec, "recommendedBooks", recommended, "myBooks", my);
    }

    private static Object addBook(State st, Req r, String bookType) {
        String id = s(st.need("books", "bookId", r.need("bookId"), "教材"), "bookId");
        List<String> mine = State.strings(bookSets(r), bookType);
        if (mine.contains(id)) throw new Fail(30002, "该教材已在我的教材中");
        mine.add(id);
        bookSets(r).add(bookType, State.array(mine));
        return new JsonObject();
    }

    private static Object dropBook(State st, Req r, String bookType) {
        List<String> mine = State.strings(bookSets(r), bookType);
        if (!mine.remove(r.need("bookId"))) throw new Fail(30003, "我的教材中没有该教材");
        bookSets(r).add(bookType, State.array(mine));
        return new JsonObject();
    }

    private static JsonArray courseTree(State st, Req r, String kind) {
        JsonArray out = new JsonArray();
        for (JsonElement c : st.arr("courses")) {
            JsonObject o = c.getAsJsonObject();
            if (!forStage(o, r.str("gradeStageId", ""))) continue;
            JsonArray list = new JsonArray();
            String stage = r.str("gradeStageId", "");
            for (JsonObject b : books(st, kind)) {
                if (!s(b, "courseId").equals(s(o, "courseId"))) continue;
                if (!r.str("gradeStageId", "").isEmpty() && !"0".equals(r.str("gradeStageId")) && !s(b, "period").equals(r.str("gradeStageId"))) continue;
                list.add(of("id", s(b, "bookId"), "bookId", s(b, "bookId"), "name", b.get("bookName"), "imageUrl", b.get("imageUrl"),
                        "selected", s(b, "bookId").equals(r.str("bookId", ""))));
                if (stage.isEmpty() || "0".equals(stage)) stage = s(b, "period");
            }
            if (list.size() > 0) out.add(of("id", o.get("courseId"), "courseId", o.get("courseId"), "name", o.get("name"), "books", list, "type", stage));
        }
        return out;
    }

    /** The book to arrange from: the one asked for, else the last used, else the first of "my books", else the catalogue's first. */
    private static JsonObject currentBook(State st, Req r, String bookId, String bookType) {
        if (!bookId.isEmpty()) return st.need("books", "bookId", bookId, "教材");
        List<String> ids = State.strings(bookSets(r), "recent" + bookType);
        ids.addAll(State.strings(bookSets(r), bookType));
        for (String id : ids) if (st.find("books", "bookId", id) != null) return st.find("books", "bookId", id);
        List<JsonObject> all = books(st, "1".equals(bookType) ? "kwtz" : "sync");
        if (all.isEmpty()) throw new Fail(30004, "请先添加教材");
        return all.get(0);
    }

    static JsonObject findIn(JsonArray a, String key, String value) {
        for (JsonElement e : a) if (s(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        return null;
    }

    /** The practice items of one section, each with its elements and how many of them are in the bag. */
    static List<JsonObject> tasks(JsonObject book, JsonObject unit, JsonObject sec, JsonObject unitBag) {
        List<JsonObject> out = new ArrayList<>();
        for (String[] k : KINDS) {
            JsonArray src = sec.getAsJsonArray(k[2]);
            if (src == null || src.size() == 0) continue;
            String id = s(sec, "sectionId") + "-" + k[0];
            List<String> picked = State.strings(unitBag, s(sec, "sectionId"));
            JsonArray contents = new JsonArray();
            int n = 0, chosen = 0;
            for (JsonElement text : src) {
                String eid = s(sec, "sectionId") + "-" + k[2].charAt(0) + (++n);
                boolean sel = picked.contains(k[0] + ":" + eid);
                chosen += sel ? 1 : 0;
                contents.add(of("id", eid, "content", text, "text", text, "audio", "static/audio/" + eid + ".mp3",
                        "duration", Integer.parseInt(k[4]), "selected", sel, "type", k[0].split("_")[1], "subType", k[0].split("_")[0]));
            }
            String[] kt = k[0].split("_");
            out.add(of("id", id, "key", k[0], "type", kt[1], "subType", kt[0], "scene", kt[1], "name", k[1], "stage", k[3],
                    "topicTypeName", label(kt[0]), "bookId", s(book, "bookId"), "unitId", s(unit, "unitId"), "lessonId", s(unit, "unitId"),
                    "sectionId", s(sec, "sectionId"), "sectionName", sec.get("name"), "count", contents.size(), "totalCount", contents.size(),
                    "selectedCount", chosen, "selected", chosen > 0, "duration", contents.size() * Integer.parseInt(k[4]), "contents", contents));
        }
        return out;
    }

    /** The name of an element kind, as the app labels them. */
    static String label(String type) {
        return "word".equals(type) ? "词汇" : "sent".equals(type) ? "句子" : "para".equals(type) ? "篇章" : "对话";
    }

    // ---- the bag ----

    static JsonObject bags(Req r, String bookType) {
        return child(AccountApi.settings(r, "bags"), bookType);
    }

    static JsonObject bagOf(Req r, String bookType, String bookId) {
        return child(bags(r, bookType), bookId);
    }

    /** The member object, or an empty one (not stored). */
    static JsonObject peek(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonObject(key) : new JsonObject();
    }

    static JsonObject child(JsonObject o, String key) {
        if (!o.has(key)) o.add(key, new JsonObject());
        return o.getAsJsonObject(key);
    }

    /** The bag's content for the first book that has picks: {title, bookId, bookName, count, duration, items: units > sections > tasks}. */
    static JsonObject bagContent(State st, Req r, String bookType) {
        for (Map.Entry<String, JsonElement> b : bags(r, bookType).entrySet()) {
            JsonObject content = contentOf(st, b.getKey(), b.getValue().getAsJsonObject());
            if (content != null) return content;
        }
        return null;
    }

    /** The picked elements of one book, as units > sections > tasks (with only the picked contents). */
    static JsonObject contentOf(State st, String bookId, JsonObject bookBag) {
        JsonObject book = st.find("books", "bookId", bookId);
        if (book == null) return null;
        JsonArray units = new JsonArray();
        List<String> names = new ArrayList<>();
        int count = 0, duration = 0;
        for (JsonElement ue : book.getAsJsonArray("units")) {
            JsonObject unit = ue.getAsJsonObject();
            if (!bookBag.has(s(unit, "unitId"))) continue;
            JsonArray sections = new JsonArray();
            for (JsonElement se : unit.getAsJsonArray("sections")) {
                JsonArray tasks = new JsonArray();
                for (JsonObject t : tasks(book, unit, se.getAsJsonObject(), bookBag.getAsJsonObject(s(unit, "unitId")))) {
                    if (i(t, "selectedCount") == 0) continue;
                    JsonArray picked = new JsonArray();
                    for (JsonElement c : t.getAsJsonArray("contents")) if (c.getAsJsonObject().get("selected").getAsBoolean()) picked.add(c);
                    t.add("contents", picked);
                    t.addProperty("count", picked.size());
                    t.addProperty("duration", picked.size() * i(picked.get(0).getAsJsonObject(), "duration"));
                    count += picked.size();
                    duration += i(t, "duration");
                    tasks.add(t);
                }
                if (tasks.size() > 0) sections.add(of("sectionId", s(se.getAsJsonObject(), "sectionId"), "name", se.getAsJsonObject().get("name"), "tasks", tasks));
            }
            if (sections.size() > 0) {
                units.add(of("unitId", s(unit, "unitId"), "chapterId", s(unit, "unitId"), "name", unit.get("name"), "unitName", unit.get("name"), "sections", sections));
                names.add(s(unit, "name"));
            }
        }
        if (count == 0) return null;
        return of("bookId", bookId, "bookName", book.get("bookName"), "title", book.get("bookName").getAsString() + " " + String.join("、", names),
                "count", count, "duration", (duration + 59) / 60, "items", units);
    }
}
