/*
 * One dated group of the check list: its date and time header and its tasks (items and tasks are
 * the same list).
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class CheckGroup {
    private String date;
    private String time;
    @SerializedName(value = "tasks", alternate = {"items"})
    private List<CheckItem> tasks;

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public List<CheckItem> getTasks() {
        return tasks;
    }

    public List<CheckItem> getItems() {
        return tasks;
    }
}
