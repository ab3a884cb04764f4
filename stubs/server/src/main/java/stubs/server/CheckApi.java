/*
 * Tasks after publishing: creating a task (from workset/competition/holiday store or task/store)
 * with one publish per class or layer and the students' submissions simulated (no teacher endpoint
 * creates them: a student hands in or not, and scores, by a fixed hash of task and student), the
 * check list with its filters and paging, the status counters, one task's detail, submissions,
 * explanation sheet and topic analysis, reminders, redo, end-now / time edits / archive / delete /
 * claim / ignore, the edit form (task/edit), the publish summary (task/notify) and task content.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.StandInServer.Fail;
import stubs.server.StandInServer.Req;

import static stubs.server.State.i;
import static stubs.server.State.of;
import static stubs.server.State.s;

class CheckApi {
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    static void register(StandInServer srv) {
        State st = srv.state;
        seedTasks(st);
        srv.api("api/teacher/task", r -> {
            JsonObject me = r.me();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : visible(st, me)) if (keep(st, r, t, me)) rows.add(t);
            Comparator<JsonObject> order = Comparator.comparing(t -> s(t, "publishTime"));
            if (r.num("orderByEndDate", 0) > 0) order = Comparator.comparing(t -> s(t, "endTime"));
            // The order is newest first unless either order parameter is 2. orderByEndDate=1 sorts
            // by end time, newest first, and orderByEndDate=2 sorts by end time, oldest first.
            if (r.num("orderByPublishDate", 1) != 2 && r.num("orderByEndDate", 0) != 2) order = order.reversed();
            rows.sort(order);
            int per = Math.max(1, r.num("perPage", 10)), page = Math.max(1, r.num("page", 1));
            // The offset moves the page start back: page 2 with perPage 10 and offset 3 starts at
            // row 7. A page past the end gives an empty slice because both bounds are clamped to
            // the row count.
            int from = Math.max(0, (page - 1) * per - r.num("offset", 0));
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            for (JsonObject t : rows.subList(Math.min(from, rows.size()), Math.min(from + per, rows.size()))) {
                String day = s(t, "publishTime").substring(0, 10);
                JsonObject g = groups.computeIfAbsent(day, d -> of("date", d, "time", week(d), "tasks", new JsonArray(), "items", new JsonArray()));
                JsonObject row = row(st, t, r.me());
                g.getAsJsonArray("tasks").add(row);
                g.getAsJsonArray("items").add(row);
            }
            // lastPage rounds up: 21 rows at 10 per page give 3.
            JsonObject info = of("page", page, "perPage", per, "total", rows.size(), "lastPage", (rows.size() + per - 1) / per);
            return of("list", State.array(groups.values()), "pageInfo", info, "page", info);
        });
        srv.api("api/teacher/task/checkStatus", r -> {
            JsonObject me = r.me();
            int primary = 0, secondary = 0;
            for (JsonObject t : visible(st, me)) {
                // A claimable task counts only as secondary, even when it has ended.
                if (claimable(t, me)) secondary++;
                else if (toCheck(t, me)) primary++;
            }
            return of("unreadCount", primary + secondary, "primaryCount", primary, "secondaryCount", secondary);
        });
        srv.api("api/teacher/task/show", r -> detail(st, r, task(st, r)));
        srv.api("api/teacher/task/submit", r -> {
            JsonObject t = task(st, r);
            JsonArray out = new JsonArray();
            String by = r.str("sortBy", "");
            boolean asc = "asc".equals(r.str("sortType", "desc"));
            for (JsonObject p : publishes(t, r.str("publishId", ""))) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement e : t.getAsJsonArray("submissions")) {
                    JsonObject sub = e.getAsJsonObject();
                    if (s(sub, "publishId").equals(s(p, "publishId"))) rows.add(studentRow(st, t, p, sub));
                }
                if (!by.isEmpty()) {
                    // A missing or null field sorts as -1.
                    Comparator<JsonObject> c = Comparator.comparingDouble(o -> o.get(by) == null || o.get(by).isJsonNull() ? -1 : o.get(by).getAsDouble());
                    rows.sort(asc ? c : c.reversed());
                }
                out.add(of("name", p.get("name"), "publishId", p.get("publishId"), "groupType", t.get("groupType"), "students", State.array(rows)));
            }
            return out;
        });
        srv.api("api/teacher/task/explain", r -> explain(st, r, task(st, r)));
        srv.api("api/teacher/task/explain-detail", r -> {
            JsonObject t = task(st, r);
            JsonArray out = new JsonArray();
            List<JsonObject> done = submitted(t, r.str("publishId", ""));
            int n = 0;
            for (JsonObject topic : topics(t)) {
                JsonObject o = topic.deepCopy();
                int right = 0;
                // A student counts as wrong on a topic when the hash of student and topic is
                // divisible by 4, which is about a quarter of pairs. The answer is fixed for each
                // pair, so repeated calls agree.
                for (JsonObject sub : done) right += hash(s(sub, "stuId") + s(topic, "topicId")) % 4 == 0 ? 0 : 1;
                o.addProperty("groupKey", s(topic, "typeName"));
                o.addProperty("number", ++n);
                o.addProperty("answerCount", done.size());
                o.addProperty("rightCount", right);
                o.addProperty("correctRate", done.isEmpty() ? 0 : right * 100 / done.size());
                o.addProperty("studentCount", students(t, r.str("publishId", "")));
                out.add(o);
            }
            return out;
        });
        srv.api("api/teacher/workset/edit", r -> {
            JsonObject t = task(st, r);
            // Missing dates keep the old ones. endedEarly is cleared so that a task that was ended
            // early can run again.
            t.addProperty("publishTime", r.str("startDate", s(t, "publishTime")));
            t.addProperty("endTime", r.str("expireDate", s(t, "endTime")));
            t.remove("endedEarly");
            return "";
        });
        srv.api("api/teacher/task/file", r -> {
            task(st, r).addProperty("archived", 1);
            return 1;
        });
        srv.api("api/teacher/task/destroy", r -> {
            st.remove("tasks", task(st, r));
            return new JsonArray();
        });
        srv.api("api/teacher/task/ignore", r -> {
            JsonObject t = anyTask(st, r.need("id"));
            if (!claimable(t, r.me())) throw new Fail(50002, "该任务无需认领");
            t.add("ignoredBy", State.array(List.of(s(r.me(), "id"))));
            return new JsonArray();
        });
        srv.api("api/teacher/task/toClaim", r -> {
            JsonObject t = anyTask(st, r.need("id"));
            if (!claimable(t, r.me())) throw new Fail(50002, "该任务已被认领");
            t.addProperty("teacherId", i(r.me(), "id"));
            t.remove("claimable");
            return of("taskId", s(t, "taskId"));
        });
        srv.api("api/teacher/task/updateCheckStatus", r -> {
            JsonObject t = mine(st, r, r.need("practiceId"));
            if (r.num("status", 0) == 1) {
                t.addProperty("endTime", r.str("endDate", State.now()));
                t.addProperty("endedEarly", 1);
            } else {
                t.addProperty("checked", 1);
            }
            return "";
        });
        srv.api("api/teacher/v2/task/urge", r -> {
            JsonObject t = task(st, r);
            List<String> names = unsubmittedNames(st, t, r.str("publishId", ""));
            if (names.isEmpty()) throw new Fail(50003, "学生都已完成，无需提醒");
            // hadUrge is true only when the last reminder has today's date.
            boolean had = s(t, "lastUrge").startsWith(State.now().substring(0, 10));
            return of("content", "请" + String.join("、", names) + "同学尽快完成《" + s(t, "name") + "》，截止时间 " + s(t, "endTime"), "hadUrge", had);
        });
        srv.api("api/teacher/task/urge-confirm", r -> {
            JsonObject t = task(st, r);
            List<String> names = unsubmittedNames(st, t, r.str("publishId", ""));
            t.addProperty("urges", i(t, "urges") + 1);
            t.addProperty("lastUrge", State.now());
            List<String> classes = new ArrayList<>();
            for (JsonObject p : publishes(t, r.str("publishId", ""))) classes.add(s(p, "name"));
            return of("id", s(t, "taskId"), "type", s(t, "type"), "hintCount", i(t, "urges"), "practiceName", t.get("name"),
                    "classNames", State.array(classes), "cutoffTime", t.get("endTime"), "subjectCount", topics(t).size(),
                    "studentNames", State.array(names), "hintText", "已提醒" + names.size() + "名学生", "logoUrl", r.me().get("avatar"),
                    "userName", r.me().get("name"));
        });
        srv.api("api/teacher/task/validate", r -> {
            JsonObject t = task(st, r);
            if (submitted(t).isEmpty()) throw new Fail(50004, "还没有学生提交，暂不能发起重做");
            return new JsonArray();
        });
        srv.api("api/teacher/task/redo/store", r -> {
            JsonObject body = r.json == null ? new JsonObject() : r.json;
            JsonObject t = mine(st, r, s(body, "taskId"));
            List<String> ids = new ArrayList<>();
            for (JsonElement e : body.getAsJsonArray("studentList")) ids.add(s(e.getAsJsonObject(), "studentId"));
            if (ids.isEmpty()) throw new Fail(50005, "请选择重做的学生");
            if (!t.has("redos")) t.add("redos", new JsonArray());
            t.getAsJsonArray("redos").add(of("id", st.newId(), "students", State.array(ids), "overTime", s(body, "overTime"),
                    "remark", s(body, "remark"), "time", State.now()));
            for (JsonElement e : t.getAsJsonArray("submissions")) {
                if (ids.contains(s(e.getAsJsonObject(), "stuId"))) e.getAsJsonObject().addProperty("redoing", 1);
            }
            return new JsonObject();
        });
        srv.api("api/teacher/task/redo", r -> {
            JsonObject t = task(st, r);
            JsonArray out = new JsonArray();
            for (JsonElement e : t.has("redos") ? t.getAsJsonArray("redos") : new JsonArray()) {
                JsonObject redo = e.getAsJsonObject();
                JsonArray names = new JsonArray();
                for (JsonElement id : redo.getAsJsonArray("students")) names.add(of("name", s(st.find("students", "stuId", id.getAsString()), "name")));
                boolean ended = s(redo, "overTime").compareTo(State.now()) < 0;
                out.add(of("id", redo.get("id"), "students", names, "time", redo.get("time"), "startTime", redo.get("time"),
                        "endTime", redo.get("overTime"), "remark", redo.get("remark"), "type", of("name", "work".equals(s(t, "type")) ? "作业重做" : "测评重做"),
                        "status", of("code", ended ? "ended" : "ongoing", "label", ended ? "已截止" : "进行中", "name", ended ? "已截止" : "进行中")));
            }
            return out;
        });
        srv.api("api/teacher/task/edit", r -> assignInfo(st, r, task(st, r)));
        srv.api("api/teacher/task/notify", r -> {
            JsonObject t = task(st, r);
            JsonArray students = new JsonArray();
            for (JsonElement e : t.getAsJsonArray("submissions")) students.add(s(st.find("students", "stuId", s(e.getAsJsonObject(), "stuId")), "name"));
            JsonObject first = t.getAsJsonArray("publishes").get(0).getAsJsonObject();
            JsonObject set = t.getAsJsonObject("settings");
            return of("taskId", s(t, "taskId"), "type", t.get("type"), "name", t.get("name"), "assignTime", t.get("publishTime"),
                    "expireDate", t.get("endTime"), "teacherName", r.me().get("name"), "unitName", t.get("name"), "students", students,
                    "successTip", "已发布给" + students.size() + "名学生", "totalScore", totalScore(t), "markingMeans", i(set, "scoreType"),
                    "answerProcess", s(set, "answerProcess"), "undoneReturnFlag", i(set, "redoUndone"),
                    "stageId", first.get("groupId"), "groupId", first.get("groupId"), "publishId", first.get("publishId"));
        });
        srv.api("api/teacher/task/store", r -> {
            JsonObject b = r.json == null ? new JsonObject() : r.json;
            JsonObject t = mine(st, r, s(b, "taskId"));
            JsonObject set = t.getAsJsonObject("settings");
            List<String> ids = State.strings(b, "ids");
            boolean edit = "edit".equals(s(b, "assignType"));
            // A new task gets its own copy of the settings, so the overrides below leave the
            // source task's settings untouched.
            if (!edit) set = set.deepCopy();
            // the request's names -> the stored settings' names (those of the store forms and task/edit)
            String[] keys = {"redoReachScore", "redoReachScorePer", "redoFlag", "redoUndone", "remark", "comment", "releaseType", "scoreType",
                    "releaseTime", "scoreTime", "changeMode", "answerProcess", "showLocation", "showLocation", "coverUrl", "cover",
                    "introduce", "introduce", "modeDurationMin", "modeDurationMin", "scene", "scene", "vipCount", "vipCount",
                    "writeDictationType", "writeDictationType", "writeDictationCount", "writeDictationCount", "writeDictationTime", "writeDictationTime"};
            // Keys come in pairs of request name and stored name; for example, releaseType is
            // stored as scoreType and remark as comment. Absent or null values are skipped, so
            // they keep the stored setting.
            for (int k = 0; k < keys.length; k += 2) {
                if (b.has(keys[k]) && !b.get(keys[k]).isJsonNull()) set.add(keys[k + 1], b.get(keys[k]));
            }
            if (edit) {
                String start = s(b, "publishTime").isEmpty() ? s(t, "publishTime") : s(b, "publishTime");
                String end = s(b, "endTime").isEmpty() ? s(t, "endTime") : s(b, "endTime");
                if (end.compareTo(start) <= 0) throw new Fail(50008, "截止时间需晚于开始时间");
                t.addProperty("name", s(b, "name").isEmpty() ? s(t, "name") : s(b, "name"));
                t.addProperty("publishTime", start);
                t.addProperty("endTime", end);
                if (!ids.isEmpty()) regroup(st, r.me(), t, s(b, "selectType").isEmpty() ? s(t, "groupType") : s(b, "selectType"), ids);
                return of("taskId", s(t, "taskId"), "type", t.get("type"));
            }
            JsonObject copy = create(st, r.me(), s(t, "type"), i(t, "practiceType"), s(b, "name").isEmpty() ? s(t, "name") : s(b, "name"),
                    s(b, "publishTime"), s(b, "endTime"), s(b, "selectType").isEmpty() ? "class" : s(b, "selectType"), ids, set,
                    t.getAsJsonObject("content").deepCopy());
            return of("taskId", s(copy, "taskId"), "type", copy.get("type"));
        });
        srv.api("api/teacher/v2/task/content", r -> {
            JsonObject t = st.find("tasks", "taskId", r.need("id"));
            if (t == null) {
                JsonObject p = st.find("papers", "paperId", r.str("id"));
                if (p == null) throw new Fail(404, "任务不存在");
                return CompetitionApi.paperInfo(st, r, p);
            }
            JsonObject c = t.getAsJsonObject("content").deepCopy();
            c.addProperty("taskId", s(t, "taskId"));
            c.addProperty("title", s(t, "name"));
            return c;
        });
        srv.api("api/teacher/share/task/report", r -> st.baseUrl + "static/app/practiceReport/index.html?id=" + s(task(st, r), "taskId"));
    }

    // ---- creating tasks ----

    /** Creates a task of the teacher for the given classes or layers, with simulated submissions. */
    static JsonObject create(State st, JsonObject me, String type, int practiceType, String name, String start, String end,
                             String groupType, List<String> groupIds, JsonObject settings, JsonObject content) {
        if (groupIds.isEmpty()) throw new Fail(50006, "请选择班级");
        if (name == null || name.trim().isEmpty()) throw new Fail(50007, "请填写名称");
        if (end.compareTo(start) <= 0) throw new Fail(50008, "截止时间需晚于开始时间");
        int taskId = st.newId();
        JsonArray publishes = new JsonArray(), subs = new JsonArray();
        for (String gid : groupIds) {
            boolean layer = "layer".equals(groupType);
            JsonObject g = layer ? st.find("layers", "layerId", gid) : st.find("classes", "scId", gid);
            if (g == null) throw new Fail(404, layer ? "分层不存在" : "班级不存在");
            int publishId = st.newId();
            publishes.add(of("publishId", publishId, "groupType", groupType, "groupId", gid,
                    "name", layer ? ClassApi.title(st.find("categories", "cgyId", s(g, "cgyId"))) + s(g, "name") : ClassApi.fullName(st, g)));
            List<JsonObject> studs = layer ? new ArrayList<>() : ClassApi.students(st, g);
            if (layer) for (JsonElement id : g.getAsJsonArray("studentIds")) studs.add(st.find("students", "stuId", id.getAsString()));
            // The row counter runs over the whole task rather than over each class, so rows 1, 4,
            // 7 and so on (counting from 0) do not hand in. Students that are not found are
            // skipped and do not advance the count.
            for (JsonObject s : studs) if (s != null) subs.add(submission(taskId, publishId, s, subs.size() % 3 != 1, start, end, content));
        }
        JsonObject t = of("taskId", taskId, "type", type, "practiceType", practiceType, "name", name.trim(), "teacherId", me.get("id"),
                "createdAt", State.now(), "publishTime", start, "endTime", end, "groupType", groupType, "publishes", publishes,
                "settings", settings, "content", content, "submissions", subs, "checked", 0, "archived", 0, "urges", 0);
        st.arr("tasks").add(t);
        return t;
    }

    /** Points the task at these classes or layers: kept ones keep their publish and submissions, new ones get fresh ones. */
    static void regroup(State st, JsonObject me, JsonObject t, String groupType, List<String> ids) {
        // A throwaway task is made through create, which checks the ids and names and builds the
        // publishes; it is then removed from "tasks" straight away. It still uses up new ids.
        JsonObject fresh = create(st, me, s(t, "type"), i(t, "practiceType"), s(t, "name"), s(t, "publishTime"), s(t, "endTime"), groupType, ids,
                t.getAsJsonObject("settings"), t.getAsJsonObject("content"));
        st.remove("tasks", fresh);
        JsonArray pubs = new JsonArray(), subs = new JsonArray();
        for (JsonElement p : fresh.getAsJsonArray("publishes")) {
            JsonObject old = null;
            // Groups match only on both type and id, so switching from classes to layers keeps no
            // old publish.
            for (JsonObject o : publishes(t, "")) if (s(o, "groupType").equals(groupType) && s(o, "groupId").equals(s(p.getAsJsonObject(), "groupId"))) old = o;
            JsonObject keep = old != null ? old : p.getAsJsonObject();
            pubs.add(keep);
            for (JsonElement sub : (old != null ? t : fresh).getAsJsonArray("submissions")) {
                if (s(sub.getAsJsonObject(), "publishId").equals(s(keep, "publishId"))) subs.add(sub);
            }
        }
        t.addProperty("groupType", groupType);
        t.add("publishes", pubs);
        t.add("submissions", subs);
    }

    /** One student's row: every third student has not handed in; scores follow a hash of task and student; nothing before the start. */
    private static JsonObject submission(int taskId, int publishId, JsonObject s, boolean hands, String start, String end, JsonObject content) {
        JsonObject o = of("stuId", s(s, "stuId"), "publishId", publishId, "status", 0);
        int h = hash(taskId + ":" + s(s, "stuId"));
        // A task that starts in the future gets status 0 and no scores for every student.
        if (start.compareTo(State.now()) > 0 || !hands) return o;
        int full = Math.max(1, i(content, "totalScore") == 0 ? 100 : i(content, "totalScore"));
        // Example: with full 100, h%40 = 20 and h%7 = 3, the first score is 75 and the best is 78.
        // The best is capped at full.
        int first = full * (55 + h % 40) / 100, best = Math.min(full, first + h % 7);
        long t0 = parse(start), t1 = Math.min(System.currentTimeMillis(), parse(end));
        o.addProperty("status", 1);
        o.addProperty("firstScore", first);
        o.addProperty("highestScore", best);
        o.addProperty("lastScore", best);
        o.addProperty("score", best);
        o.addProperty("duration", 120 + h % 900);
        // The submit time falls h%100 percent of the way from the start to the earlier of now and
        // the end.
        o.addProperty("submitTime", State.date(t0 + (t1 - t0) * (h % 100) / 100));
        return o;
    }

    /** The seed's tasks ("taskSeeds"), made relative to today: work from a whole unit, cmp from a paper. */
    private static void seedTasks(State st) {
        // Seed days are offsets from the current time, so startDay -3 means three days ago.
        long day = 86400000L, now = System.currentTimeMillis();
        for (JsonElement e : st.arr("taskSeeds")) {
            JsonObject d = e.getAsJsonObject();
            JsonObject me = st.find("teachers", "id", s(d, "teacherId"));
            JsonObject content;
            if ("work".equals(s(d, "type"))) {
                JsonObject unitBag = new JsonObject();
                JsonObject book = st.find("books", "bookId", s(d, "bookId"));
                JsonObject unit = HomeworkApi.findIn(book.getAsJsonArray("units"), "unitId", s(d, "unitId"));
                for (JsonElement sec : unit.getAsJsonArray("sections")) {
                    List<String> ids = new ArrayList<>();
                    for (JsonObject t : HomeworkApi.tasks(book, unit, sec.getAsJsonObject(), new JsonObject())) {
                        for (JsonElement c : t.getAsJsonArray("contents")) ids.add(s(t, "key") + ":" + s(c.getAsJsonObject(), "id"));
                    }
                    unitBag.add(s(sec.getAsJsonObject(), "sectionId"), State.array(ids));
                }
                content = HomeworkApi.contentOf(st, s(d, "bookId"), of(s(d, "unitId"), unitBag));
            } else {
                content = CompetitionApi.paperInfo(st, null, st.find("papers", "paperId", s(d, "paperId")));
            }
            JsonObject t = create(st, me == null ? of("id", d.get("teacherId")) : me, s(d, "type"), i(d, "practiceType"), s(d, "name"),
                    State.date(now + i(d, "startDay") * day), State.date(now + i(d, "endDay") * day), s(d, "groupType"),
                    State.strings(d, "groupIds"), d.getAsJsonObject("settings"), content);
            if (d.has("claimable")) t.addProperty("claimable", 1);
        }
    }

    // ---- reading tasks ----

    static int hash(String s) {
        // The first six hex digits give 0 to 16777215, never negative, so the % uses elsewhere
        // stay non-negative.
        return Integer.parseInt(State.sha(s).substring(0, 6), 16);
    }

    static long parse(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (Exception e) {
            // A time that does not parse counts as the current time.
            return System.currentTimeMillis();
        }
    }

    private static String week(String day) {
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd").parse(day);
            // Pattern "u" gives 1 for Monday through 7 for Sunday, and %7 maps Sunday to index 0.
            return WEEK[Integer.parseInt(new SimpleDateFormat("u").format(d)) % 7];
        } catch (Exception e) {
            return "";
        }
    }

    static boolean claimable(JsonObject t, JsonObject me) {
        return t.has("claimable") && !State.strings(t, "ignoredBy").contains(s(me, "id"));
    }

    /** The teacher's tasks, and the claimable ones published to the teacher's classes. */
    static List<JsonObject> visible(State st, JsonObject me) {
        List<String> myClasses = new ArrayList<>();
        for (JsonObject c : st.all("classes", c -> s(c, "teacherId").equals(s(me, "id")))) myClasses.add(s(c, "scId"));
        // For a claimable task, only the class of its first publish is checked.
        return st.all("tasks", t -> s(t, "teacherId").equals(s(me, "id"))
                || (claimable(t, me) && myClasses.contains(s(t.getAsJsonArray("publishes").get(0).getAsJsonObject(), "groupId"))));
    }

    /** The check-list filters (practiceStatus: 1 ongoing, 2 ended, 3 to check, 5 to claim, 6 the home page's cards: all not archived, 7 archived, 0 all). */
    private static boolean keep(State st, Req r, JsonObject t, JsonObject me) {
        int type = r.num("practiceType", 0), status = r.num("practiceStatus", 0);
        if (type == 1 && !"work".equals(s(t, "type")) || type == 2 && !"cmp".equals(s(t, "type")) || type == 7 && !"holiday".equals(s(t, "type"))) return false;
        boolean claim = claimable(t, me), archived = i(t, "archived") == 1;
        // This order makes claimable tasks appear only under status 5, and archived tasks only
        // under status 7.
        if (status == 5) return claim;
        if (claim) return false;
        if (status == 7) return archived;
        if (archived) return false;
        if (status == 1 && !"ongoing".equals(state(t))) return false;
        if (status == 2 && !"ended".equals(state(t))) return false;
        if (status == 3 && taskState(t, me) != 3) return false;
        String day = s(t, "publishTime").substring(0, 10);
        // Dates are compared as "yyyy-MM-dd" strings, which sort in date order.
        if (!r.str("startedAt", "").isEmpty() && day.compareTo(r.str("startedAt").substring(0, 10)) < 0) return false;
        if (!r.str("endedAt", "").isEmpty() && day.compareTo(r.str("endedAt").substring(0, 10)) > 0) return false;
        int rate = rate(t, "");
        if (rate < r.num("completionRateStart", 0) || rate > r.num("completionRateEnd", 100)) return false;
        for (String[] g : new String[][]{{"schoolClassId", "class"}, {"layerId", "layer"}}) {
            String id = r.str(g[0], "0");
            if ("0".equals(id)) continue;
            boolean hit = false;
            for (JsonObject p : publishes(t, "")) hit |= s(p, "groupType").equals(g[1]) && s(p, "groupId").equals(id);
            if (!hit) return false;
        }
        return true;
    }

    /** Ended, not yet checked and not archived: what the home's check hint and the robot count. */
    static boolean toCheck(JsonObject t, JsonObject me) {
        return taskState(t, me) == 3 && i(t, "archived") == 0;
    }

    /** A row's state as the app reads it: 1 not started, 2 ongoing, 3 ended and to check, 4 checked, 5 to claim. */
    static int taskState(JsonObject t, JsonObject me) {
        if (claimable(t, me)) return 5;
        String code = state(t);
        return "notStarted".equals(code) ? 1 : "ongoing".equals(code) ? 2 : i(t, "checked") == 1 ? 4 : 3;
    }

    static String state(JsonObject t) {
        String now = State.now();
        if (now.compareTo(s(t, "publishTime")) < 0) return "notStarted";
        // Times are compared as strings, so they must share one format. endedEarly makes a task
        // count as ended whatever its end time.
        return now.compareTo(s(t, "endTime")) >= 0 || t.has("endedEarly") ? "ended" : "ongoing";
    }

    private static JsonObject status(JsonObject t) {
        String code = state(t);
        String name = "ended".equals(code) ? "已截止" : "ongoing".equals(code) ? "进行中" : "未开始";
        return of("code", code, "name", name, "label", name);
    }

    /** The task asked for by id (and type), of the signed-in teacher. */
    private static JsonObject task(State st, Req r) {
        return mine(st, r, r.str("id", r.str("holidayTaskId", "")));
    }

    static JsonObject mine(State st, Req r, String id) {
        JsonObject t = anyTask(st, id);
        // Any teacher who has not ignored a claimable task may open it.
        if (!s(t, "teacherId").equals(s(r.me(), "id")) && !claimable(t, r.me())) throw new Fail(404, "任务不存在或已删除");
        return t;
    }

    static JsonObject anyTask(State st, String id) {
        JsonObject t = id == null ? null : st.find("tasks", "taskId", id);
        if (t == null) throw new Fail(404, "任务不存在或已删除");
        return t;
    }

    static List<JsonObject> publishes(JsonObject t, String publishId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : t.getAsJsonArray("publishes")) {
            if (publishId.isEmpty() || s(e.getAsJsonObject(), "publishId").equals(publishId)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    static List<JsonObject> submitted(JsonObject t) {
        return submitted(t, "");
    }

    static List<JsonObject> submitted(JsonObject t, String publishId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : t.getAsJsonArray("submissions")) {
            JsonObject o = e.getAsJsonObject();
            if (i(o, "status") == 1 && (publishId.isEmpty() || s(o, "publishId").equals(publishId))) out.add(o);
        }
        return out;
    }

    private static int students(JsonObject t, String publishId) {
        int n = 0;
        for (JsonElement e : t.getAsJsonArray("submissions")) n += publishId.isEmpty() || s(e.getAsJsonObject(), "publishId").equals(publishId) ? 1 : 0;
        return n;
    }

    static int rate(JsonObject t, String publishId) {
        int all = students(t, publishId);
        // The rate is a whole percent: 2 of 3 gives 66.
        return all == 0 ? 0 : submitted(t, publishId).size() * 100 / all;
    }

    /** Every handed-in row of the teacher's tasks, as {task, submission}. */
    static List<JsonObject[]> submissions(State st, JsonObject me) {
        List<JsonObject[]> out = new ArrayList<>();
        for (JsonObject t : st.all("tasks", t -> s(t, "teacherId").equals(s(me, "id")))) {
            for (JsonObject sub : submitted(t)) out.add(new JsonObject[]{t, sub});
        }
        return out;
    }

    /** The topics of a task's content (cmp: the paper's; work: one row per practice item). */
    static List<JsonObject> topics(JsonObject t) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject c = t.getAsJsonObject("content");
        if (c.has("topicTypes")) {
            for (JsonElement g : c.getAsJsonArray("topicTypes")) for (JsonElement x : g.getAsJsonObject().getAsJsonArray("topics")) out.add(x.getAsJsonObject());
        } else if (c.has("items")) {
            for (JsonElement u : c.getAsJsonArray("items")) {
                for (JsonElement sec : u.getAsJsonObject().getAsJsonArray("sections")) {
                    for (JsonElement x : sec.getAsJsonObject().getAsJsonArray("tasks")) {
                        JsonObject o = x.getAsJsonObject();
                        out.add(of("topicId", o.get("id"), "typeName", o.get("name"), "title", o.get("name"), "content", s(sec.getAsJsonObject(), "name"),
                                "score", o.get("count")));
                    }
                }
            }
        }
        return out;
    }

    static int totalScore(JsonObject t) {
        int s = i(t.getAsJsonObject("content"), "totalScore");
        return s == 0 ? 100 : s;
    }

    private static List<String> unsubmittedNames(State st, JsonObject t, String publishId) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : t.getAsJsonArray("submissions")) {
            JsonObject o = e.getAsJsonObject();
            if (i(o, "status") == 0 && (publishId.isEmpty() || s(o, "publishId").equals(publishId))) {
                out.add(s(st.find("students", "stuId", s(o, "stuId")), "name"));
            }
        }
        return out;
    }

    /** CheckItem: one row of the check list. */
    private static JsonObject row(State st, JsonObject t, JsonObject me) {
        List<String> names = new ArrayList<>();
        JsonArray pubs = new JsonArray();
        for (JsonObject p : publishes(t, "")) {
            names.add(s(p, "name"));
            pubs.add(of("publishId", p.get("publishId"), "name", p.get("name"), "studentCount", students(t, s(p, "publishId")),
                    "submitCount", submitted(t, s(p, "publishId")).size(), "completionRate", rate(t, s(p, "publishId"))));
        }
        String type = "work".equals(s(t, "type")) ? "workset" : "cmp".equals(s(t, "type")) ? "competition" : s(t, "type");
        JsonObject teacher = st.find("teachers", "id", s(t, "teacherId"));
        boolean claim = t.has("claimable");
        double avg = 0;
        for (JsonObject sub : submitted(t)) avg += i(sub, "score");
        JsonArray paperIds = new JsonArray();
        if (!s(t.getAsJsonObject("content"), "paperId").isEmpty()) paperIds.add(s(t.getAsJsonObject("content"), "paperId"));
        return of("taskId", s(t, "taskId"), "id", s(t, "taskId"), "type", type, "practiceType", t.get("practiceType"), "name", t.get("name"),
                "title", t.get("name"), "publishTime", t.get("publishTime"), "endTime", t.get("endTime"), "statusName", status(t).get("name"),
                "taskState", taskState(t, me), "isMine", !claim,
                "publishType", "layer".equals(s(t, "groupType")) ? 2 : 1, "publishId", t.getAsJsonArray("publishes").get(0).getAsJsonObject().get("publishId"),
                "classNames", String.join("、", names), "publishes", pubs, "studentCount", students(t, ""), "submitCount", submitted(t).size(),
                "completionRate", rate(t, ""), "averageScore", submitted(t).isEmpty() ? "0" : String.format("%.1f", avg / submitted(t).size()),
                "checked", t.get("checked"), "archived", t.get("archived"), "paperIds", paperIds,
                "claimNames", State.array(claim ? List.of(s(teacher, "name")) : List.of()),
                "claimCount", of("total", pubs.size(), "claimed", claim ? 0 : pubs.size()));
    }

    /** PaperData: the head of one task's check page. */
    private static JsonObject detail(State st, Req r, JsonObject t) {
        String pid = r.str("publishId", "");
        List<JsonObject> done = submitted(t, pid);
        // Sorting by score from highest to lowest puts the highest score first and the lowest
        // last.
        done.sort(Comparator.comparingInt(o -> -i(o, "score")));
        JsonArray unsub = new JsonArray(), unfinished = new JsonArray(), high = new JsonArray(), low = new JsonArray();
        for (String n : unsubmittedNames(st, t, pid)) {
            unsub.add(of("name", n));
            unfinished.add(n);
        }
        int max = done.isEmpty() ? 0 : i(done.get(0), "score"), min = done.isEmpty() ? 0 : i(done.get(done.size() - 1), "score");
        double sum = 0;
        for (JsonObject sub : done) {
            JsonObject s = st.find("students", "stuId", s(sub, "stuId"));
            JsonObject c = st.find("classes", "scId", s(s, "scId"));
            JsonObject who = of("name", s(s, "name"), "gradeName", s(st.find("categories", "cgyId", s(c, "cgyId")), "gradeName"), "className", s(c, "name"),
                    "score", sub.get("score"));
            // Everyone on the top or bottom score is listed, and a single submission appears in
            // both lists.
            if (i(sub, "score") == max) high.add(who);
            if (i(sub, "score") == min) low.add(who);
            sum += i(sub, "score");
        }
        JsonArray classes = new JsonArray();
        for (JsonObject p : publishes(t, "")) {
            classes.add(of("id", s(p, "groupId"), "publishId", s(p, "publishId"), "classId", s(p, "groupId"), "name", p.get("name"),
                    "className", p.get("name"), "gradeName", ""));
        }
        JsonObject set = t.getAsJsonObject("settings");
        JsonObject teacher = r.me();
        return of("taskId", s(t, "taskId"), "id", s(t, "taskId"), "type", t.get("type"), "mode", t.get("type"), "title", t.get("name"),
                "name", t.get("name"), "groupType", t.get("groupType"), "assignType", t.get("groupType"), "status", status(t),
                "studentCount", students(t, pid), "totalCount", students(t, pid), "finishedCount", done.size(), "unfinishedList", unfinished,
                "unsubmittedPersons", unsub, "highestPersons", high, "lowestPersons", low, "studentScores", unsub,
                "averageScore", done.isEmpty() ? "0" : String.format("%.1f", sum / done.size()), "maxScore", String.valueOf(max),
                "minScore", String.valueOf(min), "totalScore", String.valueOf(totalScore(t)), "paperScore", String.valueOf(totalScore(t)),
                "practiceLimit", i(set, "submitTimes"), "examMode", i(set, "answerProcess"), "coverUrl", s(set, "cover"),
                "reachScore", i(set, "redoReachScorePer"), "undoneReturn", i(set, "redoUndone"), "endTime", t.get("endTime"),
                "publishTime", t.get("publishTime"), "redoEntry", of("show", !done.isEmpty(), "isShow", !done.isEmpty()),
                "showRedoTag", t.has("redos"), "paperIds", row(st, t, r.me()).get("paperIds"), "classInfoList", classes, "classList", classes, "students", State.array(List.of(of("name", "A"))),
                "isReminded", i(t, "urges") > 0, "markingStatus", 0, "aiMarkFullScore", totalScore(t), "checked", t.get("checked"),
                "teacherName", teacher.get("name"), "aiDetailScheduled", true, "aiMarking", AiApi.marking(st, s(t, "taskId")));
    }

    /** Student: one row of task/submit. */
    private static JsonObject studentRow(State st, JsonObject t, JsonObject p, JsonObject sub) {
        JsonObject s = st.find("students", "stuId", s(sub, "stuId"));
        boolean done = i(sub, "status") == 1;
        JsonObject o = of("studentId", s(sub, "stuId"), "id", s(sub, "stuId"), "name", s(s, "name"), "avatar", s(s, "avatar"),
                "status", sub.get("status"), "hasReport", done, "hasScores", done, "imageUrls", new JsonArray(), "duration", sub.get("duration"),
                "submitTime", sub.get("submitTime"), "stageId", p.get("groupId"), "groupId", p.get("groupId"), "groupName", p.get("name"),
                "worksetId", s(t, "taskId"), "scopeType", p.get("groupType"), "scopeId", p.get("groupId"), "ownerId", s(sub, "stuId"),
                "roleId", 1, "publishId", p.get("publishId"), "isRedoForbidden", !done, "isLocked", false, "redoing", i(sub, "redoing") == 1);
        // A student who has not handed in gets -1 for every score.
        for (String k : new String[]{"firstScore", "highestScore", "lastScore", "score"}) o.add(k, done ? sub.get(k) : new com.google.gson.JsonPrimitive(-1));
        o.addProperty("redoScore", -1);
        o.add("vipStatus", s.get("vipStatus"));
        return o;
    }

    /** ExplainData: the explanation sheet of a task. */
    private static JsonObject explain(State st, Req r, JsonObject t) {
        List<JsonObject> done = submitted(t, r.str("publishId", ""));
        Map<String, JsonObject> subjects = new LinkedHashMap<>();
        int n = 0;
        String weakest = "";
        // Starting at 101 means the first topic with submissions always sets it. The strict <
        // keeps the earliest topic among those with the lowest rate.
        int weakRate = 101;
        for (JsonObject topic : topics(t)) {
            int right = 0;
            for (JsonObject sub : done) right += hash(s(sub, "stuId") + s(topic, "topicId")) % 4 == 0 ? 0 : 1;
            int rate = done.isEmpty() ? 0 : right * 100 / done.size();
            if (!done.isEmpty() && rate < weakRate) {
                weakRate = rate;
                weakest = s(topic, "typeName");
            }
            JsonObject g = subjects.computeIfAbsent(s(topic, "typeName"), k -> of("title", k, "score", 0, "scoreCount", 0, "summaryA", "0",
                    "summaryB", "0", "summaryD", "0", "summaryF", "0", "questions", new JsonArray()));
            g.addProperty("score", i(g, "score") + i(topic, "score"));
            g.addProperty("scoreCount", i(g, "scoreCount") + 1);
            g.getAsJsonArray("questions").add(of("number", ++n, "topicId", topic.get("topicId"), "title", topic.get("title"),
                    "content", topic.get("content"), "correctRate", rate, "rightCount", right, "answerCount", done.size(), "audio", s(topic, "audio")));
        }
        JsonArray voices = new JsonArray();
        for (JsonObject sub : done) {
            // Up to three voices are taken, from the first submissions in stored order.
            if (voices.size() >= 3) break;
            JsonObject s = st.find("students", "stuId", s(sub, "stuId"));
            voices.add(of("audioUrl", "static/audio/voice-" + s(t, "taskId") + "-" + s(s, "stuId") + ".mp3", "studentName", s(s, "name"),
                    "headImg", s(s, "avatar"), "vipType", s.get("vipStatus")));
        }
        // A topic type counts as weak only when its lowest rate is under 80.
        boolean weak = !weakest.isEmpty() && weakRate < 80;
        return of("item", of("status", weak ? 1 : 0, "title", weak ? "薄弱题型：" + weakest : "", "url", st.baseUrl + "static/app/practiceInform/weak.html?id=" + s(t, "taskId")),
                "text", done.isEmpty() ? "还没有学生提交" : done.size() + "名学生已提交" + (weak ? "，" + weakest + "正确率" + weakRate + "%，建议讲评" : "，整体掌握良好"),
                "type", "cmp".equals(s(t, "type")) ? 1 : 0, "voices", voices, "subjects", State.array(subjects.values()));
    }

    /** AssignInfo: the settings of a task, for the edit form. */
    private static JsonObject assignInfo(State st, Req r, JsonObject t) {
        JsonObject set = t.getAsJsonObject("settings"), c = t.getAsJsonObject("content");
        JsonArray list = new JsonArray();
        for (JsonObject p : publishes(t, "")) {
            JsonObject g = "layer".equals(s(t, "groupType")) ? st.find("layers", "layerId", s(p, "groupId")) : st.find("classes", "scId", s(p, "groupId"));
            // the edit form compares these publishIds with the ids of the classes it lists (class or layer ids)
            list.add(of("id", s(p, "groupId"), "publishId", s(p, "groupId"), "classId", s(p, "groupId"), "className", p.get("name"),
                    "gradeName", s(st.find("categories", "cgyId", s(g, "cgyId")), "gradeName")));
        }
        // For cmp tasks, the duration is rounded up to whole minutes, so 61 gives 2; other tasks
        // pass it through unchanged.
        return of("taskId", s(t, "taskId"), "type", t.get("type"), "name", t.get("name"), "publishTime", t.get("publishTime"),
                "endTime", t.get("endTime"), "selectType", t.get("groupType"), "publishList", list, "score", totalScore(t),
                "buildWay", s(c, "buildWay").isEmpty() ? "paper" : s(c, "buildWay"), "topicCount", topics(t).size(),
                "totalTime", "cmp".equals(s(t, "type")) ? (i(c, "duration") + 59) / 60 : i(c, "duration"), "vipCount", set.has("vipCount") ? i(set, "vipCount") : i(set, "submitTimes"), "modeDurationMin", s(c, "modeDurationMin"),
                "answerProcess", s(set, "answerProcess").isEmpty() ? "2" : s(set, "answerProcess"), "scoreType", i(set, "scoreType"),
                "scoreTime", s(set, "scoreTime"), "redoReachScorePer", i(set, set.has("redoReachScorePer") ? "redoReachScorePer" : "stdLineScore"),
                "prompt", s(set, "comment"), "redoUndone", i(set, set.has("redoUndone") ? "redoUndone" : "stdLineNotDoStu"), "showLocation", i(set, "showLocation"), "cover", s(set, "cover"),
                "introduce", s(set, "introduce"), "scenario", String.valueOf(i(set, "scene") == 0 ? 1 : i(set, "scene")),
                "writeDictationType", s(set, set.has("writeDictationType") ? "writeDictationType" : "answerWay"),
                "writeDictationCount", s(set, set.has("writeDictationCount") ? "writeDictationCount" : "playNumber"),
                "writeDictationTime", s(set, set.has("writeDictationTime") ? "writeDictationTime" : "spareTime"));
    }
}
