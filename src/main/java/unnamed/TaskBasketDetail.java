/*
 * The homework basket of the arrange screen (book-publish-bag/show): the practices picked so far,
 * by unit and section, kept in step with the server as the screen stores and removes picks. It is
 * dirty while its picks differ from those it held when last marked clean.
 */
package unnamed;

import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TaskBasketDetail extends Task {
    private transient String clean = "";

    public String getId() {
        return getBookId();
    }

    public List<SubmitRequest> getSubmitRequests() {
        return getItems();
    }

    /** Empties the basket and tells the arrange screen its counts (now none). */
    public void clear() {
        getItems().clear();
        EventBus.getDefault().post(new SelectCountEvent(getCounts(), ""));
    }

    /** The counts of the basket, as the arrange screen shows them. */
    public Map<String, Integer> save() {
        return getCounts();
    }

    /** Drops what is no longer chosen, and sections and units left empty. */
    public void refresh() {
        for (Iterator<SubmitRequest> units = getItems().iterator(); units.hasNext(); ) {
            List<TaskRequest> sections = units.next().getTasks();
            for (Iterator<TaskRequest> it = sections.iterator(); it.hasNext(); ) {
                List<PracticeTask> groups = it.next().getSections();
                for (PracticeTask group : groups) group.dropUnselected();
                groups.removeIf(group -> group.getTotalCount() == 0);
                if (groups.isEmpty()) it.remove();
            }
            if (sections.isEmpty()) units.remove();
        }
    }

    private String picks() {
        List<String> all = new ArrayList<>();
        for (List<String> entries : entries(true).values()) all.addAll(entries);
        Collections.sort(all);
        return TextUtils.join(",", all);
    }

    public boolean isDirty() {
        return !clean.equals(picks());
    }

    public void clearDirty() {
        clean = picks();
    }

    /** Puts the chosen elements of the practice into the basket, in place of what it held of it. */
    public void addTask(PracticeTask task, TaskData.Progress progress) {
        removeTask(task, progress);
        if (task.getSelectedCount() == 0) return;
        SubmitRequest unit = null;
        for (SubmitRequest u : getItems()) {
            if (u.getUnitId().equals(progress.getUnitId())) unit = u;
        }
        if (unit == null) {
            unit = new SubmitRequest();
            unit.setUnitId(progress.getUnitId());
            unit.setName(progress.getUnitName());
            getItems().add(unit);
        }
        TaskRequest section = null;
        for (TaskRequest s : unit.getTasks()) {
            if (s.getSectionId().equals(task.getSectionId())) section = s;
        }
        if (section == null) {
            section = new TaskRequest();
            section.setSection(task.getSectionId(), task.getSectionName());
            unit.getTasks().add(section);
        }
        section.getSections().add(task.copyChosen());
    }

    public void removeTask(PracticeTask task, TaskData.Progress progress) {
        for (SubmitRequest unit : getItems()) {
            if (!unit.getUnitId().equals(progress.getUnitId())) continue;
            for (TaskRequest section : unit.getTasks()) {
                section.getSections().removeIf(group -> TextUtils.equals(group.getId(), task.getId()));
            }
        }
        refresh();
    }

    public void addTaskGroup(TaskGroup taskGroup, TaskData.Progress progress) {
        for (PracticeTask task : taskGroup.getItems()) addTask(task, progress);
    }

    public void removeTaskGroup(TaskGroup taskGroup, TaskData.Progress progress) {
        for (PracticeTask task : taskGroup.getItems()) removeTask(task, progress);
    }
}
