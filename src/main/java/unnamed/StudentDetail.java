/*
 * A student's profile as shown in the student screen.
 */
package unnamed;

/**
 * A read-only profile with no setters and no constructor arguments. Its fields stay null or 0
 * unless something fills them by reflection, such as a JSON parser.
 */
public class StudentDetail {
    private String avatar;
    private String name;
    private String gender;
    private String phone;
    private String area;
    private String school;
    private String className;
    private String groupName;
    /**
     * Held as an int, not a boolean; no value codes are defined here.
     */
    private int hasPurchaseRecord;
    private String studentNo;
    private int vipStatus;
    /**
     * Kept as text; nothing here parses it as a date.
     */
    private String vipValidity;
    /**
     * An int like hasPurchaseRecord, so callers compare numbers.
     */
    private int removable;

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getPhone() {
        return phone;
    }

    public String getArea() {
        return area;
    }

    public String getSchool() {
        return school;
    }

    public String getClassName() {
        return className;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getHasPurchaseRecord() {
        return hasPurchaseRecord;
    }

    public String getStudentNo() {
        return studentNo;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public String getVipValidity() {
        return vipValidity;
    }

    public int getRemovable() {
        return removable;
    }
}
