/*
 * Stand-in for Facebook's AccessToken: the signed-in identity (see FacebookAccount) and the
 * permissions it was granted; Graph requests made with it answer from that identity.
 */
package com.facebook;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public final class AccessToken {

    private final String token = UUID.randomUUID().toString();
    final FacebookAccount account;
    final Set<String> permissions;

    public AccessToken(FacebookAccount account, Collection<String> permissions) {
        this.account = account;
        this.permissions = new HashSet<>(permissions);
    }

    public String getToken() {
        return token;
    }
}
