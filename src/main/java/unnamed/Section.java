/*
 * A section of a textbook unit; the "all chapters" entry has an empty id.
 */
package unnamed;

public class Section {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Section() {
    }

    public Section(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
