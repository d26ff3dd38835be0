/* Stand-in for the QuickBlox SDK's list request options: skip, limit and extra rules (0 = unset). */
package com.quickblox.core.builder;

import java.util.ArrayList;
import java.util.List;

public class RequestBuilder {

    private int skip;
    private int limit;
    private final List<Rule> rules = new ArrayList<Rule>();

    public RequestBuilder setSkip(int skip) {
        this.skip = skip;
        return this;
    }

    public RequestBuilder setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public int getSkip() {
        return skip;
    }

    public int getLimit() {
        return limit;
    }

    public List<Rule> getRules() {
        return rules;
    }
}
