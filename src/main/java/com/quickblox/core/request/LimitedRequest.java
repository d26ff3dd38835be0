/*
 * Request that writes filter rules, skip and limit into the REST parameters and parses with a
 * limited-result parser.
 */
package com.quickblox.core.request;

import com.quickblox.core.builder.RequestBuilder;
import com.quickblox.core.builder.RequestRule;
import com.quickblox.core.builder.Rule;
import com.quickblox.core.parser.QBLimitedJsonParser;
import com.quickblox.core.rest.RestRequest;

import java.util.Map;

public class LimitedRequest<T> extends com.quickblox.core.request.ParsedRequest<T> {

    public LimitedRequest() {
        // Replaces the plain parser that the superclass constructor installed.
        setParser(new QBLimitedJsonParser(this));
    }

    public void setFilter(RequestBuilder filter) {
        this.filter = filter;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public void setSkip(Integer skip) {
        this.skip = skip;
    }

    /**
     * Runs before the superclass fills its own parameters, so the filter values are already in the
     * map by then.
     */
    @Override
    protected void setParams(RestRequest restRequest) {
        Map<String, Object> params = restRequest.getParameters();
        if (filter != null) {
            // A skip or limit of 0 in the filter counts as unset. Any other value overwrites what
            // setSkip or setLimit stored.
            if (filter.getSkip() != 0) setSkip(filter.getSkip());
            if (filter.getLimit() != 0) setLimit(filter.getLimit());
            // Each rule must be a RequestRule, or the cast throws a ClassCastException. A repeated
            // key keeps the last rule's value.
            for (Rule internalFilter : filter.getRules()) {
                params.put(((RequestRule) internalFilter).getParamKey(), ((RequestRule) internalFilter).getParamValue());
            }
        }
        putValue(params, "skip", skip);
        putValue(params, "limit", limit);
        super.setParams(restRequest);
    }

    /**
     * These stay null until set, either directly or from a nonzero filter value.
     */
    private Integer limit;
    private Integer skip;
    protected RequestBuilder filter;
}
