/* Stand-in for the QuickBlox SDK's paging options, which write their own request parameters. */
package com.quickblox.core.builder;

import java.util.Map;

public abstract class PagingBuilder {

    public abstract void fillParams(Map<String, Object> params);
}
