/*
 * Stand-in for Play services' Api: names an API that a GoogleApiClient connects to, and whether
 * it needs a signed-in account.
 */
package com.google.android.gms.common.api;

public final class Api<O extends Api.ApiOptions> {

    public interface ApiOptions {
        interface HasOptions extends ApiOptions {
        }
    }

    private final String name;
    private final boolean needsAccount;

    public Api(String name, boolean needsAccount) {
        this.name = name;
        this.needsAccount = needsAccount;
    }

    public String getName() {
        return name;
    }

    boolean needsAccount() {
        return needsAccount;
    }
}
