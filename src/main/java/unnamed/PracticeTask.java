/*
 * A practice of the arrange screen's grid (row type 1 under its TaskGroup): one kind in one
 * section of the unit, put into the basket element by element. Opened in the select screen it is
 * its own only group. Its part in the basket panel is its section.
 */
package unnamed;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PracticeTask extends ChapterItem implements ContentTask, CountedTask {

    @Override
    public List<PracticeTask> getGroups() {
        return Collections.singletonList(this);
    }

    public void setSelected(boolean selected) {
        setAllSelected(selected);
    }

    public List<SubTask> getSubTasks() {
        return Collections.singletonList(this::getSectionId);
    }

    /** The entries to store (true) or to remove (false) after the choice was set. */
    public Map<String, List<String>> toBasketMap(boolean selected) {
        return entries(selected);
    }

    public Map<String, List<String>> getElementIds(boolean selected) {
        return entries(selected);
    }

    public Map<String, List<String>> getRemovedElementIds() {
        return entries(false);
    }

    public Map<String, List<String>> toRequestMap() {
        return entries(null);
    }

    /** The server holds the current choices now. */
    public void refresh() {
        mark();
    }

    /** A copy holding only the chosen elements, as the basket keeps it. */
    public PracticeTask copyChosen() {
        Gson gson = new Gson();
        PracticeTask copy = gson.fromJson(gson.toJson(this), PracticeTask.class);
        copy.dropUnselected();
        copy.mark();
        return copy;
    }
}
