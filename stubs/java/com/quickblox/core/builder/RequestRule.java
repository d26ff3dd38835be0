/* Stand-in for the QuickBlox SDK's request rule that becomes one query parameter. */
package com.quickblox.core.builder;

public class RequestRule implements Rule {

    private final String paramKey;
    private final Object paramValue;

    public RequestRule(String paramKey, Object paramValue) {
        this.paramKey = paramKey;
        this.paramValue = paramValue;
    }

    public String getParamKey() {
        return paramKey;
    }

    public Object getParamValue() {
        return paramValue;
    }
}
