/*
 * Random passwords offered for a reset (list and passwordList are the same).
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class ResetPasswordListResponse {
    @SerializedName(value = "list", alternate = {"passwordList"})
    private List<Integer> list;

    public List<Integer> getList() {
        return list;
    }

    public List<Integer> getPasswordList() {
        return list;
    }
}
