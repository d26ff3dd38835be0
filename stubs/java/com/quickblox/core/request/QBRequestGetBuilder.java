/* Stand-in for the QuickBlox SDK's GET list options as the app builds them; a(int) sets the limit. */
package com.quickblox.core.request;

public class QBRequestGetBuilder extends RequestGetBuilder {

    public QBRequestGetBuilder a(int limit) {
        setLimit(limit);
        return this;
    }
}
