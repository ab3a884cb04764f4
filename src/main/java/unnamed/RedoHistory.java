/*
 * A redo/make-up task given for a task (task/redo).
 */
package unnamed;

import java.util.List;

/**
 * One redo or make-up entry: the students involved, a status and a type as nested objects, and its
 * times as strings.
 */
public class RedoHistory {
    private List<NameItem> students;
    private Status status;
    /**
     * The time values stay raw strings; nothing here parses or checks them.
     */
    private String time;
    private Type type;
    private String startTime;
    private String endTime;

    public List<NameItem> getStudents() {
        return students;
    }

    public Status getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public Type getType() {
        return type;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Pairs a code string with a label string meant for display.
     */
    public static class Status {
        private String code;
        private String label;

        public String getCode() {
            return code;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * Carries only a name.
     */
    public static class Type {
        private String name;

        public String getName() {
            return name;
        }
    }
}
