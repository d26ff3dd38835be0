/*
 * List request that adds page and per_page parameters from its paging builder and parses with a
 * paged parser.
 */
package com.quickblox.core.request;

import com.quickblox.core.builder.PagedRequestBuilder;
import com.quickblox.core.parser.QBPagedJSonParser;
import com.quickblox.core.rest.RestRequest;

import java.util.Map;

public class PagedListRequest<T> extends ListRequest<T> {

    public PagedListRequest() {
        setParser(new QBPagedJSonParser(this));
    }

    @Override
    protected void setParams(RestRequest restRequest) {
        // The base parameters are filled first, so the paging values written after them land on
        // top.
        super.setParams(restRequest);
        if (paging != null) {
            // Paging must be a PagedRequestBuilder, or this cast throws a ClassCastException.
            PagedRequestBuilder pagination = (PagedRequestBuilder) paging;
            Map<String, Object> params = restRequest.getParameters();
            paging.fillParams(params);
            // Zero or negative values are skipped, leaving the server defaults in effect. For
            // example, page 0 adds no "page" key.
            if (pagination.getPage() > 0) {
                putValue(params, "page", pagination.getPage());
            }
            if (pagination.getPerPage() > 0) {
                putValue(params, "per_page", pagination.getPerPage());
            }
        }
    }

}
