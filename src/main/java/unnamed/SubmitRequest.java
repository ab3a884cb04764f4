/*
 * A unit of a homework's content with its sections (JSON "sections"); also the form in which a
 * part of a homework is submitted, with a name and start and end times.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class SubmitRequest extends UnitItem {
    private List<TaskRequest> sections;
    private String startTime;
    private String endTime;

    public List<TaskRequest> getTasks() {
        return sections == null ? sections = new ArrayList<>() : sections;
    }

    public void setTaskRequests(List<TaskRequest> sections) {
        this.sections = sections;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
