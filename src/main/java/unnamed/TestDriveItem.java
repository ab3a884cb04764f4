/*
 * One row of the test drive's paper summary, passed to it as JSON: a topic type (typeId carries
 * its topic count), or a titled item of a type (the English essay).
 */
package unnamed;

public class TestDriveItem {
    private int id;
    private String name;
    private String title;
    private int type;
    private int typeId;

    public TestDriveItem() {
    }

    public TestDriveItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The text shown: the name, else the title. */
    public String getName() {
        return name != null ? name : title;
    }

    public int getTypeId() {
        return typeId;
    }
}
