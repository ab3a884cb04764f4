/*
 * Class-picker helpers: builds the picker rows (a header per grade, then its classes or layers,
 * with the ids given preselected), reads the selection back (ids, names, the selected rows, the
 * grade), and formats a teacher's or class's name for greetings and share texts ("…老师").
 */
package unnamed;

import android.text.TextUtils;

import com.lanvatia.teacher.chivoxonline.entity.SelectClassEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class SelectClassUtils {
    public static String formatName(String name) {
        if (name == null) return "";
        name = name.trim();
        return name.endsWith("老师") ? name : name + "老师";
    }

    public static String getDisplayName(String name) {
        return formatName(name);
    }

    public static String formatClassName(String name) {
        return formatName(name);
    }

    public static String formatShareName(String name) {
        return formatName(name);
    }

    public static String formatDisplayName(String name) {
        return formatName(name);
    }

    public static List<SelectClassEntity> toClassEntities(List<ClassListBean> grades, int selectType, String ids, String fromModule) {
        List<String> preselected = splitIds(ids);
        List<SelectClassEntity> rows = new ArrayList<>();
        for (ClassListBean grade : grades) {
            rows.add(new SelectClassEntity(true, grade.getGradeName(), false, grade.getGradeId()));
            List<ClassListBean.Item> classes = grade.getClasses() == null ? new ArrayList<>() : grade.getClasses();
            for (int i = 0; i < classes.size(); i++) {
                ClassListBean.Item c = classes.get(i);
                rows.add(new SelectClassEntity(new SelectClassEntity.ClassInfo(c.getId(), "", c.getName(), c.getFullName(),
                        c.getStuNum(), preselected.contains(String.valueOf(c.getId())), i == classes.size() - 1, false).inGroup(grade.getGradeId())));
            }
        }
        return rows;
    }

    public static List<SelectClassEntity> toLayerEntities(List<LayerListBean> grades, int selectType, String ids, String fromModule) {
        List<String> preselected = splitIds(ids);
        List<SelectClassEntity> rows = new ArrayList<>();
        for (LayerListBean grade : grades) {
            rows.add(new SelectClassEntity(true, grade.getGradeName(), false, grade.getGradeId()));
            List<LayerListBean.Item> layers = grade.getLayers() == null ? new ArrayList<>() : grade.getLayers();
            for (int i = 0; i < layers.size(); i++) {
                LayerListBean.Item l = layers.get(i);
                rows.add(new SelectClassEntity(new SelectClassEntity.ClassInfo(grade.getGradeId(), l.getId(), l.getName(), l.getFullName(),
                        l.getStuNum(), preselected.contains(l.getId()), i == layers.size() - 1, false).inGroup(grade.getGradeId())));
            }
        }
        return rows;
    }

    private static List<String> splitIds(String ids) {
        return TextUtils.isEmpty(ids) ? new ArrayList<>() : Arrays.asList(ids.split(","));
    }

    /** A class row's id is its cgyId; a layer row's is its layerId. */
    private static String idOf(SelectClassEntity.ClassInfo info) {
        return TextUtils.isEmpty(info.getLayerId()) ? String.valueOf(info.getCgyId()) : info.getLayerId();
    }

    /** The ids of the selected classes or layers, as numbers (selectgroup/store idList). */
    public static ArrayList<Integer> getSelectedList(List<SelectClassEntity> rows) {
        ArrayList<Integer> ids = new ArrayList<>();
        for (SelectClassEntity.ClassInfo info : selectedRows(rows)) ids.add(Integer.valueOf(idOf(info)));
        return ids;
    }

    /** The selected class or layer rows; empty when nothing is selected. */
    private static ArrayList<SelectClassEntity.ClassInfo> selectedRows(List<SelectClassEntity> rows) {
        ArrayList<SelectClassEntity.ClassInfo> selected = new ArrayList<>();
        if (rows == null) return selected;
        for (SelectClassEntity row : rows) {
            if (!row.isHeader && row.t != null && !row.t.isAll() && row.t.isSelected()) selected.add(row.t);
        }
        return selected;
    }

    /** Comma-joined ids of the selection, or null when nothing is selected. */
    public static String joinIds(List<SelectClassEntity> rows) {
        List<String> ids = new ArrayList<>();
        for (SelectClassEntity.ClassInfo info : selectedRows(rows)) ids.add(idOf(info));
        return ids.isEmpty() ? null : TextUtils.join(",", ids);
    }

    public static String getSelectedIds(List<SelectClassEntity> rows) {
        return joinIds(rows);
    }

    /** Comma-joined names (full names where given) of the selection, or null when nothing is selected. */
    public static String joinNames(List<SelectClassEntity> rows, int selectType) {
        List<String> names = new ArrayList<>();
        for (SelectClassEntity.ClassInfo info : selectedRows(rows)) {
            names.add(TextUtils.isEmpty(info.getFullName()) ? info.getName() : info.getFullName());
        }
        return names.isEmpty() ? null : TextUtils.join(",", names);
    }

    /** gradeId and gradeName of the grade holding the first selected row; null when nothing is selected. */
    public static HashMap<String, String> getGradeInfo(List<SelectClassEntity> rows) {
        SelectClassEntity header = null;
        for (SelectClassEntity row : rows) {
            if (row.isHeader) {
                header = row;
            } else if (header != null && row.t != null && row.t.isSelected()) {
                HashMap<String, String> grade = new HashMap<>();
                grade.put("gradeId", String.valueOf(header.getThisClassId()));
                grade.put("gradeName", header.header);
                return grade;
            }
        }
        return null;
    }
}
