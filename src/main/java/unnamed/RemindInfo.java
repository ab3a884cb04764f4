/*
 * What a confirmed reminder reports (api/teacher/task/urge-confirm): the practice, its classes,
 * deadline, question count, the students reminded and the mini-program hint, for the reminder
 * card. Parcelable, as it is handed to the reminder screens.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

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

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public int getHintCount() { return hintCount; }
    public String getPracticeName() { return practiceName; }
    public List<String> getClassNames() { return classNames; }
    public String getCutoffTime() { return cutoffTime; }
    public int getSubjectCount() { return subjectCount; }
    public List<String> getStudentNames() { return studentNames; }
    public String getHintText() { return hintText; }
    public String getLogoUrl() { return logoUrl; }
    public String getUserName() { return userName; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(type);
        out.writeInt(hintCount);
        out.writeString(practiceName);
        out.writeStringList(classNames);
        out.writeString(cutoffTime);
        out.writeInt(subjectCount);
        out.writeStringList(studentNames);
        out.writeString(hintText);
        out.writeString(logoUrl);
        out.writeString(userName);
    }

    public static final Creator<RemindInfo> CREATOR = new Creator<RemindInfo>() {
        @Override
        public RemindInfo createFromParcel(Parcel in) {
            RemindInfo info = new RemindInfo();
            info.id = in.readString();
            info.type = in.readString();
            info.hintCount = in.readInt();
            info.practiceName = in.readString();
            info.classNames = in.createStringArrayList();
            info.cutoffTime = in.readString();
            info.subjectCount = in.readInt();
            info.studentNames = in.createStringArrayList();
            info.hintText = in.readString();
            info.logoUrl = in.readString();
            info.userName = in.readString();
            return info;
        }

        @Override
        public RemindInfo[] newArray(int size) {
            return new RemindInfo[size];
        }
    };
}
