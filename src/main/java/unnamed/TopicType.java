/*
 * A topic type (section) of a paper with its topics (row type 0); passed on between screens as a
 * Parcelable.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class TopicType implements MultiItemEntity, Parcelable {
    /**
     * Gson fills typeId from either "typeId" or "id"; getId returns the same field.
     */
    @SerializedName(value = "typeId", alternate = {"id"})
    private int typeId;
    /**
     * Gson accepts "typeName" or "name"; getName and getTypeName return the same value.
     */
    @SerializedName(value = "typeName", alternate = {"name"})
    private String typeName;
    private int count;
    private int duration;
    private float score;
    private String categoryId;
    private List<Topic> topics;

    public int getTypeId() {
        return typeId;
    }

    public int getId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getName() {
        return typeName;
    }

    public int getCount() {
        return count;
    }

    public int getDuration() {
        return duration;
    }

    public float getScore() {
        return score;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public List<Topic> getTopics() {
        return topics;
    }

    public TopicType() {
    }

    /**
     * Reads must follow the exact order and types of writeToParcel; topics is not parceled, so it
     * is null after crossing screens.
     */
    protected TopicType(Parcel in) {
        typeId = in.readInt();
        typeName = in.readString();
        count = in.readInt();
        duration = in.readInt();
        score = in.readFloat();
        categoryId = in.readString();
    }

    /**
     * Android needs this static CREATOR to rebuild TopicType from a Parcel.
     */
    public static final Creator<TopicType> CREATOR = new Creator<TopicType>() {
        @Override
        public TopicType createFromParcel(Parcel in) {
            return new TopicType(in);
        }

        @Override
        public TopicType[] newArray(int size) {
            return new TopicType[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(typeId);
        dest.writeString(typeName);
        dest.writeInt(count);
        dest.writeInt(duration);
        dest.writeFloat(score);
        dest.writeString(categoryId);
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    @Override
    public int getItemType() {
        // Row type 0 matches addItemType(0, R.layout.item_topic_type) in TopicDetailAdapter.
        return 0;
    }
}
