/* Stand-in for the QuickBlox SDK's paging options as the app builds them; b(int) sets per page. */
package com.quickblox.core.request;

import com.quickblox.core.builder.PagedRequestBuilder;

public class QBPagedRequestBuilder extends PagedRequestBuilder {

    public QBPagedRequestBuilder() {
    }

    public QBPagedRequestBuilder(int perPage, int page) {
        super(perPage, page);
    }

    public QBPagedRequestBuilder b(int perPage) {
        setPerPage(perPage);
        return this;
    }
}
