/*
 * What a reminder sent (task/urge-confirm); id and type are set from the request. Passed to the
 * success screen as a Parcelable.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reminder result carried between screens as a Parcelable. writeToParcel writes the fields and the
 * Parcel constructor reads them back in one fixed order, so the two sequences must change
 * together. Only id and type have setters.
 */
public class RemindInfo implements Parcelable {
    private String id;
    private String type;
    private int hintCount;
    private String practiceName;
    private List<String> classNames;
    private String cutoffTime;
    private int subjectCount;
    private List<String> studentNames;
    private String hintText;
    private String logoUrl;
    private String userName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getHintCount() {
        return hintCount;
    }

    public String getPracticeName() {
        return practiceName;
    }

    public List<String> getClassNames() {
        return classNames;
    }

    public String getCutoffTime() {
        return cutoffTime;
    }

    public int getSubjectCount() {
        return subjectCount;
    }

    public List<String> getStudentNames() {
        return studentNames;
    }

    public String getHintText() {
        return hintText;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getUserName() {
        return userName;
    }

    public RemindInfo() {
    }

    /**
     * Protected, so that rebuilding from a Parcel goes through CREATOR; createStringArrayList
     * yields null where writeStringList wrote a null list.
     */
    protected RemindInfo(Parcel in) {
        id = in.readString();
        type = in.readString();
        hintCount = in.readInt();
        practiceName = in.readString();
        classNames = in.createStringArrayList();
        cutoffTime = in.readString();
        subjectCount = in.readInt();
        studentNames = in.createStringArrayList();
        hintText = in.readString();
        logoUrl = in.readString();
        // userName is last both here and in writeToParcel, so a new field must be appended at the
        // same spot on both sides or every later read shifts.
        userName = in.readString();
    }

    /**
     * The static field that the Parcelable mechanism looks up to rebuild instances; newArray only
     * allocates an empty array of the given size.
     */
    public static final Creator<RemindInfo> CREATOR = new Creator<RemindInfo>() {
        @Override
        public RemindInfo createFromParcel(Parcel in) {
            return new RemindInfo(in);
        }

        @Override
        public RemindInfo[] newArray(int size) {
            return new RemindInfo[size];
        }
    };

    /**
     * The ints use writeInt and the lists use writeStringList, so the two counts and the name
     * lists round-trip; flags is ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        dest.writeInt(hintCount);
        dest.writeString(practiceName);
        dest.writeStringList(classNames);
        dest.writeString(cutoffTime);
        dest.writeInt(subjectCount);
        dest.writeStringList(studentNames);
        dest.writeString(hintText);
        dest.writeString(logoUrl);
        dest.writeString(userName);
    }

    /**
     * Zero, because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
