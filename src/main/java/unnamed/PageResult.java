/*
 * A page of a list: the items and the page info (sent as pageInfo; page is the same).
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class PageResult<T> {
    private List<T> list;
    @SerializedName(value = "pageInfo", alternate = {"page"})
    private PageInfo pageInfo;

    public List<T> getList() {
        return list;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public PageInfo getPage() {
        return pageInfo;
    }
}
