/*
 * A role setting (role-setting/get); data is the stored content, e.g. the score-type columns.
 */
package unnamed;

import java.util.List;

public class RoleSettingResponse {
    private ScoreTypeConfig data;

    public ScoreTypeConfig getData() {
        return data;
    }

    public static class ScoreTypeConfig {
        public List<String> score_type;
    }
}
