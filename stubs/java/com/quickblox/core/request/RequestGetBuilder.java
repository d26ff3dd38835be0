/* Stand-in for the QuickBlox SDK's options of a GET list request. */
package com.quickblox.core.request;

import com.quickblox.core.builder.RequestBuilder;

public class RequestGetBuilder extends RequestBuilder {
}
