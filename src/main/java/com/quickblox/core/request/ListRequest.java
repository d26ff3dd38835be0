/*
 * Request whose parsed result is an ArrayList of T and that can carry paging settings.
 */
package com.quickblox.core.request;

import com.quickblox.core.builder.PagingBuilder;

import java.util.ArrayList;

public class ListRequest<T> extends com.quickblox.core.request.ParsedRequest<ArrayList<T>> {

    /**
     * Subclasses read this when building their parameters.
     */
    protected PagingBuilder paging;

    public void setPaging(PagingBuilder pagination) {
        this.paging = pagination;
    }

}
