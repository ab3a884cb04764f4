/*
 * Holiday homework: an activity's intro and its papers per grade, publishing a weekly plan of papers
 * to classes (a task of type holiday; code 26011 when a class already has the activity), editing
 * it, ending it, deleting it, and its check views: per class, per paper and per student progress
 * (code 404 once deleted). A student's progress on a paper is fixed by a hash, once its week is open.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServer.Fail;
import stubs.server.StandInServer.Req;

import static stubs.server.State.i;
import static stubs.server.State.of;
import static stubs.server.State.s;

class HolidayApi {
    static void register(StandInServer srv) {
        State st = srv.state;
        srv.api("api/teacher/holiday/intro", r -> {
            JsonObject a = activity(st, r);
            return of("activityId", a.get("activityId"), "name", a.get("name"), "subTitle", a.get("subTitle"),
                    "images", NoticeApi.withBase(st, a.get("images")), "papers", new JsonArray());
        });
        srv.api("api/teacher/holiday/create", r -> {
            JsonObject a = activity(st, r);
            String grade = r.need("gradeId");
            List<String> open = new ArrayList<>();
            for (JsonObject c : ClassApi.classes(st, r)) {
                if (s(st.find("categories", "cgyId", s(c, "cgyId")), "gradeId").equals(grade) && holidayOf(st, r, a, s(c, "scId")) == null) open.add(s(c, "scId"));
            }
            if (open.isEmpty()) throw new Fail(26011, "该年级的班级都已布置过本次假期作业");
            JsonArray papers = new JsonArray();
            for (JsonObject p : papers(st, a, grade)) {
                papers.add(of("paperId", p.get("paperId"), "id", p.get("paperId"), "title", p.get("title"), "name", p.get("title"),
                        "paperName", p.get("title"), "time", p.get("time"), "count", p.getAsJsonArray("topics").size()));
            }
            return of("activityId", a.get("activityId"), "gradeId", grade, "subTitle", a.get("subTitle"), "weekCount", a.get("weeks"),
                    "startDate", a.get("startDate"), "endDate", a.get("endDate"), "openClassIds", State.array(open), "papers", papers);
        });
        srv.api("api/teacher/holiday/store", r -> {
            JsonObject a = activity(st, r);
            List<String> classes = r.list("publishedIds");
            for (String id : classes) if (holidayOf(st, r, a, id) != null) throw new Fail(26011, "所选班级已布置过本次假期作业");
            // weeks: the plan's weekdays (1 Monday ... 7 Sunday); one paper a plan day, in order
            List<String> paperIds = r.list("selectedPaperIds"), days = r.list("weeks");
            if (paperIds.isEmpty()) throw new Fail(26012, "请选择假期作业的试卷");
            if (days.isEmpty()) days = List.of("1", "2", "3", "4", "5", "6", "7");
            JsonArray picked = new JsonArray();
            List<JsonObject[]> topics = new ArrayList<>();
            int k = 0;
            for (String id : paperIds) {
                JsonObject p = st.need("papers", "paperId", id, "试卷");
                picked.add(of("paperId", p.get("paperId"), "title", p.get("title"), "week", k / days.size() + 1, "weekday", days.get(k % days.size())));
                for (JsonElement t : p.getAsJsonArray("topics")) topics.add(new JsonObject[]{t.getAsJsonObject(), p});
                k++;
            }
            JsonObject content = of("activityId", a.get("activityId"), "gradeId", r.need("gradeId"), "papers", picked,
                    "topicTypes", CompetitionApi.typeGroups(st, r, topics, null), "totalScore", 100);
            String grade = s(st.find("categories", "gradeId", r.str("gradeId")), "gradeName");
            JsonObject t = CheckApi.create(st, r.me(), "holiday", 7, r.str("name", "").isEmpty() ? s(a, "name") + " " + grade : r.str("name"),
                    r.need("startedAt"), r.need("endedAt"), "class", classes,
                    of("unlocked", r.num("unlocked", 0), "weekCount", r.num("weekCount", i(a, "weeks")), "weekdays", String.join(",", days)), content);
            return result(t);
        });
        srv.api("api/teacher/holiday/update", r -> {
            JsonObject t = holiday(st, r, r.need("id"));
            t.addProperty("publishTime", r.str("startedAt", s(t, "publishTime")));
            t.addProperty("endTime", r.str("endedAt", s(t, "endTime")));
            t.getAsJsonObject("settings").addProperty("unlocked", r.num("unlocked", 0));
            List<String> wanted = r.list("publishedIds");
            if (!wanted.isEmpty()) CheckApi.regroup(st, r.me(), t, "class", wanted);
            return result(t);
        });
        srv.api("api/teacher/holiday/edit", r -> {
            JsonObject t = holiday(st, r, r.need("id"));
            JsonObject c = t.getAsJsonObject("content");
            JsonObject a = st.find("holidayActivities", "activityId", s(c, "activityId"));
            // items: the classes it goes to (the edit form's class list); papers: the plan
            JsonArray items = new JsonArray(), papers = c.getAsJsonArray("papers");
            for (JsonObject p : CheckApi.publishes(t, "")) items.add(of("id", s(p, "groupId"), "publishId", s(p, "publishId"), "name", p.get("name")));
            return of("id", s(t, "taskId"), "activityId", c.get("activityId"), "gradeId", c.get("gradeId"), "items", items, "papers", papers,
                    "taskCount", papers.size(), "tips", s(a, "tips"), "startDate", s(t, "publishTime").substring(0, 10),
                    "endDate", s(t, "endTime").substring(0, 10), "lockState", i(t.getAsJsonObject("settings"), "unlocked"),
                    "holidayDays", lastDay(t), "weekdays", s(t.getAsJsonObject("settings"), "weekdays"), "weekCount", i(t.getAsJsonObject("settings"), "weekCount"));
        });
        srv.api("api/teacher/holiday/destroy", r -> {
            st.remove("tasks", holiday(st, r, r.need("id")));
            return new JsonArray();
        });
        srv.api("api/teacher/task/holidayEdit", r -> {
            holiday(st, r, r.need("holidayTaskId")).addProperty("endTime", r.need("endTime"));
            return new JsonArray();
        });
        srv.api("api/teacher/holiday/show", r -> {
            JsonObject t = holiday(st, r, r.need("id"));
            String pid = r.str("publishId", "");
            JsonArray classes = new JsonArray();
            for (JsonObject p : CheckApi.publishes(t, "")) {
                classes.add(of("publishId", s(p, "publishId"), "id", s(p, "groupId"), "classId", s(p, "groupId"), "name", p.get("name"),
                        "className", p.get("name"), "gradeName", ""));
            }
            int papers = t.getAsJsonObject("content").getAsJsonArray("papers").size(), all = 0, done = 0;
            for (JsonObject sub : subs(t, pid)) {
                all += papers;
                done += finished(t, sub).size();
            }
            return of("taskId", s(t, "taskId"), "id", s(t, "taskId"), "name", t.get("name"), "title", t.get("name"),
                    "activityId", s(t.getAsJsonObject("content"), "activityId"), "startDate", t.get("publishTime"), "endDate", t.get("endTime"),
                    "status", of("code", CheckApi.state(t), "name", "ended".equals(CheckApi.state(t)) ? "已截止" : "进行中"), "classList", classes,
                    "studentCount", subs(t, pid).size(), "paperCount", papers, "completionRate", all == 0 ? 0 : done * 100 / all);
        });
        srv.api("api/teacher/holiday/detail", r -> {
            JsonObject t = holiday(st, r, r.need("holidayTaskId"));
            List<JsonObject> subs = subs(t, r.str("publishedId", ""));
            JsonArray out = new JsonArray();
            for (JsonElement p : t.getAsJsonObject("content").getAsJsonArray("papers")) {
                JsonObject o = p.getAsJsonObject();
                int n = 0;
                for (JsonObject sub : subs) n += finished(t, sub).contains(s(o, "paperId")) ? 1 : 0;
                out.add(of("paperId", o.get("paperId"), "title", o.get("title"), "week", o.get("week"), "unlocked", open(t, o),
                        "studentCount", subs.size(), "finishedCount", n, "completionRate", subs.isEmpty() ? 0 : n * 100 / subs.size()));
            }
            return out;
        });
        srv.api("api/teacher/holiday/submit", r -> {
            JsonObject t = holiday(st, r, r.need("id"));
            JsonArray out = new JsonArray();
            int papers = t.getAsJsonObject("content").getAsJsonArray("papers").size();
            for (JsonObject sub : subs(t, r.str("publishId", ""))) {
                JsonObject s = st.find("students", "stuId", s(sub, "stuId"));
                int done = finished(t, sub).size();
                out.add(of("studentId", s(sub, "stuId"), "name", s(s, "name"), "avatar", s(s, "avatar"), "finishedCount", done,
                        "totalCount", papers, "completionRate", papers == 0 ? 0 : done * 100 / papers,
                        "averageScore", done == 0 ? 0 : 60 + CheckApi.hash(s(t, "taskId") + s(sub, "stuId")) % 40));
            }
            return out;
        });
    }

    private static JsonObject activity(State st, Req r) {
        r.me();
        return st.need("holidayActivities", "activityId", r.need("activityId"), "活动");
    }

    private static List<JsonObject> papers(State st, JsonObject a, String grade) {
        return st.all("papers", p -> "holiday".equals(s(p, "kind")) && s(p, "activityId").equals(s(a, "activityId")) && s(p, "gradeId").equals(grade));
    }

    /** The teacher's holiday task of this activity that includes the class, or null. */
    private static JsonObject holidayOf(State st, Req r, JsonObject a, String scId) {
        for (JsonObject t : st.all("tasks", t -> "holiday".equals(s(t, "type")) && s(t, "teacherId").equals(s(r.me(), "id"))
                && s(t.getAsJsonObject("content"), "activityId").equals(s(a, "activityId")))) {
            for (JsonObject p : CheckApi.publishes(t, "")) if (s(p, "groupId").equals(scId)) return t;
        }
        return null;
    }

    private static JsonObject holiday(State st, Req r, String id) {
        JsonObject t = st.find("tasks", "taskId", id);
        if (t == null || !"holiday".equals(s(t, "type")) || !s(t, "teacherId").equals(s(r.me(), "id"))) throw new Fail(404, "该假期作业已被删除");
        return t;
    }

    private static JsonObject result(JsonObject t) {
        return of("taskId", s(t, "taskId"), "activityId", s(t.getAsJsonObject("content"), "activityId"), "publicType", "class");
    }

    private static List<JsonObject> subs(JsonObject t, String publishId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : t.getAsJsonArray("submissions")) {
            if (publishId.isEmpty() || s(e.getAsJsonObject(), "publishId").equals(publishId)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** The date (yyyy-MM-dd) of the plan day of the task's last paper, counted from its start day. */
    private static String lastDay(JsonObject t) {
        String w = s(t.getAsJsonObject("settings"), "weekdays");
        List<String> days = List.of((w.isEmpty() ? "1,2,3,4,5,6,7" : w).split(","));
        LocalDate day = LocalDate.parse(s(t, "publishTime").substring(0, 10));
        for (int left = t.getAsJsonObject("content").getAsJsonArray("papers").size(); left > 0; day = day.plusDays(1)) {
            if (days.contains(String.valueOf(day.getDayOfWeek().getValue())) && --left == 0) break;
        }
        return day.toString();
    }

    /** A paper is open once its week has begun (or at once when the plan is unlocked). */
    private static boolean open(JsonObject t, JsonObject paper) {
        long start = CheckApi.parse(s(t, "publishTime")) + (i(paper, "week") - 1) * 7L * 86400000L;
        return i(t.getAsJsonObject("settings"), "unlocked") == 1 ? CheckApi.parse(s(t, "publishTime")) <= System.currentTimeMillis()
                : start <= System.currentTimeMillis();
    }

    /** The papers a student has finished. */
    private static List<String> finished(JsonObject t, JsonObject sub) {
        List<String> out = new ArrayList<>();
        for (JsonElement p : t.getAsJsonObject("content").getAsJsonArray("papers")) {
            JsonObject o = p.getAsJsonObject();
            if (open(t, o) && CheckApi.hash(s(t, "taskId") + s(sub, "stuId") + s(o, "paperId")) % 3 != 0) out.add(s(o, "paperId"));
        }
        return out;
    }
}
