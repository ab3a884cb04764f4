/*
 * One user setting value (e.g. "1"/"0" or "class"/"layer").
 */
package unnamed;

public class UserSettingEntity {
    private String value;

    public String getValue() {
        return value;
    }
}
