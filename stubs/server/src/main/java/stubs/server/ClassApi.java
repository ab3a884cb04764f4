/*
 * Classes, students and layers of the signed-in teacher: the class and layer lists in the shapes
 * of the managing and choosing screens, class info and join lock, students and parents, student
 * rename / password / removal, layer create / edit / delete, the remembered class choice
 * (selectgroup + userSetting) and the class news feed built from the students' submissions.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServer.Fail;
import stubs.server.StandInServer.Req;

import static stubs.server.State.i;
import static stubs.server.State.of;
import static stubs.server.State.s;

class ClassApi {
    static void register(StandInServer srv) {
        State st = srv.state;
        srv.api("api/teacher/class/checkHasClass", r -> of("hasClass", !classes(st, r).isEmpty(), "isHasClass", !classes(st, r).isEmpty()));
        srv.api("api/teacher/teacherClass/classList", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject cat : categories(st, r)) {
                JsonArray items = new JsonArray();
                for (JsonObject c : classesIn(st, r, cat)) {
                    items.add(of("type", 0, "id", c.get("scId"), "classId", s(c, "scId"), "scId", c.get("scId"), "cgyId", s(cat, "cgyId"),
                            "name", fullName(st, c), "titleName", fullName(st, c), "code", c.get("classCode"), "classCode", c.get("classCode"),
                            "studentNums", students(st, c).size(), "vipNums", vips(students(st, c))));
                }
                if (items.size() > 0) out.add(of("title", cat.get("gradeName"), "cgyId", s(cat, "cgyId"), "items", items));
            }
            return out;
        });
        srv.api("api/teacher/layer/layerList", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject cat : categories(st, r)) {
                JsonArray items = new JsonArray();
                for (JsonObject l : layersIn(st, r, cat)) {
                    List<JsonObject> stu = layerStudents(st, r, l);
                    items.add(of("type", 1, "id", s(l, "layerId"), "layerId", s(l, "layerId"), "cgyId", s(cat, "cgyId"), "name", l.get("name"),
                            "titleName", l.get("name"), "code", "", "studentNums", stu.size(), "vipNums", vips(stu)));
                }
                out.add(of("title", title(cat), "cgyId", s(cat, "cgyId"), "items", items));
            }
            return out;
        });
        srv.api("api/teacher/class/indexV2", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject cat : categories(st, r)) {
                JsonArray list = new JsonArray();
                for (JsonObject c : classesIn(st, r, cat)) {
                    list.add(of("id", c.get("scId"), "scId", c.get("scId"), "name", c.get("name"), "fullName", fullName(st, c),
                            "stuNum", students(st, c).size(), "bookVersion", cat.get("bookVersion")));
                }
                if (list.size() > 0) out.add(of("cgyId", cat.get("cgyId"), "gradeId", cat.get("gradeId"), "gradeName", cat.get("gradeName"),
                        "title", cat.get("gradeName"), "bookVersion", cat.get("bookVersion"), "classes", list));
            }
            return out;
        });
        srv.api("api/teacher/layer/indexV2", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject cat : categories(st, r)) {
                JsonArray list = new JsonArray();
                for (JsonObject l : layersIn(st, r, cat)) {
                    if (i(l, "layerId") == 0) continue;
                    list.add(of("id", l.get("layerId"), "layerId", s(l, "layerId"), "name", l.get("name"), "fullName", title(cat) + l.get("name").getAsString(),
                            "stuNum", layerStudents(st, r, l).size(), "bookVersion", cat.get("bookVersion")));
                }
                if (list.size() > 0) out.add(of("cgyId", cat.get("cgyId"), "gradeId", cat.get("gradeId"), "gradeName", cat.get("gradeName"),
                        "title", title(cat), "bookVersion", cat.get("bookVersion"), "layers", list));
            }
            return out;
        });
        srv.api("api/teacher/teacherClass/getLayerClass", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : classes(st, r)) out.add(of("type", "class", "name", fullName(st, c), "id", s(c, "scId"), "scId", s(c, "scId")));
            for (JsonObject cat : categories(st, r)) {
                for (JsonObject l : layersIn(st, r, cat)) {
                    if (i(l, "layerId") != 0) out.add(of("type", "layer", "name", title(cat) + s(l, "name"), "id", s(l, "layerId"), "scId", "", "layerId", s(l, "layerId")));
                }
            }
            return out;
        });
        srv.api("api/teacher/teacherClass/getStudentInfo", r -> {
            JsonArray out = new JsonArray();
            for (String id : r.list("ids")) {
                boolean layer = "layer".equals(r.str("type"));
                JsonObject g = layer ? layer(st, r, id) : myClass(st, r, id);
                List<JsonObject> stu = layer ? layerStudents(st, r, g) : students(st, g);
                out.add(of("id", id, "type", r.str("type", "class"), "className", layer ? s(g, "name") : fullName(st, g),
                        "name", layer ? s(g, "name") : fullName(st, g), "students", rows(st, stu)));
            }
            return out;
        });
        srv.api("api/teacher/teacherClass/classInfo", r -> {
            JsonObject c = myClass(st, r, r.need("scId"));
            List<JsonObject> stu = students(st, c);
            int parents = 0, tasks = 0, handed = 0, all = 0, sum = 0;
            for (JsonObject s : stu) parents += s.getAsJsonArray("parents").size();
            for (JsonObject t : st.all("tasks", t -> s(t, "teacherId").equals(s(c, "teacherId")))) {
                boolean here = false;
                for (JsonElement e : t.getAsJsonArray("submissions")) {
                    JsonObject sub = e.getAsJsonObject();
                    JsonObject who = st.find("students", "stuId", s(sub, "stuId"));
                    if (who == null || !s(who, "scId").equals(s(c, "scId"))) continue;
                    here = true;
                    all++;
                    handed += i(sub, "status");
                    sum += i(sub, "score");
                }
                tasks += here ? 1 : 0;
            }
            JsonObject info = of("scId", s(c, "scId"), "className", fullName(st, c), "classCode", c.get("classCode"),
                    "studentCount", stu.size(), "vipCount", vips(stu), "joinStatus", s(c, "locked"), "locked", s(c, "locked"),
                    "teacherId", s(c, "teacherId"), "hasVirtualAccount", i(c, "hasVirtualAccount"), "parentCount", parents,
                    "practiceCount", tasks, "completionRate", all == 0 ? 0 : handed * 100 / all,
                    "averageScore", handed == 0 ? "0" : String.format("%.1f", sum / (double) handed));
            return of("classInfo", info, "data", info);
        });
        srv.api("api/teacher/teacherClass/allowStudentAddClass", r -> {
            myClass(st, r, r.need("scId")).addProperty("locked", String.valueOf(r.num("locked", 0)));
            return true;
        });
        srv.api("api/teacher/teacherClass/getStudents", r -> rows(st, named(students(st, myClass(st, r, r.need("scId"))), r.str("name", ""))));
        srv.api("api/teacher/teacherClass/getParents", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject s : students(st, myClass(st, r, r.need("scId")))) {
                for (JsonElement p : s.getAsJsonArray("parents")) {
                    JsonObject o = p.getAsJsonObject();
                    if (!s(o, "name").contains(r.str("name", "")) && !s(s, "name").contains(r.str("name", ""))) continue;
                    out.add(of("id", s(o, "id"), "name", o.get("name"), "relation", o.get("relation"), "phone", o.get("phone"),
                            "studentId", s(s, "stuId"), "studentName", s.get("name"), "avatar", ""));
                }
            }
            return out;
        });
        srv.api("api/teacher/teacherClass/removeStudent", r -> {
            JsonObject s = student(st, r, r.need("stuId"));
            st.remove("students", s);
            for (JsonElement l : st.arr("layers")) l.getAsJsonObject().getAsJsonArray("studentIds").remove(new JsonPrimitive(i(s, "stuId")));
            return true;
        });
        srv.api("api/teacher/teacherClass/passwordReset", r -> {
            String pass = r.need("resetPass");
            for (JsonObject s : students(st, myClass(st, r, r.need("scId")))) s.addProperty("password", pass);
            return true;
        });
        srv.api("api/teacher/student/rename", r -> {
            student(st, r, r.need("stuId")).addProperty("name", r.need("name"));
            return "";
        });
        srv.api("api/teacher/student/rePassword", r -> {
            student(st, r, r.need("stuId")).addProperty("password", r.need("resetPass"));
            return "";
        });
        srv.api("api/teacher/student/getInfo", r -> {
            JsonObject s = student(st, r, r.need("stuId"));
            JsonObject c = st.find("classes", "scId", s(s, "scId"));
            JsonObject school = st.find("schools", "id", s(r.me(), "schoolId"));
            List<String> groups = new ArrayList<>();
            for (JsonElement l : st.arr("layers")) {
                if (l.getAsJsonObject().getAsJsonArray("studentIds").contains(s.get("stuId"))) groups.add(s(l.getAsJsonObject(), "name"));
            }
            return of("id", s(s, "stuId"), "stuId", s(s, "stuId"), "avatar", s.get("avatar"), "name", s.get("name"), "gender", s.get("gender"),
                    "phone", s.get("phone"), "area", s(school, "province") + s(school, "city") + s(school, "district"), "school", s(school, "name"),
                    "className", fullName(st, c), "groupName", String.join("、", groups), "studentNo", s.get("studentNo"),
                    "hasPurchaseRecord", s.getAsJsonArray("vipRecords").size() > 0 ? 1 : 0, "vipStatus", s.get("vipStatus"),
                    "vipValidity", s.get("vipValidity"), "removable", 1);
        });
        srv.api("api/teacher/student/vip", r -> student(st, r, r.need("stuId")).get("vipRecords"));
        srv.api("api/teacher/layer/list", r -> {
            JsonObject cat = st.need("categories", "cgyId", r.need("categoryId"), "分类");
            JsonArray out = new JsonArray();
            for (JsonObject c : classesIn(st, r, cat)) {
                JsonArray stu = new JsonArray();
                for (JsonObject s : named(students(st, c), r.str("name", ""))) {
                    JsonObject l = layerOf(st, cat, s);
                    stu.add(of("id", s(s, "stuId"), "stuId", s(s, "stuId"), "name", s.get("name"), "avatar", s.get("avatar"),
                            "layerId", l == null ? "" : s(l, "layerId"), "layerName", s(l, "name")));
                }
                out.add(of("id", s(c, "scId"), "scId", s(c, "scId"), "name", fullName(st, c), "className", fullName(st, c), "students", stu));
            }
            return out;
        });
        srv.api("api/teacher/layer/add", r -> {
            JsonObject cat = st.need("categories", "cgyId", r.need("categoryId"), "分类");
            String name = r.need("name");
            for (JsonObject l : layersIn(st, r, cat)) if (s(l, "name").equals(name)) throw new Fail(20001, "分层名称已存在");
            JsonObject l = of("layerId", st.newId(), "name", name, "cgyId", cat.get("cgyId"), "teacherId", r.me().get("id"), "studentIds", new JsonArray());
            setLayerStudents(st, r, cat, l, r.list("studentIds"));
            st.arr("layers").add(l);
            return of("layerId", l.get("layerId"));
        });
        srv.api("api/teacher/layer/edit", r -> {
            JsonObject l = layer(st, r, r.need("layerId"));
            l.addProperty("name", r.str("layerName", s(l, "name")));
            setLayerStudents(st, r, st.find("categories", "cgyId", s(l, "cgyId")), l, r.list("studentIds"));
            return of("layerId", l.get("layerId"));
        });
        srv.api("api/teacher/layer/delete", r -> {
            st.remove("layers", layer(st, r, r.need("layerId")));
            return of("layerId", r.str("layerId"));
        });
        srv.api("api/teacher/layer/getStudents", r -> {
            JsonObject l = "0".equals(r.str("layerId")) ? unlayered(st, r, st.need("categories", "cgyId", r.need("categoryId"), "分类"))
                    : layer(st, r, r.need("layerId"));
            return rows(st, named(layerStudents(st, r, l), r.str("name", "")));
        });
        srv.api("api/teacher/userSetting/index", r -> {
            JsonObject set = AccountApi.settings(r, "userSettings");
            if (!"app_is_remember_selected_class".equals(r.need("key"))) return of("key", r.str("key"), "value", s(set, r.str("key")));
            return remembered(st, r, set);
        });
        srv.api("api/teacher/userSetting/update", r -> {
            AccountApi.settings(r, "userSettings").addProperty(r.need("key"), r.str("data", ""));
            return "";
        });
        srv.api("api/teacher/selectgroup/store", r -> {
            JsonObject set = AccountApi.settings(r, "userSettings");
            set.addProperty("selectgroupType", r.need("type"));
            set.add("selectgroupIds", State.array(r.list("idList")));
            return "";
        });
        srv.api("api/teacher/class-news", r -> {
            String scId = r.str("scId", "0");
            List<JsonObject> news = new ArrayList<>();
            for (JsonObject[] ts : CheckApi.submissions(st, r.me())) {
                JsonObject s = st.find("students", "stuId", s(ts[1], "stuId"));
                if (s == null || (!"0".equals(scId) && !s(s, "scId").equals(scId))) continue;
                news.add(of("id", s(ts[0], "taskId") + "-" + s(s, "stuId"), "studentId", s(s, "stuId"), "studentName", s.get("name"),
                        "avatar", s.get("avatar"), "className", fullName(st, st.find("classes", "scId", s(s, "scId"))), "taskName", ts[0].get("name"),
                        "score", ts[1].get("score"), "time", ts[1].get("submitTime"),
                        "content", s(s, "name") + " 完成了《" + s(ts[0], "name") + "》，得分 " + s(ts[1], "score")));
            }
            news.sort((a, b) -> s(b, "time").compareTo(s(a, "time")));
            return NoticeApi.page(r, news, "list");
        });
    }

    // ---- lookups, all limited to the signed-in teacher's classes ----

    static List<JsonObject> classes(State st, Req r) {
        String me = s(r.me(), "id");
        return st.all("classes", c -> s(c, "teacherId").equals(me));
    }

    static List<JsonObject> categories(State st, Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : classes(st, r)) {
            JsonObject cat = st.find("categories", "cgyId", s(c, "cgyId"));
            if (!out.contains(cat)) out.add(cat);
        }
        return out;
    }

    static List<JsonObject> classesIn(State st, Req r, JsonObject cat) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : classes(st, r)) if (s(c, "cgyId").equals(s(cat, "cgyId"))) out.add(c);
        return out;
    }

    /** The layers of a category: the platform's own layer (id 0, students in no layer) first. */
    static List<JsonObject> layersIn(State st, Req r, JsonObject cat) {
        List<JsonObject> out = new ArrayList<>();
        out.add(unlayered(st, r, cat));
        out.addAll(st.all("layers", l -> s(l, "cgyId").equals(s(cat, "cgyId"))));
        return out;
    }

    static JsonObject unlayered(State st, Req r, JsonObject cat) {
        JsonArray ids = new JsonArray();
        for (JsonObject c : classesIn(st, r, cat)) for (JsonObject s : students(st, c)) if (layerOf(st, cat, s) == null) ids.add(s.get("stuId"));
        return of("layerId", 0, "name", "未分层", "cgyId", cat.get("cgyId"), "studentIds", ids);
    }

    static JsonObject layerOf(State st, JsonObject cat, JsonObject s) {
        for (JsonObject l : st.all("layers", l -> s(l, "cgyId").equals(s(cat, "cgyId")))) {
            if (l.getAsJsonArray("studentIds").contains(s.get("stuId"))) return l;
        }
        return null;
    }

    static JsonObject myClass(State st, Req r, String scId) {
        for (JsonObject c : classes(st, r)) if (s(c, "scId").equals(scId)) return c;
        throw new Fail(404, "班级不存在");
    }

    static JsonObject layer(State st, Req r, String layerId) {
        JsonObject l = st.need("layers", "layerId", layerId, "分层");
        for (JsonObject cat : categories(st, r)) if (s(cat, "cgyId").equals(s(l, "cgyId"))) return l;
        throw new Fail(404, "分层不存在");
    }

    static JsonObject student(State st, Req r, String stuId) {
        JsonObject s = st.need("students", "stuId", stuId, "学生");
        myClass(st, r, s(s, "scId"));
        return s;
    }

    static List<JsonObject> students(State st, JsonObject c) {
        return st.all("students", s -> s(s, "scId").equals(s(c, "scId")));
    }

    static List<JsonObject> layerStudents(State st, Req r, JsonObject l) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : l.getAsJsonArray("studentIds")) {
            JsonObject s = st.find("students", "stuId", id.getAsString());
            if (s != null) out.add(s);
        }
        return out;
    }

    private static void setLayerStudents(State st, Req r, JsonObject cat, JsonObject l, List<String> ids) {
        JsonArray list = new JsonArray();
        for (String id : ids) {
            JsonObject s = student(st, r, id);
            JsonObject old = layerOf(st, cat, s);
            if (old != null && old != l) old.getAsJsonArray("studentIds").remove(s.get("stuId"));
            list.add(s.get("stuId"));
        }
        l.add("studentIds", list);
    }

    static List<JsonObject> named(List<JsonObject> students, String name) {
        students.removeIf(s -> !s(s, "name").contains(name));
        return students;
    }

    static int vips(List<JsonObject> students) {
        int n = 0;
        for (JsonObject s : students) n += i(s, "vipStatus") == 1 ? 1 : 0;
        return n;
    }

    static String fullName(State st, JsonObject c) {
        return c == null ? "" : s(st.find("categories", "cgyId", s(c, "cgyId")), "gradeName") + s(c, "name");
    }

    static String title(JsonObject cat) {
        return s(cat, "gradeName") + s(cat, "courseName");
    }

    /** A student as the lists show one. */
    static JsonArray rows(State st, List<JsonObject> students) {
        JsonArray out = new JsonArray();
        for (JsonObject s : students) {
            out.add(of("id", s(s, "stuId"), "stuId", s(s, "stuId"), "studentId", s(s, "stuId"), "name", s.get("name"), "avatar", s.get("avatar"),
                    "studentNo", s.get("studentNo"), "numberId", s.get("studentNo"), "gender", s.get("gender"), "vipStatus", s.get("vipStatus"),
                    "status", s.get("vipStatus"), "removable", true, "scId", s(s, "scId"), "className", fullName(st, st.find("classes", "scId", s(s, "scId")))));
        }
        return out;
    }

    /** RememberedClass: the last chosen classes or layers, when the teacher asked to remember them. */
    private static JsonObject remembered(State st, Req r, JsonObject set) {
        if (!"1".equals(s(set, "is_remember_selected_class")) || !set.has("selectgroupIds")) return new JsonObject();
        boolean layer = "1".equals(s(set, "selectgroupType"));
        List<String> ids = new ArrayList<>(), names = new ArrayList<>();
        JsonArray items = new JsonArray();
        String grade = "";
        for (JsonElement e : set.getAsJsonArray("selectgroupIds")) {
            JsonObject g = layer ? st.find("layers", "layerId", e.getAsString()) : st.find("classes", "scId", e.getAsString());
            if (g == null) continue;
            JsonObject cat = st.find("categories", "cgyId", s(g, "cgyId"));
            String name = layer ? title(cat) + s(g, "name") : fullName(st, g);
            ids.add(e.getAsString());
            names.add(name);
            grade = s(cat, "gradeName");
            items.add(of("id", e.getAsString(), "name", name, "bookVersion", cat.get("bookVersion")));
        }
        if (ids.isEmpty()) return new JsonObject();
        String type = layer ? "layer" : "class";
        return of("ids", String.join(",", ids), "names", String.join(",", names), "items", items,
                "selection", of("selectType", type, "gradeName", grade, "items", items), "selectInfo", of("type", type));
    }
}
