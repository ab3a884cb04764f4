/*
 * VIP-mode flag: status "0" means VIP mode is on.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class VipModeInfo {
    @SerializedName(value = "status", alternate = {"vipStatus"})
    private String status;

    public String getStatus() {
        return status;
    }

    public String getVipStatus() {
        return status;
    }
}
