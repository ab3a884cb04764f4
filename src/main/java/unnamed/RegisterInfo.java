/*
 * What an applicant filled in on the account application (school place, school, name, phone,
 * preferred contact time, remark) plus the device id and system version; passed to the customer
 * service screen as a Parcelable extra.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class RegisterInfo implements Parcelable {
    final String province, city, district, school, name, phone, time, remark, deviceId, systemVersion;

    public RegisterInfo(String province, String city, String district, String school, String name, String phone,
                        String time, String remark, String deviceId, String systemVersion) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.school = school;
        this.name = name;
        this.phone = phone;
        this.time = time;
        this.remark = remark;
        this.deviceId = deviceId;
        this.systemVersion = systemVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        for (String s : new String[]{province, city, district, school, name, phone, time, remark, deviceId, systemVersion}) {
            out.writeString(s);
        }
    }

    public static final Creator<RegisterInfo> CREATOR = new Creator<RegisterInfo>() {
        @Override
        public RegisterInfo createFromParcel(Parcel in) {
            return new RegisterInfo(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public RegisterInfo[] newArray(int size) {
            return new RegisterInfo[size];
        }
    };
}
