/*
 * Whether the teacher has any class.
 */
package unnamed;

public class CheckHasClassResponse {
    private boolean hasClass;

    public boolean isHasClass() {
        return hasClass;
    }
}
