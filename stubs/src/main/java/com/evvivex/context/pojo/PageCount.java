// Stand-in for the in-house framework com.evvivex (not the real one): the page a request asks for.
package com.evvivex.context.pojo;

/**
 * Paging of the current request: nowPage is 1-based, rows4Page of 0 or less means no paging. A
 * paged query stores its row count with setTotal, which the JSON reply then reports as "total".
 */
public class PageCount {

    private int nowPage = 1;
    private int rows4Page;
    private long total;
    private boolean counted;

    public int getNowPage() { return nowPage; }
    public void setNowPage(int nowPage) { this.nowPage = Math.max(nowPage, 1); }
    public int getRows4Page() { return rows4Page; }
    public void setRows4Page(int rows4Page) { this.rows4Page = rows4Page; }
    public long getTotal() { return total; }

    public void setTotal(long total) {
        this.total = total;
        this.counted = true;
    }

    /** True once a paged query has stored its total in this request. */
    public boolean isCounted() { return counted; }
}
