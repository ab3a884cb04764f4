/*
 * Home robot hint: action (tbkw
 * checklist
 * message), its text and rotating hints.
 */
package unnamed;

import java.util.List;

public class RobotInfo {
    private String action;
    private String text;
    private List<String> hints;

    public String getAction() {
        return action;
    }

    public String getText() {
        return text;
    }

    public List<String> getHints() {
        return hints;
    }
}
