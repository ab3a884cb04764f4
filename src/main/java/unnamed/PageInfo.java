/*
 * Paging of a list: current page, page size and total count.
 */
package unnamed;

public class PageInfo {
    private int page;
    private int perPage;
    private int total;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPerPage() {
        return perPage;
    }

    public int getTotal() {
        return total;
    }
}
