/*
 * Base of the app's view models; the subclasses run their requests in viewModelScope. Paged
 * lists keep their page counter here, with the page info of the last answer and a loading flag.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public abstract class BaseViewModel extends ViewModel {
    protected int page = 1;
    protected final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private PageInfo pageInfo;

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    /** Whether the last answer left pages to load (page times page size below the total). */
    public boolean hasMoreData() {
        return pageInfo != null && pageInfo.getPage() * pageInfo.getPerPage() < pageInfo.getTotal();
    }
}
