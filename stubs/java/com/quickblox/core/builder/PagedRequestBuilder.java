/* Stand-in for the QuickBlox SDK's page/per-page options (PagedListRequest writes both). */
package com.quickblox.core.builder;

import java.util.Map;

public class PagedRequestBuilder extends PagingBuilder {

    private int page;
    private int perPage;

    public PagedRequestBuilder() {
    }

    public PagedRequestBuilder(int perPage, int page) {
        this.perPage = perPage;
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    public int getPerPage() {
        return perPage;
    }

    public PagedRequestBuilder setPage(int page) {
        this.page = page;
        return this;
    }

    public PagedRequestBuilder setPerPage(int perPage) {
        this.perPage = perPage;
        return this;
    }

    @Override
    public void fillParams(Map<String, Object> params) {
        // page and per_page are the only options; PagedListRequest adds them when positive.
    }
}
