/*
 * Competitions and exams: the synchronous assessment ("tbcp", arrangeRoute 2) and listening-speaking
 * exam ("tsks", route 3) paper lists and paper detail, the two topic baskets (store, destroy, show,
 * edit, preview, topic-type order), specialised training (zxxl) topic types and topics, the
 * teacher's saved filters and the condition lists of the filter panels (setting/getConfig),
 * competition check/store (which creates a cmp task), QR codes, the paper-type dictionary and the
 * test-drive helpers (simulate, network check).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import stubs.server.StandInServer.Fail;
import stubs.server.StandInServer.Req;

import static stubs.server.State.i;
import static stubs.server.State.of;
import static stubs.server.State.s;

class CompetitionApi {
    static void register(StandInServer srv) {
        State st = srv.state;
        srv.api("api/teacher/paper/tbcp", r -> {
            JsonObject pref = synPreference(st, r);
            return paperPage(st, r, st.all("papers", p -> s(p, "kind").equals("tbcp") && s(p, "bookId").equals(s(pref, "bookId")) && filtered(st, r, pref, p)));
        });
        srv.api("api/teacher/paper/tsks", r -> {
            String grade = r.str("gradeId", "0");
            JsonObject pref = null;
            for (Map.Entry<String, JsonElement> e : AccountApi.settings(r, "prefs").entrySet()) {
                if (e.getKey().startsWith("tsks:") && s(e.getValue().getAsJsonObject().getAsJsonObject("grade"), "gradeId").equals(grade)) pref = e.getValue().getAsJsonObject();
            }
            JsonObject f = pref;
            return paperPage(st, r, st.all("papers", p -> s(p, "kind").equals("tsks") && ("0".equals(grade) || s(p, "gradeId").equals(grade)) && (f == null || filtered(st, r, f, p))));
        });
        srv.api("api/teacher/v2/paper/show", r -> paperInfo(st, r, st.need("papers", "paperId", r.need("id"), "试卷")));
        for (String kind : new String[]{"tbcp", "tsks"}) {
            String base = "api/teacher/" + kind + "/";
            srv.api(base + "bag/store", r -> {
                JsonArray items = basket(r, kind);
                JsonArray in = r.json == null ? new JsonArray() : r.json.has("items") ? r.json.getAsJsonArray("items") : r.json.getAsJsonArray("list");
                for (JsonElement e : in) {
                    JsonObject o = e.getAsJsonObject();
                    String topicId = s(o, "topicId");
                    if (topic(st, topicId) == null) throw new Fail(404, "题目不存在");
                    if (find(items, topicId) == null) {
                        items.add(of("paperId", s(o, "paperId"), "topicId", topicId, "type", s(o, "type").isEmpty() ? "paper" : s(o, "type")));
                    }
                }
                return new JsonObject();
            });
            srv.api(base + "bag/destroy", r -> {
                JsonArray items = basket(r, kind);
                String type = r.need("type"), paperId = r.str("paperId", "0");
                List<String> topics = r.list("topicIds");
                for (JsonElement e : new ArrayList<>(items.asList())) {
                    JsonObject o = e.getAsJsonObject();
                    boolean hit = "all".equals(type) || (("paper".equals(type) || "topic".equals(type) || s(o, "type").equals(type))
                            && ("0".equals(paperId) || s(o, "paperId").equals(paperId)) && (topics.isEmpty() || topics.contains(s(o, "topicId"))));
                    if (hit) items.remove(e);
                }
                return new JsonObject();
            });
            srv.api(base + "bag/show", r -> basketDetail(st, r, kind));
            srv.api(base + "bag/edit", r -> {
                JsonArray out = new JsonArray();
                String type = r.str("type", "paper"), paperId = r.str("paperId", "0");
                for (JsonElement e : basket(r, kind)) {
                    JsonObject o = e.getAsJsonObject();
                    if (("tbcp".equals(kind) || s(o, "type").equals(type)) && ("0".equals(paperId) || s(o, "paperId").equals(paperId))) {
                        out.add(topicJson(st, r, topic(st, s(o, "topicId")), s(o, "paperId"), s(o, "type"), kind));
                    }
                }
                return out;
            });
            srv.api(base + "bag/preview", r -> {
                if (basket(r, kind).size() == 0) throw new Fail(30005, "试题篮是空的，请先选择题目");
                return basketPaper(st, r, kind);
            });
            srv.api(base + "bag/topic-type-sort", r -> {
                AccountApi.settings(r, "topicTypeOrder").add(kind, State.array(r.list("topicTypeIds")));
                return new JsonObject();
            });
            srv.api(base + "competition/check", r -> {
                if ("paper".equals(r.str("type"))) supported(st, st.need("papers", "paperId", r.need("paperId"), "试卷").getAsJsonArray("topics"));
                else if (basket(r, kind).size() == 0) throw new Fail(30005, "试题篮是空的，请先选择题目");
                else supported(st, basket(r, kind));
                return new JsonObject();
            });
            srv.api(base + "competition/store", r -> {
                boolean byPaper = "paper".equals(r.str("type"));
                if (!byPaper && basket(r, kind).size() == 0) throw new Fail(30005, "试题篮是空的，请先选择题目");
                JsonObject paper = byPaper ? st.need("papers", "paperId", r.need("paperId"), "试卷") : savedBasket(st, r, kind, r.need("name"));
                JsonObject content = paperInfo(st, r, paper);
                JsonObject set = of("scoreType", r.num("scoreType", 0), "scoreTime", r.str("scoreTime", ""), "redoReachScorePer", r.num("redoReachScorePer", 0),
                        "redoUndone", r.num("redoUndone", 0), "comment", r.str("comment", ""), "scene", r.num("scene", 1), "submitTimes", r.num("submitTimes", 0),
                        "answerProcess", r.num("answerProcess", 0), "showLocation", r.num("position", 0), "cover", r.str("coverImgUrl", ""),
                        "introduce", r.str("introduce", ""), "modeDurationMin", r.str("modeDurationMin", s(content, "modeDurationMin")));
                JsonObject task = CheckApi.create(st, r.me(), "cmp", "tbcp".equals(kind) ? 2 : 3, r.need("name"), r.need("startedAt"), r.need("endedAt"),
                        r.str("publishedType", "class"), r.list("publishedIds"), set, content);
                if (!byPaper) while (basket(r, kind).size() > 0) basket(r, kind).remove(0);
                HomeworkApi.favor(r, "STORE_COMMON", of("redoReachScorePer", r.num("redoReachScorePer", 0), "redoUndone", r.num("redoUndone", 0)));
                HomeworkApi.favor(r, "tbcp".equals(kind) ? "TOPIC_STORE" : "TEMP_STORE", of("answerProcess", r.num("answerProcess", 2), "scoreType", r.num("scoreType", 0)));
                return of("taskId", s(task, "taskId"), "type", "competition");
            });
        }
        srv.api("api/teacher/favor/paper-tbcp", r -> {
            if (r.json != null) {
                // The saved book's details follow the book id the app sets.
                JsonObject b = st.need("books", "bookId", s(r.json, "bookId"), "教材");
                r.json.add("detail", of("bookId", s(b, "bookId"), "bookName", b.get("bookName"), "imageUrl", b.get("imageUrl"), "gradeId", s(b, "gradeId")));
                AccountApi.settings(r, "prefs").add("tbcp", r.json);
                return new JsonObject();
            }
            return synPreference(st, r);
        });
        srv.api("api/teacher/favor/paper-tsks", r -> {
            JsonObject pref = r.json != null ? r.json : AccountApi.settings(r, "prefs").getAsJsonObject("tsks:" + r.str("gradeName", ""));
            if (pref == null) pref = record(st, r, r.str("gradeName", "七年级"));
            // The exam template is the synchronous textbook of the record's grade, when there is one.
            JsonObject b = st.find("books", "gradeId", s(pref.getAsJsonObject("grade"), "gradeId"));
            pref.addProperty("matched", b != null);
            if (b != null) pref.add("templateInfo", of("coverUrl", st.baseUrl + s(b, "imageUrl"),
                    "bookInfo", of("bookName", b.get("bookName"), "publisher", b.get("publisher"), "author", "教材编写组")));
            if (r.json != null) AccountApi.settings(r, "prefs").add("tsks:" + s(pref, "gradeName"), pref);
            return pref;
        });
        srv.api("api/teacher/dict/paper-type", r -> st.obj("paperTypes").get(r.str("catgId", "1")) == null ? new JsonArray() : st.obj("paperTypes").get(r.str("catgId", "1")));
        srv.api("api/setting/getConfig", r -> {
            // The filter panels' condition groups by panel key, with the codes filtered() and the zxxl list test.
            Map<String, String> cats = new TreeMap<>(), levels = new TreeMap<>();
            for (JsonElement e : st.arr("topicTypes")) cats.put(s(e.getAsJsonObject(), "categoryId"), s(e.getAsJsonObject(), "category"));
            for (JsonElement e : st.arr("zxxlTopics")) levels.put(s(e.getAsJsonObject(), "difficulty"), new String[]{"简单", "中等", "困难"}[i(e.getAsJsonObject(), "difficulty") - 1]);
            JsonArray more = State.array(List.of(group("hasUsedStatus", "使用状态", "不限", new TreeMap<>(Map.of("1", "已使用", "2", "未使用"))),
                    group("difficulty", "难度(可多选)", "不限", levels)));
            return of("category", State.array(List.of(group("paperTopicTypeCatg", "试卷题型(可多选)", "不限", cats))), "more", more, "more_1", more,
                    "sort", State.array(List.of(group("sort", "排序", "默认排序", Map.of()))));
        });
        srv.api("api/teacher/course/books-zxxl", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement c : st.arr("courses")) {
                JsonArray stages = new JsonArray();
                for (JsonElement sg : st.arr("stages")) {
                    JsonArray books = new JsonArray();
                    for (JsonObject b : HomeworkApi.books(st, "sync")) {
                        if (s(b, "courseId").equals(s(c.getAsJsonObject(), "courseId")) && s(b, "period").equals(s(sg.getAsJsonObject(), "id"))) {
                            books.add(of("bookId", b.get("bookId"), "name", b.get("bookName")));
                        }
                    }
                    if (books.size() > 0) stages.add(of("name", sg.getAsJsonObject().get("name"), "books", books));
                }
                if (stages.size() > 0) out.add(of("courseId", c.getAsJsonObject().get("courseId"), "name", c.getAsJsonObject().get("name"), "stages", stages));
            }
            return out;
        });
        srv.api("api/teacher/course/units", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement u : st.need("books", "bookId", r.need("bookId"), "教材").getAsJsonArray("units")) {
                JsonObject o = u.getAsJsonObject();
                out.add(of("unitId", o.get("unitId"), "id", o.get("unitId"), "name", o.get("name")));
            }
            return out;
        });
        srv.api("api/teacher/zxxl/topic-types", r -> {
            Map<String, JsonObject> cats = new LinkedHashMap<>();
            String grade = r.str("gradeId", "0");
            for (JsonElement e : st.arr("topicTypes")) {
                JsonObject t = e.getAsJsonObject();
                int n = st.all("zxxlTopics", z -> s(z, "typeId").equals(s(t, "typeId")) && ("0".equals(grade) || s(z, "gradeId").equals(grade))).size();
                if (n == 0) continue;
                cats.computeIfAbsent(s(t, "categoryId"), k -> of("id", t.get("categoryId"), "name", t.get("category"), "topicTypes", new JsonArray()))
                        .getAsJsonArray("topicTypes").add(of("id", s(t, "typeId"), "name", t.get("name"), "count", n));
            }
            return State.array(cats.values());
        });
        srv.api("api/teacher/zxxl", r -> {
            List<JsonObject> hits = new ArrayList<>();
            List<String> used = usedTopics(st, r);
            for (JsonObject z : st.all("zxxlTopics", z -> true)) {
                if (!matches(r, z, "topicTypeId", "typeId") || !matches(r, z, "gradeId", "gradeId") || !matches(r, z, "difficulty", "difficulty")
                        || !matches(r, z, "courseId", "courseId") || !matches(r, z, "bookId", "bookId") || !matches(r, z, "unitId", "unitId")) continue;
                String u = r.str("hasUsedStatus", "0");
                if (("1".equals(u) && !used.contains(s(z, "topicId"))) || ("2".equals(u) && used.contains(s(z, "topicId")))) continue;
                hits.add(topicJson(st, r, z, "0", "zxxl", "tsks"));
            }
            JsonObject page = NoticeApi.page(r, hits, "topics");
            page.add("list", page.get("topics"));
            return page;
        });
        srv.api("api/teacher/qrcode", r -> {
            JsonObject q = st.obj("qrcodes").getAsJsonObject(r.need("key"));
            if (q == null) throw new Fail(40001, "二维码无效或已过期");
            JsonObject p = st.need("papers", "paperId", s(q, "paperId"), "试卷");
            return of("paperId", s(q, "paperId"), "type", q.get("type"), "title", p.get("title"), "buildWay", "paper");
        });
        srv.api("api/checkNetwork", r -> of("time", State.now()));
        srv.api("api/teacher/simulate", r -> {
            JsonObject demo = st.obj("demoStudent");
            JsonObject p = st.find("papers", "paperId", r.str("paperId", ""));
            if (p != null) supported(st, p.getAsJsonArray("topics"));
            return of("compId", p == null ? r.str("paperId", "") : s(p, "paperId"), "groupId", p == null ? "7" : s(p, "gradeId"), "stageId", "2",
                    "userId", s(demo, "username"), "password", demo.get("password"), "name", r.str("name", ""), "type", r.str("type", ""));
        });
        srv.api("api/teacher/simulate-jsyx", r -> of("username", st.obj("demoStudent").get("username"), "password", st.obj("demoStudent").get("password")));
    }

    /** The saved synchronous-assessment filter, or the first textbook's one. */
    private static JsonObject synPreference(State st, Req r) {
        JsonObject saved = AccountApi.settings(r, "prefs").getAsJsonObject("tbcp");
        if (saved != null) return saved;
        JsonObject pref = record(st, r, "七年级");
        JsonObject b = st.find("books", "bookId", "1101");
        pref.addProperty("bookId", s(b, "bookId"));
        pref.add("detail", of("bookId", s(b, "bookId"), "bookName", b.get("bookName"), "imageUrl", b.get("imageUrl"), "gradeId", s(b, "gradeId")));
        return pref;
    }

    /** A fresh filter (ConditionRecord) for a grade, in the region of the teacher's school. */
    private static JsonObject record(State st, Req r, String gradeName) {
        JsonObject grade = of("gradeId", 7, "gradeStageId", 2, "gradeName", gradeName);
        for (JsonElement sg : st.arr("stages")) {
            for (JsonElement g : sg.getAsJsonObject().getAsJsonArray("children")) {
                if (s(g.getAsJsonObject(), "name").equals(gradeName)) {
                    grade = of("gradeId", i(g.getAsJsonObject(), "id"), "gradeStageId", i(sg.getAsJsonObject(), "id"), "gradeName", gradeName);
                }
            }
        }
        JsonObject school = st.find("schools", "id", s(r.me(), "schoolId"));
        JsonArray region = new JsonArray();
        for (String level : new String[]{"province", "city", "district"}) region.add(of("id", school.get(level + "Id"), "name", school.get(level)));
        return of("gradeName", gradeName, "grade", grade, "region", region,
                "hasUsedStatus", "0", "paperType", "0", "paperTopicTypeCatg", "0", "difficulty", "0", "sort", "");
    }

    /** A condition group (ConditionGroup): the option "0" first, then the others (code -> name). */
    private static JsonObject group(String key, String title, String any, Map<String, String> options) {
        JsonArray items = new JsonArray();
        items.add(of("id", "0", "value", any));
        options.forEach((id, name) -> items.add(of("id", id, "value", name)));
        return of("key", key, "title", title, "items", items);
    }

    /** Whether a paper passes a filter's paper types, topic categories and used status ("0" or empty: any). */
    private static boolean filtered(State st, Req r, JsonObject pref, JsonObject p) {
        if (!any(pref, "paperType") && !codes(pref, "paperType").contains(s(p, "paperType"))) return false;
        if (!any(pref, "paperTopicTypeCatg")) {
            boolean hit = false;
            for (JsonElement t : p.getAsJsonArray("topics")) {
                hit |= codes(pref, "paperTopicTypeCatg").contains(s(st.find("topicTypes", "typeId", s(t.getAsJsonObject(), "typeId")), "categoryId"));
            }
            if (!hit) return false;
        }
        String used = s(pref, "hasUsedStatus");
        boolean published = i(paperInfo(st, r, p), "publishCount") > 0;
        return !("1".equals(used) && !published) && !("2".equals(used) && published);
    }

    private static boolean any(JsonObject pref, String key) {
        return s(pref, key).isEmpty() || "0".equals(s(pref, key));
    }

    /** A filter's comma-joined codes ("1,2"). */
    private static List<String> codes(JsonObject pref, String key) {
        return java.util.Arrays.asList(s(pref, key).split(","));
    }

    private static boolean matches(Req r, JsonObject z, String param, String field) {
        String v = r.str(param, "0");
        return "0".equals(v) || v.equals(s(z, field));
    }

    /** Topic ids used in the signed-in teacher's earlier competitions. */
    private static List<String> usedTopics(State st, Req r) {
        List<String> out = new ArrayList<>();
        for (JsonObject t : st.all("tasks", t -> s(t, "teacherId").equals(s(r.me(), "id")) && "cmp".equals(s(t, "type")))) {
            for (JsonElement g : t.getAsJsonObject("content").getAsJsonArray("topicTypes")) {
                for (JsonElement x : g.getAsJsonObject().getAsJsonArray("topics")) out.add(s(x.getAsJsonObject(), "topicId"));
            }
        }
        return out;
    }

    /** Refuses topics the student app can't run (of a topic type marked appUnsupported), as the test drive's check and simulate do. */
    private static void supported(State st, JsonArray topics) {
        for (JsonElement t : topics) {
            JsonObject type = st.find("topicTypes", "typeId", s(t.getAsJsonObject(), "typeId"));
            if (type != null && type.has("appUnsupported")) throw new Fail(40002, "该试卷部分习题，学生端APP暂不支持");
        }
    }

    static JsonArray basket(Req r, String kind) {
        if (r == null || kind == null) return new JsonArray();
        JsonObject b = AccountApi.settings(r, "cmpBaskets");
        if (!b.has(kind)) b.add(kind, new JsonArray());
        return b.getAsJsonArray(kind);
    }

    private static JsonObject find(JsonArray items, String topicId) {
        for (JsonElement e : items) if (s(e.getAsJsonObject(), "topicId").equals(topicId)) return e.getAsJsonObject();
        return null;
    }

    /** A topic by id, from the papers or the specialised-training pool. */
    static JsonObject topic(State st, String topicId) {
        JsonObject z = st.find("zxxlTopics", "topicId", topicId);
        if (z != null) return z;
        for (JsonElement p : st.arr("papers")) {
            for (JsonElement t : p.getAsJsonObject().getAsJsonArray("topics")) {
                if (s(t.getAsJsonObject(), "topicId").equals(topicId)) return t.getAsJsonObject();
            }
        }
        return null;
    }

    /** A topic as the app reads it (Topic), with its basket state for the signed-in teacher. */
    static JsonObject topicJson(State st, Req r, JsonObject t, String paperId, String packageType, String kind) {
        JsonObject type = st.find("topicTypes", "typeId", s(t, "typeId"));
        boolean in = find(basket(r, kind), s(t, "topicId")) != null;
        JsonObject o = t.deepCopy();
        o.addProperty("id", i(t, "topicId"));
        o.addProperty("paperId", Integer.parseInt(paperId.isEmpty() ? "0" : paperId));
        o.addProperty("topicType", packageType);
        o.addProperty("sortOrder", packageType);
        o.addProperty("typeName", s(type, "name"));
        o.addProperty("title", s(t, "content"));
        if (t.has("audio")) o.add("audioFile", of("audio", t.get("audio")));
        o.addProperty("score", i(type, "score"));
        o.addProperty("duration", i(type, "duration") * 60);
        o.addProperty("hidden", 0);
        o.addProperty("basketState", in ? 1 : 0);
        o.addProperty("status", in ? 1 : 0);
        o.addProperty("inBasket", in);
        return o;
    }

    /** Topics grouped by topic type (TopicType rows of PaperInfo), in the teacher's chosen type order. */
    static JsonArray typeGroups(State st, Req r, List<JsonObject[]> topics, String kind) {
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        List<String> order = kind == null || r == null ? new ArrayList<>() : State.strings(AccountApi.settings(r, "topicTypeOrder"), kind);
        for (String id : order) groups.put(id, null);
        for (JsonObject[] tp : topics) {
            JsonObject type = st.find("topicTypes", "typeId", s(tp[0], "typeId"));
            JsonObject g = groups.get(s(type, "typeId"));
            if (g == null) {
                g = of("id", type.get("typeId"), "typeId", type.get("typeId"), "name", type.get("name"), "typeName", type.get("name"),
                        "categoryId", type.get("categoryId"), "count", 0, "score", 0, "duration", 0, "topics", new JsonArray());
                groups.put(s(type, "typeId"), g);
            }
            g.addProperty("count", i(g, "count") + 1);
            g.addProperty("score", i(g, "score") + i(type, "score"));
            g.addProperty("duration", i(g, "duration") + i(type, "duration") * 60);
            g.getAsJsonArray("topics").add(topicJson(st, r, tp[0], s(tp[1], "paperId"), tp[1] == null ? "zxxl" : "paper", kind));
        }
        groups.values().removeIf(g -> g == null);
        return State.array(groups.values());
    }

    /** PaperInfo of a seeded paper. */
    static JsonObject paperInfo(State st, Req r, JsonObject p) {
        List<JsonObject[]> topics = new ArrayList<>();
        for (JsonElement t : p.getAsJsonArray("topics")) topics.add(new JsonObject[]{t.getAsJsonObject(), p});
        String kind = "tbcp".equals(s(p, "kind")) || "tsks".equals(s(p, "kind")) ? s(p, "kind") : null;
        JsonObject o = paper(st, r, s(p, "paperId"), s(p, "title"), p.has("buildWay") ? s(p, "buildWay") : "paper", s(p, "modeDurationMin"),
                typeGroups(st, r, topics, kind));
        boolean all = r != null && kind != null;
        for (JsonElement t : p.getAsJsonArray("topics")) all &= find(basket(r, kind), s(t.getAsJsonObject(), "topicId")) != null;
        o.addProperty("inBasket", all);
        o.addProperty("arranged", i(o, "publishCount") > 0);
        return o;
    }

    /** PaperInfo of the basket: a temporary paper made of the chosen topics. */
    static JsonObject basketPaper(State st, Req r, String kind) {
        List<JsonObject[]> topics = new ArrayList<>();
        for (JsonElement e : basket(r, kind)) {
            JsonObject o = e.getAsJsonObject();
            topics.add(new JsonObject[]{topic(st, s(o, "topicId")), "zxxl".equals(s(o, "type")) ? null : st.find("papers", "paperId", s(o, "paperId"))});
        }
        return paper(st, r, "0", "tbcp".equals(kind) ? "自选同步测评" : "自选听说练习", "temp", "", typeGroups(st, r, topics, kind));
    }

    /** Keeps the basket as a paper of the teacher's own (buildWay temp), so the task can point at it. */
    private static JsonObject savedBasket(State st, Req r, String kind, String name) {
        JsonArray topics = new JsonArray();
        for (JsonElement e : basket(r, kind)) topics.add(topic(st, s(e.getAsJsonObject(), "topicId")));
        JsonObject p = of("paperId", st.newId(), "title", name, "kind", "custom-" + kind, "buildWay", "temp", "gradeId", 0,
                "modeDurationMin", "", "mode", of("name", "自选", "description", "教师自选题目"), "topics", topics, "teacherId", r.me().get("id"));
        st.arr("papers").add(p);
        return p;
    }

    private static JsonObject paper(State st, Req r, String paperId, String title, String buildWay, String modeMin, JsonArray groups) {
        int count = 0, score = 0, duration = 0;
        for (JsonElement g : groups) {
            count += i(g.getAsJsonObject(), "count");
            score += i(g.getAsJsonObject(), "score");
            duration += i(g.getAsJsonObject(), "duration");
        }
        int published = st.all("tasks", t -> "cmp".equals(s(t, "type")) && s(t.getAsJsonObject("content"), "paperId").equals(paperId)
                && !"0".equals(paperId)).size();
        return of("paperId", paperId, "id", paperId, "title", title, "name", title, "buildWay", buildWay, "count", count, "topicCount", count,
                "totalScore", score, "duration", duration, "modeDurationMin", modeMin.isEmpty() ? String.valueOf((duration + 59) / 60) : modeMin,
                "publishCount", published, "topicTypes", groups, "topics", groups, "topicGroups", groups);
    }

    private static JsonObject paperPage(State st, Req r, List<JsonObject> papers) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : papers) {
            JsonObject info = paperInfo(st, r, p);
            int chosen = 0;
            for (JsonElement e : basket(r, s(p, "kind"))) if (s(e.getAsJsonObject(), "paperId").equals(s(p, "paperId"))) chosen++;
            rows.add(of("paperId", p.get("paperId"), "id", p.get("paperId"), "paperName", p.get("title"), "title", p.get("title"),
                    "paperMode", of("detail", p.get("mode")), "count", chosen, "topicCount", info.get("count"),
                    "publishCount", info.get("publishCount"), "totalScore", info.get("totalScore"), "inBasket", info.get("inBasket")));
        }
        JsonObject page = NoticeApi.page(r, rows, "papers");
        page.add("list", page.get("papers"));
        return page;
    }

    /** ExamBasketDetail: the basket by package (one per paper, one for specialised topics). */
    private static JsonObject basketDetail(State st, Req r, String kind) {
        Map<String, JsonObject> packs = new LinkedHashMap<>();
        JsonArray all = new JsonArray();
        int duration = 0;
        for (JsonElement e : basket(r, kind)) {
            JsonObject o = e.getAsJsonObject();
            boolean zxxl = "zxxl".equals(s(o, "type"));
            String key = zxxl ? "zxxl" : s(o, "paperId");
            JsonObject pack = packs.computeIfAbsent(key, k -> of("paperId", zxxl ? 0 : i(o, "paperId"), "type", zxxl ? "zxxl" : "paper",
                    "title", zxxl ? "专项训练" : s(st.find("papers", "paperId", s(o, "paperId")), "title"), "count", 0, "topicIds", new JsonArray(),
                    "topicTypeCounts", new JsonArray()));
            pack.addProperty("count", i(pack, "count") + 1);
            pack.getAsJsonArray("topicIds").add(s(o, "topicId"));
            all.add(s(o, "topicId"));
            JsonObject type = st.find("topicTypes", "typeId", s(topic(st, s(o, "topicId")), "typeId"));
            duration += i(type, "duration");
            JsonObject tc = null;
            for (JsonElement c : pack.getAsJsonArray("topicTypeCounts")) if (s(c.getAsJsonObject(), "topicTypeId").equals(s(type, "typeId"))) tc = c.getAsJsonObject();
            if (tc == null) pack.getAsJsonArray("topicTypeCounts").add(tc = of("topicTypeId", type.get("typeId"), "count", 0));
            tc.addProperty("count", i(tc, "count") + 1);
        }
        JsonArray papers = new JsonArray(), levels = new JsonArray();
        for (JsonObject p : packs.values()) (s(p, "type").equals("zxxl") ? levels : papers).add(p);
        return of("count", all.size(), "topicCount", all.size(), "predictTime", duration, "packageList", State.array(packs.values()),
                "papers", papers, "levels", levels, "allTopicIds", all);
    }
}
