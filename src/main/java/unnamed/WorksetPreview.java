/*
 * Preview of the homework basket: its title.
 */
package unnamed;

public class WorksetPreview {
    private String title;

    public String getTitle() {
        return title;
    }
}
