/*
 * Paging counters of a guessed-product response: current page, page size and total count, all
 * read-only ints that default to 0.
 */
package cc.fenvelia.yd.ui.fragment.home.api.bean.response;

public class GuessSkuResponse {

    private int page;
    private int pageSize;
    private int total;

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotal() {
        return total;
    }
}
