/*
 * Tracks paging for list requests: page is the next page to ask for and pageCount is the last one
 * known. Either setter, called after a page arrives, moves page on by one. hasNextPage then tells
 * whether to request more, and reset starts over from page 1.
 */
package com.nb.mobile.nbpay.paging;

import com.nb.mobile.nbpay.ui.base.PageLoader;

public class PageCounter implements PageLoader {

    /**
     * 默认值，程序设计为请求第一页，所以默认值是1
     */
    private int page = 1;

    private int pageCount = 1;

    public int getPage() {
        return page;
    }

    /**
     * Each call counts one loaded page, so page moves on to the next one to request.
     */
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        this.page++;
    }

    // 每页10条
    public void setTotalCount(int totalCount) {
        // With 10 per page, totalCount 25 gives (24/10)+1 = 3 pages. Zero or negative changes
        // nothing.
        if (totalCount > 0) {
            pageCount = (totalCount - 1) / 10 + 1;
            page++;
        }
    }

    public boolean hasNextPage() {
        // page is the next page to request, and there is one while it has not passed pageCount.
        return page <= pageCount;
    }

    public void reset() {
        pageCount = 1;
        page = 1;
    }
}
