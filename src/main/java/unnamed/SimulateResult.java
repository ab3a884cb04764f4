/*
 * Demo student account made for a test drive, handed to the student app.
 */
package unnamed;

public class SimulateResult {
    private String compId;
    private String groupId;
    private String stageId;
    private String userId;
    private String password;

    public String getCompId() {
        return compId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getStageId() {
        return stageId;
    }

    public String getUserId() {
        return userId;
    }

    public String getPassword() {
        return password;
    }
}
